/*
 * Holds one role, made of a name, a description and a list of authority codes, and trims and
 * checks each value as it is set. The public constructor calls setRole, setDescription and
 * setAuthsFromString in that order, so a bad value throws IllegalArgumentException before the
 * object is handed out. The codes live in a Vector: getAuths returns a clone of it, while
 * getAuthsAsString and getAuthsAsArray join it on commas and split it again.
 * getDescriptionFromAuth looks up a localized text for one code through the RegistrationAPI that
 * APIFactory supplies.
 */
package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.RegistrationAPI;
import COM.ibm.storage.storwatch.core.Role;

import java.sql.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

public class RoleImpl implements Role {

   /**
    * Role name; setRole accepts 1 to 20 characters after trimming.
    */
   String I_USER_ROLE;
   /**
    * Description; setDescription accepts 1 to 128 trimmed characters, but RoleMgrImpl.read writes
    * this field directly and may leave it empty.
    */
   String X_ROLE_DESC;
   /**
    * Authority codes as Strings; null only on a role made with the protected constructor before
    * any auths are set.
    */
   Vector auths;

   public static Date MAX_DATE=Date.valueOf("9999-12-31");

   public static final String copyright =
      "(c) Copyright Example Vendor 1999";

   /**
    * Empty role, filled in through the setters.
    */
   protected RoleImpl() {
   }

   /**
    * Builds a role from its name, description and comma-separated authorities.
    */
   public RoleImpl(String I_USER_ROLE, String X_ROLE_DESC, String auths )
               throws IllegalArgumentException {
      this();
      setRole(I_USER_ROLE);
      setDescription(X_ROLE_DESC);
      setAuthsFromString(auths);
   }

   public Vector getAuths() {
      // A null list stays null; otherwise a clone is returned, so callers adding or removing codes
      // don't change this role.
      if(auths==null)
         return null;
      else return (Vector) auths.clone();
   }

   public String[] getAuthsAsArray() {
      // Joins and re-splits the codes: with auths [AB, CDE] the string is "AB,CDE" and the array
      // is {"AB","CDE"}; an empty list gives "", which has no tokens and yields a zero-length
      // array.
      String authsStr=getAuthsAsString();
      StringTokenizer st=new StringTokenizer(authsStr.trim(),",");
      String authsArray[] = new String[st.countTokens()];
      int arraycount=0;
      while(st.hasMoreTokens())
      {
         String s=st.nextToken();
         authsArray[arraycount++]=s;
      }
      return authsArray;
   }

	 public String getAuthsAsString()
	{
      String tempStr="";
      // The separator is empty before the first code, so the result has no leading comma and no
      // spaces.
      String comma="";
      Enumeration e=auths.elements();
      while(e.hasMoreElements())
      {
         tempStr+=comma+(String)e.nextElement();
         comma=",";
      }
      return tempStr;
   }

   public String getDescription() {
      return X_ROLE_DESC;
   }

   public String getDescriptionFromAuth(Locale locale, String auth)
   {
      RegistrationAPI reg = (RegistrationAPI) APIFactory.getAPI("RegistrationAPI");
      // Row 0 holds the codes and row 1 their descriptions, matched by index; the loop returns the
      // first exact, case-sensitive match, or null if the code isn't listed.
      String[][] tables = reg.getAuthoritiesAndDescriptions(locale);

      String[] authCodes = tables[0];
      String[] authDesc =  tables[1];
      String desc = null;
   	for(int jj=0; jj<authCodes.length;jj++)
      {
         if(authCodes[jj].equals(auth))
         {
            desc = authDesc[jj];
         	break;
         }
   	}
      return desc;
   }

   public String getRole() {
      return I_USER_ROLE;
   }

   protected void setAuths(Vector inAuthsVector) {
      // Keeps the caller's Vector rather than a copy; RoleMgrImpl.read passes a freshly built one
      // and skips the token checks of setAuthsFromString.
      auths=inAuthsVector;
   }

   public void setAuthsFromString(String auths) throws IllegalArgumentException {
      // A null or blank string yields an empty Vector, never null.
      Vector tempvector = new Vector( );

      // Parse only a non-empty list; otherwise the role gets no auths
      if(!(auths == null || auths.trim().length()<=0))
      {
         String authstr = auths.trim();
         // StringTokenizer skips empty fields, so "AB,,CD" gives two codes, while "AB, ,CD" yields
         // a blank token that trims to "" and throws.
         StringTokenizer st = new StringTokenizer(authstr,",",false);

         while(st.hasMoreTokens())
         {
            //Get a token and trim it
            String token = st.nextToken().trim();
            //Validate Token: 2 to 4 chars, first two upper case
            if(token.length()<2 || token.length()>4 ||
               !token.substring(0,2).equals(token.substring(0,2).toUpperCase()))
               throw new IllegalArgumentException("User.auths+="+token);
            // Add token to vector
            tempvector.addElement(token);
         }
      }
      // Assigned only after every token has passed, so a throw leaves the previous codes
      // unchanged; for example "AB, Cdx" fails on "Cdx" because "Cd" is not "CD".
      this.auths=tempvector;
   }

   public void setDescription(String X_ROLE_DESC) throws IllegalArgumentException {
      // Trimmed length must be 1 to 128: 128 characters pass and 129 throw; the stored value is
      // the trimmed one.
      if( X_ROLE_DESC==null || (X_ROLE_DESC.trim()).length()<=0 || (X_ROLE_DESC.trim()).length()>=129)
         throw new IllegalArgumentException("Role.X_ROLE_DESC="+X_ROLE_DESC);
      this.X_ROLE_DESC=X_ROLE_DESC.trim();
   }

   protected void setRole(String I_USER_ROLE) throws IllegalArgumentException  {
      // Trimmed length must be 1 to 20; the parameter is trimmed first, then stored in the field.
      if( (I_USER_ROLE==null) || (I_USER_ROLE.trim()).length()<=0 || (I_USER_ROLE.trim()).length()>=21)
          throw new IllegalArgumentException("Role.I_USER_ROLE="+I_USER_ROLE);
      I_USER_ROLE=I_USER_ROLE.trim();
      this.I_USER_ROLE=I_USER_ROLE;
   }

}
