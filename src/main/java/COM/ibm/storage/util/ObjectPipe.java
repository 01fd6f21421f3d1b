package COM.ibm.storage.util;

import java.util.Vector;

/*
 * This class is used to implement a single way object pipe between threads.
 * e.g. Thread 1 ---> Threads 2   
 */
public class ObjectPipe
{
	protected Vector objects = new Vector();
	/**
	 * The state only moves forward: OPEN to DRAINNING to DRAINED, or OPEN straight to DRAINED. It
	 * never returns to OPEN.
	 */
	protected int state = OPEN;
	public static final int OPEN = 1;  // waiting to be drained and not yet drained
	public static final int DRAINNING = 2; // drained but still have objects
	public static final int DRAINED = 3; // drained with no pending objects
	
	// Drain an object pipe to close it to new incoming data.
	public synchronized void drain()
	{
		// After drain, write always throws. Objects already queued can still be read.
		if( state != DRAINED && state != DRAINNING )  // only do this once


		{
			// If we have pending objects then set to drain when they
			// empty out else make the pipe drained.
			if( objects.size() > 0)
			{
				state = DRAINNING;
			}
			else
			{
				state = DRAINED;
			}
			notifyAll();
		}
	}
	// Get the current state of this object pipe.
	public synchronized int getState() { return state; }
	
	/* This method will return an object from the pipe.
	 * it will wait for an object to appear if none
	 * is available but this constant state check
	 * is a lot of wasted CPU effort
	 */
	public Object read() throws ObjectPipeStateException
	{
		// Blocks until an object arrives. Interrupts are swallowed, so this returns only with an
		// object or throws once the pipe is drained and empty.
		Object obj = null;
		while( obj == null )
		{
			try
			{
				obj = read(0, false);
			}
			catch( InterruptedException e )
			{
				// ignore and try again
			}
			if( obj == null )
			{
				Thread.yield(); // force a pause to ease CPU
			}
		}
		return( obj );
	}

	/* This method will return an object from the pipe.
	 * it will wait for an object to appear if none
	 * is available, unless nonBlocking is set.
	 */
	public synchronized Object read(int msecs, boolean nonBlocking ) throws
	  InterruptedException, ObjectPipeStateException
	{
	         Object obj=null;
		 while( obj == null )
		 {
			if( objects.size() > 0 )
			{
				obj = objects.firstElement();
				objects.removeElementAt(0);
				// Taking the last pending object completes the drain, and waiting readers are
				// woken so they can see DRAINED.
				if( state == DRAINNING && objects.size() == 0)
				{
					state = DRAINED;
					notifyAll();
				}
			}
			else // no object to give
			{
				// The exception is raised only when the pipe is drained and empty, never while
				// objects remain.
				if( state == DRAINED )
				{
					throw( new ObjectPipeStateException() );
				}
				// Returns null when the pipe is empty but not yet drained.
				if (nonBlocking) break;
				// wait(0) waits until notified. A positive msecs is only one wait slice: the loop
				// waits again, so this still returns only with an object or an exception.
				wait(msecs);
			}
		}
		return( obj );
	}

	/* This method will return an object from the pipe.
	 * it will wait for an object to appear if none
	 * is available, unless nonBlocking is set.
	 */
	public Object read( boolean nonBlocking) throws ObjectPipeStateException {
           Object obj=null;
           while( obj == null ) {

              try {
                 obj = read(0, nonBlocking);
              }
              catch( InterruptedException e ) {
                                // ignore and try again
              }
              
              if (obj == null) {
                if (nonBlocking) break;
                Thread.yield(); // force a pause to ease CPU
              }
           }
           return( obj );
        }

	/* Write the object to the pipe.
	 */
	public synchronized void write( Object obj ) throws ObjectPipeStateException
	{
		// notifyAll is needed because several readers may be waiting in read.
		if( state == OPEN )
		{
			objects.addElement( obj );
			notifyAll(); // let waiter know something is here
		}
		else
		{
			throw( new ObjectPipeStateException() );
		}
	}
}
