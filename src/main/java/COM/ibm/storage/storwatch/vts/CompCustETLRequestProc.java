/*
 * Handles form requests that either rename storage assets and switch their data collection on or
 * off, or change warning and critical thresholds per metric and filter level. The ETL_Activity
 * request property picks the branch. serviceRequest gets a database handle and works on the shared
 * tables TAssetTable, TDataSourceTable and TThresholdTable. It updates each in-memory name or
 * threshold before its database write and restores the old value if the write throws. Results go
 * into both the request properties and the context as HA_Message and HA_Severity, plus license
 * fields for data collection; the finally block drops the database and names the page to show.
 * Turning collection on runs a license check through checkLicense, which keeps a lazily built
 * LicenseKeyList on the instance.
 */
package COM.ibm.storage.storwatch.vts;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.LicenseKeyList;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.RegistrationAPI;
import COM.ibm.storage.storwatch.core.RequestProcessor;
import COM.ibm.storage.storwatch.coreimpl.CompCustNumberValidation;

import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Per-instance state is limited to lickey and reg. Each serviceRequest call otherwise works on
 * local variables and the shared static tables it reads and changes.
 */
public class CompCustETLRequestProc implements RequestProcessor
{

   public static final String         copyright =
      "(c) Copyright Example Corporation 1999, 2000";

   /**
    * The values 0, 1 and 2 match the slots of the changes array in the thresholds branch, which
    * holds the enabled, warning and critical flags, although that code indexes the array with
    * literals.
    */
   public static final int            ENABLE    = 0;
   public static final int            WARN      = 1; 
   public static final int            CRIT      = 2;

   public static final int            NM_CHG    = 0;

   /**
    * Created on the first checkLicense call and set back to null after a DBException there, so the
    * next call builds a fresh list; access is guarded by that method's synchronization.
    */
   private LicenseKeyList             lickey;
   /**
    * Looked up from APIFactory once, when the instance is built, not per request.
    */
   RegistrationAPI reg = (RegistrationAPI) APIFactory.getAPI("RegistrationAPI");


   // Default constructor
   public CompCustETLRequestProc()
   {
      super();
      initialize();
   }


   private void handleException(Throwable throwableExc)
   {
   }



   private void initialize()
   {
   }

   /**
    * Asks the license list whether the ETL component is licensed for scope s and returns its code.
    * serviceRequest treats any non-zero result as a violation and keeps the first positive one to
    * report. A DBException is printed and yields 0, which the caller reads as no violation, and
    * drops the list so the next call starts over. Synchronized because lickey is instance state
    * that concurrent requests share.
    */
   private synchronized int checkLicense(String s)
   {
      int return_code = 0;
      
      if (lickey == null) {
         lickey = new LicenseKeyList();
      }
      try {
         // init runs on every call, not only when the list has just been created.
         lickey.init();
         return_code = lickey.checkLicense("ETL", s);
      }
      catch (DBException dbexception) {
         lickey = null;
         dbexception.printStackTrace();
      }
      
      return return_code;
   }

   public static void main(String saArgs[])
   {
   }



