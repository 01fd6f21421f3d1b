/*
 * Applies the Vts component's database upgrades through the inherited DbUpgrades framework.
 * upgradeDbAtApplicationInit hands the component name "Vts", the level list and this class's Class
 * object to DbUpgrades.upgradeDbAtApplicationInit and returns its result. The protected setup hook
 * reads the inherited ver_relID and upgradeSeqNum fields and sets the inherited performScript flag
 * for version 1.2 sequence numbers 0, 1, 2 and 5. The perform hook handles sequence numbers 3 and
 * 4 with two Java data fixups, fixupLibSeq and fixupLibSeq2, which query tables through the
 * Database handle and then run updates or a generated script.
 */
package COM.ibm.storage.storwatch.vts;

import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.DbUpgrades;
import COM.ibm.storage.storwatch.core.MessageWriter;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Properties;
import java.util.Vector;

// =====================================================================
// Class:       VtsDbUpgrades
// Description: Provides static methods to check if the running dbVersion
//              requires dbupgrade scripts to run and performs the 
//              upgrades if necessary.
// ===================================================================== 
public class VtsDbUpgrades extends DbUpgrades {
    private static final String copyright = 
      "(c) Copyright Example Vendor 2000";

    /**
     * Upgrade levels handed, together with the component name, to
     * DbUpgrades.upgradeDbAtApplicationInit.
     */
    private final static String[] dbUpgrades  = {
                                                 "1.2.1",
                                                 "1.2.2",
                                                 "1.2.3",
                                                 "1.2.4",
                                                 "1.2.5",
    }; // ---- end of dbUpgrades ----


    // ------------------------------------------------------------------
    // Initialize component specific variables
    // ------------------------------------------------------------------
    protected void
    setup(MessageWriter errorfile) {

      // The component name is assigned before the version check, so it is set even when the
      // version is not recognized.
      component    = "Vts" ;

      // Only version.release "1.2" is handled; any other value leaves performScript as it was and
      // prints a message to standard error.
      if ( ver_relID.compareTo("1.2")==0) {

        switch (upgradeSeqNum) {

          case 0:
              {
                  performScript = true;
              }
              break;

          case 1:
              {
                  performScript = true;
              }
              break;

          case 2:
              {
                  performScript = true;
              }
              break;

          // Sequence numbers 3 and 4 leave performScript unchanged; their work is done in Java by
          // perform through fixupLibSeq and fixupLibSeq2.
          case 3:
              break;

          case 4:
              break;

          case 5:
              {
                  performScript = true;
              }
              break;

	      // Any sequence number outside 0 to 5 ends here, and the message shows the inherited
	      // upgradeID rather than upgradeSeqNum.
	      default:
	    	  System.err.println("VtsDbUpgrades: Unrecognized upgrade number " 
	    			  			+ upgradeID);
	      	break;
        } // end of switch

      } // --- end of 1.2 ---
      else
          System.err.println("VtsDbUpgrades: Unrecognized version.release "+
                           ver_relID);
    } // ------ end of setup ------


    // ------------------------------------------------------------------
    // Name:       upgradeDbAtApplicationInit
    // Description: static method that runs any Db upgrade scripts that
    //              need to be performed based on the running db version.
    // @return boolean - the result from DbUpgrades.upgradeDbAtApplicationInit
    // ------------------------------------------------------------------
    public static boolean
    upgradeDbAtApplicationInit() {

        // Stays false if the class lookup fails; in that case the stack trace is printed and the
        // base method is never called.
        boolean upgraded = false;
        Class insClass = null;
        try
        {
         // Looking up this class by its own name yields the Class object that the base method
         // receives as its third argument.
         insClass = Class.forName(
         "COM.ibm.storage.storwatch.vts.VtsDbUpgrades");
         upgraded=DbUpgrades.upgradeDbAtApplicationInit("Vts", dbUpgrades, insClass);
        }
        catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return upgraded;
    } // ---- end of upgradeDbAtApplicationInit ----

