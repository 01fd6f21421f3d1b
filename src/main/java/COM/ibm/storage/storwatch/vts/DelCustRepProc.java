/*
 * Deletes one custom report named by the request's subject parameter, along with a companion
 * report whose id is that id prefixed with "DWM", when the in-memory report table holds one. Rows
 * are first removed from TREPINFO. Only when that succeeds are the entries removed from
 * TCustReportInfoTable and, through delFromList, from the per-category id and name vectors in
 * TReportSetVector, after which TReportSet regenerates its lists. Whatever the outcome, the page
 * data is rebuilt from TReportSet, stored in the session, and the request is forwarded to the
 * reports management page with a message and severity.
 */
package COM.ibm.storage.storwatch.vts;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.RequestProcessor;
import COM.ibm.storage.storwatch.coreimpl.LocaleBean;

import java.util.Locale;
import java.util.Properties;
import java.util.Vector;



/**
 * Has no fields, so all request state stays in the locals of serviceRequest.
 */
public class DelCustRepProc implements RequestProcessor {



    /**

     * Service the request to this Request Processor.

     *

     * @param cx is the context of this request (session, userid, etc)

     * @param req is the request (parameters)

     * @return Properties containing key=value pairs to be parsed and forwarded

     */

    public Properties serviceRequest(Context cx, Properties req) {

        // Create a new set of properties using the existing properties as defaults

        Properties root = new Properties(req);

        Database database = null;



        Vector q = null;

        String reportTitle = null;

        String reportID =null;

        String s1 = null;

        // Stays -1 unless the report is found; -1 selects no vector pair in delFromList.
        int reportSet =-1;



         Locale loc = APIFactory.getInstalledLocale();



        MessagesAPI      messageAPI = (MessagesAPI)APIFactory.getAPI("MessagesAPI");

        MessageWriter    mw         = messageAPI.createMessageWriter(loc, "VTSU", "COM.ibm.storage.storwatch.vts.resources.TMessages");







        // The request must carry subject, since a missing value makes trim throw
        // NullPointerException. For an id such as "R_42" the companion id built below is
        // "DWMR_42".
        reportID = req.getProperty("subject").trim();

        String dwmReportID = "DWM" + reportID ;

        dwmReportID = dwmReportID.trim();



        // The returned instance is not kept; the lookups that follow are static calls on the same
        // class.
        TCustReportInfoTable.getInstance();

        String messageString = null;

        String msgSev = null;

        TCustReportInfo myCustReport = null;

        TCustReportInfo myDwmReport = null;



        myCustReport = TCustReportInfoTable.get(reportID);

        myDwmReport =  TCustReportInfoTable.get(dwmReportID);

        // A report absent from the in-memory table is reported as already deleted, and nothing is
        // removed from the database. The message parameter drops the first two characters, the
        // length of "R_", so "R_42" gives "42"; an id shorter than two characters would make
        // substring throw.
        if (myCustReport == null){

            String time = reportID.substring("R_".length());



            Object [] params = new Object[1];



            params[0] = time;

            messageString = mw.format("CustETL.CustRepAlreadyDeleted", params);

            // Severity goes to the page as a string code: "3" on the not-found and database error
            // paths, "1" after a successful delete.
            msgSev = "3";

        }else{

            boolean existCheck = false;

            // Title and set are read here, before the entry is removed, because delFromList needs
            // them after removal.
            reportTitle = myCustReport.getReportTitle();

            reportSet   = myCustReport.getreportSet();



            // The companion row is deleted from the database only when the companion is also in
            // the in-memory table.
            if(myDwmReport != null){

                existCheck = true;

            }

            String dbError = null;



            try{



                database = APIFactory.getDatabase(true);



                // The inner try catches a failed delete and the outer one a failed getDatabase.
                // Both record the text in dbError, so the in-memory removal below is skipped.
                try{



                   q= new Vector();

                   q.addElement("TREPINFO") ;

                   // Matches rows on REPID; the same one-table vector is reused for the companion
                   // delete.
                   s1 = " where REPID='"+reportID+"'";



                   database.dbDelete(q,s1);

                   if(existCheck == true){

                      database.dbDelete(q ," where REPID='"+dwmReportID+"'");

                   }

                }catch(DBException e1) {

                    System.err.println(e1);
                    dbError = e1.toString();



                }

            }catch(DBException e1) {

                System.err.println(e1);
                dbError = e1.toString();



            } finally {

                //Destroy the database object

                if(database != null)

                    database.dbDrop();

                database = null;

            }





            // On any database error the report stays in the in-memory table and in its set's
            // vectors, so the list shown still includes it.
            if(dbError != null){

                messageString = mw.format("CustETL.DBExceptionMsg", new Object[]{dbError});

                msgSev = "3";

            }else{

            // remove returns the removed entry. A null result only prints to stderr, and
            // delFromList still runs with the title and set captured above.
            myCustReport = TCustReportInfoTable.remove(reportID);

            if(existCheck){

                myDwmReport = TCustReportInfoTable.remove(dwmReportID);

            }

            if(myCustReport == null){

                System.err.println("error. Report is not exist");

            }

            delFromList( reportID, reportTitle, reportSet);



            Object [] params = new Object[1];

            params[0] = reportTitle;

            messageString = mw.format("CustETL.CustRepDeleted", params);

            msgSev = "1";

            }

        }

        // The list below is rebuilt on all three paths: not-found, database error and success.
        int numberOfReport = 0;

        if(TReportSet.getAllCustrepKeys() !=null) {

            numberOfReport = TReportSet.getAllCustrepKeys().length;

        }



        ReportsMgtBean myBean = null;

        String numOfRow = "";





        // The key array is null-checked above, but the name array is used directly, so
        // getAllCustRepNames must not return null here.
        String [] allCustReport = TReportSet.getAllCustRepNames();

        String [] allCustRepName = new String [allCustReport.length];



        for(int i=0; i<allCustReport.length; i++)

        {



           // Drops the first character of each stored name, so "XSummary" becomes "Summary"; an
           // empty name would make substring(1) throw.
           allCustRepName[i] = allCustReport[i].toString().substring(1);



        }



        myBean = new ReportsMgtBean();



        myBean.setReportNames(allCustRepName);

        myBean.setReportKeys(TReportSet.getAllCustrepKeys());

        myBean.setReportTypes(TReportSet.getAllCustRepTypes());

        myBean.setDerivations(TReportSet.getAllCustRepParents());

        myBean.setNumberOfReports(numberOfReport);



        // The row span is one more than the report count, so three reports give "4".
        numOfRow = String.valueOf(numberOfReport+1);







        LocaleBean localeBean = new LocaleBean();

        localeBean.setLocale(loc);





        // These replace any earlier session values under the same keys, for the page to read.
        cx.setSessionValue("reportsMgtBean", myBean);

        cx.setSessionValue("localeBean", localeBean);



        // Exactly one branch above has assigned messageString and msgSev on every path.
        cx.setAttr("HA_Message",messageString);

        cx.setAttr("HA_Severity", msgSev);

        cx.setAttr("numberOfRowSpan", numOfRow);



        // Set the property for the next destination and return all properties

        root.put("JSPname", "/StorWatch/Apps/Vts/template/CompCustEtlRptsMgt.jsp");



        return root;

    }



