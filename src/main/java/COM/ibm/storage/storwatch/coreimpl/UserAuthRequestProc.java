/*
 * Builds the user-authorities page. `serviceRequest` reads every user through `UserMgrImpl` and
 * copies user ids, names, role strings and administrator marks into parallel arrays on a
 * `ProfileBean`. It stores that bean, plus a `LocaleBean` for the installed locale, in the
 * session. It then sets message, severity, row-span and authority attributes on the context and
 * returns the JSP name that renders them.
 */
package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.RegistrationAPI;
import COM.ibm.storage.storwatch.core.RequestProcessor;
import COM.ibm.storage.storwatch.core.User;

import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

public class UserAuthRequestProc implements RequestProcessor, DBConst
{
  public static final String copyright = "(c) Copyright Example Vendor 1999";
	private ProfileBean ivjprofileBean = null;
	private LocaleBean ivjlocaleBean = null;
  RegistrationAPI reg = (RegistrationAPI)APIFactory.getAPI("RegistrationAPI");


	/**
	 * Constructor.
	 */
	public UserAuthRequestProc()
  {
		initialize();
	}

	/**
	 * Return the localeBean property value.
	 * @return LocaleBean
	 */
	private LocaleBean getlocaleBean() 
  {
		// The bean is created on the first call. If the constructor throws, the Throwable goes to
		// `handleException`, whose body is empty, so the field stays null and null is returned.
		if (ivjlocaleBean == null) 
    {
			try 
      {
				ivjlocaleBean = new LocaleBean();
			} 
      catch (java.lang.Throwable ivjExc) 
      {
				handleException(ivjExc);
			}
		}
		return ivjlocaleBean;
	}
	/**
	 * Return the profileBean property value.
	 * @return ProfileBean
	 */
	private ProfileBean getprofileBean() 
  {
		if (ivjprofileBean == null) 
    {
			try 
      {
				ivjprofileBean = new ProfileBean();
			} 
      catch (java.lang.Throwable ivjExc) 
      {
				handleException(ivjExc);
			}
		}
		return ivjprofileBean;
	}

	private void handleException(java.lang.Throwable exception) 
  {
	}

	/**
	 * Initializes connections
	 */
	private void initialize() {
	}

  /**
   * Test entry point: constructs a request processor.
   */
  public static void main(java.lang.String[] args) 
  {
  	try 
    {
  		UserAuthRequestProc aUserAuthRequestProc = new UserAuthRequestProc();
  	} 
    catch (Throwable exception) 
    {
  		System.err.println("Exception occurred in main() of java.lang.Object");
  		exception.printStackTrace(System.out);
  	}
  }



  /**
   * Get every details of the users through UserMgrImpl and 
   * put various type names and user necessary user information
   * into arrays for display later.
   */
  public Properties serviceRequest(Context context, Properties parms)
  {
    final String MESSAGE = "HA_Message";
    final String SEVERITY = "HA_Severity";
    Properties props = new Properties();
    UserMgrImpl um = new UserMgrImpl();

    Locale locale = APIFactory.getInstalledLocale();

    ResourceBundle rb = ResourceBundle.getBundle("COM.ibm.storage.storwatch.core.resources.UserAuthorities", locale );
    MessagesAPI messages = (MessagesAPI) APIFactory.getAPI( "MessagesAPI" );
    MessageWriter mw = messages.createMessageWriter ( locale,
                                                      "CORE",
                "COM.ibm.storage.storwatch.core.resources.UserAuthorities");

    // When the request omits these parameters, the message defaults to the bundle's
    // `UserAuthorities.Ready` text and the severity to "0"; both are trimmed.
    String message = parms.getProperty(MESSAGE, rb.getString("UserAuthorities.Ready")).trim();
    String severity = parms.getProperty(SEVERITY, "0").trim();
    // The caller's row span (default "0") survives only if reading users fails; on success it
    // becomes the user count plus one, so three users give "4".
    String rowSpan = parms.getProperty("numberOfRowSpan", "0" ).trim();
    String userid = context.getUserid().trim();
    String ctxHasAuth = parms.getProperty("ctxHasAuth", "" ).trim();
    
    // Open the database.
    Database cdb = null;

    try
    {
      String[] UserIDArray; 
      String[] UserNamesArray; 
      String[] RolesNamesArray; 
      String[] isadministrators;

      cdb = APIFactory.getDatabase(true);
  
     	int nu;

      //check if this session has proper auth AU
    
      ctxHasAuth = context.hasAuth( "AU" )?"yes":"";
      // A null result from `readAll` is treated as zero users, so the arrays are empty and the row
      // span becomes "1".
      User[] users = um.readAll(cdb);
      nu = (users == null) ? 0 : users.length;
      UserIDArray =new String[ nu]; 
		  UserNamesArray = new String[nu]; 
		  RolesNamesArray = new String[ nu]; 
		  isadministrators = new String[nu];
			
			for(int i=0;i<nu ;i++)
			{
				User u = users[i];
				UserIDArray  [i] = u.getUserid();
				UserNamesArray[i] = u.getName();
				// The casts require every `User` from `readAll` to be a `UserImpl`, because the
				// role string and administrator flag are read through that class.
				RolesNamesArray[i] = ((UserImpl)u).getRolesAsString();
				// Only administrators get "*"; entries for other users stay null in
				// `isadministrators`.
				if (((UserImpl)u).isAdministrator()) 
				isadministrators [i] = "*" ;
			}
			ProfileBean profileBean = new ProfileBean();					
			profileBean.setRolesNames(RolesNamesArray);							
			profileBean.setUserNames(UserNamesArray);								
			profileBean.setUserIDs(UserIDArray);
			profileBean.setNumberOfUsers(UserIDArray.length);
			profileBean.setIsadministrators(isadministrators);
			rowSpan = String.valueOf(UserIDArray.length + 1);
			context.setSessionValue("profileBean", profileBean);
			LocaleBean lb = new LocaleBean();
			lb.setLocale(locale);
			context.setSessionValue("localeBean", lb);
			// Users without the AU authority still get the full list in the session, but the
			// message switches to the view-only text with the quoted userid, at severity "2".
			if (! context.hasAuth( "AU" ))
	    {
	 				message	= mw.format("UserAuthorities.ViewOnly", new Object[]{ " '" + userid + "'" } );				
      	severity = "2";
	    }
		}
      catch (DBException dbe)
      {
		    // On a database error the exception text, with double quotes turned into single
		    // quotes, becomes the message at severity "3"; the beans are not stored in the
		    // session.
		    message = mw.format ("UserAuthorities.ExceptionMsg", new Object[]{ dbe.getMessage().trim().replace('"','\'') });
		    severity= "3";
      }
  	finally
  	{	
    	// Runs on both success and failure, so the JSP always receives the message, severity, row
    	// span and authority flag; the database is dropped only if it was obtained.
    	if (cdb != null)
    		cdb.dbDrop();
    	context.setAttr("numberOfRowSpan", rowSpan);
    	context.setAttr("ctxHasAuth", ctxHasAuth);
    	context.setAttr(MESSAGE, message);
    	context.setAttr(SEVERITY, severity);
    	props.put("JSPname", "/StorWatch/Apps/Core/template/UserAuth.jsp");
    }
    return props;
  }
}
