package COM.ibm.storage.net;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Enumeration;
import java.util.Properties;

/**
 * This utility class parses an HTML document and 
 * indexes each 'META' tag in the document.  META tags
 * have attributes of 'http-equiv' or 'name' and 
 * content.
 */
public class HTMLMetaTags {

/**
 * Keys are the upper-cased 'name' or 'http-equiv' values. A name that repeats holds all its
 * contents joined by commas.
 */
protected Properties _names = new Properties();

/**
 * Construct the metatag object from a reader supplying
 * an HTML page
 * @param reader supplies the html page
 * @throws IOexception
 */
public HTMLMetaTags(Reader reader) throws IOException {
	BufferedReader br = null;
	if (reader instanceof BufferedReader) {
		br = (BufferedReader)reader;
	}
	else {
		br = new BufferedReader(reader);
	}

	String line = "";

	for (String s=br.readLine();s!=null; s = br.readLine()) {
		// Lines are joined with a space so that a tag split across lines is still found. For
		// example, "<META" followed by "NAME=x" on the next line becomes "<META NAME=x ".
		line += s+" ";
	}
	initFromString(line);
} // public HTMLMetaTags (Reader reader)

/**
 * Construct the metatag object from a given HTML file
 * in string format
 * @param html page in String format
 */
public HTMLMetaTags(String html) {
	initFromString(html);
} // public HTMLMetaTags (String html)

/**
 * Test for whether a meta tag with a 'name' or 'http-equiv' of 
 * a given string exist in the html page.
 * @param name is the name of the tag.
 * @return value indicating whether or not a meta tag with a 
 * 'name' or 'http-equiv' attribute value of name exist or not
 */
public boolean containsName(String name) {
	if (getContent(name) == null) {
		return false;
	}
	else return true;
} // public boolean containsName(String name)

/**
 * Get the value of the attribute value in a meta tag.  The string
 * contains the META html tag
 * @param tag the string to parse for the attribute value.
 * @param start indice of the start of the attribute value
 * @return the attribute value in the meta tag
 */
protected static String getAttrValue(String tag, int start) {
	String value = "";
	int endQuote=0;
	// A start at or past the end gives an empty value, as when "NAME=" is the last text in the
	// tag.
	if (start >= tag.length()) return value;
	if (tag.charAt(start) == '"') {
		if ( (start+1) >= tag.length()) return value;
		endQuote = tag.indexOf('"',start+1);
		if (endQuote < 0) return value;
		value = tag.substring(start+1,endQuote);
	}
	else {
		// An unquoted value runs to the next space or to the end of the tag. Only a space ends it.
		endQuote = tag.indexOf(' ',start);
		if (endQuote < 0) {
			value = tag.substring(start);
		}
		else value = tag.substring(start,endQuote);
	}
	return value;
} // protected static String getAttrValue(String tag, int start) 

/**
 * Get the content value for a given 'name' or 'http-equiv'
 * @param name is the value of a 'name' or 'http-equiv' attribute value. 
 * @return the associated 'content' value or null if name does not exist
 */
public String getContent(String name) {
	// Lookup ignores case because keys are stored upper-cased.
	return (_names.getProperty(name.toUpperCase()));
} // public String getContent(String name)

/**
 * Get the first content value for a given 'name' or 'http-equiv'
 * @param name is the value of a 'name' or 'http-equiv' attribute value. 
 * @return up to the first comma in the 'content' value or null if name does not exist
 */
public String getFirstContent(String name) {
	String content = _names.getProperty(name.toUpperCase());

	if (content != null) {
		int i = content.indexOf(',');
		if (i > -1) {
			// Only the part before the first comma is returned, trimmed. For example, "a , b"
			// gives "a".
			content = content.substring(0,i).trim();
		}
	}
	return content;
} // public String getFirstContent(String name) 

/**
 * Get an enumeration of the name of all the META tags in
 * the HTML file
 * @returns the name of the META tags in the file
 */
public Enumeration getNames() {
	return (Enumeration) _names.propertyNames();
} // public Enumeration getNames()

/**
 * Scan the html for META tags and index their content by
 * their 'name' or 'http-equiv' value
 * @param html page in String format
 */
protected void initFromString(String html) {
	String line = html;
	int start = 0;

	// Each pass searches only the text after the previous tag, so every tag is visited once and
	// the loop ends.
	while ((start = line.toUpperCase().indexOf("<META")) > -1) {
		int end=start+1;

		// find the closing '>', skipping over quoted text
		while (end < line.length() && line.charAt(end) != '>') {
			if (line.charAt(end) == '"') {
				end++;
				while (end < line.length() && line.charAt(end) != '"') {
					end++;
				}
			}
			end++;
		}
		// An unclosed quote leaves end one past the text, and scanning stops there. A tag with no
		// '>' but balanced quotes runs to the end of the text and is still parsed.
		if (end > line.length()) {
			return;
		}

		// include everything inside the meta tag
		String tag = line.substring(start+5,end).trim();
		if (end+1 < line.length()) {
			line = line.substring(end+1);
		} else line = "";
		String nameValue = "";
		int nameI = -1;
		int httpI = -1;

		// NAME= wins when a tag has both attributes. Both searches are plain substring matches
		// over the whole tag text.
		if ((nameI = tag.toUpperCase().indexOf("NAME=")) > -1) {
			nameValue = getAttrValue(tag, nameI+5).toUpperCase();
		} 
		else if ((httpI = tag.toUpperCase().indexOf("HTTP-EQUIV=")) > -1) {
			nameValue = getAttrValue(tag, httpI+11).toUpperCase();
		}
		else continue;

		// A tag with an empty name value is not indexed.
		if (nameValue.equals("")) continue;

		int contentI = -1;
		String contentV="";
		String curContent = null;

		// A tag with a name but no CONTENT= adds nothing, so containsName stays false for that
		// name.
		if ((contentI = tag.toUpperCase().indexOf("CONTENT=")) > -1) {
			contentV = getAttrValue(tag, contentI+8);
			if ((curContent = _names.getProperty(nameValue)) != null) {
				// Contents of a repeated name accumulate. Two "keywords" tags with "a" and "b"
				// give "a,b".
				_names.put(nameValue,curContent+","+contentV.trim());
			}
			else _names.put(nameValue,contentV.trim());
		}
	} // while ((start = line.toUpperCase().indexOf("<META")) > -1) 
} // protected void initFromString(String html)

public static void main (String[] args) {
	try {
		FileReader fr = new FileReader(args[0]);
		HTMLMetaTags mTags = new HTMLMetaTags(fr);
		Enumeration names = mTags.getNames();
		while (names.hasMoreElements()) {
			String name = (String) names.nextElement();
			String content = mTags.getContent(name);
			System.out.println(name+": "+content);
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
} // public static void main (String[] args)

} // public class HTMLMetaTags
