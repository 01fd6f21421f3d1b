/*
 * Holds parallel String arrays that describe a list of roles, namely names, descriptions, selected
 * values and system-role values, together with a count. Each array starts with one slot and is
 * replaced whole by its array setter; the indexed getters and setters read or write one slot of
 * whatever array is current, so an index outside it throws ArrayIndexOutOfBoundsException. Arrays
 * are handed over and returned without copying, so caller and bean share them. This code does not
 * tie the count to the arrays' lengths.
 */
package COM.ibm.storage.storwatch.coreimpl;

import java.beans.PropertyChangeSupport;

public class RolesBean {

	// Number of roles in the list
	private int fieldNumberOfRoles; 

	private String[] fieldRoles =  new String[1];   

	private String[] fieldRolesDescription =  new String[1];  

	protected transient PropertyChangeSupport propertyChange;

	private String[] fieldRolesDescriptions =  new String[1];  

	private String[] fieldRole_Selected =  new String[1]; 

	private String[] fieldRolesNames =  new String[1]; 

	private String[] fieldSystemRole =  new String[1]; 

	private final static String copyright = "(c) Copyright Example Vendor 1999";

	public int getNumberOfRoles() {
		return fieldNumberOfRoles;
	}


	protected PropertyChangeSupport getPropertyChange() {
		// Created on first use; being transient, it isn't serialized and is rebuilt here after
		// deserialization.
		if (propertyChange == null) {
			propertyChange = new PropertyChangeSupport(this);
		}
		return propertyChange;
	}


	public String[] getRole_Selected() {
		// The array itself, so changes a caller makes show up in the bean.
		return fieldRole_Selected;
	}


	public String getRole_Selected(int index) {
		return getRole_Selected()[index];
	}


	public String[] getRolesDescriptions() {
		return fieldRolesDescriptions;
	}


	public String getRolesDescriptions(int index) {
		return getRolesDescriptions()[index];
	}


	public String[] getRolesNames() {
		return fieldRolesNames;
	}


	public String getRolesNames(int index) {
		return getRolesNames()[index];
	}


	public String[] getSystemRole() {
		return fieldSystemRole;
	}


	public String getSystemRole(int index) {
		return getSystemRole()[index];
	}


	public void setNumberOfRoles(int newVal) {
		fieldNumberOfRoles = newVal;    
	}


	public void setRole_Selected(String[] newVal) {
		fieldRole_Selected = newVal;    
	}


	public void setRole_Selected(int index, String newVal) {
		// Writes into the current array, which after setRole_Selected(String[]) is the caller's
		// own array.
		fieldRole_Selected[index] = newVal;    
	}


	public void setRolesDescriptions(String[] newVal) {
		// Replaces the array whole; a later indexed call must stay within the new length.
		fieldRolesDescriptions = newVal;    
	}


	public void setRolesDescriptions(int index, String newVal) {
		fieldRolesDescriptions[index] = newVal;    
	}


	public void setRolesNames(String[] newVal) {
		fieldRolesNames = newVal;    
	}


	public void setRolesNames(int index, String newVal) {
		fieldRolesNames[index] = newVal;    
	}


	public void setSystemRole(String[] newVal) {
		fieldSystemRole = newVal;    
	}


	public void setSystemRole(int index, String newVal) {
		fieldSystemRole[index] = newVal;    
	}
}
