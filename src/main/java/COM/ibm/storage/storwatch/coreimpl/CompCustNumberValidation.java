/*
 * Parses a comma-separated validation spec into eight fields and checks integers against its
 * optional bounds. The constructor walks the text with nextValue, which moves the shared
 * currPos/nextPos cursor one field at a time in fixed order: two key parts, a lower-check flag, a
 * lower bound, an upper-check flag, an upper bound, then three more flags. A flag is true when its
 * field starts with t, T, y or Y; a bound is a Double if its field contains a period, otherwise an
 * Integer, and stays null when the field is empty. validateInt then applies the lower check before
 * the upper.
 */
package COM.ibm.storage.storwatch.coreimpl;

public class CompCustNumberValidation {
    String keyPart1;
    String keyPart2;
    boolean lowerValidation;
    Number lowerBound;
    boolean upperValidation;
    Number upperBound;
    boolean percent;
    boolean flagA;
    boolean flagB;

    /**
     * The constructor and nextValue share this cursor: after each call the current field is
     * substring(currPos, nextPos), and nextPos sits on the next comma or at the end of the text.
     */
    private int currPos, nextPos;

    public CompCustNumberValidation() {
    }

    public CompCustNumberValidation(String validationText) {
        if (validationText != null) { // validation text may be null or empty
            // A NumberFormatException from a malformed bound stops parsing; fields already read
            // keep their values and later ones keep their defaults, null or false. For example,
            // "a,b,y,x,y,5" sets lowerValidation but leaves both bounds null and upperValidation
            // false.
            try { // catches NumberFormatException
                // The value -1 marks the first pass, so nextValue starts at index 0 without
                // skipping a comma.
                nextPos = -1;
                boolean isDouble = nextValue(validationText);
                // Key parts keep any trailing spaces; only leading spaces are skipped. A text with
                // fewer fields yields empty strings and false flags for the missing ones.
                keyPart1 = new String(validationText.substring(currPos, nextPos));
                isDouble = nextValue(validationText);
                keyPart2 = new String(validationText.substring(currPos, nextPos));
                isDouble = nextValue(validationText);
                // Only the first character is tested: "yes" and "true" set the flag, while "no",
                // "false" or an empty field clear it.
                if (nextPos - currPos > 0
                        && (validationText.charAt(currPos) == 't'
                            || validationText.charAt(currPos) == 'T'
                            || validationText.charAt(currPos) == 'y'
                            || validationText.charAt(currPos) == 'Y')) {
                    lowerValidation = true;
                } else {
                    lowerValidation = false;
                }
                isDouble = nextValue(validationText);
                // A field with a period, such as "90.5", becomes a Double, and one without, such
                // as "10", an Integer; an empty field leaves the bound null, so validateInt skips
                // that check.
                if (isDouble) {
                    lowerBound = new Double(validationText.substring(currPos, nextPos));
                } else {
                    if (nextPos > currPos) {
                        lowerBound = new Integer(validationText.substring(currPos, nextPos));
                    }
                }
                isDouble = nextValue(validationText);
                if (nextPos - currPos > 0
                        && (validationText.charAt(currPos) == 't'
                            || validationText.charAt(currPos) == 'T'
                            || validationText.charAt(currPos) == 'y'
                            || validationText.charAt(currPos) == 'Y')) {
                    upperValidation = true;
                } else {
                    upperValidation = false;
                }
                isDouble = nextValue(validationText);
                if (isDouble) {
                    upperBound = new Double(validationText.substring(currPos, nextPos));
                } else {
                    if (nextPos > currPos) {
                        upperBound = new Integer(validationText.substring(currPos, nextPos));
                    }
                }
                isDouble = nextValue(validationText);
                if (nextPos - currPos > 0
                        && (validationText.charAt(currPos) == 't'
                            || validationText.charAt(currPos) == 'T'
                            || validationText.charAt(currPos) == 'y'
                            || validationText.charAt(currPos) == 'Y')) {
                    percent = true;
                } else {
                    percent = false;
                }
                isDouble = nextValue(validationText);
                if (nextPos - currPos > 0
                        && (validationText.charAt(currPos) == 't'
                            || validationText.charAt(currPos) == 'T'
                            || validationText.charAt(currPos) == 'y'
                            || validationText.charAt(currPos) == 'Y')) {
                    flagA = true;
                } else {
                    flagA = false;
                }
                isDouble = nextValue(validationText);
                if (nextPos - currPos > 0
                        && (validationText.charAt(currPos) == 't'
                            || validationText.charAt(currPos) == 'T'
                            || validationText.charAt(currPos) == 'y'
                            || validationText.charAt(currPos) == 'Y')) {
                    flagB = true;
                } else {
                    flagB = false;
                }
            } catch (NumberFormatException ne) {
            }
        }
    }

