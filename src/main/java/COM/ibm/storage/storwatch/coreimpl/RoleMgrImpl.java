/*
 * Keeps roles in two tables: CURLE has one row per role with its description and last-update
 * stamp, and CURTA has one row per role and authority pair. read selects the CURLE row and, only
 * if it exists, the matching CURTA rows, building a RoleImpl from both; readAll lists the names in
 * CURLE and calls read on each one. write updates or inserts the CURLE row, then deletes the
 * role's CURTA rows and inserts its current codes again. delete removes the rows from both tables.
 * In read and write any exception is printed, the open results are closed through closeQuietly,
 * and it is rethrown as a DBException carrying the same message.
 */
package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.Role;
import COM.ibm.storage.storwatch.core.RoleMgrAPI;

import com.ibm.db.DatabaseConnection;
import com.ibm.db.SelectResult;
import com.ibm.db.SelectStatement;
import com.ibm.db.StatementMetaData;
import com.ibm.db.StatementResult;

import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

public class RoleMgrImpl implements RoleMgrAPI
{
   public final static String copyright =
      "(c) Copyright Example Vendor 1999";

   /**
    * RoleMgrImpl() constructor
    */
   protected RoleMgrImpl()
   {
   }

   /* @see RoleMgrAPI#delete(String, Database)
    */
   public void delete(String role, Database db)
            throws DBException
   {
      // Build column vector
      Vector columns; //Columns vector
      // The same column and value vectors serve both deletes, matching I_USER_ROLE against the
      // trimmed name.
      columns = new Vector();
      columns.addElement("I_USER_ROLE");

      //Values vector
      Vector values; //Values vector
      values = new Vector();
      // Trimmed to match names as setRole stores them.
      values.addElement(role.trim());

      // Execute
      db.dbDelete("CURLE", columns, null, values);

      // DELETE AUTHORITIES AS WELL
      db.dbDelete("CURTA", columns, null, values);
   }

   /**
    * Delete all authorities for the given role.  Something like
    * "DELETE FROM CURTA WHERE I_USER_ROLE = 'I_USER_ROLE'"
    * @param role  which role to delete authorities for
    */
   protected void deleteAuthsForRole(String role, Database db)
     throws DBException
   {
      // Build column vector
      Vector columns; //Columns vector
      // Leaves the CURLE row alone; write calls this before inserting the new set of codes.
      columns = new Vector();
      columns.addElement("I_USER_ROLE");

      //Values vector
      Vector values; //Values vector
      values = new Vector();
      values.addElement(role.trim());

      // Execute
      db.dbDelete("CURTA", columns, null, values);
   }


   /* @see RoleMgrAPI#read(String, Database)
    */
   public Role read(String role, Database db)
            throws DBException
   {
      RoleImpl rl;
      // Stays null, and is returned as null, when no CURLE row matches.
      rl = null;
      SelectResult res = null;
      SelectResult authRes = null;

      try
      {
         String connection =
           "SELECT X_ROLE_DESC FROM CURLE WHERE I_USER_ROLE = ? ";
         StatementMetaData meta = new StatementMetaData();
         meta.setSQL(connection);
         meta.addParameter("roleParm", String.class, 1);
         meta.addColumn("X_ROLE_DESC", String.class, 1);
         meta.addTable("CURLE");

         DatabaseConnection dbcon = db.getDatabaseConnection();
         SelectStatement dc = new SelectStatement();
         dc.setConnection(dbcon);
         dc.setMetaData(meta);
         // The name is bound as a parameter, not pasted into the SQL text.
         dc.setParameter("roleParm", role.trim());

         // Execute
         dc.execute();
         res = (SelectResult) dc.getResult();

         // If record exists, load the role
			int nRows = ((StatementResult) res).getNumRows();
         if (nRows > 0)
         {
            rl = new RoleImpl();
            // setRole throws for names outside 1 to 20 characters; the catch below turns that into
            // a DBException.
            rl.setRole(role.trim());

            String description =
              (String)res.getColumnValue("X_ROLE_DESC");
            // as stored, past setDescription's check: a blank one (write stores null as "") still loads
            rl.X_ROLE_DESC = description == null ? "" : description.trim();

            // GET AUTHS
            connection =
              "SELECT C_AUTH_FUNC FROM CURTA WHERE I_USER_ROLE = ? ";
            meta = new StatementMetaData();
            meta.setSQL(connection);
            meta.addParameter("roleParm", String.class, 1);
            meta.addColumn("C_AUTH_FUNC", String.class, 1);
            meta.addTable("CURTA");

            // The authority query runs as a second statement on the same connection.
            dc = new SelectStatement();
            dc.setConnection(dbcon);
				dc.setMetaData(meta);
            dc.setParameter("roleParm", role.trim());

            // Execute
            dc.execute();
            authRes = (SelectResult) dc.getResult();
            Vector auths = new Vector();

            // Collect each authority of the role
				if (((StatementResult) authRes).getNumRows() > 0)
				{
					// The loop reads the current row before testing isEnd, so the row on which
					// isEnd is true is still added: with three rows, the third read sets more to
					// false and the loop ends holding three codes.
					boolean more = true;

					do
					{
						// Codes are trimmed before use; a null column value here throws and is
						// reported as a DBException.
						String auth = ((String) authRes.getColumnValue("C_AUTH_FUNC")).trim();
						auths.addElement(auth);
						if (authRes.isEnd())
							more = false;
						authRes.nextRow();
					}
					while (more);
				}
            // Set auths vector
				authRes.close();
            // setAuths stores the codes without the 2 to 4 character checks.
            rl.setAuths(auths);
         }
         // Closed here on success; on failure the catch closes it instead.
         res.close();
      }
      catch (Exception e)
      {
         // Both results may still be null, depending on where the failure happened; closeQuietly
         // skips nulls and ignores close errors, so the original message reaches the DBException.
         closeQuietly(res);
         closeQuietly(authRes);
         e.printStackTrace (System.err);
         throw new DBException(e.getMessage());
      }

      return rl;
   }

