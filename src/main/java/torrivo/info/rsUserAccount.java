package torrivo.info;

import java.io.Serializable;

/**The <i>rsUserAccount</i> class is used to contain the 
   information about a user account to generate on a subsystem.   
   */
public class rsUserAccount implements rsDeepCloneable, Serializable {
  String strUserName;
  String strPassword;
  String strIPrange;
  String strComment;
  short sUserType;
  // mask values
  public final static short none       =0;
  /**
   * Privileges are bits that combine with OR. For example, conf_read|conf_write gives 3.
   */
  public final static short conf_read  =1;
  public final static short conf_write =2;
  public final static short conf_admin =4;
  public final static short conf_ops   =8;
  /**
   * Kept fixed so that serialized accounts stay readable while the class changes compatibly.
   */
  static final long serialVersionUID=-8839949751751753225l;


  /**
   * Package-private default with empty strings and no privileges.
   */
  rsUserAccount() {
    strUserName=strPassword=strIPrange=strComment="";
    sUserType=none;
  }
 
  /**The constructor that creates the account
   @param userName	 The acount name for this account
   @param userPass	 The account password
   @param tcpRange	 The range of allowed addresses from which this account can be accessed
   @param description	 Any comments about this account, or entity this account refers to
   @param userType	 Bit mask indicating which priviledges this account will have
   */
  public rsUserAccount(String userName, String userPass, String tcpRange, String description, short userType) {
    strUserName=userName; strPassword=userPass;
    strIPrange=tcpRange; strComment=description; sUserType=userType;
  }

  /**Returns the name of this account
   @return the account name
   */
  public String userName() { return strUserName; }

  /**Returns the account's password
   @return the account password
   */
  public String userPass() { return strPassword; }

  /**Returns the range of allowed addresses from which this account can be 
   accessed
   @return the TCP ip range from which this account can be accessed
   */
  public String TCPIPrange() { return strIPrange; }

  /**Returns the description stored for this account 
   @return the account description
   */
  public String description() { return strComment; }

  /**Returns the bit mask indicating the priviledges of this account
   @return the account priviledges as a bit mask
   @see #none
   @see #conf_read
   @see #conf_write
   @see #conf_admin
   @see #conf_ops
*/
  public short userType() { return sUserType; }

  // INTERFACE	rsDeepCloneable	METHODS
  /**Returns a clone of this object
     @return a cloned object, or null if clone failed
  */
  public synchronized Object clone() {
    Object oObj=null;
    // The copy is shallow. Strings are immutable in Java, so sharing them between the copies has
    // no effect.
    try { oObj=super.clone();
    } catch (CloneNotSupportedException e) {e.printStackTrace(System.err);}
    return oObj;
  }

}
