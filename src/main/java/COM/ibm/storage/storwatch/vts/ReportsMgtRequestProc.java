/*
 * Prepares the reports management page. It takes the message, severity and authorisation flag from
 * the request, falling back to a ready message and severity "0". It builds a fresh ReportsMgtBean
 * from the custom report arrays held by TReportSet and stores it in the session with a locale bean
 * before forwarding to the management page. The bean is built the same way as in DelCustRepProc,
 * so both paths show the list in the same form. The lazily created bean fields are separate from
 * the beans put in the session, which are built new on every request.
 */
package COM.ibm.storage.storwatch.vts;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.RegistrationAPI;
import COM.ibm.storage.storwatch.core.RequestProcessor;
import COM.ibm.storage.storwatch.coreimpl.DBConst;
import COM.ibm.storage.storwatch.coreimpl.LocaleBean;

import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

public class ReportsMgtRequestProc implements RequestProcessor, DBConst {
    /* Note: the two JavaBeans are created lazily by their getters.
     * Any exception in the bean constructors is captured and passed
     * to handleException.
    */


    private LocaleBean localeBean;
    private ReportsMgtBean reportsMgtBean;

    /**
     * Looked up once per instance when the field initializers run, before the constructor body.
     */
    RegistrationAPI reg = (RegistrationAPI)APIFactory.getAPI("RegistrationAPI");

    public static final String copyright = "(c) Copyright Example Corporation 1999, 2001";

            /***************************************
            *                                      *
            *        Constructor for this class    *
            *                                      *
            ****************************************/
	public ReportsMgtRequestProc()
	{
		super();

       //  Java Bean initialization
          initialize();
	}


         /**
          * Creates the bean on first call. If the constructor throws, handleException discards the
          * error and null is returned, so the next call tries again.
          */
         private LocaleBean getlocaleBean()
         {
            if (localeBean == null) {
                try {
                    localeBean =
                                 new LocaleBean();
                        }
                catch (Throwable e) {
                    handleException(e);
                }
            }
            return localeBean;
          }

   /**
    * Same lazy pattern as getlocaleBean.
    */
   private ReportsMgtBean getreportsMgtBean()
         {
            if (reportsMgtBean == null) {
                try {
                    reportsMgtBean =
                                 new ReportsMgtBean();
                        }
                catch (Throwable e) {
                    handleException(e);
                }
            }
            return reportsMgtBean;
          }

    // Exceptions from bean creation are ignored
    private void handleException(Throwable e)
	{
    }



	/**
	 * Has an empty body, so construction does nothing beyond the field initializers.
	 */
	private void initialize()
	{
      
	}


    /***********************************
     *                                 *
     *         serviceRequest()        *
     *                                 *
     ************************************/
    public Properties serviceRequest(Context cx, Properties req)
    {
        Properties root = new Properties();

		/*********************************
		 *  get locale                   *
         *********************************/
	    // Call method from API to get local object
        Locale loc = APIFactory.getInstalledLocale();


        // The default message is fetched with getString before getProperty is called. A missing
        // ReportsMgt.Ready key therefore throws MissingResourceException even when the request
        // carries HA_Message.
        ResourceBundle bundle = ResourceBundle.getBundle("COM.ibm.storage.storwatch.vts.resources.ReportsMgt",loc);
    


        /** Messages API **/
        MessagesAPI      messageAPI = (MessagesAPI)APIFactory.getAPI("MessagesAPI");
        MessageWriter    mw         = messageAPI.createMessageWriter(loc, "VTS", "COM.ibm.storage.storwatch.vts.resources.ReportsMgt");
        ResourceBundle   ordTitleFields  = ResourceBundle.getBundle("COM.ibm.storage.storwatch.vts.jspresources.VtsJspResourceCommon",loc);
        



        /******************************************************
         *  Retrieve properties from input request            *
         ******************************************************/


        String message     = req.getProperty("HA_Message",bundle.getString("ReportsMgt.Ready")).trim();
        // Severity defaults to "0" when the request has none; DelCustRepProc sets "1" or "3".
        String messageStyle = req.getProperty("HA_Severity", "0").trim();
        String numberOfReport = req.getProperty("numberOfRowSpan", "0").trim();
        String userid      = cx.getUserid().trim();
        // Passed through unchanged to the page; an absent flag becomes the empty string.
        String ctxHasAuth  = req.getProperty("ctxHasAuth",       "").trim();





       // collect the custom report information into the bean
        int numberOfReports = 0;
        // A null key array counts as zero reports; the names array below is used without such a
        // check.
        if(TReportSet.getAllCustrepKeys() !=null){
            numberOfReports = TReportSet.getAllCustrepKeys().length;
        }
        ReportsMgtBean myBean = null;
        String numOfRow = "";




        String [] allCustReport = TReportSet.getAllCustRepNames();
        String [] allCustRepName = new String [allCustReport.length];

        for(int i=0; i<allCustReport.length; i++)
        {




           // Drops the first character of each name, as DelCustRepProc does.
           allCustRepName[i] = allCustReport[i].toString().substring(1);


        }




        myBean = new ReportsMgtBean();

        myBean.setReportNames(allCustRepName);
        myBean.setReportKeys(TReportSet.getAllCustrepKeys());
        myBean.setReportTypes(TReportSet.getAllCustRepTypes());
        myBean.setDerivations(TReportSet.getAllCustRepParents());
        myBean.setNumberOfReports(numberOfReports);

        // One more than the report count. This value, not the numberOfRowSpan request parameter,
        // is what the page receives.
        numOfRow = String.valueOf(numberOfReports+1);



       // obtain and set locale information
        LocaleBean localeBean = new LocaleBean();
        localeBean.setLocale(loc);



           // Fresh beans replace whatever an earlier request stored under these session keys.
           cx.setSessionValue("reportsMgtBean",myBean);
           cx.setSessionValue("localeBean",localeBean);

        /*********************************************
         * Set HTML information for the OK or  message*
         *********************************************/
        cx.setAttr("numberOfRowSpan",numOfRow);
        cx.setAttr("ctxHasAuth", ctxHasAuth);
        cx.setAttr("HA_Message", message);
	cx.setAttr("HA_Severity", messageStyle);



        root.put("JSPname", "/StorWatch/Apps/Vts/template/CompCustEtlRptsMgt.jsp");


      return root;

   }  // End of serviceRequest()

}
