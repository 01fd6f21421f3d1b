package COM.ibm.storage.storwatch.core;

import java.util.Locale;

/**
 * Each help, HTML, image and template location comes in two forms. The Path method returns a
 * directory or file on the server. The URL method returns the externally reachable address for the
 * same content. Do not swap them: a Path result is not usable by a browser, and a URL result is
 * not usable for file access. The locale-taking variants give the directory for that locale under
 * the supplied root. fileEncoding and netEncoding are separate queries, so file contents and
 * network text may use different encodings. genUniqueFilenameComponent is unique only within one
 * server session, so names built from it can repeat after a restart. getReportPath is meant for
 * the Schedule or BatchReport user context only. getScriptPath is meant for the Script or
 * BatchScript user context only. None of these methods declares an exception.
 */
public interface PathNameAPI extends CoreServicesAPI
{

  // STATICS:

  String copyright =
  "(c) Copyright IBM Corporation 1999";

  // METHODS:

  /**
   * This method is used by extension components to ask the server for the
   * operating system compatible platform file encoding.
   *
   * @return the operating system compatible platform file encoding.
   */
  String fileEncoding();
  
  /**
   * This method is used by extension components to ask the server for the
   * operating system compatible platform file separator character.
   *
   * @return the operating system compatible platform file separator character.
   */
  char fileSeparator();
  
  /**
   * This method is used by extension components that need to have unique
   * file names in a directory.
   *
   * @return a timestamp based unique filename component that is guaranteed not
   * to be the same as any other one generated during this server session.
   */
  String genUniqueFilenameComponent();

  /**
   * This method is link the base help URL so the HelpServlet to find the files
   * directly on this servlet instance codebase.
   *
   * @param helpRoot a string that contains the root of the base help URL.
   *
   * @return a string that should be set as the codebase for the HelpServlet.
   */
  String getHelpBase(String helpRoot);
  
  /**
   * This method returns the absolute directory pathname to the help directory
   * for the specified locale.
   *
   * @param helpRoot a string containing the root path to the help system.
   * @param locale a Locale object identifying the requested locale.
   *
   * @return a string that contains the absolute directory pathname to the help
   * directory for the specified locale.
   */
  String getHelpPath(String helpRoot, Locale locale);
  
  /**
   * This method returns the external URL to the help directory for
   * the specified locale.
   *
   * @param helpRoot a string containing the root path to the help system.
   * @param locale a Locale object identifying the requested locale.
   *
   * @return a string that contains the external URL to the help directory for
   * the specified locale.
   */
  String getHelpURL(String helpRoot, Locale locale);
  
  /**
   * This method returns the absolute directory pathname to the
   * core server help directory.
   *
   * @return a string that contains the directory pathname to the core server
   * help directory.
   */
  String getHomePath();

  /**
   * This method returns the absolute directory pathname to the help directory
   * for the html files of the specified locale within the specified repository.
   *
   * @param htmlRoot a string containing the repository's root path
   *                 to the html files.
   * @param locale a Locale object identifying the requested locale.
   *
   * @return a string that contains the absolute directory pathname to the help
   * directory for the html files of the specified locale within the specified
   * repository.
   */
  String getHTMLPath(String htmlRoot, Locale locale);
  
  /**
   * This method returns the external URL to the help directory for
   * the html files of the specified locale within the specified repository.
   *
   * @param htmlRoot a string containing the repository's root path
   *                 to the html files.
   * @param locale a Locale object identifying the requested locale.
   *
   * @return a string that contains the external URL to the help directory for
   * the html files of the specified locale within the specified repository.
   */
  String getHTMLURL(String htmlRoot, Locale locale);
  
  /**
   * This method returns the absolute directory pathname to the help directory
   * for the image files of the specified locale.
   *
   * @param imageRoot a string containing the root path to the image files in
   *                  the help system.
   * @param locale a Locale object identifying the requested locale.
   *
   * @return a string that contains the absolute directory pathname to the help
   * directory for the image files of the specified locale.
   */
  String getImagePath(String imageRoot, Locale locale);
  
  /**
   * This method returns the external URL to the help directory for
   * the image files of the specified locale.
   *
   * @param imageRoot a string containing the root path to the image files in
   *                  the help system.
   * @param locale a Locale object identifying the requested locale.
   *
   * @return a string that contains the external URL to the help directory for
   * the image files of the specified locale.
   */
  String getImageURL(String imageRoot, Locale locale);
  
  /**
   * This method returns the absolute pathname to the infospc directory.
   *
   * @return a string that contains the absolute pathname to the infospc
   * directory.
   */
  String getInfospcPath();

  /**
   * This method returns an absolute pathname for the specified log file.
   *
   * @return a string that contains the absolute pathname for the specified
   * log file.
   */
  String getLogPath(String logfile);
  
  /**
   * This method should only be called using the "Schedule" or
   * "BatchReport" user's context and returns the absolute directory
   * pathname to the report subdirectory for storing produced
   * batch reports.
   *
   * @return a string containing the absolute directory pathname to the
   * report subdirectory for storing produced batch reports.
   */
  String getReportPath(String reportFileName);

  /**
   * This method should only be called using the "Script" or
   * "BatchScript" user's context and returns the absolute directory
   * pathname to the appropiate archive subdirectory for storing produced
   * batch executed scripts.
   *
   * @return a string containing the absolute directory pathname to the
   * script subdirectory for storing produced batch scripts.
   */
  String getScriptPath(String archive);

  /**
   * This method returns an absolute pathname for the specified template file.
   *
   * @return a string that contains the absolute pathname for the specified
   * template file.
   */
  String getTemplatePath(String templateRoot);

  /**
   * This method returns the external URL to a template file identified
   * by the templateRoot.
   *
   * @param templateRoot a string containing the repository's root path
   *                 to the html files.
   *
   * @return a string that contains the external URL to a template file
   *         identified by the templateRoot.
   */
  String getTemplateURL(String templateRoot);

  /**
   * This method is used by extension components to ask the server for the
   * platform file encoding.
   *
   * @return the platform file encoding.
   */
  String netEncoding();

}
