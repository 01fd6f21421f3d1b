package COM.ibm.storage.util;

/**
 * A binary semaphore that starts at 0: P waits until V has been called, then takes the signal.
 */
public class Semaphore {
	private boolean signalled = false;

public synchronized void P() {
	while (!signalled) {
		try {
			wait();
		} catch (InterruptedException e) {
			// keep waiting for the signal
		}
	}
	signalled = false;
}
public synchronized void V() {
	signalled = true;
	notify();
}
}
