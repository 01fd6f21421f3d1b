package COM.ibm.storage.net;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * This class represents a range of IP addresses.
 * Supports only IPv4.
 * A string representation consists of four ranges each
 * separated by a period: 135-139.3.4.5-7
 */
public class InetAddressRange implements Cloneable {
	/**
	 * For each of the four octets, min and max are in 0..255 and min <= max. The constructor
	 * enforces this.
	 */
	short[] min = new short[4];
	short[] max = new short[4];

/**
 * Constructs a range from its string representation.
 * Each of the four parts is a single number, a range
 * <code>nnn-mmm</code> or <code>*</code> for 0-255.
 * @param rep   the string representation of the range
 * @exception IllegalArgumentException if rep is not a valid range
 */
public InetAddressRange(String rep) throws IllegalArgumentException {
	String minRep, maxRep;
	StringTokenizer tknzr = new StringTokenizer(rep, ".", false); 
	
	// Only the first four parts are read. Any further parts are ignored.
	for (int i=0; i<4; i++) {
		try {
			minRep = tknzr.nextToken().trim();
		}
		catch(NoSuchElementException e) {
			throw new IllegalArgumentException(e.toString());
		}
		if (minRep.equals("*")) {
			minRep = "0-255";
		} 
		if (minRep.indexOf('-') < 0) {
			// A single number n becomes "n-n", so every part is parsed as a range.
			minRep = minRep + "-" + minRep;
		}
		int rangeI = minRep.indexOf('-');
		// Rejects a part that starts with '-' (no minimum) or ends with '-' (no maximum).
		if ((rangeI < 1) || 
				(rangeI == minRep.length()-1)) {
			throw new IllegalArgumentException();
		}
		maxRep = minRep.substring(rangeI+1).trim();
		minRep = minRep.substring(0,rangeI).trim();
		// A non-numeric part throws NumberFormatException, which is a subclass of
		// IllegalArgumentException.
		Short min_i = new Short(minRep);
		Short max_i = new Short(maxRep);

		min[i] = min_i.shortValue();
		max[i] = max_i.shortValue();
		if ((min[i] < 0 || min[i] > 255) 
				|| (max[i] < 0 || max[i] > 255) 
				|| (min[i] > max[i])) {
			throw new IllegalArgumentException();
		}
	}
}

/**
 * This interface is the same interface provided
 * by the standard Object.clone method.
 * @return an object usually, but not invariably, of the same class as this  
 * instance and containing a copy of it
 */
public Object clone() throws CloneNotSupportedException {
	// This is a shallow copy: the clone shares the min and max arrays with this instance.
	return super.clone();
}

/**
 * Returns whether this instance contains the supplied host,
 * presented as a textual hostname or IP address.
 * @param rep   a hostname or IP address as text.  
 * @return   <code>true</code> if this instance contains the host; 
 * otherwise, <code>false</code>
 */
public boolean contains(String rep) {
	try {
		// A hostname is resolved first, which may need a lookup. A name that cannot be resolved is
		// treated as not contained.
		InetAddress address = InetAddress.getByName(rep);
		return contains(address);
	} catch (UnknownHostException e) {
		return false;
	}
}

/**
 * Returns whether this instance contains the supplied host.
 * @param address   an	<code>InetAddress</code> 
 * @return   <code>true</code> if this instance contains <code>address</code>; 
 * otherwise, <code>false</code>
 */
public boolean contains(InetAddress address) {
	// Expects a four-byte address. Each byte is masked with 0xff, so octet 200, stored as byte
	// -56, compares as 200.
	byte[] bytes = address.getAddress();
	boolean contains = true;
	
	for (int i=0; i<4; i++) {
		if ((((short)bytes[i] & 0xff) < min[i]) || 
				(((short)bytes[i] & 0xff) > max[i])) {
			contains = false;
			break;
		}
	}
	return contains;
}

/**
 * Returns a newly allocated enumeration of the addresses represented by this instance.
 * @return   an enumeration of	<code>InetAddress</code> elements
 */
public Enumeration getAddresses() {
	return new InetAddressRangeEnumerator(this);
}

public static void main(String[] args) {
	InetAddressRange a; 

	a = new InetAddressRange(args[0]);
	if (args.length > 1) {
		if (a.contains(args[1])) {
			System.out.println(a+" contains "+args[1]);
		}
		else {
			System.out.println(a+" does not contain "+args[1]);
		}
	}
	Enumeration e = a.getAddresses();

	System.out.println("Printing addresses for "+a);
	while (e.hasMoreElements()) {
		InetAddress ainet = (InetAddress) e.nextElement();
		byte[] bytes = ainet.getAddress();
		for (int i=0; i<4; i++) {
			System.out.print((short)bytes[i] & 0xff);
			if (i!=3) {
				System.out.print(".");
			}
		}
		System.out.println();
	}
}

/**
 * @return a string representation of this object
 */
public String toString() {
	String rep = "";

	for (int i=0; i<4; i++) {
		// Prints the constructor syntax back, e.g. "135-139.3.*.5-7".
		if (min[i] == max[i]) {
			rep = rep + Short.toString(min[i]);
		} else if ((min[i] == 0) && (max[i] == 255)) {
			rep = rep + "*";
		} else {	
			rep = rep + Short.toString(min[i]) + "-" +
					Short.toString(max[i]);
		}
		if (i!=3) {
			rep = rep + '.';
		}
	}
	return rep;
}

}
