package COM.ibm.storage.storwatch.core.config;

import COM.ibm.storage.storwatch.core.LicenseKey;
import COM.ibm.storage.storwatch.core.LicenseKeyList;
import COM.ibm.storage.storwatch.core.jspresources.CoreBundle;

import com.ibm.db.DataException;
import com.ibm.db.DatabaseConnection;
import com.ibm.db.SelectResult;
import com.ibm.db.SelectStatement;
import com.ibm.db.StatementMetaData;
import com.ibm.servlet.connmgr.IBMJdbcConn;
import com.sun.server.http.HttpServiceRequest;
import com.sun.server.http.HttpServiceResponse;

import java.io.IOException;
import java.sql.Connection;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.SingleThreadModel;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This class processes the license key form. It validates the format of the
 * submitted customer and key fields, adds the key to the license key list and
 * forwards to licensekey.jsp with a result message.
 */
public class LicenseKeySubmit extends HttpServlet implements SingleThreadModel
{
	String pcname;
	String pcnum1;
	String pcnum2;
	String pcnum3;

	String pkey1;
	String pkey2;
	String pkey3;
	String pkey4;
	String pkey5;
	String pEmsg;

	String pitemNum;
	LicenseKeyList liclist;
	String redisplayQueryParms;

	ResourceBundle rb;
	public static final String copyright = "(c) Copyright IBM Corporation 1999";
	/**
	 * checkcname method This method checks for the existance of the userId
	 * held in pcname
	 * 
	 * @param cname - userId passed from request
	 * @param con	- IBMJdbcConn handle to the database connection		  
	 * @return boolean - true if found, false otherwise 
	 */
	boolean checkcname(String cname,IBMJdbcConn con) throws DataException
	{
	
		boolean retval=false;
		Connection conn = con.getJdbcConnection();
			
		String sql = "Select I_USER from CUSRS where I_USER = ? ";		
		StatementMetaData metaData = new StatementMetaData();
		metaData.setSQL( sql );
		metaData.addParameter( "cname" , java.lang.String.class, Types.CHAR);
		metaData.addColumn( "userid" ,java.lang.String.class, Types.CHAR);
		metaData.addTable( "CUSRS" );
		DatabaseConnection dbConn = new DatabaseConnection(conn);		
		SelectStatement statement = new SelectStatement();
		statement.setConnection(dbConn);
		statement.setMetaData( metaData);
			
		statement.setParameter("cname",pcname);
		statement.execute();		
		SelectResult selectresult = (SelectResult)statement.getResult();
		if (selectresult.getNumRows()>0)
			retval=true;
		
		selectresult.close();
			
		return retval;
		}
		
/**
 *	getParm method - this routine is called to get the value of the named parameter. 
 *	@param	request	HttpServletRequest
 *	@param	name parameter name
 *	@param	defaultValue value returned when the parameter is absent
 *	@return String value of parm
 */
	public static String getParm(HttpServletRequest request, String name, String defaultValue) {
		String rslt = defaultValue;

		String[] to = (String[])request.getParameterValues(name);
		if (to != null && to.length > 0) {
			if (to[0] != null) rslt = to[0].trim();
		}
		return(rslt);
}

	private boolean hasSpecialCharacters (String s)
		{
		char c;

		for ( int i = 0; i < s.length(); i++ )
			{
			c = s.charAt( i );
			switch ( c ) 
				{
				case '\\':
				case ';':
				case '"':
					return true;
				default:
					//do nothing
				}
			}
			return false;
		}


