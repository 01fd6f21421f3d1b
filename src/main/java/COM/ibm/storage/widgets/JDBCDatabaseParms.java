package COM.ibm.storage.widgets;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Holds JDBC connection settings as bound bean properties. Each setter reports a change under its
 * property name without the field prefix, and the bean info class looks up these accessors by
 * name.
 */
public class JDBCDatabaseParms {
    /**
     * Strings start empty rather than null, so getters return an empty string before any setter
     * runs.
     */
    String fieldDatabaseAccessClasspath = "";
    
    /**
    Support for the bound property change notifications.
     */
    protected transient PropertyChangeSupport propertyChange = new PropertyChangeSupport(this);
    
    String fieldDatabaseDriver = "";

    String fieldDatabaseURL = "";

    String fieldDatabaseUserid = "";

    String fieldDatabasePassword = "";

    String fieldDatabaseSchema = "";

    /**
     * Only records which form the password takes; nothing here encrypts or decrypts it.
     */
    boolean fieldPasswordEncrypted = false;

    /**
    Adds a property change listener.

    @param    listener    java.beans.PropertyChangeListener
     */
    public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChange.addPropertyChangeListener(listener);
    }
    
    /**
    Fires a property change

    @param    propertyName    java.lang.String
    @param    oldValue    java.lang.Object
    @param    newValue    java.lang.Object
     */
    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        // PropertyChangeSupport skips the event when the old and new values are equal and
        // non-null. Setting a property to its current value therefore notifies no one, while a
        // change from null to null still fires.
        propertyChange.firePropertyChange(propertyName, oldValue, newValue);
    }
    
    /**
    Getter for databaseAccessClasspath property.

    @return    java.lang.String
     */
    public String getDatabaseAccessClasspath() {
        // A setter may store null. The first read afterwards replaces it with an empty string, so
        // this getter never returns null. The replacement fires no property change event, and the
        // catch only logs, leaving the field as it was.
        if (fieldDatabaseAccessClasspath == null) {
            try {
                fieldDatabaseAccessClasspath = new String();
            } catch (Throwable e) {
                System.err.println("Exception creating databaseAccessClasspath property.");
            }
        }
        return fieldDatabaseAccessClasspath;
    }
    
    /**
    Getter for databaseDriver property.

    @return    java.lang.String
     */
    public String getDatabaseDriver() {
        if (fieldDatabaseDriver == null) {
            try {
                fieldDatabaseDriver = new String();
            } catch (Throwable e) {
                System.err.println("Exception creating databaseDriver property.");
            }
        }
        return fieldDatabaseDriver;
    }

    /**
    Getter for databasePassword property.

    @return    java.lang.String
     */
    public String getDatabasePassword() {
        if (fieldDatabasePassword == null) {
            try {
                fieldDatabasePassword = new String();
            } catch (Throwable e) {
                System.err.println("Exception creating databasePassword property.");
            }
        }
        return fieldDatabasePassword;
    }

    /**
    Getter for databaseSchema property.

    @return    java.lang.String
     */
    public String getDatabaseSchema() {
        if (fieldDatabaseSchema == null) {
            try {
                fieldDatabaseSchema = new String();
            } catch (Throwable e) {
                System.err.println("Exception creating databaseSchema property.");
            }
        }
        return fieldDatabaseSchema;
    }

    /**
    Getter for databaseURL property.

    @return    java.lang.String
     */
    public String getDatabaseURL() {
        if (fieldDatabaseURL == null) {
            try {
                fieldDatabaseURL = new String();
            } catch (Throwable e) {
                System.err.println("Exception creating databaseURL property.");
            }
        }
        return fieldDatabaseURL;
    }

    /**
    Getter for databaseUserid property.

    @return    java.lang.String
     */
    public String getDatabaseUserid() {
        if (fieldDatabaseUserid == null) {
            try {
                fieldDatabaseUserid = new String();
            } catch (Throwable e) {
                System.err.println("Exception creating databaseUserid property.");
            }
        }
        return fieldDatabaseUserid;
    }

    /**
    Getter for passwordEncrypted property.

    @return    boolean
     */
    public boolean getPasswordEncrypted() {
        return fieldPasswordEncrypted;
    }

    /**
    Removes a property change listener.

    @param    listener    java.beans.PropertyChangeListener
     */
    public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChange.removePropertyChangeListener(listener);
    }

    /**
    Setter for databaseAccessClasspath property.

    @param    fieldDatabaseAccessClasspath    java.lang.String
     */
    public void setDatabaseAccessClasspath(String fieldDatabaseAccessClasspath) {
        // The old value is captured before the assignment and the event fires after it, so a
        // listener that calls the getter already sees the new value.
        String oldValue = this.fieldDatabaseAccessClasspath;
        this.fieldDatabaseAccessClasspath = fieldDatabaseAccessClasspath;
        // Listeners receive the new value exactly as passed, null included, even though the getter
        // later reports null as an empty string.
        firePropertyChange("databaseAccessClasspath", oldValue, fieldDatabaseAccessClasspath);
    }

    /**
    Setter for databaseDriver property.

    @param    fieldDatabaseDriver    java.lang.String
     */
    public void setDatabaseDriver(String fieldDatabaseDriver) {
        String oldValue = this.fieldDatabaseDriver;
        this.fieldDatabaseDriver = fieldDatabaseDriver;
        firePropertyChange("databaseDriver", oldValue, fieldDatabaseDriver);
    }

    /**
    Setter for databasePassword property.

    @param    fieldDatabasePassword    java.lang.String
     */
    public void setDatabasePassword(String fieldDatabasePassword) {
        String oldValue = this.fieldDatabasePassword;
        this.fieldDatabasePassword = fieldDatabasePassword;
        firePropertyChange("databasePassword", oldValue, fieldDatabasePassword);
    }

    /**
    Setter for databaseSchema property.

    @param    fieldDatabaseSchema    java.lang.String
     */
    public void setDatabaseSchema(String fieldDatabaseSchema) {
        String oldValue = this.fieldDatabaseSchema;
        this.fieldDatabaseSchema = fieldDatabaseSchema;
        firePropertyChange("databaseSchema", oldValue, fieldDatabaseSchema);
    }

    /**
    Setter for databaseURL property.

    @param    fieldDatabaseURL    java.lang.String
     */
    public void setDatabaseURL(String fieldDatabaseURL) {
        String oldValue = this.fieldDatabaseURL;
        this.fieldDatabaseURL = fieldDatabaseURL;
        firePropertyChange("databaseURL", oldValue, fieldDatabaseURL);
    }

    /**
    Setter for databaseUserid property.

    @param    fieldDatabaseUserid    java.lang.String
     */
    public void setDatabaseUserid(String fieldDatabaseUserid) {
        String oldValue = this.fieldDatabaseUserid;
        this.fieldDatabaseUserid = fieldDatabaseUserid;
        firePropertyChange("databaseUserid", oldValue, fieldDatabaseUserid);
    }

    /**
    Setter for passwordEncrypted property.

    @param    fieldPasswordEncrypted    boolean
     */
    public void setPasswordEncrypted(boolean fieldPasswordEncrypted) {
        boolean oldValue = this.fieldPasswordEncrypted;
        this.fieldPasswordEncrypted = fieldPasswordEncrypted;
        // The flag is boxed because events carry objects. Equal Booleans compare equal, so setting
        // the same value fires no event.
        firePropertyChange("passwordEncrypted", new Boolean(oldValue), new Boolean(fieldPasswordEncrypted));
    }

}
