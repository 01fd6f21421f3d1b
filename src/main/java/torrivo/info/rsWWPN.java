/*
 * Holds a port name string and a list of logged port names; instances sort by plain string order
 * of the name.
 */
package torrivo.info;

import java.io.Serializable;

import torrivo.tools.rsComparable;

public class rsWWPN implements rsDeepCloneable, rsComparable, Serializable
{
	static final long serialVersionUID = -7818651923866029996L;

	rsWWPN() {}

	String strWWPN = "";
	rsInfoVector ivLoggedPortNames = new rsInfoVector(8,8);

	public final String wwpn() { return strWWPN; }
	public final int numberOfLoggedPorts() {
		// A null list is recreated empty, so it reads as zero ports.
		if (ivLoggedPortNames == null) ivLoggedPortNames = new rsInfoVector(8,8);
		return ivLoggedPortNames.size();
	}

	public final String loggedPort(int inx) throws ArrayIndexOutOfBoundsException {
		if (ivLoggedPortNames == null) ivLoggedPortNames = new rsInfoVector(8,8);
		return (String) ivLoggedPortNames.elementAt(inx);
	}

	/**
	 * Throws ClassCastException for anything but an rsWWPN.
	 */
	public int compareTo(Object obj) { return strWWPN.compareTo((((rsWWPN) obj).strWWPN)); }

	public synchronized Object clone() {
		rsWWPN newCopy = null;
		try {
			newCopy = (rsWWPN) super.clone();
			// Gives the clone its own list; the name strings stay shared.
			newCopy.ivLoggedPortNames = new rsInfoVector( ivLoggedPortNames.size() );

			int lpCount = ivLoggedPortNames.size();
			for(int i = 0; i < lpCount; i++) {
				newCopy.ivLoggedPortNames.addElement( ivLoggedPortNames.elementAt(i) );
			}
		} catch(CloneNotSupportedException cnse) {
			cnse.printStackTrace(System.err);
		}

		return newCopy;
	}
}
