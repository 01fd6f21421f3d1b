package torrivo.info;

import java.io.Serializable;

//------------------------------------------------------------------------------
/** Class describing a disk loop of a device adapter. The loop holds the disk
 * drive modules; its drawers and disk groups refer to them by their index in
 * the loop (Integer entries), so that copies of the loop stay consistent.
 */
//------------------------------------------------------------------------------
public class rsSsaLoop extends rsPort implements rsDeepCloneable, Serializable {
    /** Disk drive modules on this loop */
    rsInfoVector ivDdms = new rsInfoVector(16,16);

    /** Drawers (enclosures) on this loop */
    rsInfoVector ivDrawers = new rsInfoVector(2,2);

    /** Disk groups (ranks) on this loop */
    rsInfoVector ivGroups = new rsInfoVector(4,4);
    static final long serialVersionUID = 1046617302402512264L;

    rsSsaLoop() {}

    /** Returns the disk drive module at the given index of the loop. */
    public final rsDiskDriveModule diskDriveModule(int i)
        throws ArrayIndexOutOfBoundsException {
      return (rsDiskDriveModule)ivDdms.elementAt(i);}

    /** Returns a deep copy of this object. The modules, drawers and groups
     * of the copy are linked again by rsTorrivo.linkPhysicalObjects. */
    public synchronized Object clone() {
      rsSsaLoop newObj = (rsSsaLoop)super.clone();
      newObj.ivDdms = (rsInfoVector)ivDdms.clone();
      newObj.ivDrawers = (rsInfoVector)ivDrawers.clone();
      newObj.ivGroups = (rsInfoVector)ivGroups.clone();
      return newObj;}

} // end declaration of class rsSsaLoop
