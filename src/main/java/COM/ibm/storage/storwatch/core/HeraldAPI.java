package COM.ibm.storage.storwatch.core;

import javax.servlet.http.HttpServletRequest;

/**
 * Declares the interface for the service to generate a "herald" - HTML describing
 * the status of a managed object (i.e., host system, storage array, etc.).  In
 * addition, allows for the generation of a herald upon the details of a host name
 * within a custom browser interface (i.e., a specific servlet for a Vendor
 * "View").  
 *
 */
public interface HeraldAPI extends CoreServicesAPI {
    static final String copyright =
        "(c) Copyright IBM Corporation 1999";
  public void disableItem(String item);
  public void enableItem(String item);
  public String genHeraldHTML();
  /**
   * These overloads take request details either from a Context or from a servlet request, as for
   * custom vendor views.
   */
  public String genHeraldHTML(boolean showIP, Context ctxt);
  public String genHeraldHTML(boolean showIP, HttpServletRequest request);
  public void setFieldHelpURL(String url);
  public void setHelpTopicsURL(String url);
  public void setIndexHelpURL(String url);
  public void setMessage(String message);
  public void setObjectid(String id);
  /**
   * Severity is the only setter declaring a checked exception, NavTreeException, so callers must
   * handle it.
   */
  public void setSeverity(int severity) throws NavTreeException;
  public void setSubtitle(String subtitle);
  public void setTitle(String title);
}
