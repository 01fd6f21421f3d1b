package COM.ibm.storage.storwatch.vsx;

import COM.ibm.storage.net.HTMLMetaTags;
import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.DiscoveryHelper;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.Schedule;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URL;
import java.util.Vector;

/**
 * Discovery helper for the ESS Specialists that discovery finds (service type "ES"). A storage
 * server not known yet, by the serial number its Specialist reports, is recorded with its first
 * VMPDX row and the VCLUA row of the cluster that answered (address and port), so that the
 * server-selection pages list it and the data collection can reach it.
 */
public class VSXDiscoveryHelper implements DiscoveryHelper {

   private static final String copyright = "(c) Copyright Example Vendor 2000";

   /** The page of a Specialist that names its storage server. */
   private static final String SPLASH_PATH = "/cgi/rsSsinit/3";

   public void preDiscovery(Schedule sched) {
   }

   public void postDiscovery(Schedule sched) {
   }

   /**
    * Reads the serial number and machine type from the Specialist's splash page and records a
    * server that VMPDX does not hold yet as cluster 1 at the found address and port.
    *
    * @param protocol DiscoveryHelper.HTTPS_PROTOCOL for a service found over SSL
    */
   public void foundService(InetAddress address, int port, int protocol, HTMLMetaTags tags,
                            String sig, Schedule sched) {
      MessagesAPI messagesAPI = (MessagesAPI)APIFactory.getAPI("MessagesAPI");
      MessageWriter mw = messagesAPI.createMessageWriter(APIFactory.getInstalledLocale(), "VSXD",
         "COM.ibm.storage.storwatch.vsx.resources.VSXMessages", sched);
      mw.traceEntry(getClass().getName() + ".foundService");
      String host = address.getHostAddress();
      HTMLMetaTags splash;
      try {
         URL url = new URL(protocol == HTTPS_PROTOCOL ? "https" : "http", host, port, SPLASH_PATH);
         BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));
         try {
            splash = new HTMLMetaTags(in);
         } finally {
            in.close();
         }
      } catch (IOException e) {
         VSXUtil.logException(e, mw);
         mw.writeMsg("VSExpert.probe.websrv");
         return;
      }
      String serial = splash.getContent("SerialNumber");
      if (serial == null || serial.trim().length() == 0) {
         mw.writeMsg("VSExpert.probe.infsrv");
         return;
      }
      serial = serial.trim();
      String type = splash.getContent("MachineType");

      Database db = null;
      try {
         db = APIFactory.getDatabase(true);
         Vector tables = new Vector(1);
         tables.addElement("VMPDX");
         Vector columns = new Vector(1);
         columns.addElement("I_VSM_IDX");
         Vector where = new Vector(1);
         where.addElement("I_VSM_SN");
         Vector values = new Vector(1);
         values.addElement(serial);
         if (db.dbQuery(tables, columns, where, null, values).size() > 0) {
            mw.traceExit(getClass().getName() + ".foundService");
            return;
         }
         columns.setElementAt("MAX(I_VSM_IDX)", 0);
         Integer max = (Integer)((Vector)db.dbQuery(tables, columns).elementAt(0)).elementAt(0);
         Integer vsmIdx = new Integer(max == null ? 1 : max.intValue() + 1);

         columns.setElementAt("I_VSM_IDX", 0);
         columns.addElement("I_VSM_SN");
         columns.addElement("I_VSM_TYPE");
         values.setElementAt(vsmIdx, 0);
         values.addElement(serial);
         values.addElement(type == null ? "" : type.trim());
         db.dbInsert("VMPDX", columns, values);

         columns.removeAllElements();
         values.removeAllElements();
         columns.addElement("I_VSM_IDX");
         values.addElement(vsmIdx);
         columns.addElement("I_TASK_SEQ_FIRST");
         values.addElement(new Integer(0));
         columns.addElement("I_CLU_NO");
         values.addElement(new Integer(1));
         columns.addElement("I_CLU_IP");
         values.addElement(host);
         columns.addElement("I_CLU_PORT_NO");
         values.addElement(Integer.toString(port));
         db.dbInsert("VCLUA", columns, values);
         mw.writeMsg("VSXDiscoveryHelper.newServer", new Object[] { serial, host });
      } catch (DBException e) {
         VSXUtil.logException(e, mw);
      } finally {
         if (db != null)
            db.dbDrop();
      }
      mw.traceExit(getClass().getName() + ".foundService");
   }

   public void managementScopeChange() {
   }

   public void nodeGroupChange() {
   }
}
