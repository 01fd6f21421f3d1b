/*
 * Serves the management scope page, choosing what to do from the trimmed "action" parameter. When
 * a service list is already in the session, port selections sent in "services" are first stored on
 * its matching ServiceTypeData entries. "Add", "Remove" and "RemoveAll" edit the IP address ranges
 * of the ManagementScopeBean kept in the session, "Confirm" and "Back" only choose a page, and
 * "Finish" passes that bean and the service list to ManagementScopeImpl.updateMgmtScope and then
 * hands the request to the "CORENodeDiscovery" processor. Any other action loads the stored ranges
 * and service types from the database and puts a new bean and service list in the session, which
 * the editing actions need, since they return an empty result when no bean is there. The result
 * names the next page under "JSPname" or holds a stack trace under "content".
 */
package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.net.InetAddressRangeSet;
import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.ManagementScopeAPI;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.RegistrationAPI;
import COM.ibm.storage.storwatch.core.RequestProcessor;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
* Manage the Management Scope data from the Management Scope page.
*
*/

public class DefineMgmtScopeRequestProc implements RequestProcessor, DBConst

{
  // The properties file that contains all of the properties
  private static final String BUNDLE_NAME = "COM.ibm.storage.storwatch.core.resources.ManagementScope";
  /**
   * Overwritten from the context at the start of every call, so it holds the locale of the latest
   * request handled by this object.
   */
  private Locale loc;
  private ResourceBundle rb;
  public static final String copyright = "(c) Copyright Sample Vendor 1999";

  /**
   * Prints the stack trace into a PrintWriter over a StringWriter; the flush makes sure all
   * printed text has reached the StringWriter before its contents are returned.
   */
  public static String dumpExceptionToString(Throwable e) { // dump an exception's stack trace to a string
        StringWriter s = new StringWriter();
        PrintWriter p = new PrintWriter(s);
        e.printStackTrace(p);
        p.flush();
        return (s.toString());
  }

