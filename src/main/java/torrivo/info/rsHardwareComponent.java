package torrivo.info;

import java.io.Serializable;

//------------------------------------------------------------------------------
/** Base class for objects describing a component of the storage subsystem.
 */
//------------------------------------------------------------------------------
public abstract class rsHardwareComponent implements rsDeepCloneable, Serializable {
    /**
     * Every code starts at 0: status_unknown, domain_none and access_normal. The status and domain
     * constants are bit values to be combined. For example, status_servfenced 6 is status_fenced 2
     * | status_servicemode 4, and a component in the cc and da domains has domain 2 | 4 = 6.
     */
    rsHardwareComponent() {
      sSeverity=sDomain=sStatus=0;
      // Description and location start empty, so neither getter returns null by default. The user
      // object starts null.
      strDesc=""; objUser=null;}

    /** Description -- usually the name of the hardware */
    String strDesc;

    /** Location -- which can be a frame number, bay number, slot number, etc */
    String strLoc = "";

    /** Status.  Bitmap representing available, fenced, service mode,
     * upgrade mode, etc. */
    short sStatus;

    /** Domain.  Bitmap defining which domain the component operates in
     * (hi, cc, da, storage). */
    short sDomain;

    /** Severity.  A dynamic field, most often zero, but sometimes
     * representing a loss of redundancy.*/
    short sSeverity;

    /** User-settable object */
    Object objUser;

    /** Serviceability status: Available.*/
    static public final short status_available  = 1;

    /** Serviceability status: Fenced.*/
    static public final short status_fenced     = 2;

    /** Serviceability status: Service mode.*/
    static public final short status_servicemode= 4;

    /** Serviceability status: Fenced in service mode.  (A logical combination
     *  of status_fenced and status_servicemode.)*/
    static public final short status_servfenced = 6;

    /** Serviceability status: Unknown.*/
    static public final short status_unknown    = 0;

    /** Domain: None.*/
    static public final short domain_none     = 0;

    /** Domain: Herald and Initiator, safe to operate.*/
    static public final short domain_hi       = 1;

    /** Domain: Cluster Controller.*/
    static public final short domain_cc       = 2;

    /** Domain: Device Adapter.*/
    static public final short domain_da       = 4;

    /** Domain: Storage Cage. Requires extra dump.*/
    static public final short domain_storage  = 8;

    /** Data access severity:  All data accessible.*/
    static public final short access_normal        = 0;

    /** Data access severity:  Should be OK if at least one more of this group
     * is available and MRPD (most redundant path domain) > 1.*/
    static public final short access_marginal      = 1;

    /** Data access severity:  Should be OK if at least one more of this group
     * is available.*/
    static public final short access_degraded      = 2;

    /** Data access severity:  Is OK, but all data is currently non-accessible.*/
    static public final short access_none          = 3;

    /** Data access severity:  Severe data loss.*/
    static public final short access_dataloss      = 4;

    /** Returns the description of this component. */
    public String description() {return strDesc;}

    /** Returns the location of this component. */
    public String location() {return strLoc;}

    /** Returns the serviceability status. This is a bitmap of the
     * status_xxx constants.
     * @see #status_available
     * @see #status_fenced
     * @see #status_servicemode
     */
    public short status() {return sStatus;}

    /** Returns the domain. This is a bitmap of the domain_xxx constants.
     * @see #domain_hi
     * @see #domain_cc
     * @see #domain_da
     * @see #domain_storage
     */
    public short domain() {return sDomain;}

    /** Returns data access severity information. This will be loss of
     * redundancy, unavailability, or actual data loss.
     * @see #access_normal
     * @see #access_marginal
     * @see #access_degraded
     * @see #access_none
     * @see #access_dataloss
     */
    public short dataAccessStatus() {return sSeverity;}

    /** Returns a user-settable object for this component.*/
    public Object getUserData() {return objUser;}

    /** Sets the user-settable object for this component.*/
    public synchronized void setUserData(Object o) {objUser=o;}

    /** Returns a shallow copy of this object. */
    public synchronized Object clone() {
      rsHardwareComponent newObj = null;
      // Shallow: the copy shares the description, location and user object with the original.
      // Subclasses replace vectors and parent links after this call.
      try{newObj = (rsHardwareComponent)super.clone();}
      catch (CloneNotSupportedException e) {e.printStackTrace(System.err);}
      // Returns null if Object.clone() refuses, after printing the trace to standard error.
      return newObj;}

} // end declaration of class rsHardwareComponent
