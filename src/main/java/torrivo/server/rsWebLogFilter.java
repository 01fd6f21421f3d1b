package torrivo.server;

import java.io.File;
import java.io.FilenameFilter;

/** This class is used to filter the web log files by name. The list of accepted
 *  prefixes is hard-coded.
 */
public class rsWebLogFilter implements FilenameFilter {

	//----------------------------------------------------------------------------

	/** Overriden basic <code>accept()</code> method invoked when a file name is evaluated against
	 *  this filter.<br>
	 *  The extension after the prefix must be 3 letters followed by 6 digits.
	 *  @param fDir Reference to the root directory, not used.
	 *  @param strName File name to be filtered.
	 *  @return <code>true</code> if the name matches, <code>false</code> otherwise.
	 */
	public boolean accept(File fDir, String strName) {
	 boolean bRC = false;

	 if ((strName.startsWith("agent-log.")) || (strName.startsWith("httpd-log.")) ||
		 (strName.startsWith("referer-log.")) || (strName.startsWith("cgi-error.")) ||
		 (strName.startsWith("httpd-errors."))) {
		 String strExtn = strName.substring(strName.indexOf(".") + 1);
		 if (strExtn.length() == 9) {
			 if ((Character.isLetter(strExtn.charAt(0))) &&
				 (Character.isLetter(strExtn.charAt(1))) &&
				 (Character.isLetter(strExtn.charAt(2))) &&
				 (Character.isDigit(strExtn.charAt(3))) &&
				 (Character.isDigit(strExtn.charAt(4))) &&
				 (Character.isDigit(strExtn.charAt(5))) &&
				 (Character.isDigit(strExtn.charAt(6))) &&
				 (Character.isDigit(strExtn.charAt(7))) &&
				 (Character.isDigit(strExtn.charAt(8))))
				bRC = true;
			 }
		 }

	 return bRC;
	 }

	//----------------------------------------------------------------------------

}