    /*------------------------------------------------------------------------
     * Description: Perform the db upgrade
     * @param adb
     * @param ver_relID
     * @param upgradeSeqNum
     * @param errorfile
     -----------------------------------------------------------------------*/
    protected void
    perform(Database adb, // Database object handle
            String ver_relID, // DB version of form "1.2";
            int upgradeSeqNum, // The current DB upgrade sequence num then running
            MessageWriter errorfile) throws DBException {

        // Sequence numbers other than 3 and 4, and versions other than "1.2", fall through with no
        // work and, unlike setup, no message.
        if (ver_relID.compareTo("1.2") == 0) // For this driver
        {

            switch (upgradeSeqNum) {
                case 3: {
                    fixupLibSeq(adb, errorfile);
                }
                    break;
                case 4: {
                    fixupLibSeq2(adb, errorfile);
                }
                    break;
            }
        }
    }

    /*------------------------------------------------------------------------
     * Description: Replace the '*****' sysid placeholders in TSASSET, TSPERF
     *              and TVASSET with the sysid built from the active IP and
     *              remove the inactive TDATASRC entries.
     -----------------------------------------------------------------------*/
    private void fixupLibSeq(Database adb, MessageWriter errorfile) throws DBException {

        String activeIP = null;
        String[] removeIPs = null;
        int count = 0;
        String table = "TDATASRC";
        Vector vars = new Vector(4);
        vars.addElement("IP");
        vars.addElement("SYSTYPE");
        vars.addElement("BASESYSID");
        vars.addElement("ACTIVE");
        Vector keys = new Vector(1);
        keys.addElement(table);

        // Only rows whose BASESYSID is the placeholder are read, and each row's columns come back
        // in the order they were added to vars, so index 0 is IP and index 3 is ACTIVE.
        Vector dataRows = adb.dbQuery(keys, vars, " where BASESYSID = '*****' order by ACTIVE ");
        if ((dataRows != null) && (dataRows.size() > 0)) {

            // Assume that the order by Active should be reverse chronological
            for (int i = dataRows.size() - 1; i >= 0; i--) {
                Vector di = (Vector) dataRows.elementAt(i);
                String ip = ((String) di.elementAt(0)).trim();
                String type = (String) di.elementAt(1);
                String basesysid = (String) di.elementAt(2);
                String active = (String) di.elementAt(3);
                if (ip != null) ip = ip.trim();
                if (type != null) type = type.trim();
                if (basesysid != null) basesysid = basesysid.trim();
                if ((ip != null) && (type != null) && (basesysid != null)) {
                    // Each row with ACTIVE "Y" overwrites activeIP, so if several are active the
                    // one at the lowest index, reached last, wins; rows with a null IP, SYSTYPE or
                    // BASESYSID are skipped entirely.
                    if ((active != null) && active.equals("Y"))
                        activeIP = ip;
                    else {
                        // The array is sized at the first inactive row, met at index i; because
                        // the loop counts down, at most i+1 rows remain including this one, so
                        // count never runs past its end.
                        if( removeIPs == null)
                            removeIPs = new String[i+1];
                        removeIPs[count++] = ip;
                    }
                }
            }

            // Build the 5 character sysid from the low order digits of the active IP
            if (activeIP == null)
                return;
            char[] sysid = {'0','0','0','0','0'};
            int j = activeIP.length()-1;
            int k = sysid.length-1;
            while(j >= 0) {
                if(activeIP.charAt(j) == '.');
                else {
                    if( k >= 0)
                        sysid[k--] = activeIP.charAt(j);
                }
                j--;
            }
            String libid = new String(sysid);

            String scriptName = "alter";
            Properties scriptProperties = new Properties();
            // Both the db2 alias and the wildcard alias map to DB2, and the statements are keyed
            // alter.DB2.1, alter.DB2.2 and so on by j, which is reset to 1 here after its use as a
            // character index.
            scriptProperties.put("alias.db2", "DB2");
            scriptProperties.put("alias.*", "DB2");
            j = 1;
            scriptProperties.put(   "alter.DB2." + Integer.toString(j++),
                                    "update tsasset set sysid = '" + libid + "' where sysid = '*****'");
            scriptProperties.put("alter.DB2." + Integer.toString(j++), "update tsperf set sysid = '" + libid + "' where sysid = '*****'");
            scriptProperties.put("alter.DB2." + Integer.toString(j++), "update tvasset set libid = '" + libid + "' where libid = '*****'");
            // The active datasource's BASESYSID is replaced by the computed sysid, the same value
            // just written into TSASSET, TSPERF and TVASSET.
            scriptProperties.put("alter.DB2." + Integer.toString(j++), "update tdatasrc set basesysid = '" + libid +
                                 "' where ip = '" + activeIP + "'");
            // One delete per inactive IP follows the four updates; with two inactive IPs the
            // deletes take keys 5 and 6.
            for(int l = 0; l < count; l++) {
                scriptProperties.put("alter.DB2." + Integer.toString(j++), "delete from tdatasrc where ip = '" + removeIPs[l] + "'");
            }


            // Script output and errors are collected in memory, then echoed to standard output and
            // written through errorfile as UpgradeDB.UpgradeScriptOutput.
            StringWriter errWriter = new StringWriter();

            adb.executeScript(scriptName, scriptProperties,
                              new PrintWriter(errWriter),
                              "*");

            System.out.println("Vts database upgrade script output for ***** sequence number replacement: ");
            System.out.println(errWriter.toString());
            errorfile.writeMsg("UpgradeDB.UpgradeScriptOutput", new Object[] {errWriter.toString()});

            // When rows were deleted, their IPs are reported in a single
            // UpgradeDB.UpgradeScriptRecover1 message, concatenated with no separator.
            if(count > 0) {
                String ips = "";
                for(int l = 0; l < count; l++) {
                    ips = ips + removeIPs[l];
                }
                errorfile.writeMsg("UpgradeDB.UpgradeScriptRecover1", new Object[] {ips});
            }
        }
    }

