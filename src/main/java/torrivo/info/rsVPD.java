package torrivo.info;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**The <i>rsVPD</i> object stores a subset of the VPD information, 
 and provides access to that subset.
 */
public class rsVPD implements rsDeepCloneable, Serializable {
  String strType;
  String strModel;
  String strSerial;
  rsSimpleDate datManDate;
  String strVersion;
  String strWWNN;

  public static final String sMacE10="E10";
  public static final String sMacE20="E20";
  static final long serialVersionUID=7846810716256844093l;


  rsVPD() {
    strType=strModel=strSerial=strVersion=strWWNN="";
    // Default VPD holds empty strings and a date built from 0.
    datManDate=new rsSimpleDate(0);
  }

  rsVPD(String strMachineType, String strModel, String strSerial, Date datMan) {
    strType=strMachineType; this.strModel=strModel; this.strSerial=strSerial;
    // The given Date is wrapped in a new rsSimpleDate. The version and WWNN start out empty.
    this.datManDate=new rsSimpleDate(datMan);
    strWWNN=strVersion="";
  }

  /**Returns the machine type for this subsystem
     @return the system's machine type
   */
  public String machineType() { return strType; }

  /**Returns the model number for this subsystem.
      @return the model number
  */
  public String modelNumber() { return strModel; }

  /**Returns the serial number assigned to the subsystem 
     @return the serial number for this system.
   */
  public String serialNumber() { return strSerial; }

  /**Returns the date that the subsystem was manufactured.
    @return a date indicating when the machine was built
  */
  public Date dateOfManufacture() { return datManDate.asDate(); }

  /**If available, returns the interface version for the system.
    If not set this will be an empty string.
    @return the API version number, or an empty string
  */
  public final String interfaceVersion() { return strVersion; }

  /**If available, returns the WWNN assigned to the controller. 
    If not set this will be an empty string.
    @return the WWNN assigned to this subsystem, or an empty string
  */
  public final String wwnn() { return strWWNN; }

  // accessory MUTATORS
  // Sets the date of manufacture from a string of the form dddyyyy
  void setJulianDate(String strJulian) {
    // Characters 0 to 2 hold the day of the year and 3 to 6 the year. A shorter string throws
    // StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
    Integer oDay=Integer.valueOf(strJulian.substring(0,3));
    Integer oYear=Integer.valueOf(strJulian.substring(3,7));
    Calendar startdt=Calendar.getInstance();
    // clear() first so no field keeps the current time of day. Calendar resolves fields when it
    // computes the date, so setting the day before the year is fine.
    startdt.clear(); startdt.set(Calendar.DAY_OF_YEAR, oDay.intValue()); startdt.set(Calendar.YEAR, oYear.intValue());
    datManDate=new rsSimpleDate(startdt);
  }

  // INTERFACE	rsDeepCloneable	METHODS
  /**Returns a clone of this object
     @return a cloned object, or null if the clone failed
  */
  public synchronized Object clone() {
    rsVPD oVpd=null;
    try { oVpd=(rsVPD)super.clone();
     // The date is copied as well, so the clone does not share the date object.
     oVpd.datManDate=(rsSimpleDate)datManDate.clone();
    } catch (CloneNotSupportedException e) {e.printStackTrace(System.err);}
      return oVpd;
  }

}
