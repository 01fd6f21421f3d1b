/*
 * Keeps a process-wide registry of logged-on user sessions in the static _map, keyed by a
 * generated session id and guarded by synchronizing on the map. add registers a UserSessionData
 * and writes the id and HttpSession back into it; list copies the entries; query searches that
 * copy by user id; remove drops an entry and detaches it from its HttpSession.
 */
package COM.ibm.storage.storwatch.coreimpl;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpSession;

public class LoggedOnSessionMgr
{
   static Hashtable _map = new Hashtable();
   private LoggedOnSessionMgr() {}
   public static final String copyright = "(c) Copyright IBM Corporation 1999";

   public static String add(UserSessionData userSessionData, HttpSession session)
   {
      String sid = null;
      synchronized (_map)
      {
         sid = genSid(userSessionData, session);

         userSessionData._session = session;
         userSessionData._sid = sid;

         _map.put(sid, userSessionData);
      }
      return sid;
   }
   /**
    * Concatenates the servlet session id, the data object's hash code and the trimmed user id; for
    * example "A1", 42 and " bob " give "A142bob".
    */
   private static String genSid(UserSessionData userSessionData, HttpSession session)
   {
      StringBuffer sb = new StringBuffer(String.valueOf(session.getId()));
      sb.append(userSessionData.hashCode());
      sb.append(userSessionData._user.getUserid().trim());

      return sb.toString();
   }
   /**
    * Each element is an Object[2] of {sid, UserSessionData}, copied under the lock so callers can
    * iterate without holding it.
    */
   public static Vector list()
   {
      Vector vec = new Vector();

      Object obj[] = null;
      synchronized (_map)
      {
         Enumeration e = _map.keys();
         while (e.hasMoreElements())
         {
            String sid = (String)e.nextElement();

            obj = new Object[2];
            obj[0] = sid;
            obj[1] = _map.get(sid);

            vec.addElement(obj);
         }
      }
      return vec;
   }
   /**
    * Returns true if any registered session's user id equals userid exactly, case included.
    */
   public static boolean query(String userid)
   {
      Vector vec = LoggedOnSessionMgr.list();

      for (int i=0; i<vec.size(); i++)
      {
         Object obj[] = null;

         obj = (Object[]) vec.elementAt(i);
         UserSessionData usd = (UserSessionData) obj[1];

         if (userid.equals(usd._user.getUserid()))
         {
            return true;
         }
      }

      return false;
   }
   public static void remove(String sid)
   {
      if (sid != null)
      {
         synchronized (_map)
         {
            UserSessionData usd = (UserSessionData) _map.get(sid);

            if (usd != null)
            {
               // Removes the entry only when the stored data still carries this sid.
               if (sid.equals(usd._sid))
               {
                  _map.remove(sid);
                  // _unbound keeps the session attribute from being removed twice; _invalid is set
                  // whether or not the attribute was removed.
                  if (!(usd._unbound))
                  {
                     usd._unbound = true;
                     usd._session.removeValue("storwatch.core.user_session_data");
                  }
                  usd._invalid = true;
               }
            }
         }
      }
   }
}
