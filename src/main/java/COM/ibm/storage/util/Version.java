package COM.ibm.storage.util;

import java.io.Serializable;

/**
 * Contains minimal information about the version of the object
 */
public class Version implements Serializable
{
  /****************************************************************************/
  /**                            Field Definitions                           **/
  /****************************************************************************/
  /** The version indicator.  Can be freeform */
  private String version_string = "";
  /**
   * Keeping this fixed lets streams written earlier still deserialize. Changing it makes them
   * unreadable.
   */
  static final long serialVersionUID = 3498484999731289543L;
  public static final String copyright = "(c) Copyright IBM Corporation 1998";

  /****************************************************************************/
  /**                              Method Definitions                        **/
  /****************************************************************************/
  public String getVersionString()
  {
    // Returns "" until a version string has been set.
    return version_string;
  }  // public getVersionString()

  /**
   * Any string is accepted, including null. No format is checked.
   */
  public void setVersionString(String version)
  {
    version_string = version;
  }  // public setVersionString
}  // public class Version implements Serializable
