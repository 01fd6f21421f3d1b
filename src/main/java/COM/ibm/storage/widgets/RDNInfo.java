package COM.ibm.storage.widgets;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Bean holding six name parts. Each is a String property that starts as "" and reports changes to
 * registered listeners.
 */
public class RDNInfo {
/**
 * Field PropertyChange
 */
protected transient PropertyChangeSupport propertyChange = new PropertyChangeSupport(this);
	String fieldCommonName = "";
	String fieldOrgUnit = "";
	String fieldOrg = "";
	String fieldLocality = "";
	String fieldState = "";
	String fieldCountry = "";
/**
 * Creates an RDNInfo with empty fields.
 */
public RDNInfo() {
	super();
}
/**
 * Adds a listener for bean property change events.
 * @see java.beans.PropertyChangeSupport#addPropertyChangeListener
 * @param listener The new listener Object.
 */
public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
	// Listeners receive events from all six setters and can tell them apart by property name, for
	// example "commonName" or "country".
	this.propertyChange.addPropertyChangeListener(listener);
}
/**
 * Encodes this info as bytes; not implemented, always returns null.
 * @return byte[]
 */
public byte[] emit() {
	byte emittedArray[] = null;
	/**
	 *  @todo implement emit()
	 */
	return emittedArray;
}
/**
	* Notifies the registered listeners of a property change.
	* @see java.beans.PropertyChangeSupport#firePropertyChange
	* @param property String
	* @param oldValue java.lang.Object
	* @param newValue java.lang.Object
*/
public void firePropertyChange(String property, Object oldValue, Object newValue) {
	// Any caller can fire an event under any property name, not only the six the setters use.
	propertyChange.firePropertyChange(property, oldValue, newValue);
}
/**
 * Returns the common name; a null value is replaced by an empty string.
 * @return java.lang.String
 */
public String getCommonName() {
	// A null stored through setCommonName is replaced by "" and kept. Listeners may therefore have
	// been told the new value was null while this getter returns "".
	if (fieldCommonName == null) {
		try {
			fieldCommonName = new String();
		} catch (Throwable exc) { 
			System.err.println("Exception creating commonName property.");
		}
	};
	return fieldCommonName;
}
/**
 * Returns the country; a null value is replaced by an empty string.
 * @return java.lang.String
 */
public String getCountry() {
	if (fieldCountry == null) {
		try {
			fieldCountry = new String();
		} catch (Throwable exc) { 
			System.err.println("Exception creating country property.");
		}
	};
	return fieldCountry;
}
/**
 * Returns the locality; a null value is replaced by an empty string.
 * @return java.lang.String
 */
public String getLocality() {
	if (fieldLocality == null) {
		try {
			fieldLocality = new String();
		} catch (Throwable exc) { 
			System.err.println("Exception creating locality property.");
		}
	};
	return fieldLocality;
}
/**
 * Returns the organization; a null value is replaced by an empty string.
 * @return java.lang.String
 */
public String getOrg() {
	if (fieldOrg == null) {
		try {
			fieldOrg = new String();
		} catch (Throwable exc) { 
			System.err.println("Exception creating org property.");
		}
	};
	return fieldOrg;
}
/**
 * Returns the organizational unit; a null value is replaced by an empty string.
 * @return java.lang.String
 */
public String getOrgUnit() {
	if (fieldOrgUnit == null) {
		try {
			fieldOrgUnit = new String();
		} catch (Throwable exc) { 
			System.err.println("Exception creating orgUnit property.");
		}
	};
	return fieldOrgUnit;
}
/**
 * Returns the state; a null value is replaced by an empty string.
 * @return java.lang.String
 */
public String getState() {
	if (fieldState == null) {
		try {
			fieldState = new String();
		} catch (Throwable exc) { 
			System.err.println("Exception creating state property.");
		}
	};
	return fieldState;
}
/**
 * Reads this info from the input bytes; not implemented, does nothing.
 * @param in byte[]
 */
public void parse(byte[] in) {
	/**
	 *  @todo implement parse()
	 */
}
/**
 * Removes a listener for bean property change events.
 * @see java.beans.PropertyChangeSupport#removePropertyChangeListener
 * @param listener The listener Object to remove.
 */
public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
	this.propertyChange.removePropertyChangeListener(listener);
}
/**
 * Sets the common name and fires a "commonName" property change.
 * @param newCommonName java.lang.String
 */
public void setCommonName(String newCommonName) {
	// The old value is read from the field, not from the getter, so it may be null.
	// PropertyChangeSupport fires nothing when the old and new values are equal and non-null, so
	// setting the same name twice notifies only once.
	String oldCommonName = fieldCommonName;
	fieldCommonName = newCommonName;
	firePropertyChange("commonName", oldCommonName, newCommonName);
}
/**
 * Sets the country and fires a "country" property change.
 * @param newCountry java.lang.String
 */
public void setCountry(String newCountry) {
	String oldCountry = fieldCountry;
	fieldCountry = newCountry;
	firePropertyChange("country", oldCountry, newCountry);
}
/**
 * Sets the locality and fires a "locality" property change.
 * @param newLocality java.lang.String
 */
public void setLocality(String newLocality) {
	String oldLocality = fieldLocality;
	fieldLocality = newLocality;
	firePropertyChange("locality", oldLocality, newLocality);
}
/**
 * Sets the organization and fires an "org" property change.
 * @param newOrg java.lang.String
 */
public void setOrg(String newOrg) {
	String oldOrg = fieldOrg;
	fieldOrg = newOrg;
	firePropertyChange("org", oldOrg, newOrg);
}
/**
 * Sets the organizational unit and fires an "orgUnit" property change.
 * @param newOrgUnit java.lang.String
 */
public void setOrgUnit(String newOrgUnit) {
	String oldOrgUnit = fieldOrgUnit;
	fieldOrgUnit = newOrgUnit;
	firePropertyChange("orgUnit", oldOrgUnit, newOrgUnit);
}
/**
 * Sets the state and fires a "state" property change.
 * @param newState java.lang.String
 */
public void setState(String newState) {
	String oldState = fieldState;
	fieldState = newState;
	firePropertyChange("state", oldState, newState);
}
}
