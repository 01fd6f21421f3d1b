package COM.ibm.storage.storwatch.vts;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.RequestProcessor;

import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

/**
 * Handles the customized-report form. It can redisplay the form, create a report together with its
 * time-based counterpart, or update both copies.
 */
public class CustRepRequestProc implements RequestProcessor{
    private MessageWriter mw;

    /**
     * Messages come from the VTS resource bundle in the installed locale. They are used for error
     * text and exception logging.
     */
    public CustRepRequestProc(){
      Locale locale=APIFactory.getInstalledLocale();
      MessagesAPI messagesAPI=(MessagesAPI) APIFactory.getAPI("MessagesAPI");
      mw=messagesAPI.createMessageWriter(locale,"VTS","COM.ibm.storage.storwatch.vts.resources.TMessages");
    }
    public Properties serviceRequest(Context context, Properties properties) {  
        // The request properties become defaults of fm. The caller sees every request value, and
        // JSPname is added on top.
        Properties fm = new Properties(properties);
        int SelectedColumnsCnt = 0; 
        String temp = "";
        String buttonClicked = "";
        Vector vSelectedColumns = new Vector();
        VtsCustBean vtsCustBean = new VtsCustBean();
        // reportName and IsCustReport must be present, because trim on a missing value throws
        // NullPointerException.
        String reportName = (properties.getProperty("reportName")).trim();
        String isCustReport = (properties.getProperty("IsCustReport")).trim(); 
        String custReportName = properties.getProperty("CustReportName");
        String selectedLevelFromTreeList;
        selectedLevelFromTreeList = properties.getProperty("level");
        TReportInfo reportInfo;
        String[] cols;
        TReportInfoTable.getInstance();
        TCustReportInfoTable.getInstance();
        TCustReportInfo custReportInfo;
        boolean saved = true;
        
        // The catalog key is "R_" plus the trimmed, upper-cased name, so " perf " and "PERF" refer
        // to the same report. A missing CustReportName finds no report.
        custReportInfo = null;
        if (custReportName != null)
            custReportInfo = TCustReportInfoTable.get("R_" + custReportName.trim().toUpperCase());

        if (isCustReport.equals("true") ){
            // A report flagged as custom but missing from the catalog leads to the error page, and
            // nothing is changed.
            if(custReportInfo == null){//this should never happen but doing this for additional safty
                    String r_name = custReportName;
                    String ErrorString = mw.format("Report.CustFileNotExist",new Object[]{r_name});
                    context.setAttr("ErrorMessage",ErrorString);
                    context.setAttr("ShowSelectAReport","false");
                    fm.put("JSPname","/StorWatch/Apps/Vts/template/VtsErrorPage.jsp");
                    return fm;
            }
            // A custom report is rebuilt from the system report it came from, so cols is always
            // the full system column list.
            reportInfo = TCustReportInfoTable.getSystemRepInfo(reportName);
        }
        else{
            reportInfo = TReportInfoTable.get(reportName);
        }   
        cols = reportInfo.getcolumnKeys();
        int colsLen = cols.length;
        // Selected columns keep the report's column order, not the order of the form. A column
        // counts only when SEL_<key> is exactly "selected".
        for (int i=0; i<colsLen; i++){
            temp = (properties.getProperty("SEL_" + cols[i].trim()));        
            if ((temp != null) && temp.equals("selected")) {
                SelectedColumnsCnt += 1;
                vSelectedColumns.addElement(cols[i]);
            }
        }
        
        String[] selectedColumns;
        selectedColumns = new String[vSelectedColumns.size()];
        for (int i=0; i < vSelectedColumns.size(); i++) 
            selectedColumns[i] = (String) vSelectedColumns.elementAt(i);
        buttonClicked = properties.getProperty("ButtonClicked");
        // ButtonClicked must be present. "back" redisplays the form with the current selection and
        // changes neither the catalog nor the database.
        if (buttonClicked.equals("back")){
           
             vtsCustBean.setSelectedColumns(selectedColumns);
             vtsCustBean.setSystemColumns(cols);
             context.setAttr("reportName", reportName);
             context.setAttr("VtsCustBean",vtsCustBean);
             context.setAttr("IsCustReport",isCustReport);
             context.setAttr("IsBackButton","true");
             context.setAttr("SelCustName",custReportName);
             context.setAttr("level",selectedLevelFromTreeList);
             context.setAttr("sysID",properties.getProperty("sysID"));
             context.setAttr("fromDate",properties.getProperty("fromDate"));
             context.setAttr("toDate",properties.getProperty("toDate"));
             context.setAttr("fromTime",properties.getProperty("fromTime"));
             context.setAttr("toTime",properties.getProperty("toTime"));
             fm.put("JSPname","/StorWatch/Apps/Vts/template/VTSCustReport.jsp");
             return fm;
        }
        int tempRType = reportInfo.getreportType();
        // Only the exact value "false" creates a new report. Any other value reaches the update
        // branch below, even if the report information was loaded from TReportInfoTable above.
        if (isCustReport.equals("false")){  
            //if the new customized report name exists already, put them back at the same JSP with message saying the name 
            //is being used  
            if(TCustReportInfoTable.get("R_" + custReportName.trim().toUpperCase()) != null){
                vtsCustBean.setSelectedColumns(selectedColumns);
                vtsCustBean.setSystemColumns(cols);
                context.setAttr("reportName", reportName);
                context.setAttr("VtsCustBean",vtsCustBean);
                context.setAttr("IsCustReport",isCustReport);
                context.setAttr("IsNameExist","true");
                context.setAttr("SelCustName",custReportName);
                context.setAttr("level",selectedLevelFromTreeList);
                context.setAttr("sysID",properties.getProperty("sysID"));
                context.setAttr("fromDate",properties.getProperty("fromDate"));
                context.setAttr("toDate",properties.getProperty("toDate"));
                context.setAttr("fromTime",properties.getProperty("fromTime"));
                context.setAttr("toTime",properties.getProperty("toTime"));                

                fm.put("JSPname","/StorWatch/Apps/Vts/template/VTSCustReport.jsp");
                return fm;
            }
            else{
		    if (selectedLevelFromTreeList.equals("H") || selectedLevelFromTreeList.equals("R")) {
                // A report of type 0 also gets its DWM copy, whose key is "DWM" plus reportName.
                // Any other type gets a single copy.
                if(tempRType == 0){//if it is real report create DWM version
                // Each custom report is stored under two keys that share one base. For the name "
                // perf " the real copy goes under "R_PERF" and the DWM copy under "DWMR_PERF".
                // Both copies receive "R_PERF" as their sysRep argument.
                saved = addReport(reportInfo, selectedColumns, custReportName, reportName, "R_" + custReportName.trim().toUpperCase(), "R_" + custReportName.trim().toUpperCase());
                reportInfo = null;
                saved = saved && addReport(TReportInfoTable.get("DWM" + reportName),createDWMCols(selectedColumns,"DWM" + reportName,isCustReport),custReportName,"DWM" + reportName,"DWM" + "R_" + custReportName.trim().toUpperCase(),"R_" + custReportName.trim().toUpperCase());
                }
                else
                saved = addReport(reportInfo, selectedColumns, custReportName, reportName, "R_" + custReportName.trim().toUpperCase(), "R_" + custReportName.trim().toUpperCase());
            }
            else{
                if(tempRType == 0){//if it is a DWM report also create the historical version
                saved = addReport(reportInfo, selectedColumns, custReportName, reportName, "DWM" + "R_" + custReportName.trim().toUpperCase(), "R_" + custReportName.trim().toUpperCase());
                reportInfo = null;
                // Here reportName is expected to start with "DWM"; dropping its first three
                // characters gives the historical key, so "DWMxyz" becomes "xyz". A shorter name
                // throws StringIndexOutOfBoundsException.
                saved = saved && addReport(TReportInfoTable.get(reportName.substring("DWM".length())),createHCols(selectedColumns,reportName.substring("DWM".length()),isCustReport),custReportName,(reportName.substring("DWM".length())),"R_" + custReportName.trim().toUpperCase(),"R_" + custReportName.trim().toUpperCase());
               }
               else if(tempRType != 0){
                   // Nothing is added to the catalog here. addToList below then finds no "R_"
                   // entry, so it only rebuilds the full set of custom reports.
                   System.err.println("inside DWM report for a no time report.");
               }
            }
            // The report is registered in its report set once, under its "R_" key, not once per
            // copy.
            addToList("R_" + custReportName.trim().toUpperCase(),custReportName.trim());
            }
        }
        else{
            if (selectedLevelFromTreeList.equals("H") || selectedLevelFromTreeList.equals("R")) {
                if(tempRType == 0){//if it is real report create DWM version
                saved = updateRep(reportInfo, selectedColumns, custReportName, "R_" + custReportName.trim().toUpperCase(), "R_" + custReportName.trim().toUpperCase());
                reportInfo = null;
                saved = saved && updateRep(TCustReportInfoTable.getSystemRepInfo("DWM" + reportName),createDWMCols(selectedColumns,"DWM" + reportName,isCustReport),custReportName,"DWM" + "R_" + custReportName.trim().toUpperCase(),"R_" + custReportName.trim().toUpperCase());
                }
                else
                saved = updateRep(reportInfo, selectedColumns, custReportName, "R_" + custReportName.trim().toUpperCase(), "R_" + custReportName.trim().toUpperCase());
            }
            else{
                if(tempRType == 0){//if it is a DWM report also update the historical version
                // The DWM copy is updated under "DWMR_" and the historical copy under "R_",
                // matching the keys used on creation.
                saved = updateRep(reportInfo, selectedColumns, custReportName, "DWM" + "R_" + custReportName.trim().toUpperCase(), "R_" + custReportName.trim().toUpperCase());
                reportInfo = null;
                saved = saved && updateRep(TCustReportInfoTable.getSystemRepInfo(reportName.substring("DWM".length())),createHCols(selectedColumns,reportName.substring("DWM".length()),isCustReport),custReportName, "R_" + custReportName.trim().toUpperCase(), "R_" + custReportName.trim().toUpperCase());
               }
               else if(tempRType != 0){
                   System.err.println("inside modification a DWM report for a no time report.");
               }
            }
        }
        // A failed database write leads to the error page instead of the finish page.
        if (!saved){
            context.setAttr("ErrorMessage",mw.format("CustETL.DBExceptionMsg",new Object[]{""}));
            context.setAttr("ShowSelectAReport","false");
            fm.put("JSPname","/StorWatch/Apps/Vts/template/VtsErrorPage.jsp");
            return fm;
        }
        // The finish page receives the catalog key, not the typed name.
        context.setAttr("custRepName",("R_" + custReportName.trim().toUpperCase()));
        context.setAttr("level",selectedLevelFromTreeList);
        context.setAttr("sysID",properties.getProperty("sysID"));
        context.setAttr("fromDate",properties.getProperty("fromDate"));
        context.setAttr("toDate",properties.getProperty("toDate"));
        context.setAttr("fromTime",properties.getProperty("fromTime"));
        context.setAttr("toTime",properties.getProperty("toTime"));

        fm.put("JSPname","/StorWatch/Apps/Vts/template/VTSFinishCustRep.jsp");
        return fm;
      }
      //escapes a value for use inside an XML attribute
      private static String escapeXml(Object value){
        // Replaces "&" first so the entities added by the later replacements are not escaped
        // again: "<" becomes "&lt;", not "&amp;lt;". Single quotes are left as they are, which is
        // enough only because every attribute below is written in double quotes. A null value
        // becomes the text "null".
        return String.valueOf(value).replace("&","&amp;").replace("<","&lt;").replace(">","&gt;").replace("\"","&quot;");
      }
      /**
       * The column count is passed as the int constructor argument in args. The columnKeys
       * properties are indexed from 0 and must therefore follow that count. additionalHdngKeys are
       * written only when present.
       */
      public String createXML(TCustReportInfo rep, String name){
        StringBuffer xml = new StringBuffer();
        String header = "<add>"+"<string value=\""+escapeXml(name)+"\" />";
        String bean = "<bean class=\"COM.ibm.storage.storwatch.vts.TCustReportInfo\" >";

        // The count is an int and needs no escaping.
        String args = "<args> "+"<cast class=\"int\"><string value=\""+rep.getcolumnKeys().length+"\" /></cast></args>";

        String nameRepChrt = "<property name=\"nameRepChrt\""+" value=\""+escapeXml(rep.getnameRepChrt())+"\" />";
        String reportGroupKey= "<property name=\"reportGroupKey\""+" value=\""+escapeXml(rep.getReportGroupKey())+"\" />";
        String reportType= "<property name=\"reportType\""+" value=\""+escapeXml(rep.getreportType())+"\" />";
        String hasSummary= "<property name=\"bHasSummary\""+" value=\""+escapeXml(rep.getbHasSummary())+"\" />";
        String index= "<property name=\"systemIndex\""+" value=\""+escapeXml(rep.getSystemIndex())+"\" />";
        String URL= "<property name=\"fieldHelpURL\""+" value=\""+escapeXml(rep.getFieldHelpURL())+"\" />";
        String navID= "<property name=\"navItemId\""+" value=\""+escapeXml(rep.getNavItemId())+"\" />";
        String title= "<property name=\"reportTitle\""+" value=\""+escapeXml(rep.getReportTitle())+"\" />";
        String parentrad= "<property name=\"parentRepKey\""+" value=\""+escapeXml(rep.getParentRepKey())+"\" />";
        String set= "<property name=\"reportSet\""+" value=\""+escapeXml(rep.getreportSet())+"\" />";
        
        xml.append(header).append(bean).append(args).append(nameRepChrt);//appending each column item of the CustReport
        for(int i=0; i<rep.getcolumnKeys().length; i++){
            xml.append("<property name=\"columnKeys\" index=\""+i+"\" value=\""+escapeXml(rep.getcolumnKeys(i))+"\" />");            
        }
        xml.append(reportGroupKey).append(reportType).append(hasSummary).append(index);
        xml.append(URL).append(navID).append(title).append(parentrad).append(set);
        if(rep.getadditionalHdngKeys() != null){
        for(int i=0; i<rep.getadditionalHdngKeys().length; i++){
            xml.append("<property name=\"additionalHdngKeys\" index=\""+i+"\" value=\""+escapeXml(rep.getadditionalHdngKeys(i))+"\" />");
            }
        }
        xml.append("</bean></add>");
        return xml.toString();
    }
    /**
     * The in-memory catalog is updated before the database. If the insert or the connection fails,
     * the error is logged, the new entry is removed from TCustReportInfoTable and false is
     * returned. The inner catch
     * handles the insert and the outer one handles getDatabase. The finally block drops the
     * connection in both cases.
     */
    public boolean addReport(TReportInfo rep, String[] keys, String custName, String parentKey, String custRep, String sysRep){
        TCustReportInfo tempRep = null;
        String xml = "";
        Database db = null;
        String table = "TREPINFO";
        Vector columns = new Vector();
        Vector values = new Vector();
        TCustReportInfoTable.getInstance();
        TCustReportInfoTable.put(custRep, new TCustReportInfo(rep, keys, custName, parentKey, sysRep));//adds the new customized report to the catalog
        tempRep = TCustReportInfoTable.get(custRep);
        // The XML is built from the entry read back from the table, so it reflects whatever the
        // TCustReportInfo constructor stored.
        xml = createXML(tempRep, custRep);//creates the xml representation of the customized report
        columns.addElement("REPID");
        columns.addElement("REPSOURCE");
        columns.addElement("XML");
        columns.addElement("PARENTREP");
        values.addElement(custRep);
        values.addElement("CUST");
        values.addElement(xml);
        values.addElement(parentKey);
        try {   
              db = APIFactory.getDatabase(true);              
              try{
                  db.dbInsert(table, columns, values);//insert the customer report into database
            } catch(DBException dbex){
                TUtil.logException(dbex,mw);
                TCustReportInfoTable.remove(custRep);
                return false;
            }
        } 
        catch(DBException dbex){
             TUtil.logException(dbex,mw);
             TCustReportInfoTable.remove(custRep);
             return false;
        }
        finally{
            if (db != null)
                db.dbDrop();
        }
        return true;
    }
    