		/**
		*	Just to test if the character is a number.  If not return F
		*/
		private boolean isANumber(String s, int i)
		{
			char digit = s.charAt(i);
			if (Character.isDigit(digit))
		 {
			return true;
		 }
			else
		 {
			return false;
		 }

		}

/**
 * service method - this is the method called by the web server to process
 * the request.
 * 
 * This method validates the fields of the request and, if they are valid,
 * adds the key to the license key list. The result message is passed on
 * to licensekey.jsp.
 * 
 * @param    request
 * 			HttpServletRequest object holding the submitted key fields.
 * 
 * @param    response
 * 			HttpServletResponse object. It is required to send the call
 * 				  back to the server.
 * @exception    ServletException
 * @exception    IOException
 */
	public void service (HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException {

		String highlightField = "1";
		String fillinfield = "N";
		rb =  CoreBundle.getBundle("COM.ibm.storage.storwatch.core.jspresources.ConfigResources",request);

		//Server-specific request/response, needed to disable caching and to call the page.
		HttpServiceRequest sreq = (HttpServiceRequest) request;
		HttpServiceResponse sres = (HttpServiceResponse)response;


		sres.setHeader("pragma","No-cache");
		sres.setHeader("Cache-Control","no-cache");
		sres.setDateHeader("Expires",0);
		

		
		LicenseKey ky = new LicenseKey();
	

	try {
		if(validateParms(sreq,ky)==true) // validate the fields of the request
		{
				String msgFormat;
				Object[] msgArg;
				if (writeKey(sreq)==102) // 102: key rejected as invalid
				{					
					fillinfield = "Y";
					msgArg  = new Object[0];
					msgFormat =rb.getString("config.lickey.inval");
					highlightField = "3";
				}
				else
				{	
					String sKeyN1;
					if (liclist.getNumActiveKeys()==1&&liclist.isCurrentESPLicensed()==true)
					{
						msgArg  = new Object[1]; //  for the MessageFormat
						sKeyN1= "12/31/2000";
						msgArg[0] = sKeyN1; 
						msgFormat = rb.getString("config.lickey.esptest");
					} 
					else 
					{
						msgArg  = new Object[(Math.max(liclist.getNumActiveKeys(),1)+1)];
						if (liclist.getNumActiveKeys()>1){
							Integer nKeys = new Integer(liclist.getNumActiveKeys());
							msgArg[0] = nKeys;
							msgArg[1] = liclist.getScope(0);
							msgArg[2] = liclist.getScope(1);
							msgFormat = rb.getString("config.lickey.currentlicenses2");
						}else 
						{
							Integer nKeys = new Integer(liclist.getNumActiveKeys());
							msgArg[0] = nKeys;
							msgArg[1] = liclist.getScope(0);
							msgFormat = rb.getString("config.lickey.currentlicenses1");
						}
					}
				}
				sreq.setAttribute("message", MessageFormat.format(msgFormat,msgArg)); //Place the arguments into the message
				sreq.setAttribute("severity", highlightField);
				sreq.setAttribute("fillinfield", fillinfield);				
			}
			else{							
				sreq.setAttribute("message", pEmsg);
				sreq.setAttribute("severity", "3");
				sreq.setAttribute("fillinfield", "Y");
				}
	} catch(DataException de){  
		String msgFormat = rb.getString("config.lickey.exception");
		String msg = de.getMessage();
		if (de.getSQLException()!= null ) msg += " "+de.getSQLException().getMessage();  
		Object msgArg[]={msg};
		sreq.setAttribute("message", MessageFormat.format(msgFormat,msgArg));      
		sreq.setAttribute("severity", "3");
		}       
	
	sres.callPage("/StorWatchConfig/licensekey.jsp", sreq);
	
	return;
	}

/**
* validateParms method - this method validates the parameters from the
* user and copies them into the given key.
* @param request
* @param ky
* @return true if all fields are valid, otherwise false with pEmsg set
* @throws DataException */

	public boolean validateParms(HttpServletRequest request, LicenseKey ky) throws DataException
	{
		boolean retval = false;
		pcname=getParm(request, "cname","");
		pcnum1=getParm(request,"cnum1","");	 
		pcnum2=getParm(request,"cnum2","");	 
		pcnum3=getParm(request,"cnum3","");	 
		pkey1=getParm(request,"key1","");	
		pkey2=getParm(request,"key2","");	
		pkey3=getParm(request,"key3","");	
		pkey4=getParm(request,"key4","");	
		pkey5=getParm(request,"key5","");
		pitemNum=getParm(request,"itemNum","");

		pEmsg="";
		 	
		if(pcname==null) pcname="";
		else if(pcnum1==null) pcnum1="";
		else if(pcnum2==null) pcnum2="";
		else if(pcnum3==null) pcnum3="";
		else if(pkey1==null) pkey1="";
		else if(pkey2==null) pkey2="";
		else if(pkey3==null) pkey3="";
		else if(pkey4==null) pkey4="";
		else if(pkey5==null) pkey5="";

		pcname = pcname.trim();
		pkey1 = pkey1.trim();
		pkey2 = pkey2.trim();
		pkey3 = pkey3.trim();
		pkey4 = pkey4.trim();
		pkey5 = pkey5.trim();
	
			if (pkey1.length() != 4 || pkey2.length() != 4 || pkey3.length() != 4 || pkey4.length() != 4 || pkey5.length() != 4)
			{
				pEmsg = rb.getString("config.lickey.chareval");
	
			}
			else
			{
				boolean isKeyNumber = true;
				for (int i = 0; i<4; i++)
				{
					if (!(isANumber(pkey1,i)))
					{
						isKeyNumber = false;
						break;
					}
				}  

				for (int i = 0; i<4; i++)
				{
					if (!(isANumber(pkey2,i)))
					{
						isKeyNumber = false;
						break;
					}
				} 

				for (int i = 0; i<4; i++)
				{
					if (!(isANumber(pkey3,i)))
					{
						isKeyNumber = false;
						break;
					}
				} 

				for (int i = 0; i<4; i++)
				{
					if (!(isANumber(pkey4,i)))
					{
						isKeyNumber = false;
						break;
					}
				} 
				for (int i = 0; i<4; i++)
				{
					if (!(isANumber(pkey5,i)))
					{
						isKeyNumber = false;
						break;
					}
				} 
				if (isKeyNumber == false)
					pEmsg = MessageFormat.format(rb.getString("config.lickey.invalchar"), " '"+pkey1+"-"+pkey2+"-"+pkey3+"-"+pkey4+"-"+pkey5+"' ",
													rb.getString("config.lickey.key"));
				else
				{	
					if (pcnum1.length()!=3 || pcnum2.length() != 3 || pcnum3.length() != 4) {
						pEmsg =  MessageFormat.format(rb.getString("config.lickey.invalchar"), " '"+pcnum1+"-"+pcnum2+"-"+pcnum3+"' ",rb.getString("config.lickey.customernumber"));
					}
					else{
						if (pcname.length() < 1 || hasSpecialCharacters(pcname)) {
							pEmsg =  MessageFormat.format(rb.getString("config.lickey.invalchar"), " '"+pcname+"' ",rb.getString("config.lickey.customername"));
						}
						else {	
							retval = true; 
						}
					}
				}
			}
							ky.setCustomerName(pcname);
							ky.setCustomerNumber1(pcnum1);
							ky.setCustomerNumber2(pcnum2);
							ky.setCustomerNumber3(pcnum3);
							ky.setItemNumber(pitemNum);
							ky.setKeyData1(pkey1);
							ky.setKeyData2(pkey2);
							ky.setKeyData3(pkey3);
							ky.setKeyData4(pkey4);
							ky.setKeyData5(pkey5);
		
		return retval;
}

	/**
	*writeKey method
	*@param request  HttpServletRequest 
	* @return   int return code from LicenseKeyList.addKey; 102 means invalid key
	* @exception    DataException
	*/
	public int writeKey(HttpServletRequest request) throws DataException
	{
		int rslt = -1;
			
		liclist = new LicenseKeyList();		
		liclist.init(request); 
		int retcode = liclist.addKey(pcname,(pcnum1+"-"+pcnum2+"-"+pcnum3),pitemNum,(pkey1+"-"+pkey2+"-"+pkey3+"-"+pkey4+"-"+pkey5),request);
	return(retcode);
	}

	}
