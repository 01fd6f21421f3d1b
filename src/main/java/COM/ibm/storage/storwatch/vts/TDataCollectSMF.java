package COM.ibm.storage.storwatch.vts;

import COM.ibm.storage.storwatch.core.MessageWriter;

import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import org.xml.sax.AttributeList;
import org.xml.sax.SAXException;

/**
 *  This class overrides TAG methods from Superclass Parser:
 *      startElement
 *      endElement
 *      characters
 *      endDocument
 */

public class TDataCollectSMF extends TDataCollect
{
   /**
    * Sets the initial capacity of propsVector (here 3): one physical section plus this many
    * virtuals. Vector still grows past it.
    */
   private static final short MAX_NUM_VIRTUALS = 2;

   /**
    * These stay empty until a TIME element is seen. A section that ends before any TIME element is
    * stamped with empty date fields.
    */
   String time = "", date = "", datetime = "";

   Properties currentProps;	// current properties for virtual or physical VTS
   Properties physicalProps;
   int vtsCount;
   int libVtsCount = 1;
   String controllerCount = "";
   Hashtable totalG = new Hashtable();	// total gem usage
   int numax0;

   /*===================================================================
    *  public void startElement
    *
    */
   public void startElement(String lastHeading, AttributeList xattrs) throws SAXException
   {
      try
      {
         /*
          * Create a property object to hold the current virtual
          * or physical section properties.
          */
         String entityName = lastHeading.toUpperCase();

         /*
          * If we are in a physical or virtual section, we will create
          * a properties object and fill it in.  Otherwise, if we are
          * in the time section, we will extract the time data.  Other
          * tags add their attributes to the current properties.
          */
      	if (entityName.equals("PHYSICAL") || entityName.equals("VIRTUAL"))
      	{
            /*
             * Now either get the physicalProps object or
             * create a new properties object.
             */
            if (physicalProps != null)
            {
               // The physical properties become defaults. getProperty on a virtual falls back to
               // physical values, while put never changes the physical object. This needs PHYSICAL
               // to end before VIRTUAL starts.
               currentProps = new Properties(physicalProps);
            }
            else
            {
               currentProps = new Properties();
            }
         }
         else if (entityName.equals("TIME"))
         {
            /*
             * Pick up the date and time and build formatted
             * fields from the number representations of
             * date and time found in the SMF file.
             */
            String timeMM = (xattrs.getValue("month"));
            String day = (xattrs.getValue("day"));
            String year = (xattrs.getValue("year"));
            String hour = (xattrs.getValue("hour"));
            String minute = (xattrs.getValue("minute"));
            String second = (xattrs.getValue("second"));

            if (timeMM.length() < 2)
               timeMM = "0" + timeMM;
            if (day.length() < 2)
               day = "0" + day;
            if (hour.length() < 2)
               hour = "0" + hour;
            if (minute.length() < 2)
               minute = "0" + minute;
            if (second.length() < 2)
               second = "0" + second;

            date = timeMM + "/" + day + "/" + year;
            time = hour + ":" + minute + ":" + second;
            // Year comes first so the strings sort in time order, e.g. year, "03", "07", "09",
            // "05", "00" gives yyyyMMddHHmmss.
            datetime = year + timeMM + day + hour + minute + second;
         }
         else if (currentProps != null)	// physical and virtual properties
         {
            // Attributes of other tags are ignored until the first PHYSICAL or VIRTUAL section
            // starts.
            for (int ii = 0; ii < xattrs.getLength(); ii++)
            {
               String attrName = xattrs.getName(ii);
               String attrType = xattrs.getType(ii);
               String origTxt = xattrs.getValue(ii);
               String attrValue = origTxt;

               if (attrName.startsWith("SMF94"))
                  attrName = attrName.substring(5);
               else if (attrName.startsWith("S94"))
               {
                  // Bare numeric names are wrapped, e.g. "S9412" becomes "B12B".
                  attrName = attrName.substring(3);
                  if (attrName.length() > 0 && Character.isDigit(attrName.charAt(0)))
                     attrName = "B"+attrName+"B";	// unify with WS output
               }

            	// these values are scaled down by 256
               if (attrName.equals("VBW")
                  || attrName.equals("VBR")
                  || attrName.equals("VTW")
                  || attrName.equals("VTR")
                  || attrName.startsWith("CLRD")
                  || attrName.startsWith("CLWD"))
               {
                  // A value of 512 is stored as "2.0". Non-numeric text throws, and the catch
                  // below then drops the rest of this element's attributes.
                  Float temp = new Float(attrValue);
                  float precise = temp.floatValue();
                  attrValue = String.valueOf(precise / 256f);
               }

               /*
                * If this is Real VTS then we use a counter
                * in order to pick a unique collection time
                * frequency in the database.  Otherwise, if this
                * is a virtual VTS or physical VTS, we perform
                * additional processing.
                */
               if (entityName.equals("REAL_VTS"))
               {
                  // The suffix advances only after an attribute whose name contains CLMT. With
                  // vtsCount 0, the names up to and including CLMT end in "0" and the next ones
                  // end in "1".
                  attrName += vtsCount;
                  if (attrName.indexOf("CLMT") != -1)
                  	vtsCount++;
               }
               if (entityName.equals("CONTROLLER")) // add the gem controller statistics
               {
                  // Totals are kept per unsuffixed name across all controllers, e.g. "1.5" plus
                  // "2" gives "3.5".
                  String temp = totalG.get(attrName) == null ? "0" : (String)totalG.get(attrName);
                  totalG.put(attrName,String.valueOf(Float.valueOf(temp).floatValue()+Float.valueOf(attrValue).floatValue()));
                  controllerCount = xattrs.getValue("CONTROLLER_NUMBER");
                  // For example, controller 1 turns "CLRD" into "CLRD1", so each controller keeps
                  // its own key.
                  attrName += controllerCount;	// make aribitrary controller names specific
               }

               if (attrName.equals("SNO"))
               {
                  // A "*****" serial is replaced by the library id of the data source at the
                  // current host. If no source is known, it stays "*****". If the source has no
                  // usable id, the value from ipLowOrder5 is used.
                  if (attrValue.equals("*****"))
                  {
                     // need to know what/where the ip is
                     InetAddress vtsInetAdr = InetAddress.getByName(getCurrentURL().getHost());
                     TDataSource vTds = TDataSourceTable.getDataSource(vtsInetAdr);
                     String vtss;
                     if (vTds != null)
                     	vtss = vTds.getLibID();
                     else
                     	vtss = null;	// shows as never heard of it
                     if (vtss != null && !vtss.equals("*****"))	// got a usable library id
                        attrValue = vtss;
                     else if (vtss != null)						// known source without a library id
                     	attrValue = TDataSource.ipLowOrder5(vtsInetAdr.getHostAddress());
                  }
                  currentProps.put("SYSID", attrValue);
                  currentProps.put("LIBID", attrValue);
               }
               else if (attrName.equals("VLS"))
               {
                  // Whichever of SNO or VLS comes later in the attribute list wins SYSID.
                  currentProps.put("SYSID", attrValue);	// used for reports
               }
               if (attrName.equals("VNO"))		// get rid of hex included in smf output
               {
                  // The value is hex text, e.g. "1A" becomes "26".
                  Integer vNo = Integer.decode("0x" + attrValue);
                  attrValue = vNo.toString();
               }
               if (attrName.equals("VCA"))		// add request to be least recently used item
                  currentProps.put("LeastVCA", attrValue);

               if (attrName.equals("VTSModel")) // Set properties for routines depending on system model
                  currentProps.put("SYSTYPE", attrValue.substring(0, 3).toUpperCase());
               if (attrName.equals("DriveModel")) // Set properties for routines depending on drive model
                  currentProps.put("DRVTYPE", "");

               /*
                * Put value in properties whether it came
                * from physical VTS or virtual VTS.
                */
               currentProps.put(attrName, attrValue);
            }

            // NUMAX0 is the last controller number plus one, e.g. "2" gives 3. With no controller
            // seen yet, the previous value is kept, which starts at 0.
            if (controllerCount != null && controllerCount.length() > 0) // retain totals of calced values
            {
               numax0 = Integer.parseInt(controllerCount) + 1;
               currentProps.put("NUMAX0", Integer.toString(numax0));
            }
				else
	            currentProps.put("NUMAX0", Integer.toString(numax0));
         }
      }
      catch (Exception e)
      {
         // Errors are only printed. Parsing continues, but this element's remaining attributes are
         // lost.
         e.printStackTrace(System.out);
      }
   }