    /**
     * Removes a deleted report's id and name from the vector pair of the category chosen by
     * reportSet, then rebuilds that category's lists and every combined list built from it. Codes
     * 0 to 6 each pick a pair; -1 and any other value change no vector. removeElement removes the
     * first equal element, so the id and the name are matched independently. The edited vectors
     * are written back through the setters before the lists are rebuilt.
     */
    public void delFromList(String reportID, String reportName, int reportSet){

         Vector vReportID = new Vector();

         Vector vReportName = new Vector();



         switch(reportSet){

             case -1:

                  break;

             // Code 0 also rebuilds the B18 and GEM custom lists, since each is built from the B16
             // vectors together with the real time or PTP vectors, and then all three combined
             // lists.
             case 0: // B16

                   vReportID = TReportSetVector.getCustVecB16();

                   vReportName = TReportSetVector.getCustVecB16Name();

                   vReportID.removeElement(reportID);

                   vReportName.removeElement(reportName);

                   TReportSetVector.setCustVecB16(vReportID);

                   TReportSetVector.setCustVecB16Name(vReportName);

                   TReportSet.createCustB16Report(vReportID, vReportName);

                   TReportSet.createCustB18Report(vReportID, vReportName, TReportSetVector.getCustVecRealTime(), TReportSetVector.getCustVecRealTimeName());

                   TReportSet.createCustGEMReport(vReportID, vReportName, TReportSetVector.getCustVecPTP(), TReportSetVector.getCustVecPTPName());

                   TReportSet.createALL_B16Report(TReportSet.getB16ReportKey(), TReportSet.getB16ReportName(), TReportSet.getB16CustReportKey(), TReportSet.getB16CustReportName());

                   TReportSet.createALL_B18Report(TReportSet.getB18ReportKey(), TReportSet.getB18ReportName(), TReportSet.getB18CustReportKey(), TReportSet.getB18CustReportName());

                   TReportSet.createALL_GEMReport(TReportSet.getGEMReportKey(), TReportSet.getGEMReportName(), TReportSet.getGEMCustReportKey(), TReportSet.getGEMCustReportName());

                   break;

             // Code 1 rebuilds B18 from the unchanged B16 vectors and the edited real time
             // vectors, then the real time lists.
             case 1: // real time

                   vReportID = TReportSetVector.getCustVecRealTime();

                   vReportName = TReportSetVector.getCustVecRealTimeName();

                   vReportID.removeElement(reportID);

                   vReportName.removeElement(reportName);

                   TReportSetVector.setCustVecRealTime(vReportID);

                   TReportSetVector.setCustVecRealTimeName(vReportName);

                   TReportSet.createCustB18Report(TReportSetVector.getCustVecB16(), TReportSetVector.getCustVecB16Name(), vReportID, vReportName);

                   TReportSet.createALL_B18Report(TReportSet.getB18ReportKey(), TReportSet.getB18ReportName(), TReportSet.getB18CustReportKey(), TReportSet.getB18CustReportName());

                   TReportSet.createCustRTReport(vReportID, vReportName);

                   TReportSet.createALL_RealTimeRep(TReportSet.getRTReportKey() , TReportSet.getRTCustReportKey());

                   break;

             // Code 2 rebuilds GEM from the unchanged B16 vectors and the edited PTP vectors.
             case 2: // PTP

                   vReportID = TReportSetVector.getCustVecPTP();

                   vReportName = TReportSetVector.getCustVecPTPName();

                   vReportID.removeElement(reportID);

                   vReportName.removeElement(reportName);

                   TReportSetVector.setCustVecPTP(vReportID);

                   TReportSetVector.setCustVecPTPName(vReportName);

                   TReportSet.createCustGEMReport(TReportSetVector.getCustVecB16(), TReportSetVector.getCustVecB16Name(), vReportID, vReportName);

                   TReportSet.createALL_GEMReport(TReportSet.getGEMReportKey(), TReportSet.getGEMReportName(), TReportSet.getGEMCustReportKey(), TReportSet.getGEMCustReportName());

                   break;

             // Codes 3 to 6 each touch only their own pair and rebuild only that category's custom
             // and combined lists.
             case 3: // LIB

                   vReportID = TReportSetVector.getCustVecLIB();

                   vReportName = TReportSetVector.getCustVecLIBName();

                   vReportID.removeElement(reportID);

                   vReportName.removeElement(reportName);

                   TReportSetVector.setCustVecLIB(vReportID);

                   TReportSetVector.setCustVecLIBName(vReportName);

                   TReportSet.createCustLIBReport(vReportID, vReportName);

                   TReportSet.createALL_LIBReport(TReportSet.getLIBReportKey(), TReportSet.getLIBReportName(), TReportSet.getLIBCustReportKey(), TReportSet.getLIBCustReportName());

                   break;

             case 4: // all systems

                   vReportID  = TReportSetVector.getCustVecAllSys();

                   vReportName = TReportSetVector.getCustVecAllSysName();

                   vReportID.removeElement(reportID);

                   vReportName.removeElement(reportName);

                   TReportSetVector.setCustVecAllSys(vReportID);

                   TReportSetVector.setCustVecAllSysName(vReportName);

                   TReportSet.createCustAllSysReport(vReportID, vReportName);

                   TReportSet.createALL_AllSysReport(TReportSet.getAllSysReportKey(), TReportSet.getAllSysReportName(), TReportSet.getAllSysCustReportKey(), TReportSet.getAllSysCustReportName());

                   break;

             case 5: // all VTS

                   vReportID  = TReportSetVector.getCustVecAllVTS();

                   vReportName = TReportSetVector.getCustVecAllVTSName();

                   vReportID.removeElement(reportID);

                   vReportName.removeElement(reportName);

                   TReportSetVector.setCustVecAllVTS(vReportID);

                   TReportSetVector.setCustVecAllVTSName(vReportName);

                   TReportSet.createCustAllVTSReport(vReportID, vReportName);

                   TReportSet.createALL_AllVTSReport(TReportSet.getAllVTSReportKey(), TReportSet.getAllVTSReportName(), TReportSet.getAllVTSCustReportKey(), TReportSet.getAllVTSCustReportName());

                   break;

             case 6: // all libraries

                   vReportID  = TReportSetVector.getCustVecAllLIB();

                   vReportName = TReportSetVector.getCustVecAllLIBName();

                   vReportID.removeElement(reportID);

                   vReportName.removeElement(reportName);

                   TReportSetVector.setCustVecAllLIB(vReportID);

                   TReportSetVector.setCustVecAllLIBName(vReportName);

                   TReportSet.createCustAllLIBReport(vReportID, vReportName);

                   TReportSet.createALL_AllLIBReport(TReportSet.getAllLIBReportKey(), TReportSet.getAllLIBReportName(), TReportSet.getAllLIBCustReportKey(), TReportSet.getAllLIBCustReportName());

                   break;

         }//end of switch



         // Runs for every code, including -1 and values outside 0 to 6.
         TReportSet.createAllCustRep();

    }



}