    /**
     * The parent key always comes from the existing entry, so an update can never move a report to
     * another parent. If no entry exists, nothing changes in memory or in the database. Only the
     * XML column of the row whose REPID equals custRep is rewritten. If that write fails, the old
     * entry is put back and false is returned.
     */
    public boolean updateRep(TReportInfo rep, String[] keys, String custName, String custRep, String sysRep){
        TCustReportInfo tempRep = null;
        String xml = "";
        Database db = null;
        String table = "TREPINFO";
        Vector setCol = new Vector();
        Vector setVal = new Vector();
        Vector whereCol = new Vector();
        Vector whereVal = new Vector();
        TCustReportInfoTable.getInstance();
        tempRep = TCustReportInfoTable.get(custRep);
        if(tempRep == null){
            System.err.println("error. Report is not exist but isCustReport is true");
            return true;
        }
        String parentKey = tempRep.getParentRepKey();
        TCustReportInfo oldRep = tempRep;

        // Removing the entry that was just read should succeed. If it does not, the failure is
        // only logged and the replacement is still stored.
        if (TCustReportInfoTable.remove(custRep) == null) {
             System.err.println("error. Report is not exist but isCustReport is true");
        }
        TCustReportInfoTable.put(custRep, new TCustReportInfo(rep, keys, custName, parentKey, sysRep));
        tempRep = TCustReportInfoTable.get(custRep);
        xml = createXML(tempRep, custRep);
        setCol.addElement("XML");
        setVal.addElement(xml);
        whereCol.addElement("REPID");
        whereVal.addElement(custRep);
        try {   
              db = APIFactory.getDatabase(true);       
              try{
                  db.dbUpdate(table, setCol, setVal, whereCol, null, whereVal);
              } catch(DBException dbex){
                  TUtil.logException(dbex,mw);
                  TCustReportInfoTable.put(custRep, oldRep);
                  return false;
              }
        } 
        catch(DBException dbex){
             TUtil.logException(dbex,mw);
             TCustReportInfoTable.put(custRep, oldRep);
             return false;
        }
        finally{
            if (db != null)
                db.dbDrop();
        }
        return true;
  }
  //maps the selected columns of a real report to the matching columns of its DWM version
  public String[] createDWMCols(String[] o_selectedColumns, String repName, String isCustReport){
        String[] temp = null;
        String[] DWMcolumnKeysCust;
        String COKey = "";
        temp = new String[o_selectedColumns.length];
        for (int m = 0; m < o_selectedColumns.length ; m++){
                temp[m] = o_selectedColumns[m];
        } 
        if (isCustReport.equals("true")){
        TCustReportInfoTable.getInstance();
        DWMcolumnKeysCust = TCustReportInfoTable.get(repName).getcolumnKeys();
        }
        else{
        TReportInfoTable.getInstance();
        DWMcolumnKeysCust = TReportInfoTable.get(repName).getcolumnKeys();
        }
        for (int j = 0; j < o_selectedColumns.length ; j++){
            if((o_selectedColumns[j].length() >= 4) && (o_selectedColumns[j].substring(0,4).equals("DATE"))){
            COKey = "DATE";
            temp[j] = findStrInArray(DWMcolumnKeysCust, COKey);
            }
            else if((o_selectedColumns[j].length() >= 4) && (o_selectedColumns[j].substring(0,4).equals("TIME"))){
                COKey = "ASTERIX";
                temp[j] = findStrInArray(DWMcolumnKeysCust, COKey);
                }
        }
        return temp;
    }

