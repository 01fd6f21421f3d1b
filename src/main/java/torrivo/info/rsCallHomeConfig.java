/*
 * Holds call-home settings: two enable flags for incoming and outgoing calls and four phone-number
 * strings. Only package code can create it, and it starts with both flags off and every number
 * empty. clone copies the fields directly, which is enough because String values cannot be changed
 * in place.
 */
package torrivo.info;

import java.io.Serializable;

public class rsCallHomeConfig
  implements rsDeepCloneable, Serializable
{
  boolean bIncoming;
  boolean bOutgoing;
  String strRemotePhone1;
  String strRemotePhone2;
  String strCallBackPhone;
  String strCustomerPhone;
  static final long serialVersionUID = 8964445134929301667L;

  public boolean enabledIncoming()
  {
    return bIncoming;
  }

  public boolean enabledOutgoing()
  {
    return bOutgoing;
  }

  public String primaryRemotePhone()
  {
    return strRemotePhone1;
  }

  public String alternateRemotePhone()
  {
    return strRemotePhone2;
  }

  public String callBackPhone()
  {
    return strCallBackPhone;
  }

  public String customerPhone()
  {
    return strCustomerPhone;
  }

  public synchronized Object clone()
  {
    rsCallHomeConfig newCHC = null;
    try {
      newCHC = (rsCallHomeConfig)super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      // If cloning fails, the trace is printed and null is returned.
      e.printStackTrace(System.err);
    }

    return newCHC;
  }

  rsCallHomeConfig()
  {
    // Accessors never return null on a fresh object; the phone numbers start as empty strings, not
    // null.
    bOutgoing = (this.bIncoming = false);
    strCustomerPhone = (this.strCallBackPhone = this.strRemotePhone2 = this.strRemotePhone1 = "");
  }
}
