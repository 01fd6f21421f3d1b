package torrivo.server;

import java.util.Hashtable;

import torrivo.tools.rsProgress;
import torrivo.tools.rsProgressConsumer;

/**
 * Keeps an rsProgress object for each thread processing a request, keyed by the thread name.
 * Each progress object notifies the notifier object of its thread whenever it changes, so the
 * server thread of the connection can forward the progress to the client. All progress objects
 * take their estimates from one rsSfoiTimings, which adjustTimings corrects with the times
 * actually measured.
 */
public class rsProgressManager
{
    private rsSfoiTimings sfoiTimings;
    private Hashtable htProgress;       // thread name -> rsProgress
    private Hashtable htNotifiers;      // thread name -> notifier object

    public rsProgressManager()
    {
        sfoiTimings=new rsSfoiTimings();
        htProgress=new Hashtable();
        htNotifiers=new Hashtable();
    }

    public synchronized void registerThread(Thread thread)
    {
        final Object objNotifier=new Object();

        htNotifiers.put(thread.getName(), objNotifier);
        htProgress.put(thread.getName(), new rsProgress(sfoiTimings, new rsProgressConsumer()
        {
            public void progressChanged(rsProgress prog)
            {
                synchronized(objNotifier)
                {
                    objNotifier.notifyAll();
                }
            }
        }));
    }

    public synchronized rsProgress getProgressObj(String strThread)
    {
        return (rsProgress)htProgress.get(strThread);
    }

    /**
     * Returns the object notified on progress changes of the thread, or null if the thread
     * has no progress object.
     */
    public synchronized Object getProgressNotifier(String strThread)
    {
        return htNotifiers.get(strThread);
    }

    /**
     * Drops the progress object of the thread and wakes whoever waits on its notifier.
     */
    public void unregisterThread(String strThread)
    {
        Object objNotifier;

        synchronized(this)
        {
            htProgress.remove(strThread);
            objNotifier=htNotifiers.remove(strThread);
        }
        if(objNotifier!=null)
        {
            synchronized(objNotifier)
            {
                objNotifier.notifyAll();
            }
        }
    }

    /**
     * Takes the times measured by the progress object of the thread as the new estimates of
     * its actions: the average time of a sub-action, and the remaining time of the action.
     */
    public synchronized void adjustTimings(String strThread)
    {
        rsProgress prog=(rsProgress)htProgress.get(strThread);

        for(int i=prog==null?-1:prog.getNumberOfActions()-1; i>=0; i--)
        {
            int iElapsed=prog.getActionElapsed(i);
            int iSubElapsed=prog.getSubActElapsed(i);

            if(iElapsed<0)
                continue;
            if(iSubElapsed>=0)
                sfoiTimings.setSubActTiming(prog.getActionName(i), iSubElapsed);
            sfoiTimings.setActionTiming(prog.getActionName(i),
                    Math.max(0, iElapsed-Math.max(0, iSubElapsed)*prog.getSubActions(i)));
        }
    }
}
