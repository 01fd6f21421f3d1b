/*
 * Runs a background thread, started by the constructor, that sleeps timesec, calls the caller's
 * timerpop, and repeats until stop interrupts the thread.
 */
package torrivo.tools;

public 
class rsTimer implements rsTimerPop, Runnable {
     Thread thrd;
     int timesec;
     rsTimerPop caller;
     rsTimer(rsTimerPop callr, int snds) {
          timesec = snds;
          caller = callr;
          if (thrd == null) {
               thrd = new Thread(this);
               thrd.start();
          }
     }
 
     public void run() {
          for ( ; ; ) {
               try {
                    // The delay is passed straight to Thread.sleep, so it counts milliseconds.
                    Thread.sleep(timesec);
               } catch (InterruptedException e) {
                    // An interrupt ends the timer: the callback does not fire again.
                    System.out.println("Sleeping interrupted.");
                    return;
               }
               caller.timerpop();
          }
     }
     
     public void timerpop() {
     }

     /**
      * If the interrupt lands while timerpop runs, the flag stays set, so the next sleep throws at
      * once and the loop still ends.
      */
     public final void stop() {
          if (thrd != null) {
               thrd.interrupt();
               thrd = null;
          }
     }
}