    /*------------------------------------------------------------------------
     * Description: Where two TSASSET systems share a VTS1ID, set the secondary
     *              TDATASRC entry inactive and remove its perf and asset data.
     -----------------------------------------------------------------------*/
    private void fixupLibSeq2(Database adb, MessageWriter errorfile) throws DBException {

        Vector data;
        Vector keys;
        Vector records;
        Vector vs;
        Vector VTAr;
        Vector DAr;

        String sysname;
        String systype;
        String sysid;
        String gemid;
        String libid;
        String basesysid;
        String ip;
        String active;
        String table;
        String query;
        String slm;
        String slt;
        String sma;
        String spl;
        String vts1id;
        String vts2id;

        int vtLen;
        int dsSize;

        table = "TDATASRC";

        // Get the contents of "TVASSET", format the elements
        // stripped of their leading and padded trailing spaces.

        data = new Vector(6);
        data.addElement("SYSID");    // 0 in the resulting vector
        data.addElement("SYSNAME");  // 1
        data.addElement("SYSTYPE");  // 2
        data.addElement("LIBID");    // 3
        data.addElement("GEMID");    // 4
        keys = new Vector(1);
        keys.addElement("TVASSET");

        // Rows with an empty LIBID are excluded; each returned row holds SYSID, SYSNAME, SYSTYPE,
        // LIBID and GEMID in that order, and the loop trims them in place so later equals
        // comparisons see trimmed values.
        VTAr = adb.dbQuery(keys, data, " WHERE (LIBID <> '') ORDER BY LIBID");
        if ((VTAr != null) && (VTAr.size() > 0))
        {
            vtLen = VTAr.size();
            for (int l = 0; l < vtLen; l++)
            {
                vs = (Vector) VTAr.elementAt(l);
                sysid   = (String) vs.elementAt(0);
                sysname = (String) vs.elementAt(1);
                systype = (String) vs.elementAt(2);
                libid   = (String) vs.elementAt(3);
                gemid   = (String) vs.elementAt(4);
                if (sysid != null) { vs.setElementAt(sysid.trim(), 0); }
                if (sysname != null) { vs.setElementAt(sysname.trim(), 1); }
                if (systype != null) { vs.setElementAt(systype.trim(), 2); }
                if (libid != null) { vs.setElementAt(libid.trim(), 3); }
                if (gemid != null) { vs.setElementAt(gemid.trim(), 4); }
            }
        }

        // Get the contents of "TDATASRC", format the elements
        // stripped of their leading and padded trailing spaces.

        data = new Vector(4);
        data.addElement("IP");
        data.addElement("SYSTYPE");
        data.addElement("BASESYSID");
        data.addElement("ACTIVE");
        keys = new Vector(1);
        keys.addElement(table);

        // Only LS datasources are read; IP, SYSTYPE and BASESYSID are trimmed in place for the
        // same reason, while ACTIVE is left as returned.
        DAr = adb.dbQuery(keys, data, " WHERE (SYSTYPE = 'LS') ORDER BY BASESYSID");
        if ((DAr != null) && (DAr.size() > 0))
        {
            dsSize = DAr.size();
            for (int l = (dsSize-1); l >= 0; l--)
            {
                vs = (Vector) DAr.elementAt(l);
                ip  = ((String) vs.elementAt(0)).trim(); systype = (String) vs.elementAt(1);
                basesysid = (String) vs.elementAt(2); active = (String) vs.elementAt(3);
                if (ip != null) { vs.setElementAt(ip.trim(), 0); }
                if (systype != null) { vs.setElementAt(systype.trim(), 1); }
                if (basesysid != null) { vs.setElementAt(basesysid.trim(), 2); }
            }
        }

        String bsi;
        int ii;
        int i;
        int ownIdx;
        int otherIdx;
        int di;
        String dbsi;
        String dbsi2;
        // The TSASSET pass runs only when both earlier queries returned rows, since every match
        // needs both a datasource and a TVASSET entry.
        if( (DAr != null) && (DAr.size() > 0) && (VTAr != null) && (VTAr.size() > 0) )
        {
            data = new Vector(8);
            data.addElement("SYSID");
            data.addElement("SYSNAME");
            data.addElement("SLM");
            data.addElement("SLT");
            data.addElement("SMA");
            data.addElement("SPL");
            data.addElement("VTS1ID");
            data.addElement("VTS2ID");
            keys = new Vector(1);
            keys.addElement("TSASSET");
            // All TSASSET rows are read with no filter and trimmed in place one at a time; the
            // current row's VTS1ID is trimmed before the look-back and earlier rows were trimmed
            // on their own turns, so both sides of the comparison are trimmed.
            records = adb.dbQuery(keys, data);
            if ((records != null) && (records.size() > 0))
            {
                dsSize = records.size();
                for (int l = 0; l < dsSize; l++)
                {
                    vs = (Vector) records.elementAt(l);
                    sysid  = (String) vs.elementAt(0); sysname = (String) vs.elementAt(1);
                    slm = (String) vs.elementAt(2); slt = (String) vs.elementAt(3);
                    sma = (String) vs.elementAt(4); spl = (String) vs.elementAt(5);
                    vts1id = (String) vs.elementAt(6); vts2id = (String) vs.elementAt(7);

                    if (sysid != null) { sysid = sysid.trim(); vs.setElementAt(sysid, 0); }
                    if (sysname != null) { vs.setElementAt(sysname.trim(), 1); }
                    if (slm != null) { vs.setElementAt(slm.trim(), 2); }
                    if (slt != null) { vs.setElementAt(slt.trim(), 3); }
                    if (sma != null) { vs.setElementAt(sma.trim(), 4); }
                    if (spl != null) { vs.setElementAt(spl.trim(), 5); }
                    if (vts2id != null) { vs.setElementAt(vts2id.trim(), 7); }

                    // Index of the datasource to deactivate, the sysid whose
                    // data is removed and the sysid that stays the base
                    di = -1;
                    dbsi2 = null;
                    dbsi = null;
                    if( vts1id != null) {
                        vts1id = vts1id.trim();
                        vs.setElementAt(vts1id, 6);
                        // Check the earlier TSASSET records with the same vts1id
                        for( ii = (l-1); ii >= 0; ii--) {
                            if( vts1id.equals(((Vector)records.elementAt(ii)).elementAt(6))) {
                                // Every earlier record is checked, and each later successful pair
                                // overwrites di, dbsi and dbsi2, so the match at the lowest
                                // earlier index decides.
                                bsi = (String)((Vector)records.elementAt(ii)).elementAt(0);
                                ownIdx = -1;
                                otherIdx = -1;
                                // Find the datasources whose base sysid is one of the two systems
                                for (i = 0; i < DAr.size(); i++) {
                                    // If several datasources share a base sysid the last one wins;
                                    // a row matching sysid is never taken as the other system, so
                                    // when both records carry the same sysid otherIdx stays -1 and
                                    // nothing changes.
                                    if( sysid.equals(((Vector)DAr.elementAt(i)).elementAt(2))) {
                                        ownIdx = i;
                                    }
                                    else if( bsi.equals(((Vector)DAr.elementAt(i)).elementAt(2))) {
                                        otherIdx = i;
                                    }
                                }

                                // Both datasources must exist, and each one's base sysid must
                                // equal TDataSource.ipLowOrder5 of its own IP, so pairs whose base
                                // sysid does not agree with their IP are left alone.
                                if( ownIdx >= 0
                                        && sysid.equals(TDataSource.ipLowOrder5((String)((Vector)DAr.elementAt(ownIdx)).elementAt(0)))
                                        && otherIdx >= 0
                                        && bsi.equals(TDataSource.ipLowOrder5((String)((Vector)DAr.elementAt(otherIdx)).elementAt(0)))) {
                                    // The TVASSET libid of the VTS tells which system stays
                                    for( i = 0; i < VTAr.size(); i++) {
                                        // Only the first TVASSET row whose SYSID equals the VTS1ID
                                        // is consulted: if its LIBID is the current record's
                                        // sysid, the earlier system's datasource is deactivated
                                        // and its data deleted; if it is the earlier system's
                                        // sysid, the current one's is; otherwise nothing is
                                        // chosen.
                                        if( vts1id.equals(((Vector)VTAr.elementAt(i)).elementAt(0))) {
                                            if( sysid.equals(((Vector)VTAr.elementAt(i)).elementAt(3))) {
                                                di = otherIdx;
                                                dbsi2 = bsi;
                                                dbsi = sysid;
                                                break;
                                            }
                                            if( bsi.equals(((Vector)VTAr.elementAt(i)).elementAt(3))) {
                                                di = ownIdx;
                                                dbsi2 = sysid;
                                                dbsi = bsi;
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // di is set only together with dbsi and dbsi2, so both are non-null here,
                    // though empty sysids are still rejected. For example, if records A then B
                    // share a VTS1ID and TVASSET gives LIBID B, A's datasource gets BASESYSID B
                    // and ACTIVE N, and A's TSPERF and TSASSET rows are deleted.
                    if( di >= 0 && dbsi2.length() > 0 && dbsi.length() > 0) {
                        // Set the base sysid
                        // and set active to N
                        query = "UPDATE " + table + " SET BASESYSID = '" + dbsi
                                + "', ACTIVE = 'N' WHERE (IP = '" + ((Vector)DAr.elementAt(di)).elementAt(0) +"')";
                        // These changes are not reflected in records, DAr or VTAr, so records
                        // later in the loop are still compared against the rows as first read.
                        adb.dbUpdate(query);
                        // Delete Perf Data for the now inactive system
                        adb.dbUpdate("DELETE FROM TSPERF WHERE (SYSID = '" + dbsi2 + "')");
                        // Delete Asset Data for the now inactive system
                        adb.dbUpdate("DELETE FROM TSASSET WHERE (SYSID = '" + dbsi2 + "')");
                    }
                }
                return;
            }
        }
    }
}
