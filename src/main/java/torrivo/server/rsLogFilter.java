package torrivo.server;

import java.io.File;
import java.io.FilenameFilter;

/** This class is used to filter the dated files of a log by name: the given prefix followed
 *  by 8 or more digits (yyyyMMdd and possibly more).
 */
public class rsLogFilter implements FilenameFilter {

	private String strPrefix;

	/** @param strPrefix the file name prefix, e.g. "wuiErrors." */
	public rsLogFilter(String strPrefix) {
	 this.strPrefix = strPrefix;
	 }

	public boolean accept(File fDir, String strName) {
	 if (!strName.startsWith(strPrefix) || strName.length() < strPrefix.length() + 8)
		 return false;
	 for (int i = strPrefix.length(); i < strName.length(); i++)
		 if (!Character.isDigit(strName.charAt(i)))
			 return false;
	 return true;
	 }
}