    //maps the selected columns of a DWM report to the matching columns of its historical version
    public String[] createHCols(String[] o_selectedColumns, String repName, String isCustReport){
        String[] temp = null;
        String COKey = "";
        String[] HcolumnKeysCust;
        temp = new String[o_selectedColumns.length];
        for (int m = 0; m < o_selectedColumns.length ; m++){
                temp[m] = o_selectedColumns[m];
        }
        if (isCustReport.equals("true")){
        TCustReportInfoTable.getInstance();
        HcolumnKeysCust = TCustReportInfoTable.get(repName).getcolumnKeys();
        }
        else{
        TReportInfoTable.getInstance();
        HcolumnKeysCust = TReportInfoTable.get(repName).getcolumnKeys();
        }
        for (int j = 0; j < o_selectedColumns.length ; j++){
            if((o_selectedColumns[j].length() >= 4) && (o_selectedColumns[j].substring(0,4).equals("DATE"))){
                COKey = "DATE";
                temp[j] = findStrInArray(HcolumnKeysCust, COKey);            
            }
            else if((o_selectedColumns[j].length() >= 7) && (o_selectedColumns[j].substring(0,7).equals("ASTERIX"))){
                COKey = "TIME";
                    temp[j] = findStrInArray(HcolumnKeysCust, COKey);
            }
        }
        return temp;

    }
    /**
     * Returns the first element that starts with key. If none does, it returns key itself. With
     * key "DATE" and the array {"SYSID", "DATE_HR"} the result is "DATE_HR"; with {"SYSID"} it is
     * "DATE". A null element throws NullPointerException.
     */
    public String findStrInArray(String[] array, String key){
        String outStr = "";
        outStr = key;
            for (int i = 0; i < array.length; i++) {
                if((array[i].length() >= key.length()) && (array[i].substring(0, key.length())).equals(key)){
                outStr = array[i];
                break;}
            }
        return outStr;
    }