   /*===================================================================
    *  public void endElement
    *
    */
   public void endElement(String foo) throws SAXException
   {
      String entityName = foo.toUpperCase();

      if (entityName.equals("PHYSICAL") || entityName.equals("VIRTUAL"))
   	{
   		if (propsVector == null)
   			propsVector = new Vector(MAX_NUM_VIRTUALS+1);	// make sure at large enough
   	}
      if (entityName.equals("PHYSICAL"))
      {
         // The same object is both the stored physical entry and the defaults for every later
         // virtual.
         physicalProps = currentProps;	// keep phys props for supplementing virtuals
         physicalProps.put("LEVEL", "H");
         physicalProps.put("DATE", date);
         physicalProps.put("TIME", time);
         physicalProps.put("DATETIME", datetime);
         physicalProps.put("SPAN", String.valueOf(3600));
         physicalProps.put("REF", "1");
         physicalProps.put("PROPERTY_TYPE", "physical");

         /*
          * Add the physical properties object to our properties
          * vector so we can review them later to update database
          * tables.
          */
         propsVector.addElement(physicalProps);
         currentProps = new Properties();
      }
      else if (entityName.equals("VIRTUAL"))
      {
         currentProps.put("LEVEL", "H");
         currentProps.put("DATE", date);
         currentProps.put("TIME", time);
         currentProps.put("DATETIME", datetime);
         currentProps.put("SPAN", String.valueOf(3600));
         currentProps.put("REF", "1");

         // Gem models get their own property type
			String mod = currentProps.getProperty("VTSModel", "");
			// getProperty also consults the physical defaults.
			if (mod.indexOf("Gem") != -1)
			{
            currentProps.put("PROPERTY_TYPE", "gemini");

				currentProps.put("MaxVolumesInVTS", "0");   // requires calculation from others
				currentProps.put("MaxActiveData", "0");
				currentProps.put("FreeStorageAlarm", "0");

				/* Update the tvasset table with numax0 so that multiple gems
					can be grouped together */
               VTSDataCollectUtil.simpleDbUpdate("TVASSET", "NUMAX0 = " + currentProps.getProperty("NUMAX0"),
               	"SYSTYPE = 'GEM'");

				// Add the controller totals under their mapped names
	    		Enumeration eTotals = totalG.keys();
	    		String ser = "";
	    		while (eTotals.hasMoreElements())
	    		{
	    			String nam = (String)eTotals.nextElement();
	    			// Names missing from calcMap all land under "Garbage", so only the last of
	    			// them survives.
	    			currentProps.put(VTSData.calcMap.getProperty(nam, "Garbage"), totalG.get(nam));	// help catch ones not in map
				}
			}
			else // non gem vs
			{
            currentProps.put("PROPERTY_TYPE", "virtual");
				// Properties.get reads only the virtual's own entries, not the physical defaults.
				// The fallback number starts at 1 and advances for every non-gem virtual.
				String ser = (String) currentProps.get("VTSnum");	// VTS number from the xml, if present
				if (ser == null)
					ser = String.valueOf(libVtsCount);
         	Object sysId = currentProps.get("SYSID");
         	if (sysId != null)
         		physicalProps.put("VTS" + ser + "ID", sysId);
            libVtsCount++;	// for each attached vts
            // Validation is skipped during discovery.
            if (!isDiscovery())
            	TValidation.checkAtCollection_VtsRelated(physicalProps, currentProps, ipAddr, ser);
			}
        	propsVector.addElement(currentProps);
            currentProps = new Properties();
      }
   }

   /*===================================================================
    *  public void characters
    *
    */
   public void characters(char[] chars, int start, int end) throws SAXException {}

   /*===================================================================
    *  public void endDocument
    *
    */
   public void endDocument() throws SAXException {}


   /*===================================================================
    *  public TDataCollectSMF
    *
    */
   public TDataCollectSMF(MessageWriter mwWriter)
   {
      super(mwWriter);
   }
}
