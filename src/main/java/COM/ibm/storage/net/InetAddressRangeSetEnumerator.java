package COM.ibm.storage.net;

import java.net.InetAddress;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Yields each address in the set once, in the order it is first met across the ranges.
 */
class InetAddressRangeSetEnumerator implements Enumeration {

InetAddressRangeSet rangeSet;
InetAddressRangeSet usedRanges;
int index;
Enumeration e;
InetAddress next;
boolean nextReady=false;

InetAddressRangeSetEnumerator(InetAddressRangeSet rangeSet) {
	usedRanges = new InetAddressRangeSet();
	this.nextReady = false;
	try {
		// Works from a copy of the set, so ranges added to rangeSet later are not seen.
		this.rangeSet = (InetAddressRangeSet)rangeSet.clone();
	} catch (CloneNotSupportedException e) {
		throw new IllegalArgumentException(e.toString());
	}
	this.index = 0;	

	Vector v = new Vector(1);

	System.err.println("1071 Printing size of rangeSet "+this.rangeSet.ranges.size());
	if (this.rangeSet.ranges.size() > 0) {
		// Collapse all enumerators into a single vector
		for (int j = 0; j < this.rangeSet.ranges.size(); j++) {
			Enumeration e = (
					(InetAddressRange) this.rangeSet.ranges.elementAt(j)).getAddresses();

			while (e.hasMoreElements()) {
				InetAddress nextInp = (InetAddress) e.nextElement();
	
				{
					// skip addresses already collected from an earlier range
					boolean dup = false;
					// The duplicate check scans every address collected so far, so building time
					// grows with the square of the total count.
					for (int i = 0; i < v.size() && !dup; i++) {
						dup = nextInp.equals((InetAddress) v.elementAt(i));
					}
					if (!dup) {
						v.addElement(nextInp);
					}	
				}	
			}
		}
	}
	// All addresses are fixed at this point. The enumeration only walks the collected vector.
	e = v.elements();
}

/**
 * Indicates whether there are more inet addresses to be enumerated.
 * @return <code>true</code> if this enumeration contains more elements; 
 * otherwise,	<code>false</code>.
 */
public boolean hasMoreElements() {
	if (e.hasMoreElements()) {
		return true;
	}
	return false;
}
	
public Object nextElement() 
		throws java.util.NoSuchElementException {
	
	if (!hasMoreElements()) {
		throw new NoSuchElementException("InetAddressRangeSetEnumerator");
	}	
	return e.nextElement();
}	

}
