/*
 * Holds one email address with a short error type, set by a constructor and read through getters;
 * the default constructor gives an empty address and type 0.
 */
package torrivo.info;

import java.io.Serializable;

public class rsErrorEmail implements rsDeepCloneable, Serializable {
    String strEmailAddr;
    short sErrorType;

    static final long serialVersionUID = 1977090957000928437L;

    public rsErrorEmail() {strEmailAddr=""; sErrorType=0;}

    public rsErrorEmail(String strEmailAddr, short sErrorType) {
      this.strEmailAddr = strEmailAddr; this.sErrorType = sErrorType;}

    public String emailAddr(){return strEmailAddr;}

    public short errorType() {return sErrorType;}

    /**
     * Copies both fields as they stand; if Object.clone throws CloneNotSupportedException, the
     * stack trace goes to System.err and null is returned.
     */
    public synchronized Object clone() {
      rsErrorEmail newObj = null;
      try{newObj = (rsErrorEmail)super.clone();}
      catch (CloneNotSupportedException e){e.printStackTrace(System.err);}
      return newObj;}
} // end declaration of class rsErrorEmail
