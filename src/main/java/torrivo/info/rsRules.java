package torrivo.info;

import java.io.Serializable;

//------------------------------------------------------------------------------
/** Class holding the configuration rules of the storage server: its bus
 * configurations and the fibre channel access mode.
 */
//------------------------------------------------------------------------------
public class rsRules implements rsDeepCloneable, Serializable {
    /** Bus configurations (rsScsiBusConfig) */
    rsInfoVector ivBusConfigs = new rsInfoVector(16,4);

    /** Fibre channel access mode: 0 access by volume sets only, 1 also
     * anonymous access by hosts not defined to the server */
    short sFcAccessMode = 0;
    static final long serialVersionUID = 4563218917373212089L;

    rsRules() {}

    /** Returns the number of bus configurations. */
    public int numberOfBusConfigs() {return ivBusConfigs.size();}

    /** Returns the bus configuration at the specified location. */
    public final rsScsiBusConfig busConfig(int i)
        throws ArrayIndexOutOfBoundsException {
      return (rsScsiBusConfig)ivBusConfigs.elementAt(i);}

    /** Returns the fibre channel access mode. */
    public final short fcAccessMode() {return sFcAccessMode;}

    /** Returns a deep copy of this object. */
    public synchronized Object clone() {
      rsRules newObj = null;
      try{newObj = (rsRules)super.clone();
        newObj.ivBusConfigs = (rsInfoVector)ivBusConfigs.clone();}
      catch (CloneNotSupportedException e) {e.printStackTrace(System.err);}
      return newObj;}

} // end declaration of class rsRules
