package torrivo.info;

import java.io.Serializable;

/**
 * Pager notification settings. Nothing here changes a field after construction.
 */
public class rsErrorPager implements rsDeepCloneable, Serializable {
    short sPagerType;
    String strPagerPhone;
    String strPagerPwd;
    String strPin;
    String strName;
    boolean bEnabled;

    /** Pager type:  numeric */
    public static final short pager_numeric = 0;

    /** Pager type:  alphanumeric */
    public static final short pager_alphanum = 1;

    static final long serialVersionUID = -2259324830256958443L;

    /**
     * Defaults are empty strings, numeric type and notification disabled. No getter returns null
     * here.
     */
    public rsErrorPager() {
      strName="";
      strPin="";
      strPagerPwd="";
      strPagerPhone="";
      sPagerType=pager_numeric;
      bEnabled=false;}

    /**
     * @param sPagerType type of pager -- numeric or alphanumeric
     * @param strPagerPhone phone number of the pager
     * @param strPagerPwd password associated with the pager account
     * @param strPin PIN or ID number of the pager
     * @param strName name of the pager account
     * @param bEnabled true iff notification with this pager is enabled
     */
    public rsErrorPager(short sPagerType, String strPagerPhone,
        String strPagerPwd, String strPin, String strName, boolean bEnabled) {
      // Arguments are stored as given. A null string is kept as null, unlike the empty strings of
      // the no-argument constructor.
      this.sPagerType = sPagerType;
      this.strPagerPhone = strPagerPhone;
      this.strPagerPwd = strPagerPwd;
      this.strPin = strPin;
      this.strName = strName;
      this.bEnabled = bEnabled;}

    public String phoneNumber(){return strPagerPhone;}

    public final short type() {return sPagerType;}

    public String password() {return strPagerPwd;}

    public String idNumber() {return strPin;}

    public String name() {return strName;}

    public boolean isEnabled() {return bEnabled;}

    public synchronized Object clone() {
      rsErrorPager newObj = null;
      // All fields are primitives or immutable Strings, so the shallow copy shares nothing that
      // can change. On failure null is returned.
      try{newObj = (rsErrorPager)super.clone();}
      catch (CloneNotSupportedException e){e.printStackTrace(System.err);}
      return newObj;}
} // end declaration of class rsErrorPager