    /**
     * Returns "" instead of null when no key was parsed or set.
     */
    public final String getKeyPart1() {
        String thisKeyPart1 = keyPart1;
        if (thisKeyPart1 == null) {
            thisKeyPart1 = "";
        }
        return thisKeyPart1;
    }

    public final String getKeyPart2() {
        String thisKeyPart2 = keyPart2;
        if (thisKeyPart2 == null) {
            thisKeyPart2 = "";
        }
        return thisKeyPart2;
    }

    public final boolean getLowerValidation() {
        return lowerValidation;
    }

    public final Number getLowerBound() {
        return lowerBound;
    }

    public final boolean getUpperValidation() {
        return upperValidation;
    }

    public final Number getUpperBound() {
        return upperBound;
    }

    public final boolean isPercent() {
        return percent;
    }

    public final boolean getFlagA() {
        return flagA;
    }

    public final boolean getFlagB() {
        return flagB;
    }

    public final void setKeyPart1(String value) {
        keyPart1 = value;
    }

    public final void setKeyPart2(String value) {
        keyPart2 = value;
    }

    public final void setLowerValidation(boolean value) {
        lowerValidation = value;
    }

    public final void setLowerBound(Number value) {
        lowerBound = value;
    }

    public final void setUpperValidation(boolean value) {
        upperValidation = value;
    }

    public final void setUpperBound(Number value) {
        upperBound = value;
    }

    public final void setPercent(boolean flag) {
        percent = flag;
    }

    public final void setFlagA(boolean flag) {
        flagA = flag;
    }

    public final void setFlagB(boolean flag) {
        flagB = flag;
    }

    public final int validateInt(int numValue) {
        int validReturnCode = 0;
        // Returns 0 when in range, 1 when below the lower bound and 2 when above the upper bound;
        // the lower check wins if both fail. Bounds compare via intValue, so with lower Integer 10
        // and upper Double 90.5 the value 5 gives 1, 95 gives 2, and 90 gives 0 because 90.5
        // truncates to 90.
        if (lowerValidation && lowerBound != null && numValue < lowerBound.intValue()) {
            validReturnCode = 1;
        } else {
            if (upperValidation && upperBound != null && numValue > upperBound.intValue()) {
                validReturnCode = 2;
            }
        }
        return validReturnCode;
    }

    private final boolean nextValue(String baseString) {
        boolean isDouble = false;
        currPos = Math.max(nextPos, 0);
        // skip comma except on first pass
        if (nextPos >= 0 && currPos < baseString.length() && baseString.charAt(currPos) == ',') {
            currPos++;
        }
        // skip spaces
        while (currPos < baseString.length() && baseString.charAt(currPos) == ' ') {
            currPos++;
        }
        nextPos = currPos;
        // A field runs to the next comma or the end of the text; any period in it marks the field
        // as a Double, so "1.2.3" is flagged but then fails to parse.
        while (nextPos < baseString.length() && baseString.charAt(nextPos) != ',') {
            if (baseString.charAt(nextPos) == '.') {
                isDouble = true;
            }
            nextPos++;
        }
        return isDouble;
    }
}
