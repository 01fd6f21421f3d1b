package torrivo.info;

import java.io.Serializable;

//------------------------------------------------------------------------------
/** Configuration of the performance statistics offload: whether it is active,
 * the receiver (host name and port) and the frequency.
 */
//------------------------------------------------------------------------------
public class rsStatsConfig implements rsDeepCloneable, Serializable {
    boolean bActive = false;
    String strReceiver = "";
    int iPortNumber = 0;
    int iFrequency = 0;
    static final long serialVersionUID = -2921786366532167317L;

    /** Creates an inactive configuration without receiver. */
    public rsStatsConfig() {}

    public final boolean isActive() {return bActive;}
    public final String receiver() {return strReceiver;}
    public final int portNumber() {return iPortNumber;}
    /** Returns the offload frequency. */
    public final int frequency() {return iFrequency;}

    public synchronized void setActive(boolean bActive) {this.bActive=bActive;}
    public synchronized void setReceiver(String strReceiver) {this.strReceiver=strReceiver;}
    public synchronized void setPortNumber(int iPortNumber) {this.iPortNumber=iPortNumber;}
    public synchronized void setFrequency(int iFrequency) {this.iFrequency=iFrequency;}

    /** Returns a copy of this object. */
    public synchronized Object clone() {
      rsStatsConfig newObj = null;
      try{newObj = (rsStatsConfig)super.clone();}
      catch (CloneNotSupportedException e) {e.printStackTrace(System.err);}
      return newObj;}

} // end declaration of class rsStatsConfig
