/*
 * Describes one disk drive module: the drawer and disk group that own it, its slot, serial number,
 * capacity, rpm, data rate, rank site and format progress. The private sState code feeds the is*
 * predicates, while sDDMstatus is a separate code returned by status. An arbitrary user object can
 * be attached. clone clears the owner links but keeps the user object reference.
 */
package torrivo.info;

import java.io.Serializable;

public class rsDiskDriveModule
  implements rsDeepCloneable, Serializable
{
  rsDiskDrawer dwOwner;
  rsDiskGroup dgOwner;
  short sDrawerSlot;
  String strSerial;
  short sState;
  short sDDMstatus;
  /**
   * Stored in tenths; capacity() divides by 10, so 182 is reported as 18.2.
   */
  int iCapacity;
  int iRpm;
  int iDataRate;
  int iRankSite;
  int iPercent;
  public String strDdmName;
  Object objUser;
  public static final short DDM_serviced = 0;
  public static final short DDM_available = 1;
  public static final short DDM_not_available = 2;

  static final long serialVersionUID = 6108490715507530186L;
  /**
   * These state codes are not in lifecycle order (configured is 2, formatted is 3), so the
   * predicates test exact values, not ranges.
   */
  private static final short DDM_empty = 0;
  private static final short DDM_new = 1;
  private static final short DDM_formatted = 3;
  private static final short DDM_configured = 2;
  private static final short DDM_assigned = 4;
  private static final short DDM_spare = 5;
  private static final short DDM_failed = 6;
  private static final short DDM_formatting_started = 30;
  private static final short DDM_formatting_init = 31;
  private static final short DDM_formatting_certify = 32;

  public final rsDiskDrawer owningDrawer()
  {
    return dwOwner; } 
  public final rsDiskGroup owningGroup() {
    return dgOwner; } 
  public final short drawerSlot() {
    return sDrawerSlot; } 
  public final String serialNumber() {
    return strSerial; } 
  public final double capacity() {
    return iCapacity / 10.0D; } 
  public final int rpm() {
    return iRpm; } 
  public final int dataRate() {
    return iDataRate; } 
  public final int rankSite() {
    return iRankSite; } 
  public boolean isFormatted() {
    // Configured and assigned drives count as formatted too.
    if ((sState == DDM_formatted) || (sState == DDM_configured) || (sState == DDM_assigned))
    {
      return true;
    }return false;
  }

  public boolean isConfigured()
  {
    // True for states 2 and 4.
    if ((sState == DDM_configured) || (sState == DDM_assigned)) {
      return true;
    }
    return false;
  }

  public boolean isAssigned()
  {
    if (sState == DDM_assigned) {
      return true;
    }
    return false;
  }

  public boolean isSpareDrive()
  {
    if (sState == DDM_spare) {
      return true;
    }
    return false;
  }

  public boolean hasFailed()
  {
    if (sState == DDM_failed) {
      return true;
    }
    return false;
  }

  public boolean isFormatting()
  {
    // True only for the three formatting sub-states, 30, 31 and 32.
    if ((sState == DDM_formatting_started) || (sState == DDM_formatting_init) || (sState == DDM_formatting_certify))
    {
      return true;
    }return false;
  }

  public final short status()
  {
    return sDDMstatus; } 
  public final int formatPercent() {
    return iPercent;
  }

  public Object getUserData()
  {
    return objUser;
  }

  public synchronized void setUserData(Object data)
  {
    objUser = data;
  }

  public synchronized Object clone()
  {
    rsDiskDriveModule newDDM = null;
    try {
      // Object.clone copies fields directly, so objUser and strSerial are shared with the
      // original.
      newDDM = (rsDiskDriveModule)super.clone();
      // The copy is detached from both owners.
      newDDM.dwOwner = null;
      newDDM.dgOwner = null;
    }
    catch (CloneNotSupportedException e)
    {
      // If cloning fails, the trace is printed and null is returned.
      e.printStackTrace(System.err);
    }

    return newDDM;
  }

  rsDiskDriveModule()
  {
    dgOwner = null;
    dwOwner = null;
    sDrawerSlot = 0;
    strSerial = "";
    iCapacity = (this.iRpm = this.iDataRate = 0);
    iRankSite = (this.iPercent = 0);
    // State 0 is the empty state, so every predicate returns false on a new module.
    sState = 0;
    sDDMstatus = 0;
    objUser = null;
  }
}
