package COM.ibm.storage.storwatch.coreimpl;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Holds the management scope spec.
 */
public class ManagementScopeBean {

	/**
	 * Holds String entries; the indexed getter casts elements to String.
	 */
	private Vector	field_IPAddressRanges = new Vector(1);	// IP address ranges

	/**
	 * Returns the IP address ranges.
	 * <br>Beans property name: IPAddressRanges
	 */
	public String[] getIPAddressRanges() {
		// A new array on each call, so changes to it do not reach the bean.
		String	retval[] = new String[field_IPAddressRanges.size()];
		Enumeration e = field_IPAddressRanges.elements();
		int i=0;
		while(e.hasMoreElements()) {
			retval[i++] = e.nextElement().toString();
		}
		return retval;
	}
	
	/**
	 * Returns the IP address ranges at a given index.
	 * <br>Beans property name: IPAddressRanges
	 */
	public String getIPAddressRanges(int i) {
		// Throws ArrayIndexOutOfBoundsException unless 0 <= i < getNumOfIPs().
		return (String)field_IPAddressRanges.elementAt(i);
	}
	
	/**
	 * Returns the number of IP address ranges.
	 * <br>Beans property name: IPAddressRanges
	 */
	public int getNumOfIPs() {
		return field_IPAddressRanges.size();
	}
	
	/**
	 * Removes all IP address ranges.
	 * <br>Beans property name: IPAddressRanges
	 */
	public void removeAllIPAddressRanges() {
		field_IPAddressRanges.removeAllElements();
	}
	
	/**
	 * Removes a single IP address range.
	 * <br>Beans property name: IPAddressRanges
	 */
	public void removeIPAddressRange(String elem) {
		// Removes only the first equal entry; nothing happens if none matches.
		field_IPAddressRanges.removeElement(elem);
	}
	
	/**
	 * Sets an array of IP address ranges.
	 * <br>Beans property name: IPAddressRanges
	 */
	public void setIPAddressRanges(String arrVal[]) {
		// Appends to the existing ranges instead of replacing them; call removeAllIPAddressRanges
		// first to replace. A null array throws NullPointerException.
		for (int i=0; i<arrVal.length;i++) {
			field_IPAddressRanges.addElement(arrVal[i]);
		}
	}

	/**
	 * Sets a single IP address range.
	 * <br>Beans property name: IPAddressRanges
	 */
	public void setIPAddressRanges(String elem) {
		field_IPAddressRanges.addElement(elem);
	}
}
