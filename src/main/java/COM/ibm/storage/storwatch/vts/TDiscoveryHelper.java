package COM.ibm.storage.storwatch.vts;

import COM.ibm.storage.net.HTMLMetaTags;
import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.DiscoveryHelper;
import COM.ibm.storage.storwatch.core.LicenseKeyList;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.Schedule;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

/**
 * Discovery helper that registers VTS data sources and their assets
 * for services found by the discovery manager.
 *
 */
public class TDiscoveryHelper implements DiscoveryHelper {
   public static final  String   STR_HTTP              = "http";
   public static final  String   STR_HTTPS             = "https";
   public static final  int      SSL_PORT              = 443;
   private static final String   MESSAGE_BUNDLE        =  "COM.ibm.storage.storwatch.vts.resources.TMessages";
   public static final String LM_SPECIALIST_SERVICETYPE    = "Magstar 3494 Tape Library Specialist";
   public static final String PTP_SPECIALIST_SERVICETYPE   = "Magstar 3494 Peer-to-Peer VTS Specialist";
   private static final String VTS_DATASRC_TABLE = "TDATASRC";
   /**
    * Order must match the values added to valLists2 in foundService: address, title, SYSID, active
    * flag, interval.
    */
   private static final Vector TDATASRCcolumnList = new Vector(6);

   static {
      TDATASRCcolumnList.addElement("IP");
      TDATASRCcolumnList.addElement("SYSTYPE");
      TDATASRCcolumnList.addElement("BASESYSID");
      TDATASRCcolumnList.addElement("ACTIVE");
      TDATASRCcolumnList.addElement("REALINTERVAL");
   }
   
   private Locale      locale = APIFactory.getInstalledLocale();
   
   private static final String copyright = "(c) Copyright Example Vendor 2000";
   
   /**
    * Called before Discovery Manager begins its discovery process.
    *
    * @param sched   the Schedule object that is responsible for the discovery process
    */
   public void preDiscovery(Schedule sched) {
   }
   
   /**
    * Called after Discovery Manager has completed its discovery process.
    *
    * @param sched   the Schedule object that is responsible for the discovery process
    */
   public void postDiscovery(Schedule sched) {
   }
   