   /* @see RoleMgrAPI#readAll(Database)
    */
   public Role[] readAll(Database db)
            throws DBException
   {
      Vector vec = new Vector();
      Vector tables = new Vector();
      Vector columns = new Vector();
      Role[] rma = null;
      tables.addElement("CURLE");
      columns.addElement("I_USER_ROLE");

      // Each element is a row Vector whose first entry is the role name; each name then costs two
      // more queries through read.
      Vector roles = db.dbQuery(tables, columns);

      // A null first row is treated the same as no rows.
      if ( (roles != null) && (roles.size() > 0) && (roles.elementAt(0) != null)) {

         Enumeration e = roles.elements();

         while (e.hasMoreElements()) {
            Vector v = (Vector)e.nextElement();
            vec.addElement(this.read((String)v.elementAt(0), db));
         }
      }

      // No roles yields null, not an empty array.
      if (vec.size() == 0)
         rma = null;
      else {
         rma = new Role[vec.size()];
         vec.copyInto(rma);
      }

      return rma;
   }

   /* @see RoleMgrAPI#write(Role, Database, Context)
    */
   protected void write(Role role, Database db, Context context)
            throws DBException
   {
      SelectResult res = null;
      try
      {
         // See if exists
         String connection =
           "SELECT I_USER_ROLE, X_ROLE_DESC, D_LAST_UPDATE, I_LAST_UPDATE " +
           "FROM CURLE WHERE I_USER_ROLE = ? ";
         StatementMetaData meta = new StatementMetaData();
         meta.setSQL(connection);
         meta.addParameter("roleParm", String.class, 1);
         meta.addColumn("I_USER_ROLE", String.class, 1);
         meta.addColumn("X_ROLE_DESC", String.class, 1);
         meta.addColumn("D_LAST_UPDATE", Types.TIMESTAMP, Types.TIMESTAMP);
         meta.addColumn("I_LAST_UPDATE", String.class, 1);
         meta.addTable("CURLE");

         DatabaseConnection dbcon = db.getDatabaseConnection();
         SelectStatement dc = new SelectStatement();
         dc.setConnection(dbcon);
         dc.setMetaData(meta);

         // A null name becomes "" for both the lookup and a new row.
         String roleName=role.getRole() == null ? "" : role.getRole().trim();
         dc.setParameter("roleParm", roleName);

         // Execute
         dc.execute();
         res = (SelectResult) dc.getResult();
         int nRows = ((StatementResult) res).getNumRows();

         //Add new row if necessary
         if (nRows < 1)
         {
            // With no existing row a new one is started and keyed by name; otherwise the selected
            // row is changed in place, and the same columns are set either way.
            res.newRow(false);
            res.setColumnValue("I_USER_ROLE", roleName);
         }

         // Set content
         String roleDesc=role.getDescription();
         // A null description is stored as "", which read accepts.
         res.setColumnValue("X_ROLE_DESC", roleDesc == null ? "" : roleDesc.trim());

         //Record when and by whom the role was updated
         res.setColumnValue("D_LAST_UPDATE", new Timestamp((new Date()).getTime()));
         // Stamps the current time and the caller's userid, or "" when no context is given.
         res.setColumnValue("I_LAST_UPDATE", context == null ? "" : context.getUserid());

         // Commit
			res.updateRow();
         res.close();

         //*********************
         // Set auths
         //*********************

         // First, delete current entries
         this.deleteAuthsForRole(role.getRole(), db);

         //Open the authorities of this role for inserting
         connection =
           "SELECT I_USER_ROLE, C_AUTH_FUNC FROM CURTA " +
           "WHERE I_USER_ROLE = ? ";
         // This select on the just-cleared rows serves only as an updatable result for inserting
         // the new ones.
         meta = new StatementMetaData();
         meta.setSQL(connection);
         meta.addParameter("roleParm", String.class, 1);
         meta.addColumn("I_USER_ROLE", String.class, 1);
         meta.addColumn("C_AUTH_FUNC", String.class, 1);
         meta.addTable("CURTA");

         dc = new SelectStatement();
         dc.setConnection(dbcon);
         dc.setMetaData(meta);
         dc.setParameter("roleParm", roleName);

         // Execute
         dc.execute();
         res = (SelectResult) dc.getResult();


         // Get new list of auths
         Vector v = role.getAuths();
         // A role with null codes ends with no CURTA rows.
         if (v == null)
            v = new Vector();
         Enumeration e = v.elements();
         while (e.hasMoreElements())
         {
            String newAuth = (String) e.nextElement();
            // Each code becomes its own new row, written by its own updateRow.
            res.newRow(false);
            res.setColumnValue("I_USER_ROLE", roleName);
            res.setColumnValue("C_AUTH_FUNC", newAuth);
            res.updateRow();
         }

			res.close();

      }
      catch (Exception e)
      {
         closeQuietly(res);
         e.printStackTrace (System.err);
         throw new DBException(e.getMessage());
      }
   }

   /**
    * Closes a result if there is one and ignores any error from close, so a cleanup failure can't
    * replace the exception being reported.
    */
   static void closeQuietly(SelectResult r)
   {
      if (r != null)
      {
         try
         {
            r.close();
         }
         catch (Exception ignored)
         {
         }
      }
   }
}
