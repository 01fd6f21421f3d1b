package torrivo.server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;

/*
 * Stand-in for the shared memory block of the disk server's native library gk, which
 * rsGateKeeper loads. The C library stubs/native/gk.c hands each native method of rsGateKeeper
 * on to the static method of the same name here. The block is the file "gk.shm" in the
 * directory named by the system property torrivo.ipc.dir (default: java.io.tmpdir), a
 * properties file, so that a second process sees the values; every access holds a lock on
 * the file. Session tokens are entries "token.<token>=<passcode> <expiry millis>", as the web
 * server's CGI would add them.
 */
final class GkStandIn
{
   private GkStandIn() {}

   private interface Access
   {
      Object run(Properties p) throws Exception;
   }

   static File file()
   {
      return new File(System.getProperty("torrivo.ipc.dir", System.getProperty("java.io.tmpdir")), "gk.shm");
   }

   // Runs an access on the block under the file lock, and stores the block if bWrite.
   private static synchronized Object access(boolean bWrite, Access a) throws Exception
   {
      File f = file();
      if (!f.exists())
         throw new Exception("The shared memory block " + f + " does not exist.");
      try (RandomAccessFile raf = new RandomAccessFile(f, "rw"); FileLock lock = raf.getChannel().lock())
      {
         byte[] ab = new byte[(int)raf.length()];
         raf.readFully(ab);
         Properties p = new Properties();
         p.load(new ByteArrayInputStream(ab));
         Object obj = a.run(p);
         if (bWrite)
         {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            p.store(bos, "Info Server shared memory (gk stand-in)");
            raf.setLength(0);
            raf.write(bos.toByteArray());
         }
         return obj;
      }
   }

   private static String get(String strKey) throws Exception
   {
      return (String)access(false, p -> p.getProperty(strKey, ""));
   }

   private static int getInt(String strKey) throws Exception
   {
      String str = get(strKey);
      return str.length() == 0 ? 0 : Integer.parseInt(str);
   }

   private static void set(String strKey, Object objValue) throws Exception
   {
      access(true, p -> p.setProperty(strKey, String.valueOf(objValue)));
   }

   static int serverPID() throws Exception { return getInt("pid"); }
   static int portNumber() throws Exception { return getInt("port"); }
   static int queueLength() throws Exception { return getInt("queue"); }
   static int serviceInterval() throws Exception { return getInt("interval"); }
   static String activityLog() throws Exception { return get("actlog"); }
   static String errorLog() throws Exception { return get("errlog"); }
   static long getServerDate() throws Exception { String s = get("date"); return s.length() == 0 ? 0 : Long.parseLong(s); }
   static int initFlags() throws Exception { return getInt("init"); }
   static boolean isRestartOn() throws Exception { return Boolean.parseBoolean(get("restart")); }
   static boolean isShutdownOn() throws Exception { return Boolean.parseBoolean(get("shutdown")); }

   static int getStatsSize() throws Exception
   {
      String str = get("stats");
      return str.length() == 0 ? 0 : str.split(",").length;
   }

   static void getServerStats(int[] aiStats) throws Exception
   {
      String str = get("stats");
      String[] astr = str.length() == 0 ? new String[0] : str.split(",");
      for (int i = 0; i < aiStats.length && i < astr.length; i++)
         aiStats[i] = Integer.parseInt(astr[i]);
   }

   static void setServerStats(int[] aiStats) throws Exception
   {
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < aiStats.length; i++)
         sb.append(i == 0 ? "" : ",").append(aiStats[i]);
      set("stats", sb);
   }

   static String[] tokenMap() throws Exception
   {
      return (String[])access(false, p -> {
         ArrayList<String> list = new ArrayList<String>();
         for (Enumeration<?> e = p.propertyNames(); e.hasMoreElements(); )
         {
            String strKey = (String)e.nextElement();
            if (strKey.startsWith("token."))
               list.add(strKey.substring(6));
         }
         return list.toArray(new String[0]);
      });
   }

   static void setVersion(String strVersion) throws Exception { set("version", strVersion); }
   static void setPortNumber(int iPortNumber) throws Exception { set("port", iPortNumber); }
   static void setQueueLength(int iQueueLength) throws Exception { set("queue", iQueueLength); }
   static void setServiceInterval(int iInterval) throws Exception { set("interval", iInterval); }
   static void setActivityLog(String strLog) throws Exception { set("actlog", strLog); }
   static void setErrorLog(String strLog) throws Exception { set("errlog", strLog); }
   static void setInitFlags(int iFlags) throws Exception { set("init", iFlags); }
   static void setRestart(boolean bFlag) throws Exception { set("restart", bFlag); }
   static void setShutdown(boolean bFlag) throws Exception { set("shutdown", bFlag); }
   static void modifyServerDate(long lMsec) throws Exception { set("date", lMsec); }

   // Session IDs count up from a base derived from the queue's native object.
   static void initSessionID(long lNewID) throws Exception { set("session", (lNewID & 0x7fff) << 16); }

   static int assignSessionID() throws Exception
   {
      return ((Integer)access(true, p -> {
         int iSession = Integer.parseInt(p.getProperty("session", "0")) + 1;
         p.setProperty("session", String.valueOf(iSession));
         return iSession;
      })).intValue();
   }

   static int getShmReqt()
   {
      return 8192;
   }

   // Creates the block, or takes over one left behind, for this process.
   static synchronized int createMemory() throws Exception
   {
      File f = file();
      f.getParentFile().mkdirs();
      try (RandomAccessFile raf = new RandomAccessFile(f, "rw"))
      {
         raf.setLength(0);
      }
      set("pid", ProcessHandle.current().pid());
      return 0;
   }

   // Removes the expired session tokens; returns how many were removed.
   static int cleanMemory() throws Exception
   {
      return ((Integer)access(true, p -> {
         int iRemoved = 0;
         for (Object objKey : new ArrayList<Object>(p.keySet()))
         {
            String[] astr = p.getProperty((String)objKey).split(" ");
            if (((String)objKey).startsWith("token.") && astr.length > 1 &&
                Long.parseLong(astr[1]) < System.currentTimeMillis())
            {
               p.remove(objKey);
               iRemoved++;
            }
         }
         return iRemoved;
      })).intValue();
   }

   static synchronized int destroyMemory() throws Exception
   {
      return file().delete() ? 0 : -1;
   }

   static boolean getStatus(String strToken, String strPasscode) throws Exception
   {
      String[] astr = get("token." + strToken).split(" ");
      return astr.length > 1 && astr[0].equals(strPasscode) &&
             Long.parseLong(astr[1]) >= System.currentTimeMillis();
   }

   static boolean lifeSign()
   {
      return file().exists();
   }
}
