/*
 * Formats a megabyte count as a gigabyte string, dividing by 1000, with a fixed number of decimals
 * and optional padding before the decimal point. Settings from the constructors or setters are
 * kept in fields, and getGBStr also leaves its last result in outStr and DD.
 */
package torrivo.tools;

public class rsMBtoGB {
    public String outStr = "";
    public Double DD;

    int NUM_OF_DIGITS_TO_LEFT = 4;
    int NUM_OF_DIGITS_TO_RIGHT = 2;
    static final int oneK = 1000;
    static final String blanks = "        ";
    static final String zeroes = "00000000";

    String preStr = "";
    String tmpStr = "";
    int period, fill, tmpLen, tmpEnd;

    boolean useBlanks = true;
    boolean preFill = false;

    public rsMBtoGB(){
        super();   
    }
    public rsMBtoGB(boolean blanks){
        super();   
        setPre(blanks);
    }

    public rsMBtoGB(int a, int b){
        super();
        setLR(a, b);
    }
    public rsMBtoGB(int a, int b, boolean blanks){
        super();
        setLR(a, b);
        setPre(blanks);
    }
    
    public void setPreFill(boolean blanks) {
        preFill = blanks;
    }

    public void setPre(boolean blanks) {
        preFill = true;
        useBlanks = blanks;
    }

    /**
     * Values of 1 or less are ignored, and calling this also turns padding on.
     */
    public void setLR(int ld, int rd) {
        preFill = true;
        if (ld > 1){ NUM_OF_DIGITS_TO_LEFT = ld;}
        if (rd > 1){ NUM_OF_DIGITS_TO_RIGHT = rd;}
    }

    public String getGBStr (long mbytes) {
        if (mbytes < 0) return null;

        DD = new Double(mbytes/(double) oneK);
         
        tmpStr = DD.toString();
        period = tmpStr.indexOf(".");
        tmpLen = tmpStr.length();
        // tmpEnd is the index just past the wanted decimals; digits beyond it are cut off, not
        // rounded, so 1234 MB becomes "1.234" and is cut to "1.23".
        tmpEnd = period + NUM_OF_DIGITS_TO_RIGHT + 1;

        if (preFill) {
            // fill is how many characters are missing before the period; with the default of 4 and
            // "1.5", three blanks or zeroes are put in front.
            fill = NUM_OF_DIGITS_TO_LEFT - period;
         
            preStr = "";
            if (fill >0) {
                if (useBlanks) {
                    preStr = blanks.substring(0,fill);
                } else {
                    preStr = zeroes.substring(0,fill);
                }
            }
            
            // Short decimals are padded with zeroes: 1500 MB gives "1.5", tmpEnd 4 exceeds length
            // 3, so one zero is appended to make "1.50".
            if (tmpEnd > tmpLen) {
          
                outStr = preStr + tmpStr + zeroes.substring(0, tmpEnd-tmpLen);
            } else {
                outStr = preStr + tmpStr.substring(0,tmpEnd);
            }
        } else {
            if (tmpEnd > tmpLen) {
                outStr = tmpStr + zeroes.substring(0, tmpEnd-tmpLen);
            } else {
                outStr = tmpStr.substring(0,tmpEnd);
            }
        }
        return outStr;
    }
}