   /**
    * Called when the discovery manager finds a device running an HTTP server.
    *
    * @param address    Address of the discovered host
    * @param port       The port number found
    * @param serviceType  the discovered service type (2 for HTTPS)
    * @param tags       HTML meta tags
    * @param title      HTML title string from the discovered HTTP server device
    * @param sched      the Schedule object that is responsible for the discovery process
    */
   public void foundService(InetAddress address,
                            int port,
                            int serviceType,
                            HTMLMetaTags tags,
                            String title,
                            Schedule sched) {
      
      MessagesAPI messagesAPI = (MessagesAPI)APIFactory.getAPI("MessagesAPI");
      MessageWriter messageWriter = messagesAPI.createMessageWriter(locale, "VTS",
                                                                    MESSAGE_BUNDLE, sched);
      messageWriter.traceEntry(getClass().getName()+".foundService");

      String protocolString;
      if (serviceType == 2) { // HTTPS service
         protocolString = STR_HTTPS;
      }
      else {
         protocolString = STR_HTTP;
      }
      
      String hostAddress = address.getHostAddress();
      
      // if the data source is not known yet, create it together with a new TDATASRC row;
      // if it is known but the address is new, add the address to it
      
      TDataCollect collect = null;
      int vtsType;
      // The IBMproduct tag must be present; a missing tag makes equals throw NullPointerException.
      String subsysType = tags.getContent("IBMproduct");
      if ( subsysType.equals(PTP_SPECIALIST_SERVICETYPE) ) {
         vtsType = 2; // peer-to-peer
      } else {
         vtsType = 1; // standalone
      }
      String countPathName = TDataSource.getTimeFileName((short)vtsType);
      String hourlyPathName  = TDataSource.getHourlyDir((short)vtsType);
      Vector valLists = null;
      
      String pathName = null;
      
      int hour = 0; // for the hourly data
      collect = new TDataCollectSMF(messageWriter);
      collect.setDiscovery(true);
      // try up to 24 hours
      while ( hour < 24  && valLists == null ) {
         pathName = hourlyPathName + "/xst" + hour + ".xml";
         try {
            // The last argument is true only on the final attempt, hour 23.
            valLists = collect.collectData(
                 address, port,  pathName, ( hour >= 23 ) ); // Collect the data.
         } catch (FileNotFoundException e ) {
            TUtil.logException(e, messageWriter);
         } catch (IOException e ) {
            TUtil.logException(e, messageWriter);
            break;
         } catch ( TServiceUnavailableException e ) {
            // the service is not available, so stop trying
            TUtil.logException(e, messageWriter);
            break;
         }
         hour++;
      }
      
      Properties props = null;
      if ( valLists != null ) {
         // The first entry supplies the SYSID that identifies the data source.
         props = ((Properties)valLists.elementAt(0)) ;
      }
      
      // determine whether the license is up
      int active = 1;
      
      LicenseKeyList lkl = null;
      
      try {
         lkl = new LicenseKeyList();
         // If init throws DBException, active stays 1.
         lkl.init();
      } catch (DBException e) {
         lkl = null;
      }
      // active becomes 0 only when the license check returns a positive value.
      if ( ( lkl != null) &&
      ( lkl.checkLicense("ETL","3494 Support") > 0 ) ) {
         active = 0;
      }
      
      Database myDB = null;
      boolean isKnownAddress = false;
      String activeStr = "N";
      String sysID = null;
      // No data from any hour leaves the database and tables untouched.
      if ( props == null ) {
         System.out.println("  TDiscoveryHelper.foundService()  Collect SMF did not get any results:    file: "+ pathName );
         return;
      }
      sysID = props.getProperty("SYSID") ;
      TDataSource tDataSource = TDataSourceTable.getDataSource(sysID);
      // A known data source keeps activeStr at "N"; only a new one with active set is inserted as
      // "Y".
      if ( tDataSource != null ) {
         isKnownAddress = tDataSource.isAddressKnown(address);
         tDataSource.getNextRank();
      } else if ( active != 0 ) {
         activeStr = "Y";
      }
      // A TDATASRC row is inserted only for an address not yet recorded for this SYSID.
      if ( ! isKnownAddress ) {
         // update the database
         try {
            myDB = APIFactory.getDatabase(true);
            Vector valLists2 = new Vector(4);
            valLists2.addElement(hostAddress);
            valLists2.addElement(title);
            valLists2.addElement(sysID);
            valLists2.addElement(activeStr);
            valLists2.addElement(new Integer(10)); // real time aggregation interval default
            
            myDB.dbInsert(VTS_DATASRC_TABLE, TDATASRCcolumnList, valLists2);
            if ( tDataSource == null ) { // add to table and create new file
               int nodeCount = valLists.size();
               tDataSource = new TDataSource(sysID, (short)vtsType, address);
               
               String assetID;
               // parentID and libid are not reset between entries, so a value carries over to
               // later entries that set none.
               String parentID = null;
               String libid = null;
               String assetName = null;
               TVAsset tVAsset;
               for ( int j = 0; j < nodeCount; j++ ) {
                  props = ((Properties)valLists.elementAt(j)) ; 
                  VTSDataCollectUtil.procAsset(myDB, props, messageWriter);
                  String asset = props.getProperty("PROPERTY_TYPE");
                  assetID = props.getProperty("SYSID");                 
                  // if equals "physical" then use this one for VTS Sys ID
                  if (asset.equals("physical")) {
                     libid = props.getProperty("LIBID");
                     String slm = props.getProperty("SLM");
                     String slt = props.getProperty("SLT");
                     String sma = props.getProperty("SMA");
                     String spl = props.getProperty("SPL");
                     Vector vtsIds = new Vector(2);
                     vtsIds.addElement(props.getProperty("VTS1ID"));
                     vtsIds.addElement(props.getProperty("VTS2ID"));
                     TAsset assetTemp = new TSAsset(assetID,assetName,slm, slt, sma, spl, vtsIds);
                     TAssetTable.putAsset(assetID, assetTemp);
                  }
                  if (asset.equals("gemini")) {
                     String gemType = "GEM";
                     Vector vtsIds = new Vector(TGAsset.MAX_NUM_PEERS);
                     // Reads VLS0 and VLS1 and skips any that are absent.
                     for ( int k = 0; k < TGAsset.MAX_NUM_PEERS; k++ ) {
                        String vtsIdTmp = props.getProperty("VLS" + k);
                        if ( vtsIdTmp != null ) {
                           vtsIds.addElement(vtsIdTmp);
                        }
                     }
                     TAsset assetTemp = new TGAsset(assetID, assetName, gemType, vtsIds);
                     TAssetTable.putAsset(assetID, assetTemp);
                     
                     Object objTmp = null;
                     // Links virtual assets registered before this gemini entry; later ones find
                     // their parent in the loop further down.
                     for (Enumeration e = TAssetTable.elements() ; e.hasMoreElements() ;) {
                        objTmp = e.nextElement();
                        if ( objTmp instanceof TVAsset ) {
                           String sysIdTmp = ((TVAsset)objTmp).getSysid();
                           for ( int k = 0; k < vtsIds.size(); k++ ) {
                              if ( sysIdTmp.equals((String)vtsIds.elementAt(k))) {
                                 ((TVAsset)objTmp).setGemid(assetID);
                              }
                           }
                        }
                     }
                  }
                  if (asset.equals("virtual")) {
                     String vtsGeneration = props.getProperty("VTSModel");
                     String vtsMiscode = props.getProperty("DRVTYPE");
                     // NUMAX0 must be present and numeric; a NumberFormatException here is not
                     // caught by foundService.
                     int vshMax = Integer.parseInt(props.getProperty("NUMAX0"));
                     String vtsNumStr = props.getProperty("VTSnum");
                     int vtsNum = j - 1;
                     if ( vtsNumStr != null ) {  // if it is there use it to override
                        try {
                           vtsNum = Integer.parseInt(vtsNumStr);
                        } catch (NumberFormatException e) {
                           TUtil.logException( e, messageWriter );
                        }
                     }
                     // find the GEM this VTS belongs to
                     TAsset obj = null;
                     for (Enumeration e = TAssetTable.elements(); e.hasMoreElements() ;) {
                        obj = (TAsset)e.nextElement();
                        if ( obj instanceof TGAsset ) {
                           Vector parentIDs = ((TGAsset)obj).getVtsIds();
                           if ( parentIDs != null ) {
                              for ( int m = 0; m < parentIDs.size(); m++ )  {
                                 if ( (parentIDs.elementAt(m)!= null) && ((String)parentIDs.elementAt(m)).equals(assetID) ) {
                                    parentID = obj.getSysid();
                                 }
                              }
                           }
                        }
                     }
                     tVAsset = new TVAsset(assetID, assetName, vtsGeneration, libid, parentID, vtsMiscode, vshMax);
                     TAssetTable.putAsset(assetID, tVAsset);
                     
                  }
               }
               if ( vtsType == 1 ) {
                  for ( int k = 0; k < 2; k++ ) {
                     // Standalone sources get both real collection dates reset to the epoch,
                     // Date(0L).
                     tDataSource.setLatestRealCollectionDate(k, new Date(0L));
                  }
               }
               tDataSource.setLatestHourlyCollectionDate(new Date(0L));
               TDataSourceTable.putDataSource(sysID, tDataSource);
               if ( active != 0 ) {
                  tDataSource.enableCollection();
               } else {
                  tDataSource.disableCollection();
               }
            } else {
               tDataSource.addNodeAddress(address);
            }
         
         } catch (DBException e) {
            TUtil.logException(e, messageWriter );
         } finally {
            if ( myDB != null ) {
               myDB.dbDrop();
               myDB = null;
            }
         }
      }
   }
   
   /**
    * Called when a new management scope is assigned by the discovery manager.
    * <p>
    * Not implemented at this time
    */
   public void managementScopeChange() {
   }
   
   /**
    * Called when a node group is added by the discovery manager.
    * <p>
    * Not implemented at this time
    */
   public void nodeGroupChange() {
   }
}
