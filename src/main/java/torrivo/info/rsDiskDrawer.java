/*
 * Describes a disk drawer on an SSA loop: its model and serial strings and a list of disk drive
 * modules. Each list entry is either a module object or an Integer index that diskDriveModule
 * resolves through the owning loop. isDrawer and is8Pack classify the drawer by the prefix of its
 * model string.
 */
package torrivo.info;

import java.io.Serializable;

public class rsDiskDrawer extends rsHardwareComponent
  implements rsDeepCloneable, Serializable
{
  rsSsaLoop ssalOwner;
  rsInfoVector ivDiskDriveModules;
  String strModel;
  String strSerial;
  long lSetCount;
  public String strDrawerName;
  static final long serialVersionUID = -2028981075926024714L;

  public final rsSsaLoop owner()
  {
    return ssalOwner; } 
  public final String modelNumber() {
    return strModel; } 
  public final String serialNumber() {
    return strSerial; } 
  public final boolean isDrawer() {
    // A model with fewer than 4 characters, which includes the initial empty string, is not
    // a drawer.
    if (strModel.startsWith("7133")) {
      return true;
    }
    return false;
  }
  public final boolean is8Pack()
  {
    if (strModel.startsWith("2105")) {
      return true;
    }
    return false;
  }

  public int numberOfDDMs() {
    return ivDiskDriveModules.size(); } 
  public final rsDiskDriveModule diskDriveModule(int i) throws ArrayIndexOutOfBoundsException {
    Object ddmObj = ivDiskDriveModules.elementAt(i);
    // An Integer entry refers to a module held by the owning loop.
    if ((ddmObj instanceof Integer))
      return ssalOwner.diskDriveModule(((Integer)ddmObj).intValue());
    // Any other entry type makes this cast throw ClassCastException.
    return (rsDiskDriveModule)ddmObj;
  }

  public synchronized Object clone()
  {
    rsDiskDrawer drawer;
    drawer = (rsDiskDrawer)super.clone();
    // The copy has no owner, so its Integer entries cannot be resolved through diskDriveModule
    // until ssalOwner is set again.
    drawer.ssalOwner = null;
    drawer.ivDiskDriveModules = new rsInfoVector(ivDiskDriveModules.size());

    for (int i = 0; i < ivDiskDriveModules.size(); i++) {
      // Copies the entries one by one into a new vector, so the clone's list can change without
      // altering the original's.
      drawer.ivDiskDriveModules.addElement(ivDiskDriveModules.elementAt(i));
    }

    return drawer;
  }

  rsDiskDrawer()
  {
    ssalOwner = null;
    strDrawerName = "";

    strSerial = (this.strModel = "");
    // A new drawer starts with inherited status 1.
    sStatus = 1;
    ivDiskDriveModules = new rsInfoVector(2, 2);
  }
}
