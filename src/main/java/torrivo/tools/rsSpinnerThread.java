/*
 * Spins one rsSpinner in a fixed direction until shutdown, sleeping between steps and speeding up
 * in stages. With the defaults it takes 4 steps 200 ms apart, then 40 steps 50 ms apart, then one
 * every 4 ms.
 */
package torrivo.tools;

class rsSpinnerThread extends Thread
{
   private rsSpinner spMain;
   private short     sState;
   
   // Thread variables
   volatile boolean  bDone;
   private int       iSpeed;
   private int       iTime;
   private boolean   bHigh;
   
   public rsSpinnerThread(rsSpinner spMain, short sState)
   {
      this.spMain  = spMain;
      this.sState  = sState;
      this.bDone   = false;
   }
   public void finalize()
   {
       spMain = null;
   }
   public synchronized void shutdown()
   {
      bDone = true;
   }
   public void run() 
   {
     // Sleep between each spin for n msec
     iSpeed = spMain.getLowSpinSpeed();   // msec 
     iTime  = spMain.getTimeToHighSpeed();
     bHigh  = false;

     // bDone is volatile, so the flag set by shutdown from the event thread is seen here at the
     // next loop check.
     while (!bDone)
     {
      if (iTime <= 0)
      {
         if (!bHigh)
         {
           iSpeed = spMain.getHighSpinSpeed();
           iTime  = spMain.getTimeToMaxSpeed();
           bHigh  = true;
         }
         else
         {
             // Maximum speed
             iSpeed = 4;
             iTime = 0;
         }
      }
      
      // Set the spin direction
      if (sState == rsSpinner.press_up)
         spMain.spinUp();
      else if (sState == rsSpinner.press_down)
         spMain.spinDown();
      
      // Pause between scrolls
      try 
      {
         Thread.sleep(iSpeed);  
      } 
      catch (InterruptedException ie) 
      {  
      }
      
      // Track time
      iTime -= iSpeed;
     }
   }
}