  public Properties serviceRequest(Context ctx, Properties initobjs) {

    // get the locale name passed to me
    loc = ctx.getBUILocale();

    // retrieve the message writer for the console framework.
   MessageWriter msgWriter = ((MessagesAPI) APIFactory.getAPI("MessagesAPI"))
         			.createMessageWriter(loc, "CORE", BUNDLE_NAME);


    Properties result = new Properties();
    ManagementScopeAPI mgmtScope = null;
    Vector serviceTypeVector = null;
    mgmtScope = (ManagementScopeAPI) APIFactory.getAPI("ManagementScopeAPI");

    String[]                           ipAddressRanges               = new String[0];

   // Lacking the "MS" authority does not stop the request: it only leaves a severity 3
   // not-authorized message for the page, and the only action refused below is "Finish".
   if (ctx.hasAuth("MS")== true) {
      System.err.println("=====> user has authority");
      ctx.setAttr("hasAuth", "true");
        }
      else {
         System.err.println("=====> user does not have authority");
         ctx.setAttr("message", msgWriter.format("ManagementScope.NotAuthorized", new Object[]{" '"+(ctx.getUserid()).trim()+"'"})) ;
         ctx.setAttr("severity", "3");
      }

       // see if I have services
       String servParms = (initobjs.getProperty("services", "")).trim();
       System.err.println("servParms=" + servParms);
       String actionParm = (initobjs.getProperty("action", "")).trim();
       System.err.println("actionParm=" + actionParm);
       // An unauthorized "Finish" goes back to the scope page before any port selection is stored
       // and before anything is written.
       if (ctx.hasAuth("MS") != true && actionParm.equals("Finish")) {
          result.put("JSPname", "/StorWatch/Apps/Core/template/managementScope.jsp");
          return result;
       }

       // The services parameter has the form code:ports;code:ports with ports separated by commas,
       // e.g. "A:21,23;B" gives type A the ports 21 and 23 and type B an empty port list.
       if (servParms.length() > 0 && ctx.getSessionValue("serviceTypeVector") != null) {
         // grab the stored service array
          serviceTypeVector = (Vector) ctx.getSessionValue("serviceTypeVector");
          StringTokenizer st = new StringTokenizer(servParms, ";");
          while (st.hasMoreTokens()) {
               String nextSrv = st.nextToken();
               StringTokenizer st2 = new StringTokenizer(nextSrv, ":");
               String srv = st2.nextToken();
               String ports = st2.hasMoreTokens() ? st2.nextToken() : "";
               // Find my service
               ServiceTypeData srvData = null;
               // The first entry whose typeCode matches is used; codes with no match are skipped
               // silently.
               for (int i=0; i < serviceTypeVector.size(); i++) {
                  ServiceTypeData tmp = (ServiceTypeData) serviceTypeVector.elementAt(i);
                  if (tmp.typeCode.equals(srv)) {
                     srvData = tmp;
                     break;
                  }
               }
               if (srvData != null) {
                  // A fresh vector replaces the earlier selection instead of adding to it; a port
                  // that is not an integer makes new Integer throw NumberFormatException, which is
                  // not caught here.
                  srvData.selectedPorts = new Vector();
                  StringTokenizer st3 = new StringTokenizer(ports, ",");
                  while (st3.hasMoreTokens()) {
                     srvData.selectedPorts.addElement(new Integer(st3.nextToken()));
                  }

               } // if
          }  // while
          // The entries were changed in place, so this stores the same vector again.
          ctx.setSessionValue("serviceTypeVector", serviceTypeVector);
       }  // if servParms.length
       // "Confirm" only picks the confirmation page; the port selection above has already been
       // saved to the session.
       if ((initobjs.getProperty("action","")).trim().equals("Confirm")){

			   result.put("JSPname", "/StorWatch/Apps/Core/template/managementScopeConfirm.jsp");

			return result;

		}
		else
		{
			if ((initobjs.getProperty("action","")).trim().equals("Finish")){

				ManagementScopeBean mgmtScopeBean = (ManagementScopeBean) ctx.getSessionValue("managementScopeBean");

				serviceTypeVector = (Vector) ctx.getSessionValue("serviceTypeVector");

				System.err.println("calling update");
				((ManagementScopeImpl) mgmtScope).updateMgmtScope(mgmtScopeBean, serviceTypeVector);

		     		// The node discovery processor receives the same context and parameters, and
		     		// its result replaces this method's; any failure there, including the registry
		     		// lookup, becomes a stack trace under "content".
		     		RegistrationAPI api = (RegistrationAPI) APIFactory.getAPI("RegistrationAPI");
				try {
					RequestProcessor rp = api.getRequestProcessor("CORENodeDiscovery");
					result = rp.serviceRequest(ctx, initobjs);
				}
				catch (Exception e) {
					result.put("content", dumpExceptionToString(e)); // put error page out
				}
				return result;

			}
			else {

				// Without a bean in the session, "Back" returns an empty result with no page name.
				if ((initobjs.getProperty("action","")).trim().equals("Back")){

					ManagementScopeBean mgmtScopeBean = (ManagementScopeBean) ctx.getSessionValue("managementScopeBean");

					if (mgmtScopeBean != null) {

						result.put("JSPname", "/StorWatch/Apps/Core/template/managementScope.jsp");
					}
							return result;

				}
				else {


					if ((initobjs.getProperty("action","")).trim().equals("Add")){



						String next = "";
						String ipAddressRange = "";

						// Joins up to four fields ipField0 to ipField3 with dots, stopping at the
						// first missing or blank one; fields "9", "12" and a blank third give
						// "9.12.", keeping the trailing dot because a dot follows every field but
						// the fourth.
						for (int i = 0; i <= 3;i++ ) {

							next = initobjs.getProperty("ipField" + i);


							if (next == null ) break;

							next = next.trim();

							if (next.length() == 0 ) break;

							if (i != 3) next += ".";

							ipAddressRange += next;

						}

							ManagementScopeBean mgmtScopeBean = (ManagementScopeBean) ctx.getSessionValue("managementScopeBean");
							if (mgmtScopeBean != null) {
								// When the first field is missing or blank, ipAddressRange is
								// still the "" literal it started as, so the reference comparison
								// skips the call.
								if (ipAddressRange != null && ipAddressRange != "") {
									mgmtScopeBean.setIPAddressRanges(ipAddressRange);
								}
								result.put("JSPname", "/StorWatch/Apps/Core/template/managementScope.jsp");
							}

							return result;

					} else  {
							if ((initobjs.getProperty("action","")).trim().equals("Remove")){


								ManagementScopeBean mgmtScopeBean;
								String declare = "subject";
								// "subject" holds a comma-separated list of ranges; each token is
								// passed as it stands, without trimming.
								String ipAddr = initobjs.getProperty(declare, "");
							    StringTokenizer st = new StringTokenizer(ipAddr, ",", false);

							    mgmtScopeBean = (ManagementScopeBean)ctx.getSessionValue("managementScopeBean");
							    String next = null;

							    if (mgmtScopeBean != null) {
								while (st.hasMoreElements()) {
									next = st.nextToken();
									mgmtScopeBean.removeIPAddressRange(next);
								}
								result.put("JSPname", "/StorWatch/Apps/Core/template/managementScope.jsp");
								return result;
							}
								return result;

						  } else {
							if ((initobjs.getProperty("action","")).trim().equals("RemoveAll")){


								ManagementScopeBean mgmtScopeBean = (ManagementScopeBean) ctx.getSessionValue("managementScopeBean");
								if (mgmtScopeBean != null) {
									mgmtScopeBean.removeAllIPAddressRanges();
									result.put("JSPname", "/StorWatch/Apps/Core/template/managementScope.jsp");
								}

								return result;
							} else {
								// no action: load the stored scope from the database
									Database database = null;
									try{
										database = APIFactory.getDatabase(true);

										InetAddressRangeSet    ars      =	mgmtScope.getAddressRanges(database);

										String isIPRange = "";
										if (ars != null){
											isIPRange = ars.toString();
										}
										// Brackets in the set's text become spaces, which the trim
										// below removes, so "[a, b]" becomes the two entries "a"
										// and "b"; a null set gives an empty array.
										isIPRange = isIPRange.replace('[', ' ');
										isIPRange = isIPRange.replace(']', ' ');

										StringTokenizer st = new StringTokenizer(isIPRange, ",", false);
								    		// Counting the tokens first sizes the array to hold
								    		// exactly one entry per range.
								    		ipAddressRanges = new String[st.countTokens()];
								    		int i=0; String tempStr = null;
								    		while (st.hasMoreElements()) {
											tempStr = st.nextToken();
											tempStr = tempStr.trim();
											ipAddressRanges[i++] = tempStr;
									    	}

										// The service list for the user's locale replaces the one
										// in the session.
										serviceTypeVector = mgmtScope.getServiceTypeData(database, ctx.getBUILocale());
										ctx.setSessionValue("serviceTypeVector", serviceTypeVector);
									}
									catch (DBException dbe) {
										dbe.printStackTrace(System.err);
										result.put("content", dumpExceptionToString(dbe)); // error page; the session's scope stays
										return result;
									} //DB Catch
									finally
									{
										// Runs on every path, including the error return above, so
										// the database obtained here is released.
										if ( database != null )
										{
											database.dbDrop();
											database = null;
										}
									}
							}

						// Only the no-action branch reaches this point, since every other branch
						// has returned; the new bean replaces any bean already in the session.
						ManagementScopeBean mgmtScopeBean = new ManagementScopeBean() ;
						mgmtScopeBean.setIPAddressRanges(ipAddressRanges);

						ctx.setSessionValue("managementScopeBean", mgmtScopeBean);

						result.put("JSPname", "/StorWatch/Apps/Core/template/managementScope.jsp");
						}
					}
				}
			}
		}
		return result;
	}
}
