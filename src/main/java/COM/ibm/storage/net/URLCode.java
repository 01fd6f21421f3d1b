package COM.ibm.storage.net;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 *	This class provides utilities that encode and decode strings
 *	in URL format
 */
public abstract class URLCode {

/* Permit no direct instantiation */
private URLCode() {
}

/**
 *	Return a <code>String</code> containing the decoded form of the 
 * 	specified <code>src</code> <code>String</code>.
 * @param src the encoded string.
 * @return a String contain a decoded version of the original 
 *	specified <code>String</code>.  
 */
public static String decode(final String src) {
	// Both null and empty input give "".
	if (src == null || src.equals("")) {
		return "";
	}
	StringBuffer outBuf = new StringBuffer(src.length());
	int i = 0;
	char c;
	int iOut = 0;

	while (i < src.length()) {
		// '+' becomes a space and "%xy" becomes the single char with hex code xy. For example,
		// "a+b%2C" gives "a b,". A '%' followed by fewer than two characters throws
		// StringIndexOutOfBoundsException, and non-hex digits throw NumberFormatException.
		c = src.charAt(i++); 
		switch (c) {
		case '+':
			c = ' ';
			break;
		case '%':
			c = (char) Integer.parseInt(src.substring(i, i+2), 16);
			i += 2;
		}
		outBuf.append(c);
		iOut++;
	}
	return new String(outBuf);
} // public static String decode(String src)

/**
 *	Return a <code>String</code> containing the encoded form of the
 *	specified <code>in</code> <code>String</code> in an URL-safe form.
 * @param in a <code>String</code> containing unencoded characters.
 * @return a <code>String</code> containing the encoded form of the specified 
 *	<code>String</code>.
 */
public static String encode(final String in) {
	char[] src = in.toCharArray();
	StringBuffer outBuf = new StringBuffer(src.length * 2);

	for (int i = 0; i < src.length; i++) {
		// isLowerCase and isUpperCase also accept non-ASCII letters, which pass through unencoded,
		// as does every character above 0xFF, which no %xy escape can hold.
		if (Character.isLowerCase(src[i]) 
				|| Character.isUpperCase(src[i])
				|| Character.isDigit(src[i])
				|| src[i] > 0xFF) {
			outBuf.append(src[i]);
		} else if (src[i] == ' ') {
			outBuf.append('+');
		} else {
			/* non-alphanum  */ 
			outBuf.append('%');
			/* the character is at most 0xFF: one byte */
			String hexStr = Integer.toString((src[i] + 0x100) & 0xFF, 16);
			// Pads to two digits, e.g. tab 0x09 gives "9", which becomes "%09".
			if (hexStr.length() == 1) {
				hexStr = '0' + hexStr;
			}
			outBuf.append(hexStr);
		}	
	}
	return new String(outBuf);
} // public static String encode(String in) 

/**
 *	Generate an HTTP Get query string from the key-value pairs
 *	in the Properties object specified by <code>props</code>
 * @param props Properties object that is encoded to create the query string 
 * @returns a String containing the encoded query
 */
public static String genQueryString(Properties props) {
	// Pairs come out in hash table order, not insertion order. Keys are written as they are; only
	// values are encoded.
	Enumeration names = props.keys();
	String query = "";
	boolean first = true;

	try {
		while (names.hasMoreElements()) {
			String key = (String) names.nextElement();
			// A key whose value is not a String gets "" here.
			String value = props.getProperty(key, "");

			if (first) {
				first = false;
			} else {
				query += "&";
			}	
			query += key + "=" + encode(value);
		} 
	} catch (NoSuchElementException e) {
	}	
	return query;
} // public static String genQueryString(Properties props) 

/**
 *	Parse from a given query string into properties
 * @param qs the query string to parse
 * @returns properties contained within the query string
 * @throws IllegalArgumentException
 */
public static Properties parseQueryString(String qs) 
		throws IllegalArgumentException {
	Properties props = new Properties();
	// Empty pieces, as between "&&", are skipped by the tokenizer.
	StringTokenizer amp = new StringTokenizer(qs, "&");

	try {
		while (amp.hasMoreTokens()) {
			String tkn = amp.nextToken();
			// The key is not decoded, and the value is only the text up to the next '='. For
			// example, "a=b=c" gives "b".
			StringTokenizer eq = new StringTokenizer(tkn, "=");
			String keyTok = eq.nextToken();
			String valueTok;

			if (eq.hasMoreTokens()) {
				valueTok = decode(eq.nextToken());
			} else {
				valueTok = "";
			}
			// Repeated keys are joined with commas, e.g. "a=1&a=2" gives "1,2".
			if (!props.isEmpty()) {
				String existingValue = (String) props.get(keyTok);

				if (existingValue != null) {
					valueTok = existingValue + "," + valueTok;
				}
			}
			props.put(keyTok, valueTok);
		}
	} catch (NoSuchElementException e) {
		// A piece made only of '=' characters, as in "a=1&=", has no key token and ends up here.
		throw new IllegalArgumentException(
				"Invalid query string: " + " " + qs);
	} catch (StringIndexOutOfBoundsException e) {
		throw new IllegalArgumentException(
				"Invalid query string: " + " " + qs);
	}
	return props;
} // public static Properties parseQueryString(String qs) 

}
