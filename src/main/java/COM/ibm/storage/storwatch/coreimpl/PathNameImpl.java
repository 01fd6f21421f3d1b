package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.PathNameAPI;

import java.io.File;
import java.util.Date;
import java.util.Locale;

/**
 * Resolves directory paths and URLs for applications below the
 * StorWatch home directory.
 */

public class PathNameImpl
implements PathNameAPI {
	
	private static final String copyright = "(c) Copyright IBM Corporation 1999";

	// How to handle error messages.
	MessagesAPI messagesAPI = (MessagesAPI)APIFactory.getAPI("MessagesAPI");
    MessageWriter messageWriter;
    Locale locale_pathname = APIFactory.getInstalledLocale();

	public PathNameImpl()
	{
		// Field initializers run before this body, so messagesAPI and locale_pathname are already
		// set when the writer is created.
		messageWriter = messagesAPI.createMessageWriter(locale_pathname,"CORE","COM.ibm.storage.storwatch.core.resources.PathName");
		
	}

	/*
	* Return the configured file encoding. Defaults to the system file.encoding value.
	*/
	public String fileEncoding()
	{
		return StorWatchServlet.getProperty("core.file_encoding",
										System.getProperty("file.encoding"));
	}

	/*
	* Return the file.separator value.
	*/
	public char fileSeparator()
	{
		String ost =  System.getProperty("file.separator");
		// Only the first character is used, such as '/' on Unix or '\' on Windows.
		return ost.charAt(0);
	}

	private static long lastUniqueTime = 0;
	private static final Object uniqueLock = new Object();

	/** gen a unique file name component
	 *  current time in msec is used
	 *  @return; a unique string
	 */
	public String genUniqueFilenameComponent(){
         // Milliseconds since the epoch as decimal digits, such as 944006400000, moved past the
         // last value handed out so that no two calls return the same string.
         long now = new Date().getTime();
         synchronized (uniqueLock) {
             if (now <= lastUniqueTime)
                 now = lastUniqueTime + 1;
             lastUniqueTime = now;
         }
         String  uniqueFileName = now + "";
         return uniqueFileName.trim();
	}

	/*
	* Return the help base directory name.
	*/
	public String getHelpBase(String app)
	{
		// Unlike getHelpPath, this gives no locale fallback: either the shared help directory
		// exists or null is returned after logging.
		String path = getHomePath();
		char sep = fileSeparator();

		String helpdir = path + sep + "Apps" + sep + app + sep +
							"NLS" + sep + "help";

		String tryme = helpdir;
		if (new File(tryme).exists())
			return tryme;

		Object args[] = { helpdir };
		messageWriter.writeMsg("PathName.PathName.HelpBaseNotFoundError", args);
		return null;
	}
	
	/*
	* Return the language specific help directory name for an app.
	*/
	public String getHelpPath(String app, Locale locale)
	{
		String path = "";
		String home = getHomePath();
		char sep = fileSeparator();

		String lang = locale.getLanguage();
		String country = locale.getCountry();
		String variant = locale.getVariant();

		// For app "X" and locale en_US_WIN the candidates are help/en_US_WIN, then help/en_US,
		// then help/en, then help itself, all below home/Apps/X/NLS.
		String base = home + sep + "Apps" + sep + app + sep +
						"NLS" + sep + "help";

		boolean found = false;

		// try variant
		if (!variant.equals("")) {
			path = base + sep + lang + "_" + country + "_" + variant;
			if (new File(path).exists())
				found = true;
		}

		// try country
		if (! found) {
			path = base + sep + lang + "_" + country;
			if (new File(path).exists())
				found = true;
		}

		// try lang
		if (! found) {
			path = base + sep + lang;
			if (new File(path).exists())
				found = true;
		}

		// try base
		if (! found) {
			// Last resort; the error message below then names this base path, not the
			// locale-specific ones tried before it.
			path = base;
			if (new File(path).exists())
				found = true;
		}

		if (! found) {
			Object args[] = { path };
			messageWriter.writeMsg("PathName.PathName.HelpPathNotFoundError",
					args);
			return null;
		}
		return path;
	}

	/**
	 * Return the language specific help url for an app.
	 *
	 * @param appl - name of the application.
	 * @param loc - locale to look up.
	 * @return string specifying the appropriate url.
	 */
	public String getHelpURL(String appl, Locale loc)
	{
		String url = null;
		String path = "";
		String home = getHomePath();
		char sep = fileSeparator();

		String lang = loc.getLanguage();
		String country = loc.getCountry();
		String variant = loc.getVariant();

		// Existence is checked on the file-system path, but the returned value is a web path under
		// /StorWatch/Apps that follows the same layout.
		String base = home + sep + "Apps" + sep + appl + sep +
		"NLS" + sep + "help";

		// try variant
		if (!variant.equals("")) {
			// Example: appl "X" and locale en_US_WIN give /StorWatch/Apps/X/NLS/help/en_US_WIN
			// when that directory exists.
			path = base + sep + lang + "_" + country + "_" + variant;
			if (new File(path).exists())
				url = new StringBuffer("/StorWatch/Apps/").append(appl).
				append("/").
				append("NLS/help/").
				append(lang).append("_").append(country).append("_").append(variant).toString();
		}

		// try country
		if (url == null && !country.equals("")) {
			path = base + sep + lang + "_" + country;
			if (new File(path).exists())
				url = new StringBuffer("/StorWatch/Apps/").append(appl).
				append("/").
				append("NLS/help/").
				append(lang).append("_").append(country).toString();
		}

		// try lang
		if (url == null && !lang.equals("")) {
			path = base + sep + lang;
			if (new File(path).exists())
				url = new StringBuffer("/StorWatch/Apps/").append(appl).
				append("/").
				append("NLS/help/").
				append(lang).toString();
		}

		// try base
		if (url == null) {
			path = base;
			if (new File(path).exists())
				url = new StringBuffer("/StorWatch/Apps/").append(appl).
				append("/").
				append("NLS/help").toString();
		}
		if (url == null) {
			Object args[] = { path };
			messageWriter.writeMsg("PathName.PathName.HelpPathNotFoundError",
					args);
		}
		// Null when nothing was found; the message has been written by then.
		return url;
	}

	/*
	* Return the HOME directory.
	*/
	public String getHomePath()
	{
		// Every path method builds on this value; if the property is unset, string concatenation
		// puts the text "null" at the front of each path.
		return StorWatchServlet.getProperty("core.home_directory");
	}

	/* Return the language specific html directory name for an app.
	*/
	public String getHTMLPath(String app, Locale loc)
	{
		String home = getHomePath();
		char sep = fileSeparator();

		String base = home + sep + "Apps" + sep + app + sep +
						"NLS" + sep + "HTML";

		String lang = loc.getLanguage();
		// HTML lookup stops at the language level, so en_US uses HTML/en and never HTML/en_US.
		String path = base + sep + lang;

		if (new File(path).exists())
			return path;

		// Try base as last resort
		path = base;
		if (new File(path).exists())
			return path;

		Object args[] = { path };
		messageWriter.writeMsg("PathName.PathName.HTMLPathNotFoundError",
						args);
		return null;
	}
	/**
	 * Return the language specific html url for an app.
	 *
	 * @param appl - name of the application.
	 * @param loc - locale to look up.
	 * @return a string specifying the appropriate url.
	 */
	public String getHTMLURL(String appl, Locale loc)
	{
		String home = getHomePath();
		char sep = fileSeparator();

		String base = home + sep + "Apps" + sep + appl + sep +
		"NLS" + sep + "HTML";

		String lang = loc.getLanguage();
		String path = base + sep + lang;

		// The URL always uses '/', whatever the local file separator.
		if (new File(path).exists())
			return new StringBuffer("/StorWatch/Apps/").append(appl).
			append("/").
			append("NLS").
			append("/").
			append("HTML").append("/").append(lang).toString();

		// Try base as last resort
		path = base;
		if (new File(path).exists())
			return new StringBuffer("/StorWatch/Apps/").append(appl).
			append("/").
			append("NLS").
			append("/").
			append("HTML").toString();

		Object args[] = { path };
		messageWriter.writeMsg("PathName.PathName.HTMLPathNotFoundError",
		args);
		return null;
	}

	/* Return the language specific image directory name for an app.
	*/
	public String getImagePath(String app, Locale loc)
	{
		String home = getHomePath();
		char sep = fileSeparator();

		String base = home + sep + "Apps" + sep + app + sep + "NLS" +
						sep + "images";

		String lang = loc.getLanguage();
		String path = base + sep + lang;

		if (new File(path).exists())
			return path;

		// Try base as last resort
		path = base;
		if (new File(path).exists())
			return path;

		Object args[] = { path };
		messageWriter.writeMsg("PathName.PathName.ImagePathNotFoundError",
						args);
		return null;
	}

	/**
	 * Return the language specific image url for an app.
	 *
	 * @param appl - name of the application.
	 * @param loc - locale to look up.
	 * @return a string specifying the appropriate url.
	 */
	public String getImageURL(String appl, Locale loc)
	{
		String home = getHomePath();
		char sep = fileSeparator();

		String base = home + sep + "Apps" + sep + appl + sep + "NLS" +
		sep + "images";

		String lang = loc.getLanguage();
		String path = base + sep + lang;

		if (new File(path).exists())
			return new StringBuffer("/StorWatch/Apps/").append(appl).
			append("/").
			append("NLS").
			append("/").
			append("images").append("/").append(lang).toString();

		// Try base as last resort
		path = base;
		if (new File(path).exists())
			return new StringBuffer("/StorWatch/Apps/").append(appl).
			append("/").
			append("NLS").
			append("/").
			append("images").toString();

		Object args[] = { path };
		messageWriter.writeMsg("PathName.PathName.ImagePathNotFoundError",
		args);
		return null;
	}
	
	
	/*
	* Return the infospc directory name.
	*/
	public String getInfospcPath()
	{
		String home = getHomePath();
		char sep = fileSeparator();
		messageWriter.traceEntry("PathNameImpl.getInfospcPath()");

		// The path includes the configured database user name, so each core.dbUser value points to
		// its own html directory.
		String path = home + sep +"infospc" + sep +"websqlbr"+ sep +"user"+ sep + StorWatchServlet.getProperty("core.dbUser")+ sep + "html";

		if (new File(path).exists()) {
			return path;
		}
		Object oargs[] = { path };
		messageWriter.writeMsg ("PathName.PathName.InfospcPathNotFoundError",
						oargs);
		return null;
	}

	/*
	* Return the log directory name for an app.
	*/
	public String getLogPath(String app)
	{
		// When the output directory is missing, this is null and its message is already written;
		// the concatenation then yields a path starting with "null", which fails the check and
		// writes a second message.
		String path = getOutputPath(app);
		char sep = fileSeparator();

		path += sep + "logs";

		if (new File(path).exists())
			return path;

		Object args[] = { path };
		messageWriter.writeMsg("PathName.PathName.LogPathNotFoundError",
						args);
		return null;
	}

	/*
	* Return the output directory name for an app.
	*/
	public String getOutputPath(String app)
	{
		String home = getHomePath();
		char sep = fileSeparator();

		// String.valueOf gives "null" for an unset home, the same as the + concatenation in the
		// other methods.
		String path = new StringBuffer(String.valueOf(home)).
					append(sep).append("Apps").
					append(sep).append(app).
					append(sep).append("output").toString();

		if (new File(path).exists())
			return path;

		Object args[] = { path };
		messageWriter.writeMsg("PathName.PathName.OutputPathNotFoundError",
						args);
		return null;
	}

	/*
	* Return the report directory name for an app.
	*/
	public String getReportPath(String app)
	{
		String path = getOutputPath(app);
		char sep = fileSeparator();

		path += sep + "report";

		if (new File(path).exists())
			return path;

		Object args[] = { path };
		messageWriter.writeMsg("PathName.PathName.ReportPathNotFoundError",
						args);
		return null;
	}

	/*
	* Return the script directory name for an app.
	*/
	public String getScriptPath(String app)
	{
		String home = getHomePath();
		char sep = fileSeparator();

		String path = home + sep + "Apps" + sep + app + sep + "script";

		if (new File(path).exists())
			return path;

		Object args[] = { path };
		messageWriter.writeMsg("PathName.PathName.ScriptPathNotFoundError",
					args);
		return null;
	}

	/** Return the template directory name for an app.
	 *
	 */

	public String getTemplatePath(String app)
	{
		String home = getHomePath();
		char sep = fileSeparator();
		messageWriter.traceEntry("PathNameAPIImpl.getTemplatePath()");

		String path = home + sep + "Apps" + sep + app + sep +
						 "template";

		if (new File(path).exists()) {
			return path;
		}
		Object oargs[] = { path };
		messageWriter.writeMsg ("PathName.PathName.TemplatePathNotFoundError",
						oargs);
		return null;
	}
	/**
	 * Return the App specific Template URL.
	 *
	 * @param app - name of the application
	 * @return string specifying the appropriate url.
	 */

	public String getTemplateURL(String app)
	{
		String home = getHomePath();
		char sep = fileSeparator();
		messageWriter.traceEntry("PathNameImpl.getTemplatePath()");

		String path = home + sep + "Apps" + sep + app + sep +
		"template";

		if (new File(path).exists()) {
			return  new StringBuffer("/StorWatch/Apps/").append(app).
			append("/").
			append("template").toString();
		}
		Object oargs[] = { path };
		messageWriter.writeMsg ("PathName.PathName.TemplatePathNotFoundError",
		oargs);
		return null;
	}

	/*
	* Return the configured net encoding. Defaults to 8859_1.
	*/
	public String netEncoding()
	{
		// 8859_1 is the Java name for the ISO-8859-1 charset.
		return StorWatchServlet.getProperty("core.net_encoding", "8859_1");
	}
}