   /**
    * Returns actProps, which only ever receives JSPname, set in the finally block for the two
    * known activities. Status travels by side effect: HA_Message and HA_Severity go into propsObj
    * and into contxtObj attributes, with severity "1" for success and "3" for an error. For any
    * other ETL_Activity value nothing is changed, neither status is written, and no JSPname is
    * set.
    */
   public Properties serviceRequest(Context contxtObj,
                                    Properties propsObj)
   {
      boolean                changesMade = false;
      boolean                invalidData = false;

      Database               cmdDb       = null;
      String                 tableName;

      Properties             actProps    = new Properties();

      // Messages are formatted for the installed locale, not for a locale taken from the request.
      Locale                 locl        = APIFactory.getInstalledLocale();
      ResourceBundle         msgRsrcs    =
         ResourceBundle.getBundle("COM.ibm.storage.storwatch." +
                                  "vts.resources.TMessages", locl);
      MessageWriter          msgOut      = ((MessagesAPI)APIFactory.
                                  getAPI("MessagesAPI")).createMessageWriter(
                                  locl, "VTSU",
                                  "COM.ibm.storage.storwatch." +
                                  "vts.resources.TMessages");

      // The starting message and severity come from the request, defaulting to the Ready text and
      // "0". Each branch always overwrites both, either at the failure point or with the success
      // text.
      String                 cmdMsg      =
                     propsObj.getProperty("HA_Message",
                                          msgRsrcs.getString("CustETL.Ready")
                                          ).trim();
      String                 cmdSev      =
                     propsObj.getProperty("HA_Severity", "0"   ).trim();
      String                 activity    =
                     propsObj.getProperty("ETL_Activity", "0"  ).trim();
      String                 uid       =
                     contxtObj.getUserid().trim();
      String                 userName    =
                     propsObj.getProperty("ctxHasAuth", ""     ).trim();
      
      // Only the data-collection branch reports these license results: "Y" once any check fails,
      // the first positive code, and fixed component and scope labels.
      String                 licKeyViol  = "N";
      int                    licKeyCode  = 0;
      String                 licComponent = "ETL";
      String                 licScope = "3494_Support";

      // messageCount feeds the success message. Each branch increments it in its own way; see the
      // data-collection and threshold loops below.
      int                    changeCount     = 0;
      int                    messageCount    = 0;

      /*==============================================*/
      /* Try for the database.                        */
      /*==============================================*/
      try
      {

         // getDatabase can throw DBException, which the outer catch handles; the finally block
         // drops whatever handle was obtained.
         cmdDb = APIFactory.getDatabase(true);


         if ((activity.equals("ModifyDataCollection")) == true)
         {
            ResourceBundle etlDcPromRsrcs  =
               ResourceBundle.getBundle(
                  "COM.ibm.storage.storwatch.vts.jspresources.CompCustEtlDataColl",
                  locl);

            Object                 objX        = null;
         
            TVAsset                tsaX[]  = null;
            TVAsset                tsaY[]  = null;
            // tsaA collects TSAsset library entries and tvaB collects TGAsset entries and GEM
            // TVAsset entries, each kept sorted by sysid. tvaB is appended to tsaA later so that a
            // single loop processes both.
            Vector                 tsaA  = new Vector();
            Vector                 tvaB  = new Vector();
         
            int                    i           = 0;
            int                    j           = 0;
            int                    k           = 0;
         
            TAsset                 tsa         = null;
            TVAsset                tva         = null;

            String                 currSysid     = null;
            String                 currSysname   = null;
            String                 otherSysname  = null;

            TDataSource            tds         = null;

            String                 currNm        = null;
            int                    sysnameChar   = 0;
            int                    pairCount     = 0;
            int                    enCount     = 0;
            int                    dsCount     = 0;

            String                 currEn        = null;

            /*
             * DataCollection section...
             */
         
            /* Sort TAssetTable by Sysid... */
            Enumeration e = TAssetTable.elements();
          
            // A single pass over the asset table sorts each kind of asset into its list while
            // reading it.
            while (e.hasMoreElements() == true)
            {
               objX = e.nextElement();
         
               if (objX instanceof TSAsset)
               {
                  tsa = (TSAsset) objX;
         
                  currSysid = tsa.getSysid();
         
                  // Insertion sort!
                  for (j = 0; j < tsaA.size(); j++)
                  {
                     // Inserts before the first element with a strictly greater sysid, so equal
                     // sysids keep enumeration order; e.g. adding B to [A, C] stops at j=1 and
                     // gives [A, B, C].
                     if (currSysid.compareTo(((TAsset)tsaA.elementAt(j)).
                                             getSysid()) < 0)
                     {
                        tsaA.insertElementAt(objX, j);
                        break;
                     }
                  }
               
                  // j equals the size only when no larger sysid was found, including when the list
                  // is empty, so the element goes at the end.
                  if (j >= tsaA.size())
                  {
                     tsaA.addElement(objX);
                  }
               }
               else if (objX instanceof TGAsset)
               {
                  // TGAsset entries are sorted like libraries but into tvaB, so they are processed
                  // after all libraries.
                  tsa = (TGAsset) objX;
         
                  currSysid = tsa.getSysid();
         
                  // Insertion sort!
                  for (j = 0; j < tvaB.size(); j++)
                  {
                     if (currSysid.compareTo(((TAsset)tvaB.elementAt(j)).
                                             getSysid()) < 0)
                     {
                        tvaB.insertElementAt(objX, j);
                        break;
                     }
                  }
               
                  if (j >= tvaB.size())
                  {
                     tvaB.addElement(objX);
                  }
               }
               else if (objX instanceof TVAsset)
               {
                  tva = (TVAsset) objX;

                  // Only VTS assets of systype GEM are listed on their own; any other VTS asset is
                  // handled only if the pairing step below attaches it to a library.
                  if (tva.getSystype().equals("GEM") == false)
                  {
                     continue;
                  }
            
                  currSysid = tva.getSysid();

                  // Insertion sort!
                  for (j = 0; j < tvaB.size(); j++)
                  {
                     if (currSysid.compareTo(((TAsset)tvaB.elementAt(j)).
                                             getSysid()) < 0)
                     {
                        tvaB.insertElementAt(objX, j);
                        break;
                     }
                  }

                  if (j >= tvaB.size())
                  {
                     tvaB.addElement(objX);
                  }
               }

            }
         
            // tsaX and tsaY share indexes with the library part of tsaA and hold the first and
            // second VTS asset paired with each library; slots stay null when fewer match.
            tsaX = new TVAsset[tsaA.size()];
            tsaY = new TVAsset[tsaA.size()];
         
            // Pair up to two VTS assets with each library, ordered by sysname...
            for (j = 0; j < tsaX.length; j++)
            {
               currSysid = ((TAsset)tsaA.elementAt(j)).getSysid();
               // Scans the whole table again for each library, matching a VTS asset's libid to the
               // library's sysid. A third or later match finds both slots filled and is ignored.
               Enumeration f = TAssetTable.elements();
            
               while (f.hasMoreElements() == true)
               {
                  objX = f.nextElement();
               
                  if (objX instanceof TVAsset)
                  {
                     tva = (TVAsset) objX;

                     if (currSysid.equals(tva.getLibid()) == true)
                     {
                        if (tsaX[j] == null)
                        {
                           tsaX[j] = tva;
                        }
                        else if (tsaY[j] == null)
                        {
                           // Compare tva.getSysname to tsaX.getSysname.
                           currSysname =
                              tsaX[j].getSysname(); 
                           otherSysname =
                              tva.getSysname();

                           // If either sysname is null the pair is ordered by sysid instead; e.g.
                           // tsaX holding V2 and a new match V1 puts V1 in tsaX and moves V2 to
                           // tsaY.
                           if ((currSysname == null) ||
                               (otherSysname == null))
                           {
                              // Don't even look at sysname...
                              if (tsaX[j].getSysid().compareTo(tva.getSysid())
                                  > 0)
                              {
                                 tsaY[j] = tsaX[j];
                                 tsaX[j] = tva;
                              }
                              else
                              {
                                 tsaY[j] = tva;
                              }
                           }
                           else if (currSysname.compareTo(otherSysname) > 0)
                           {
                              tsaY[j] = tsaX[j];
                              tsaX[j] = tva;
                           }
                           else
                           {
                              tsaY[j] = tva;
                           }
                        }
                     }
                  }
               }
            }
         
            // After this, any index below tsaX.length is a library and the rest came from tvaB.
            // Later code relies on that split to choose the table to write and whether pairs
            // exist.
            for (j = 0; j < tvaB.size(); j++)
            {
               tsaA.addElement(tvaB.elementAt(j));
            }


            /* Property parameter names are built by appending sysid to
             * the parameter root name.
             */
            for (i = 0; i < tsaA.size(); i++)
            {
               // Reset for each entry. It tracks only the entry's own rename or collection change;
               // renames of paired assets are counted separately.
               changesMade = false;

               tsa = (TAsset) tsaA.elementAt(i);
               currSysid = tsa.getSysid();
               currSysname = tsa.getSysname();

               // Number of VTS assets paired with this entry...
               if (i < tsaX.length)
               {
                  if (tsaY[i] != null)
                  {
                     pairCount = 2;
                  }
                  else if (tsaX[i] != null)
                  {
                     pairCount = 1;
                  }
                  else
                  {
                     pairCount = 0;
                  }
               }
               else
               {
                  pairCount = 0;
               }

               // The data source is looked up by the entry's sysid; whether it has an active
               // address tells if collection is on now.
               tds = TDataSourceTable.getDataSource(currSysid);

               // Field NM_<sysid> holds the requested name; a blank field leaves the name alone.
               currNm =
                  propsObj.getProperty("NM_" + currSysid, "").trim();
               if ((currNm != null) && (currNm.length() > 0))
               {
                  // A trailing '*' and one space before it are stripped, but only when something
                  // precedes the star. E.g. "LIB1 *": index 5 is the star, index 4 a space, so the
                  // cut ends at 3 and gives "LIB1". A lone "*" is kept and then rejected by the
                  // character check.
                  sysnameChar = currNm.length() - 1;
               
                  if ((sysnameChar > 0) &&
                      (currNm.charAt(sysnameChar) == '*'))
                  {
                     if ((--sysnameChar > 0) &&
                         (currNm.charAt(sysnameChar) == ' '))
                     {
                        --sysnameChar;
                     }
                     currNm = currNm.substring(0, (sysnameChar + 1));
                  }
               
                  // Only a name that differs from the stored one is validated and written, or any
                  // name when the stored one is null or empty. "-" is compared before it becomes
                  // an empty name, so it counts as a change unless the stored name is literally
                  // "-".
                  if ((currSysname == null) ||
                      (currSysname.length() == 0) ||
                      (currSysname.equals(currNm) == false))
                  {
                     // Rejects star, space, double quote, slash and backslash anywhere, and an
                     // underscore in the first position. The first bad character sets the error
                     // message, naming the text and sysid, and ends the scan.
                     for (sysnameChar = 0; sysnameChar < currNm.length();
                          sysnameChar++)
                     {
                        // Do not allow users to enter field delimiters and 
                        // escape characters...
                        if ((currNm.charAt(sysnameChar) == '*')  ||
                            (currNm.charAt(sysnameChar) == ' ')  ||
                            (currNm.charAt(sysnameChar) == '"')  ||
                            (currNm.charAt(sysnameChar) == '/' ) ||
                            (currNm.charAt(sysnameChar) == '\\') ||
                            ((sysnameChar == 0) &&
                             (currNm.charAt(sysnameChar) == '_')))
                        {
                           // Problem...
                           invalidData = true;
                           cmdMsg =
                              msgOut.format("CustETL.InvalNameChars",
                                            new Object[]{
                                            currNm, currSysid});
                           cmdSev = "3";
                           break;
                        }
                     }

                     // Leaves the whole entry loop. Entries processed earlier keep their written
                     // changes, and later entries are not examined.
                     if (invalidData == true)
                     {
                        break;
                     }
                  
                     changesMade = true;

                     // "-" is how a user clears a name: it passes the character check and is
                     // stored as an empty string.
                     if (currNm.equals("-") == true)
                     {
                        currNm = "";
                     }

                     // The in-memory name is set before the database write. If the write fails,
                     // the old name is restored and processing stops with an error.
                     tsa.setSysname(currNm);
                  
                     // Library entries are written to TSASSET; entries that came from tvaB are
                     // written to TVASSET.
                     if (i < tsaX.length)
                     {
                        tableName = "TSASSET";
                     }
                     else
                     {
                        tableName = "TVASSET";
                     }

                     // A one-column update that sets SYSNAME to the new name on the row whose
                     // SYSID is this entry's sysid.
                     Vector columnv = new Vector(1);
                     columnv.addElement("SYSNAME");
                     Vector valuev = new Vector(1);
                     valuev.addElement(currNm);
                     Vector wcolumnv = new Vector(1);
                     wcolumnv.addElement("SYSID");
                     Vector wvalv = new Vector(1);
                     wvalv.addElement(currSysid);

                     try {
                        cmdDb.dbUpdate(tableName,
                           columnv, valuev,
                           wcolumnv, null, wvalv);
                     } catch (Exception exception) {
                        // The stack trace goes to both standard output and standard error before
                        // the error is reported.
                        exception.printStackTrace(System.out);
                        exception.printStackTrace(System.err);
                        // Puts back the name held before the change so memory matches the
                        // unchanged row, then stops all processing.
                        tsa.setSysname(currSysname);
                        invalidData = true;
                        // String.valueOf turns a null exception message into the text "null" so
                        // trim cannot fail; double quotes in the text become single quotes.
                        cmdMsg = msgOut.format("CustETL.DBExceptionMsg",
                           new Object[]{String.valueOf(exception.getMessage()).trim().replace('"','\'')});
                        cmdSev = "3";
                        break;
                     }
                  }
               }

               if (invalidData == true)
               {
                  break;
               }

               // Checkbox EN_<sysid>: only its presence counts, as the wish to collect, not its
               // value.
               currEn =
                  propsObj.getProperty("EN_" + currSysid);
               if (currEn == null)
               {
                  dsCount = 0;
               }
               else
               {
                  dsCount = 1;
               }

               // Collection counts as on when the data source has an active address.
               if (tds.getActiveAddress() == null)
               {
                  enCount = 0;
               }
               else
               {
                  enCount = 1;
               }
                       
               // Acts only when the wanted and current states differ; e.g. an unchecked box (0)
               // with an active address (1) disables collection.
               if (dsCount != enCount)
               {
                  changesMade = true;

                  int returnCode = 0;
                  if (dsCount == 0) {
                     tds.disableCollection();
                  }
                  else {
                     /*
                      * Check License
                      */
                     if (licKeyViol.equals("Y") || (returnCode = checkLicense("3494 Support")) != 0) {
                        // Reached when an earlier entry already failed or this check returns
                        // non-zero. Once licKeyViol is "Y" the short circuit skips checkLicense,
                        // so returnCode stays 0 and only the first positive code is kept.
                        licKeyViol = "Y";
                        if (licKeyCode <= 0 && returnCode > 0) {
                           licKeyCode = returnCode;
                        }
                     }
                     // Runs whether or not the license check passed; a violation is only reported
                     // through the Lic* properties.
                     tds.enableCollection();
                  }
               }

               // Rename the VTS assets paired with this entry...
               if (pairCount > 0)
               {
                  // k=0 takes the first-ordered paired asset and k=1 the second. The name rules
                  // match those for the entry itself, but the write always goes to TVASSET. Each
                  // rename adds one to messageCount directly instead of setting changesMade.
                  for (k = 0; k < pairCount; k++)
                  {
                     if (k == 0)
                     {
                        tva = tsaX[i];
                     }
                     else
                     {
                        tva = tsaY[i];
                     }
                     currSysid = tva.getSysid();
                     currSysname = tva.getSysname();

                     // The paired asset's own sysid selects its NM_ field, so each VTS asset has
                     // its own name box.
                     currNm =
                        propsObj.getProperty("NM_" + currSysid, "").trim();
                     if ((currNm != null) && (currNm.length() > 0))
                     {
                        sysnameChar = currNm.length() - 1;

                        // Same trailing-star trimming as for the entry itself.
                        if ((sysnameChar > 0) &&
                            (currNm.charAt(sysnameChar) == '*'))
                        {
                           if ((--sysnameChar > 0) &&
                               (currNm.charAt(sysnameChar) == ' '))
                           {
                              --sysnameChar;
                           }
                           currNm = currNm.substring(0, (sysnameChar + 1));
                        }

                        if ((currSysname == null) ||
                            (currSysname.length() == 0) ||
                            (currSysname.equals(currNm) == false))
                        {
                           for (sysnameChar = 0; sysnameChar < currNm.length();
                                sysnameChar++)
                           {
                              // Do not allow users to enter field delimiters and 
                              // escape characters...
                              if ((currNm.charAt(sysnameChar) == '*')  ||
                                  (currNm.charAt(sysnameChar) == ' ')  ||
                                  (currNm.charAt(sysnameChar) == '"')  ||
                                  (currNm.charAt(sysnameChar) == '/' ) ||
                                  (currNm.charAt(sysnameChar) == '\\') ||
                                  ((sysnameChar == 0) &&
                                   (currNm.charAt(sysnameChar) == '_')))
                              {
                                 // Problem...
                                 invalidData = true;
                                 cmdMsg =
                                    msgOut.format("CustETL.InvalNameChars",
                                                  new Object[]{
                                                  currNm, currSysid});
                                 cmdSev = "3";
                                 break;
                              }
                           }

                           if (invalidData == true)
                           {
                              // Leaves only the pair loop; the check after that loop then leaves
                              // the entry loop as well.
                              break;
                           }

                           if (currNm.equals("-") == true)
                           {
                              currNm = "";
                           }

                           tva.setSysname(currNm);

                           tableName = "TVASSET";

                           Vector columnv = new Vector(1);
                           columnv.addElement("SYSNAME");
                           Vector valuev = new Vector(1);
                           valuev.addElement(currNm);
                           Vector wcolumnv = new Vector(1);
                           wcolumnv.addElement("SYSID");
                           Vector wvalv = new Vector(1);
                           wvalv.addElement(currSysid);

                           try {
                              cmdDb.dbUpdate(tableName,
                                 columnv, valuev,
                                 wcolumnv, null, wvalv);
                           } catch (Exception exception) {
                              exception.printStackTrace(System.out);
                              exception.printStackTrace(System.err);
                              // Restores the paired asset's previous name before stopping, as for
                              // the entry itself.
                              tva.setSysname(currSysname);
                              invalidData = true;
                              cmdMsg = msgOut.format("CustETL.DBExceptionMsg",
                                 new Object[]{String.valueOf(exception.getMessage()).trim().replace('"','\'')});
                              cmdSev = "3";
                              break;
                           }

                           // Counted only after the database write succeeded.
                           ++messageCount;
                        }
                     }
                  }

                  if (invalidData == true)
                  {
                     break;
                  }
               }

               // Adds one per entry whose own name or collection state changed, on top of paired
               // renames; e.g. a library renamed along with both its VTS assets adds 3.
               if (changesMade == true)
               {
                  ++messageCount;
               }
            } // end for.
         
            // The success text carries the total count. On error, the message and severity set at
            // the failure point are kept.
            if (invalidData == false)
            {
               cmdMsg =
                  msgOut.format("CustETL.DataSourcesModified",
                                new Object[]{Integer.toString(messageCount)});
               cmdSev  = "1";
            }
            // Status is stored in the request properties here and set as context attributes below.
            propsObj.put("HA_Severity", cmdSev);
            propsObj.put("HA_Message", cmdMsg);

            /*
             * Check License
             */
            propsObj.put("LicKeyViolated", licKeyViol);
            // licKeyCode stays 0 when every check passed or when the failing checks returned no
            // positive code.
            propsObj.put("LicKeyCode", Integer.toString(licKeyCode));
            propsObj.put("LicComponent", licComponent);
            propsObj.put("LicScope", licScope);

            contxtObj.setAttr("HA_Message",  cmdMsg);
            contxtObj.setAttr("HA_Severity", cmdSev);
            /*
             * Check License
             */
            contxtObj.setAttr("LicKeyViolated", licKeyViol);
            contxtObj.setAttr("LicKeyCode", Integer.toString(licKeyCode));
            contxtObj.setAttr("LicComponent", licComponent);
            contxtObj.setAttr("LicScope", licScope);

         } // end if DCPanel
         // A separate if rather than else-if, but the two activity names differ, so at most one
         // branch runs.
         if ((activity.equals("ModifyThresholds")) == true)
         {

            ResourceBundle         threshRsrcs =
               ResourceBundle.getBundle(
                  "COM.ibm.storage.storwatch.vts.jspresources.CompCustEtlThreshNms",
                  locl);

            String                 currWarn    = null;
            String                 currCrit   = null;
            String                 currEn      = null;
            boolean                currEnBool  = false;
            String                 metricRsrcName     = null;
         
            int                    i           = 0;
            int                    j           = 0;
            int                    l           = 0;
            int                    endChar     = 0;

            boolean                changes[]   = new boolean[3];
            int                    makechanges = 0;

            int                    iVal        = 0;
            int                    critVal     = 0;
         
            // Filter level keys, in threshold level index order...
            String[]               units       =
               {"R", "H", "D", "W", "M"};

            // numThresh is the number of form rows. It stays 0 if the resource value is not
            // numeric, in which case no arrays are built and both loops do nothing.
            int                    numThresh   = 0;

            CompCustNumberValidation numVal[]    = null;
            TThresholdInfo           entries[]   = null;
         
            TMetricThresholds      metric      = null;
         
            tableName = "TTHRESHOLD";

            /*==========================================================*/
            /* Extract current settings from the database and match     */
            /* form fields to them 1-1 by resource names of the various */
            /* thresh names and filter levels.                          */
            /*==========================================================*/

            try
            {
               numThresh =
                  (Integer.parseInt(threshRsrcs.getString("ThreshVal.NumThresholds")));
            }
            catch (NumberFormatException nfe)
            {
            }

            // Threshold fields (rows)...
            if (numThresh > 0)
            {
               numVal = new CompCustNumberValidation[numThresh];
               entries = new TThresholdInfo[numThresh];
            }

            // First pass: maps each form row to the in-memory threshold entry it edits, or leaves
            // it unmapped as null.
            for (i = 0; i < numThresh; i++)
            {
               entries[i] = null;
               try
               {
                  // Each row's validator is built from resource ThreshVal.N<row>, numbered from 1,
                  // and supplies the metric key, the level letter, bounds and a percent flag.
                  numVal[i] =
                     new CompCustNumberValidation(threshRsrcs.getString("ThreshVal.N" + (i+1)));
                  // An unknown metric key returns null and leaves the row unmapped.
                  metric =
                     TThresholdTable.get(numVal[i].getKeyPart1());
                  if (metric != null)
                  {
                     // l maps the level letter to its index in units, from R=0 to M=4; e.g. "D"
                     // gives 2. An unknown letter leaves l at -1 and the row unmapped.
                     l = -1;
                     // Threshold field filter levels (columns)...
                     for (j = 0; j < units.length; j++)
                     {
                        if (numVal[i].getKeyPart2().equals(units[j]) == true)
                        {
                           l = j;
                           break;
                        }
                     }

                     if (l >= 0)
                     {
                        entries[i] = metric.getThreshold(l);
                     }
                  }
               }
               catch (NumberFormatException nfe)
               {
                  // A bad validator string drops the row. entries[i] is still null, so the second
                  // pass skips the row before numVal[i] is used.
                  numVal[i] = null;
               }
            }
         
            /*==========================================================*/
            /* Extract current settings from the form and use the       */
            /* previously built mapping of the form fields to the       */
            /* corresponding database fields to process each form       */
            /* field that needs adjustment.                             */
            /*==========================================================*/
            for (i = 0; i < numThresh; i++)
            {
               // Index 0 flags the enabled state, 1 the warning value and 2 the critical value.
               changes[0] = false;
               changes[1] = false;
               changes[2] = false;

               // Rows with no mapped entry are skipped without an error message.
               if (entries[i] == null)
               {
                  // Problem!
                  continue;
               }
            
               // Form fields are numbered from 1, like the ThreshVal.N resources, so field n edits
               // entries[n-1].
               currWarn =
                  ((propsObj.getProperty("TH_WARN_" + (i+1), "")).trim());

               currCrit =
                  ((propsObj.getProperty("TH_CRIT_" + (i+1), "")).trim());
            
               // TH_ENABLE_n is a checkbox: its presence, not its value, means enabled.
               currEn =
                  (propsObj.getProperty("TH_ENABLE_" + (i+1)));

               if (currEn != null)
               {
                  currEn = currEn.trim();
               }

               // "-" maps to -2147483647, the same value used below to mark a parse failure. It
               // therefore skips the range checks and is stored as it is.
               if (currWarn.equals("-") == true)
               {
                  currWarn = "-2147483647";
               }
               // For percent metrics a trailing '%' and one space before it are removed; e.g. "80
               // %" gives endChar 3, the space at index 2 lowers it to 2, leaving "80". A lone "%"
               // gives endChar 0, is left as it is and then fails to parse.
               if ((numVal[i].isPercent() == true) &&
                   (currWarn.length() > 0)         &&
                   (currWarn.charAt(currWarn.length() - 1) == '%'))
               {
                  endChar = (currWarn.length() - 1);
                  if ((endChar > 0) &&
                      (currWarn.charAt(endChar - 1) == ' '))
                  {
                     --endChar;
                  }
                  if (endChar > 0)
                  {
                     currWarn = currWarn.substring(0, endChar);
                  }
               }
               // A blank field keeps the stored value by feeding it back through the same parse
               // and range checks.
               if (currWarn.length() <= 0)
               {
                  currWarn = Integer.toString(entries[i].getWarningThresholdValue());
               }

               // The critical field goes through the same "-", percent and blank rules as the
               // warning field.
               if (currCrit.equals("-") == true)
               {
                  currCrit = "-2147483647";
               }
               if ((numVal[i].isPercent() == true) &&
                   (currCrit.length() > 0)        &&
                   (currCrit.charAt(currCrit.length() - 1) == '%'))
               {
                  endChar = (currCrit.length() - 1);
                  if ((endChar > 0) && 
                      (currCrit.charAt(endChar - 1) == ' '))
                  {
                     --endChar;
                  }
                  if (endChar > 0)
                  {
                     currCrit = currCrit.substring(0, endChar);
                  }
               }
               if (currCrit.length() <= 0)
               {
                  currCrit = Integer.toString(entries[i].getCriticalThresholdValue());
               }

               // Resource key for the metric's display name used in every error message for this
               // row.
               metricRsrcName = "ThreshDNm.N" + (i+1);
         
               try
               {
                  iVal = Integer.parseInt(currWarn);
               }
               catch (NumberFormatException exc)
               {
                  // Problem... The value is left out of the range check below.
                  invalidData = true;
                  iVal = -2147483647;
                  cmdMsg =
                     (msgOut.format("CustETL.NumericErrOnWarn",
                                    new Object[]{currWarn,
                                                 threshRsrcs.getString(metricRsrcName)}
                                    ));
                  cmdSev = "3";
               }
               try
               {
                  critVal = Integer.parseInt(currCrit);
               }
               catch (NumberFormatException exc)
               {
                  // Problem...
                  invalidData = true;
                  critVal = -2147483647;
                  // A critical parse error replaces any warning error text; only the last error
                  // set in a row is shown.
                  cmdMsg =
                     (msgOut.format("CustETL.NumericErrOnCrit", 
                                    new Object[]{currCrit,
                                                 threshRsrcs.getString(metricRsrcName)}
                                                 ));
                  cmdSev = "3";
               }

               // Enabled exactly when the checkbox was submitted; an absent box turns the
               // threshold off.
               currEnBool = false;

               if (currEn != null)
               {
                  currEnBool = true;
               }

               // Check for numeric ranges...
               if (iVal != -2147483647)
               {
                  // validateInt result 1 is reported as a lower-bound error and 2 as an
                  // upper-bound error; any other result passes.
                  switch (numVal[i].validateInt(iVal))
                  {
                     case (1):
                     {
                        // Problem...
                        invalidData = true;
                        cmdMsg =
                           msgOut.format("CustETL.RangeErrOnLower", 
                                         new Object[]{
                                         threshRsrcs.getString(metricRsrcName),
                                         currWarn,
                                         numVal[i].getLowerBound()
                                         });
                        cmdSev = "3";
                        break;
                     }
                     case (2):
                     {
                        // Problem...
                        invalidData = true;
                        cmdMsg =
                           msgOut.format("CustETL.RangeErrOnUpper", 
                                         new Object[]{
                                         threshRsrcs.getString(metricRsrcName),
                                         currWarn,
                                         numVal[i].getUpperBound()
                                         });
                        cmdSev = "3";
                        break;
                     }
                  }
               }

               // Check for numeric ranges...
               if (critVal != -2147483647)
               {
                  // The same bound check for the critical value. Its message, if any, replaces one
                  // set for the warning value.
                  switch (numVal[i].validateInt(critVal))
                  {
                     case (1):
                     {
                        // Problem...
                        invalidData = true;
                        cmdMsg = msgOut.format("CustETL.RangeErrOnLower", 
                           new Object[]{
                              threshRsrcs.getString(metricRsrcName),
                              currCrit,
                              numVal[i].getLowerBound()
                           });
                        cmdSev = "3";
                        break;
                     }
                     case (2):
                     {
                        // Problem...
                        invalidData = true;
                        cmdMsg = msgOut.format("CustETL.RangeErrOnUpper", 
                           new Object[]{
                              threshRsrcs.getString(metricRsrcName),
                              currCrit,
                              numVal[i].getUpperBound()
                           });
                        cmdSev = "3";
                        break;
                     }
                  }
               }

               // Compare/contrast to entries array, flag any changes made, 
               // and update entry array with new values.
               if (invalidData == true)
               {
                 // Stops at the first row with bad input. Rows before it were already written and
                 // stay changed.
                 break;
               }

               // The in-memory entry is updated before the write and restored if the write
               // fails.
               int oldWarn = entries[i].getWarningThresholdValue();
               int oldCrit = entries[i].getCriticalThresholdValue();
               boolean oldEn = entries[i].isEnabled();
               // Each differing value is flagged and written to the in-memory entry before the
               // update; the copies above allow the rollback.
               if (entries[i].getWarningThresholdValue() != iVal)
               {
                  changes[1] = true;
                  entries[i].setWarningThresholdValue(iVal);
               }

               if (entries[i].getCriticalThresholdValue() != critVal)
               {
                  changes[2] = true;
                  entries[i].setCriticalThresholdValue(critVal);
               }

               if (entries[i].isEnabled() != currEnBool)
               {
                  changes[0] = true;
                  entries[i].setEnabled(currEnBool);
               }

               // Save into database...
               makechanges = 0;
               // Counts the flagged fields. Rows with no difference issue no update and add
               // nothing to messageCount.
               for (j = 0; j < changes.length; j++)
               {
                  if (changes[j] == true)
                  {
                     ++makechanges;
                  }
               }
               if (makechanges > 0)
               {
                  // Columns and values are appended in the same order (ENABLED, WVALUE, CVALUE),
                  // so the two vectors pair up by position. Enabled is stored as "Y" or "N".
                  Vector columnv = new Vector(makechanges);
                  Vector valuev = new Vector(makechanges);
                  if (changes[0] == true) {
                     columnv.addElement("ENABLED");
                     if (currEnBool) {
                        valuev.addElement("Y");
                     }
                     else {
                        valuev.addElement("N");
                     }
                  }
                  if (changes[1] == true) {
                     columnv.addElement("WVALUE");
                     valuev.addElement(new Integer(iVal));
                  }
                  if (changes[2] == true) {
                     columnv.addElement("CVALUE");
                     valuev.addElement(new Integer(critVal));
                  }
                  // The row key is METRIC plus LEVEL, taken from the validator's two key parts,
                  // the same pair used to find the in-memory entry.
                  Vector wcolumnv = new Vector(2);
                  wcolumnv.addElement("METRIC");
                  wcolumnv.addElement("LEVEL");
                  Vector wvalv = new Vector(2);
                  wvalv.addElement(numVal[i].getKeyPart1());
                  wvalv.addElement(numVal[i].getKeyPart2());

                  try {
                     cmdDb.dbUpdate(tableName,
                                    columnv, valuev, wcolumnv, null, wvalv);
                  } catch (Exception exception) {
                     exception.printStackTrace(System.out);
                     exception.printStackTrace(System.err);
                     // Restores all three in-memory fields, changed or not, so the entry matches
                     // the unchanged row.
                     entries[i].setWarningThresholdValue(oldWarn);
                     entries[i].setCriticalThresholdValue(oldCrit);
                     entries[i].setEnabled(oldEn);
                     invalidData = true;
                     cmdMsg = msgOut.format("CustETL.DBExceptionMsg",
                        new Object[]{String.valueOf(exception.getMessage()).trim().replace('"','\'')});
                     cmdSev = "3";
                     break;
                  }

                  // messageCount counts the rows written, not the individual fields.
                  ++messageCount;
               }
            }

            // Success text reports the number of rows written.
            if (invalidData == false)
            {
               cmdMsg =
                  msgOut.format("CustETL.ThresholdsModified",
                                new Object[]{Integer.toString(messageCount)});
               cmdSev  = "1";
            }
            propsObj.put("HA_Severity", cmdSev);
            propsObj.put("HA_Message", cmdMsg);

            contxtObj.setAttr("HA_Message",  cmdMsg);
            contxtObj.setAttr("HA_Severity", cmdSev);

            // Returning here still runs the finally block, which adds JSPname to this same
            // actProps object before the caller receives it.
            return actProps;

         } // end if dcPanel
      }
      catch (DBException DbErrorException)
      {
         // A DBException that reaches here is reported only through context attributes; propsObj
         // keeps whatever it already held.
         cmdSev = "3";
         cmdMsg = msgOut.format("CustETL.DBExceptionMsg",
                            new Object[]{DbErrorException.
                                       getMessage().trim().replace('"','\'')});
         contxtObj.setAttr("HA_Message",  cmdMsg);
         contxtObj.setAttr("HA_Severity", cmdSev);
      }
      finally
      {
         if (cmdDb != null)
         {
            // Releases the handle on every path, including the early return and error exits.
            cmdDb.dbDrop();
         }
         cmdDb = null;

         // The activity is set as a context attribute on every request, known or not.
         contxtObj.setAttr("ETL_Activity",  activity);

         // Picks the form page matching the activity; an unknown activity gets no JSPname.
         if ((activity.equals("ModifyDataCollection")) == true)
         {
            actProps.put("JSPname",
                         "/StorWatch/Apps/Vts/template/CompCustEtlDataColl.jsp");
         }
         else if ((activity.equals("ModifyThresholds")) == true)
         {
            actProps.put("JSPname",
                         "/StorWatch/Apps/Vts/template/CompCustEtlThresh.jsp");
         }

      } // end try...
      // Reached on the data-collection path, after a DBException, or for an unknown activity; the
      // thresholds path has already returned.
      return actProps;
   }


} // end class definition
