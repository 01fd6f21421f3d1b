/*
 * Walks every IPv4 address of a range in ascending order, treating the four octets as odometer
 * wheels that each run from the range's min to max. current holds the next address to return, and
 * a negative first octet marks the enumeration as finished, so hasMoreElements and nextElement
 * share that single test.
 */
package COM.ibm.storage.net;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.NoSuchElementException;

class InetAddressRangeEnumerator implements Enumeration {

short current[];
InetAddressRange range;
		
InetAddressRangeEnumerator(InetAddressRange range) {
	try {
		this.range = (InetAddressRange)range.clone();
	} catch (CloneNotSupportedException e) {
		throw new IllegalArgumentException(e.toString());
	}
	current = new short[4];
	for (int i=0; i<4; i++) {
		current[i] = this.range.min[i];
	}
}

public boolean hasMoreElements() {
	if (current[0] < 0) {
		return false;
	} else {
		return true;
	}
}
	
public Object nextElement() 
		throws java.util.NoSuchElementException {
	Object next;
	int i;

	if (current[0] < 0) {
		throw new NoSuchElementException("InetAddressRangeEnumerator");
	}
	try {
		// A dotted numeric literal is parsed directly by getByName, so no name lookup happens
		// here.
		next = InetAddress.getByName(
				Short.toString(current[0]) + "." +
				Short.toString(current[1]) + "." +
				Short.toString(current[2]) + "." +
				Short.toString(current[3]));
	} catch (UnknownHostException e) {
		// How would this ever happen?
		current[0] = current[1] = current[2] = current[3] = -1;
		throw new NoSuchElementException("InetAddressRangeEnumerator: " + e.toString());
	}
	for (i = 3; i > -1; i--) {
		// count numbers like an odometer
		if (current[i] < range.max[i]) {
			// Increment
			current[i]++;
			break;
		} else {
			// fold over to start of range
			current[i] = range.min[i];
		}
	}
	if (i < 0) {
		// carry falls off odometer
		current[0] = current[1] = current[2] = current[3] = -1;
	}
	return next;
}	

}