    /**
     * Appends the key and the display name to two parallel vectors, so equal indices describe the
     * same report. Nothing here checks for duplicates; only the name check on the create path
     * prevents them. A missing entry or an unknown report set skips the switch, but
     * createAllCustRep always runs.
     */
    public void addToList(String repName,String CustRepName){
        
        int repSetName;
        Vector newVec,newVecName;
        TCustReportInfoTable.getInstance();
        TCustReportInfo custReportInfo = TCustReportInfoTable.get(repName);

        if(custReportInfo != null){
            repSetName = custReportInfo.getreportSet();}
        else
            repSetName = -1;
        if(repSetName != -1){
            switch (repSetName){
            case 0://B16 report set
                newVec = TReportSetVector.getCustVecB16();
                newVecName = TReportSetVector.getCustVecB16Name();
                newVec.addElement(repName);//add to B16 Vector
                newVecName.addElement(CustRepName);//add to B16 Vector

                TReportSetVector.setCustVecB16(newVec);
                TReportSetVector.setCustVecB16Name(newVecName);
                TReportSet.createCustB16Report(newVec, newVecName);//creates the B16
                // The B18 and GEM sets combine the B16 list with the realtime and PTP lists, so
                // adding to B16 must rebuild them too.
                TReportSet.createCustB18Report(newVec, newVecName,TReportSetVector.getCustVecRealTime(),TReportSetVector.getCustVecRealTimeName());//creates the B18
                TReportSet.createCustGEMReport(newVec, newVecName, TReportSetVector.getCustVecPTP(), TReportSetVector.getCustVecPTPName());//creates the GEM
                TReportSet.createALL_B16Report(TReportSet.getB16ReportKey(), TReportSet.getB16ReportName(), TReportSet.getB16CustReportKey(), TReportSet.getB16CustReportName());
                TReportSet.createALL_B18Report(TReportSet.getB18ReportKey(), TReportSet.getB18ReportName(), TReportSet.getB18CustReportKey(), TReportSet.getB18CustReportName());
                TReportSet.createALL_GEMReport(TReportSet.getGEMReportKey(), TReportSet.getGEMReportName(), TReportSet.getGEMCustReportKey(), TReportSet.getGEMCustReportName());
                break;
            case 1://RealTime
                newVec = TReportSetVector.getCustVecRealTime();
                newVecName = TReportSetVector.getCustVecRealTimeName();
                newVec.addElement(repName);//add to RealTime Vector
                newVecName.addElement(CustRepName);//add to RealTime Vector
                TReportSetVector.setCustVecRealTime(newVec);
                TReportSetVector.setCustVecRealTimeName(newVecName);
                // This rebuilds B18 from the current B16 list plus the updated realtime list, so
                // the two stay consistent.
                TReportSet.createCustB18Report(TReportSetVector.getCustVecB16(),TReportSetVector.getCustVecB16Name(), newVec, newVecName);//creates the B18
                TReportSet.createALL_B18Report(TReportSet.getB18ReportKey(), TReportSet.getB18ReportName(), TReportSet.getB18CustReportKey(), TReportSet.getB18CustReportName());//creates the B18 for all the cust reports
                TReportSet.createCustRTReport(newVec, newVecName);//creates the RT
                TReportSet.createALL_RealTimeRep(TReportSet.getRTReportKey(), TReportSet.getRTCustReportKey());//creates the RT for all the cust reports
                break;
            case 2://GEM
                newVec = TReportSetVector.getCustVecPTP();
                newVecName = TReportSetVector.getCustVecPTPName();
                newVec.addElement(repName);//add to PTP Vector
                newVecName.addElement(CustRepName);//add to PTP Vector
                TReportSetVector.setCustVecPTP(newVec);
                TReportSetVector.setCustVecPTPName(newVecName);
                TReportSet.createCustGEMReport(TReportSetVector.getCustVecB16(),TReportSetVector.getCustVecB16Name(), newVec, newVecName);//creates the GEM
                TReportSet.createALL_GEMReport(TReportSet.getGEMReportKey(), TReportSet.getGEMReportName(), TReportSet.getGEMCustReportKey(), TReportSet.getGEMCustReportName());//creates the GEM for all the cust reports
                break;
            case 3://LIB Report
                newVec = TReportSetVector.getCustVecLIB();
                newVecName = TReportSetVector.getCustVecLIBName();
                newVec.addElement(repName);//add to LIB Vector
                newVecName.addElement(CustRepName);//add to LIB Vector
                TReportSetVector.setCustVecLIB(newVec);
                TReportSetVector.setCustVecLIBName(newVecName);
                TReportSet.createCustLIBReport(newVec,newVecName);//creates the LIB
                TReportSet.createALL_LIBReport(TReportSet.getLIBReportKey(), TReportSet.getLIBReportName(), TReportSet.getLIBCustReportKey(), TReportSet.getLIBCustReportName());//creates the LIB for all the cust reports
                break;
            case 4://All System Report
                newVec = TReportSetVector.getCustVecAllSys();
                newVecName = TReportSetVector.getCustVecAllSysName();
                newVec.addElement(repName);//add to AllSys Vector
                newVecName.addElement(CustRepName);//add to AllSys Vector
                TReportSetVector.setCustVecAllSys(newVec);
                TReportSetVector.setCustVecAllSysName(newVecName);
                TReportSet.createCustAllSysReport(newVec,newVecName);//creates the AllSys
                TReportSet.createALL_AllSysReport(TReportSet.getAllSysReportKey(), TReportSet.getAllSysReportName(), TReportSet.getAllSysCustReportKey(), TReportSet.getAllSysCustReportName());//creates the AllSys for all the cust reports
                break;
            case 5://All VTS Report
                newVec = TReportSetVector.getCustVecAllVTS();
                newVecName = TReportSetVector.getCustVecAllVTSName();
                newVec.addElement(repName);//add to AllVTS Vector
                newVecName.addElement(CustRepName);//add to AllVTS Vector
                TReportSetVector.setCustVecAllVTS(newVec);
                TReportSetVector.setCustVecAllVTSName(newVecName);
                TReportSet.createCustAllVTSReport(newVec,newVecName);//creates the AllVTS
                TReportSet.createALL_AllVTSReport(TReportSet.getAllVTSReportKey(), TReportSet.getAllVTSReportName(), TReportSet.getAllVTSCustReportKey(), TReportSet.getAllVTSCustReportName());//creates the AllVTS for all the cust reports
                break;
            case 6://All LIB Report
                newVec = TReportSetVector.getCustVecAllLIB();
                newVecName = TReportSetVector.getCustVecAllLIBName();
                newVec.addElement(repName);//add to AllLIB Vector
                newVecName.addElement(CustRepName);//add to AllLIB Vector
                TReportSetVector.setCustVecAllLIB(newVec);
                TReportSetVector.setCustVecAllLIBName(newVecName);
                TReportSet.createCustAllLIBReport(newVec,newVecName);//creates the AllLIB
                TReportSet.createALL_AllLIBReport(TReportSet.getAllLIBReportKey(), TReportSet.getAllLIBReportName(), TReportSet.getAllLIBCustReportKey(), TReportSet.getAllLIBCustReportName());//creates the AllLIB for all the cust reports
                break;
            default:
            //if repSetName doesn't belong to one of the above catagories
            break;
            }
        }      
     //CreateAll Customized Report
        TReportSet.createAllCustRep();
                    
  }

}
