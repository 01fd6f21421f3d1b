package COM.ibm.storage.net;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This class represents a set of  ranges of IP
 * addresses.
 */
public class InetAddressRangeSet implements Cloneable {

/**
 * Ranges are kept in the order they were added and may overlap.
 */
Vector ranges;

public InetAddressRangeSet() {
	ranges = new Vector();
}

/**
 * Adds the supplied range to the set.
 * @param element   an <code>InetAddressRange</code>
 */
public void addRange(InetAddressRange element) {
	ranges.addElement(element);
}

/**
 * Constructs and adds the supplied range to the set.
 * @param rep   a range:  <code>nnn-mmm.nnn-mmm.nnn-mmm.nnn-mmm</code>
 * @exception   IllegalArgumentException
 */
public void addRange(String rep) {
	ranges.addElement(new InetAddressRange(rep));
}

/**
 * Adds the supplied set of ranges to the set.
 * @param set   a <code>InetAddressRangeSet</code>
 */
public void addRangeSet(InetAddressRangeSet set) {
	for (int i=0; i<set.ranges.size(); i++) {
		// Adds the same range objects, not copies, so both sets then share them.
		ranges.addElement(set.ranges.elementAt(i));
	}
}

/**
 * This interface is the same interface provided
 * by the standard Object.clone method; the ranges
 * are cloned as well.
 * @return an object usually, but not invariably, of the same class as this  
 * instance and containing a copy of it
 */
public Object clone() throws CloneNotSupportedException {
	InetAddressRangeSet clone = (InetAddressRangeSet) super.clone();
	
	// Vector.clone copies only the references. Each range is then cloned so that the copy has its
	// own range objects.
	clone.ranges = (Vector) ranges.clone();
	for (int i=0; i<clone.ranges.size(); i++) {
		InetAddressRange nxt = (InetAddressRange) clone.ranges.elementAt(i);
		
		clone.ranges.setElementAt(nxt.clone(), i);
	}
	return clone;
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
		// The text is trimmed before resolving, unlike InetAddressRange.contains.
		InetAddress addr = InetAddress.getByName(rep.trim());
		return contains(addr);
	} catch (UnknownHostException e) {
		return false;
	}
}

/**
 * Returns whether this instance contains the supplied host.
 * @param addr   an	<code>InetAddress</code> object.  
 * @return   <code>true</code> if this instance contains <code>addr</code>; 
 * otherwise, <code>false</code>
 */
public boolean contains(InetAddress addr) {
	boolean contains = false;
	for (int i=0; i<ranges.size(); i++) {
		// Stops at the first range that holds the address.
		if (((InetAddressRange)ranges.elementAt(i)).contains(addr)) {
			contains = true;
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
	// The enumerator collects every address when it is built. A "*.*.*.*" range alone stands for
	// 2^32 addresses.
	return new InetAddressRangeSetEnumerator(this);
}

/*
 * For efficiency short circuit the check without
 * letting the check invoke the enumeration.
 */
public boolean isEmpty() {
	// True only when no range was added. Every range holds at least one address, because min <=
	// max.
	if (ranges.size() == 0) {
		return true;
	} else {
		return false;
	}
}

public static void main(String[] args) {
	InetAddressRangeSet a = new InetAddressRangeSet();

	for (int i=0; i<args.length; i++) {
		a.addRange(new InetAddressRange(args[i]));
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
 * @return a string representation of this object.
 */
public String toString() {
	return ranges.toString();
}

}
