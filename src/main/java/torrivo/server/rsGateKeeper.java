/*
 * Exposes a native library as static Java methods for reading and setting server controls and for
 * checking and expiring tokens. Most calls go straight to native code. The Java wrappers convert
 * between Date and milliseconds, size and fill the statistics array, and forward token checks. An
 * instance's constructor runs createMemory, and its finalizer runs destroyMemory only when that
 * constructor finished.
 */
package torrivo.server;

import java.util.Date;

public class rsGateKeeper
{
    /**
     * True only once createMemory has returned without throwing, so finalize calls destroyMemory
     * only for an instance whose createMemory succeeded.
     */
    boolean bOwner;

    static {
        // Runs once at class initialization, before any native method here can be called; if the
        // library cannot be loaded, the class fails to initialize.
        System.loadLibrary("gk");
    }

    //------------------------------------------------------------------
    //                          Server Controls
    //------------------------------------------------------------------

    public static native int serverPID() throws Exception;
    public static native int portNumber() throws Exception;
    public static native int queueLength() throws Exception;
    public static native int serviceInterval() throws Exception;
    public static native String activityLog() throws Exception;
    public static native String errorLog() throws Exception;

    public static Date serverDate() throws Exception
    {
        // The native value is used as milliseconds since the epoch, the unit Date expects;
        // setServerDate sends the same unit back through modifyServerDate.
        return new Date(getServerDate());
    }

    private static native long getServerDate() throws Exception;

    private static native int getStatsSize() throws Exception;

    private static native void getServerStats(int[] iStats) throws Exception;

    public static int[] serverStats() throws Exception
    {
        // The length comes from a separate native call first, so getServerStats fills a buffer of
        // the size native code reports; a size of 4 yields a four-element array.
        int[] iStats=new int[getStatsSize()];
        getServerStats(iStats);
        return iStats;
    }

    public static native int initFlags() throws Exception;
    public static native boolean isRestartOn() throws Exception;
    public static native boolean isShutdownOn() throws Exception;
    public static native String[] tokenMap() throws Exception;

    public static native void setVersion(String version) throws Exception;
    public static native void setPortNumber(int iPortNumber) throws Exception;
    public static native void setQueueLength(int iQueueLength) throws Exception;
    public static native void setServiceInterval(int iMilliseconds) throws Exception;
    public static native void initSessionID(long lNewID) throws Exception;
    public static native int assignSessionID() throws Exception;
    public static native void setActivityLog(String log) throws Exception;
    public static native void setErrorLog(String log) throws Exception;

    public static void setServerDate(Date date) throws Exception
    {
        modifyServerDate(date.getTime());
    }

    public static native void setServerStats(int[] iStats) throws Exception;
    public static native void setInitFlags(int iFlags) throws Exception;
    public static native void setRestart(boolean flag) throws Exception;
    public static native void setShutdown(boolean flag) throws Exception;

    private static native void modifyServerDate(long iMsec) throws Exception;

    //------------------------------------------------------------------
    //                        Token Management
    //------------------------------------------------------------------

    public static native int getShmReqt();

    private static native int createMemory() throws Exception;

    private static native int cleanMemory() throws Exception;
    public static native int destroyMemory() throws Exception;

    private static native boolean getStatus(String token, String passcode) throws Exception;

    public static native boolean lifeSign() throws Exception;

    //------------------------------------------------------------------
    //                      Constructors & Destructors
    //------------------------------------------------------------------

    public rsGateKeeper() throws Exception
    {

        bOwner=false;

        createMemory();

        // Set only after createMemory succeeds; if it throws, the flag stays false and a later
        // finalize skips destroyMemory.
        bOwner=true;
    }

    public void finalize()
    {
        if(bOwner)
        {
            try
            {
                // Any exception is ignored so finalization still completes.
                destroyMemory();
            }
            catch(Exception e)
            {
            }
        }
    }


    //------------------------------------------------------------------
    //                         Public Functions
    //------------------------------------------------------------------


    public static final boolean isStatusValid(String token, String passcode) throws Exception
    {
        return getStatus(token,passcode);
    }


    public static void removeExpiredTokens() throws Exception
    {
        // The int result of cleanMemory is discarded; only a thrown exception reaches the caller.
        cleanMemory();
    }

}
