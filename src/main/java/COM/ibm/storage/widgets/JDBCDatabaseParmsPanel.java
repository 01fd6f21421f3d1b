package COM.ibm.storage.widgets;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Label;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Panel that edits a JDBCDatabaseParms through six text fields, kept in step both ways. Typing
 * updates the parms through textValueChanged, and property changes from the parms update the
 * fields through propertyChange.
 */
public class JDBCDatabaseParmsPanel extends Panel implements TextListener, PropertyChangeListener {
	/**
	 * One flag per field pair: conn0 classpath, conn1 driver, conn2 URL, conn3 userid, conn4
	 * password, conn16 schema. A flag is true only while a copy in either direction is running for
	 * that pair.
	 */
	private boolean ivjConn0Aligning = false;
	private boolean ivjConn16Aligning = false;
	private boolean ivjConn1Aligning = false;
	private boolean ivjConn2Aligning = false;
	private boolean ivjConn3Aligning = false;
	private boolean ivjConn4Aligning = false;
	private TextField ivjDatabaseAccessClasspathTextField = null;
	private TextField ivjDatabaseDriverTextField = null;
	private JDBCDatabaseParms ivjdatabaseParms = null;
	private TextField ivjDatabasePasswordTextField = null;
	private TextField ivjDatabaseSchemaTextField = null;
	private TextField ivjDatabaseURLTextField = null;
	private TextField ivjDatabaseUseridTextField = null;
	private Label ivjLabel21111 = null;
	private Label ivjLabel3 = null;
	private Label ivjLabel4 = null;
	private Label ivjLabel41 = null;
	private Label ivjLabel411 = null;
	private Label ivjLabel4111 = null;
/**
	Field propertyChange
*/
protected transient PropertyChangeSupport propertyChange = new PropertyChangeSupport(this);
/**
 * Constructor
 */
public JDBCDatabaseParmsPanel() {
	super();
	initialize();
}
/**
 * Constructor
 */
public JDBCDatabaseParmsPanel(LayoutManager layout) {
	super(layout);
}
/**
 * Adds a listener for property change events of this panel.
 * @see java.beans.PropertyChangeSupport#addPropertyChangeListener
 * @param listener The listener to add.
 */
public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
	// Listeners registered here get only events fired through this panel's firePropertyChange. The
	// panel itself listens to the parms, not to these events.
	this.propertyChange.addPropertyChangeListener(listener);
}
/**
 * conn0: setSource(this.DatabaseAccessClasspath)
 */
private void conn0SetSource() {
	try {
		if (ivjConn0Aligning) 
			return;
		// Set before copying so that, if the parms setter reports the change back through
		// propertyChange, the opposite method sees the flag and returns instead of copying the
		// value back again. Each field pair has its own flag, so a copy for one field never blocks
		// another.
		ivjConn0Aligning = true;
		getDatabaseAccessClasspathTextField().setText(getdatabaseParms().getDatabaseAccessClasspath());
		ivjConn0Aligning = false;
	} catch (java.lang.Throwable ivjExc) {
		// Reset on failure too; otherwise one exception would leave this pair blocked for the life
		// of the panel. The exception goes to handleException, which discards it.
		ivjConn0Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * conn0: setTarget(this.DatabaseAccessClasspath)
 */
private void conn0SetTarget() {
	try {
		if (ivjConn0Aligning) 
			return;
		ivjConn0Aligning = true;
		getdatabaseParms().setDatabaseAccessClasspath(getDatabaseAccessClasspathTextField().getText());
		ivjConn0Aligning = false;
	} catch (java.lang.Throwable ivjExc) {
		ivjConn0Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * conn16: setSource(this.DatabaseSchema)
 */
private void conn16SetSource() {
	try {
		if (ivjConn16Aligning) 
			return;
		ivjConn16Aligning = true;
		getDatabaseSchemaTextField().setText(getdatabaseParms().getDatabaseSchema());
		ivjConn16Aligning = false;
	} catch (java.lang.Throwable ivjExc) {
		ivjConn16Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * conn16: setTarget(this.DatabaseSchema)
 */
private void conn16SetTarget() {
	try {
		if (ivjConn16Aligning) 
			return;
		ivjConn16Aligning = true;
		getdatabaseParms().setDatabaseSchema(getDatabaseSchemaTextField().getText());
		ivjConn16Aligning = false;
	} catch (java.lang.Throwable ivjExc) {
		ivjConn16Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * conn1: setSource(this.DatabaseDriver)
 */
private void conn1SetSource() {
	try {
		if (ivjConn1Aligning) 
			return;
		ivjConn1Aligning = true;
		getDatabaseDriverTextField().setText(getdatabaseParms().getDatabaseDriver());
		ivjConn1Aligning = false;
	} catch (java.lang.Throwable ivjExc) {
		ivjConn1Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * conn1: setTarget(this.DatabaseDriver)
 */
private void conn1SetTarget() {
	try {
		if (ivjConn1Aligning) 
			return;
		ivjConn1Aligning = true;
		getdatabaseParms().setDatabaseDriver(getDatabaseDriverTextField().getText());
		ivjConn1Aligning = false;
	} catch (java.lang.Throwable ivjExc) {
		ivjConn1Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * conn2: setSource(this.DatabaseURL)
 */
private void conn2SetSource() {
	try {
		if (ivjConn2Aligning) 
			return;
		ivjConn2Aligning = true;
		getDatabaseURLTextField().setText(getdatabaseParms().getDatabaseURL());
		ivjConn2Aligning = false;
	} catch (java.lang.Throwable ivjExc) {
		ivjConn2Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * conn2: setTarget(this.DatabaseURL)
 */
private void conn2SetTarget() {
	try {
		if (ivjConn2Aligning) 
			return;
		ivjConn2Aligning = true;
		getdatabaseParms().setDatabaseURL(getDatabaseURLTextField().getText());
		ivjConn2Aligning = false;
	} catch (java.lang.Throwable ivjExc) {
		ivjConn2Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * conn3: setSource(this.DatabaseUserid)
 */
private void conn3SetSource() {
	try {
		if (ivjConn3Aligning) 
			return;
		ivjConn3Aligning = true;
		getDatabaseUseridTextField().setText(getdatabaseParms().getDatabaseUserid());
		ivjConn3Aligning = false;
	} catch (java.lang.Throwable ivjExc) {
		ivjConn3Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * conn3: setTarget(this.DatabaseUserid)
 */
private void conn3SetTarget() {
	try {
		if (ivjConn3Aligning) 
			return;
		ivjConn3Aligning = true;
		getdatabaseParms().setDatabaseUserid(getDatabaseUseridTextField().getText());
		ivjConn3Aligning = false;
	} catch (java.lang.Throwable ivjExc) {
		ivjConn3Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * conn4: setSource(this.DatabasePassword)
 */
private void conn4SetSource() {
	try {
		if (ivjConn4Aligning) 
			return;
		ivjConn4Aligning = true;
		getDatabasePasswordTextField().setText(getdatabaseParms().getDatabasePassword());
		ivjConn4Aligning = false;
	} catch (java.lang.Throwable ivjExc) {
		ivjConn4Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * conn4: setTarget(this.DatabasePassword)
 */
private void conn4SetTarget() {
	try {
		if (ivjConn4Aligning) 
			return;
		ivjConn4Aligning = true;
		getdatabaseParms().setDatabasePassword(getDatabasePasswordTextField().getText());
		ivjConn4Aligning = false;
	} catch (java.lang.Throwable ivjExc) {
		ivjConn4Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * conn6: marks the password as not encrypted once the password field is edited.
 * @param evt java.awt.event.TextEvent caught by listener method.
 */
private void conn6(TextEvent evt) {
	try {
		getdatabaseParms().setPasswordEncrypted(false);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
	* Notifies the registered listeners of a property change.
	* @see java.beans.PropertyChangeSupport#firePropertyChange
	* @param property String
	* @param oldValue java.lang.Object
	* @param newValue java.lang.Object
*/
public void firePropertyChange(String property, Object oldValue, Object newValue) {
	propertyChange.firePropertyChange(property, oldValue, newValue);
}
/**
 * Returns the DatabaseAccessClasspathTextField property value.
 * @return The DatabaseAccessClasspathTextField property value.
 */
private TextField getDatabaseAccessClasspathTextField() {
	// Created on the first call and cached. The same instance is added in initialize and compared
	// in textValueChanged.
	if (ivjDatabaseAccessClasspathTextField == null) {
		try {
			ivjDatabaseAccessClasspathTextField = new TextField();
			ivjDatabaseAccessClasspathTextField.setName("DatabaseAccessClasspathTextField");
			ivjDatabaseAccessClasspathTextField.setBounds(227, 19, 218, 25);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjDatabaseAccessClasspathTextField;
}
/**
 * Returns the DatabaseDriverTextField property value.
 * @return The DatabaseDriverTextField property value.
 */
private TextField getDatabaseDriverTextField() {
	if (ivjDatabaseDriverTextField == null) {
		try {
			ivjDatabaseDriverTextField = new TextField();
			ivjDatabaseDriverTextField.setName("DatabaseDriverTextField");
			ivjDatabaseDriverTextField.setBounds(141, 51, 306, 25);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjDatabaseDriverTextField;
}
/**
 * Returns the database parameters edited by this panel, creating them on first use.
 *	@return The databaseParms property value.
 */
public  JDBCDatabaseParms getdatabaseParms(){
	// Created on the first call and cached. If the constructor throws, the exception is swallowed
	// and null is returned, and the next call tries again.
	if (ivjdatabaseParms == null) {
		try {
			ivjdatabaseParms = new JDBCDatabaseParms();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjdatabaseParms;
}
/**
 * Returns the database parameters edited by this panel.
 *	@return The databaseParms property value.
 */
public  JDBCDatabaseParms getDatabaseParms(){
	// Returns the same object as getdatabaseParms.
	return getdatabaseParms();
}
/**
 * Returns the DatabasePasswordTextField property value.
 * @return The DatabasePasswordTextField property value.
 */
private TextField getDatabasePasswordTextField() {
	if (ivjDatabasePasswordTextField == null) {
		try {
			ivjDatabasePasswordTextField = new TextField();
			ivjDatabasePasswordTextField.setName("DatabasePasswordTextField");
			// Masks the typed characters on screen; getText still returns the plain text, which
			// conn4SetTarget stores.
			ivjDatabasePasswordTextField.setEchoChar('*');
			ivjDatabasePasswordTextField.setBounds(141, 136, 153, 27);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjDatabasePasswordTextField;
}
/**
 * Returns the DatabaseSchemaTextField property value.
 * @return The DatabaseSchemaTextField property value.
 */
private TextField getDatabaseSchemaTextField() {
	if (ivjDatabaseSchemaTextField == null) {
		try {
			ivjDatabaseSchemaTextField = new TextField();
			ivjDatabaseSchemaTextField.setName("DatabaseSchemaTextField");
			ivjDatabaseSchemaTextField.setBounds(141, 164, 153, 27);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjDatabaseSchemaTextField;
}
/**
 * Returns the DatabaseURLTextField property value.
 * @return The DatabaseURLTextField property value.
 */
private TextField getDatabaseURLTextField() {
	if (ivjDatabaseURLTextField == null) {
		try {
			ivjDatabaseURLTextField = new TextField();
			ivjDatabaseURLTextField.setName("DatabaseURLTextField");
			ivjDatabaseURLTextField.setBounds(141, 80, 153, 27);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjDatabaseURLTextField;
}
/**
 * Returns the DatabaseUseridTextField property value.
 * @return The DatabaseUseridTextField property value.
 */
private TextField getDatabaseUseridTextField() {
	if (ivjDatabaseUseridTextField == null) {
		try {
			ivjDatabaseUseridTextField = new TextField();
			ivjDatabaseUseridTextField.setName("DatabaseUseridTextField");
			ivjDatabaseUseridTextField.setBounds(141, 107, 153, 27);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjDatabaseUseridTextField;
}
/**
 * Return the Label21111 property value.
 * @return java.awt.Label
 */
private Label getLabel21111() {
	if (ivjLabel21111 == null) {
		try {
			ivjLabel21111 = new Label();
			ivjLabel21111.setName("Label21111");
			ivjLabel21111.setText("Database access classpath:");
			ivjLabel21111.setBounds(20, 23, 236, 23);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel21111;
}
/**
 * Return the Label3 property value.
 * @return java.awt.Label
 */
private Label getLabel3() {
	if (ivjLabel3 == null) {
		try {
			ivjLabel3 = new Label();
			ivjLabel3.setName("Label3");
			ivjLabel3.setText("Database driver");
			ivjLabel3.setBounds(20, 48, 101, 33);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel3;
}
/**
 * Return the Label4 property value.
 * @return java.awt.Label
 */
private Label getLabel4() {
	if (ivjLabel4 == null) {
		try {
			ivjLabel4 = new Label();
			ivjLabel4.setName("Label4");
			ivjLabel4.setText("Database URL");
			ivjLabel4.setBounds(18, 80, 80, 27);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel4;
}
/**
 * Return the Label41 property value.
 * @return java.awt.Label
 */
private Label getLabel41() {
	if (ivjLabel41 == null) {
		try {
			ivjLabel41 = new Label();
			ivjLabel41.setName("Label41");
			ivjLabel41.setText("Database userid:");
			ivjLabel41.setBounds(18, 107, 100, 26);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel41;
}
/**
 * Return the Label411 property value.
 * @return java.awt.Label
 */
private Label getLabel411() {
	if (ivjLabel411 == null) {
		try {
			ivjLabel411 = new Label();
			ivjLabel411.setName("Label411");
			ivjLabel411.setText("Database password:");
			ivjLabel411.setBounds(18, 136, 115, 26);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel411;
}
/**
 * Return the Label4111 property value.
 * @return java.awt.Label
 */
private Label getLabel4111() {
	if (ivjLabel4111 == null) {
		try {
			ivjLabel4111 = new Label();
			ivjLabel4111.setName("Label4111");
			ivjLabel4111.setText("Database schema");
			ivjLabel4111.setBounds(18, 166, 115, 26);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel4111;
}
/**
 * Called whenever the part throws an exception; exceptions are ignored.
 * @param ex java.lang.Throwable
 */
private void handleException(Throwable ex) {
}
/**
 * Registers the listeners and copies the initial field values into the parameters.
 */
private void initConnections() {
	getDatabaseAccessClasspathTextField().addTextListener(this);
	getdatabaseParms().addPropertyChangeListener(this);
	getDatabaseDriverTextField().addTextListener(this);
	getDatabaseURLTextField().addTextListener(this);
	getDatabaseUseridTextField().addTextListener(this);
	getDatabasePasswordTextField().addTextListener(this);
	getDatabaseSchemaTextField().addTextListener(this);
	// Pushes the fields' current text into the parms once every listener is registered. At
	// construction each field is a new empty TextField, so each of these six parms properties is
	// set to "" here. conn6 is not called, so the encrypted flag keeps whatever value the parms
	// gave it.
	conn0SetTarget();
	conn1SetTarget();
	conn2SetTarget();
	conn3SetTarget();
	conn4SetTarget();
	conn16SetTarget();
}
/**
 * Initialize the class after instantiation, and before its certified for use.
 */
private void initialize() {
	setName("JDBCDatabaseParmsPanel");
	setName("JDBCDatabaseParmsPanel");
	// No layout manager, so each component is placed by its own setBounds, and the name passed to
	// add does not affect placement. The 472 by 228 size holds the widest fields, which end at x =
	// 227 + 218 = 445 and x = 141 + 306 = 447.
	setLayout(null);
	setSize(472, 228);
	add(getLabel4111(),getLabel4111().getName());	
	add(getDatabaseAccessClasspathTextField(), getDatabaseAccessClasspathTextField().getName());
	add(getDatabaseDriverTextField(), getDatabaseDriverTextField().getName());
	add(getDatabaseURLTextField(), getDatabaseURLTextField().getName());
	add(getDatabaseUseridTextField(), getDatabaseUseridTextField().getName());
	add(getDatabasePasswordTextField(), getDatabasePasswordTextField().getName());
	add(getLabel411(),getLabel411().getName());
	add(getLabel41(),getLabel41().getName());
	add(getLabel4(),getLabel4().getName());
	add(getLabel3(),getLabel3().getName());
	add(getLabel21111(),getLabel21111().getName());
	add(getDatabaseSchemaTextField(),getDatabaseSchemaTextField().getName());
	initConnections();
}
/**
 * main entry point - starts the part when it is run as an application
 * @param args java.lang.String[]
 */
public static void main(java.lang.String[] args) {
	try {	
		Frame frm;
		try {
			// Tries to create a frame from this class name, and falls back to a plain Frame if the
			// class cannot be loaded or created.
			Class aFrameClass = Class.forName("uvm.abt.edit.TestFrame");
			frm = (Frame)aFrameClass.newInstance();
		} catch (Throwable exc) {
			frm = new Frame();
		};
		Component aJPPPanel;
		aJPPPanel = new JDBCDatabaseParmsPanel();
		frm.add("Center",aJPPPanel);
		// The frame takes the panel's 472 by 228 size.
		frm.setSize(aJPPPanel.getSize());
		frm.setVisible(true);
	} catch (Throwable exception) {
		// A fixed message is printed, followed by the exception and its stack trace.
		System.err.println("Exception occurred in main() of JDBCDatabaseParmsPanel");
		exception.printStackTrace(System.err);
	}
}
/**
 * Method to handle events for the PropertyChangeListener interface.
 * @param evt java.beans.PropertyChangeEvent
 */
public void propertyChange(PropertyChangeEvent evt) {
	// A field is updated only by events from this panel's own parms instance that carry one of
	// these exact property names; anything else is ignored. Each name must match what
	// JDBCDatabaseParms fires, or that field stops following the parms.
	if ((evt.getSource() ==  getdatabaseParms()) && evt.getPropertyName().equals("databaseAccessClasspath")){ 
		conn0SetSource();
	}
	if ((evt.getSource() ==  getdatabaseParms()) && evt.getPropertyName().equals("databaseDriver")){ 
		conn1SetSource();
	}
	if ((evt.getSource() ==  getdatabaseParms()) && evt.getPropertyName().equals("databaseURL")){ 
		conn2SetSource();
	}
	if ((evt.getSource() ==  getdatabaseParms()) && evt.getPropertyName().equals("databaseUserid")){ 
		conn3SetSource();
	}
	if ((evt.getSource() ==  getdatabaseParms()) && evt.getPropertyName().equals("databasePassword")){ 
		conn4SetSource();
	}
	if ((evt.getSource() == getdatabaseParms()) && evt.getPropertyName().equals("databaseSchema")) {
		conn16SetSource();
	}
}
/**
 * Removes a listener for property change events of this panel.
 * @see java.beans.PropertyChangeSupport#removePropertyChangeListener
 * @param listener The listener to remove.
 */
public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
	propertyChange.removePropertyChangeListener(listener);
}
/**
 * Method to handle events for the TextListener interface.
 * @param evt java.awt.event.TextEvent
 */
public void textValueChanged(TextEvent evt) {
	// Sources are matched by identity against the cached fields. This works only because each
	// getter creates its field once and then keeps returning that same instance.
	if (evt.getSource() == getDatabaseAccessClasspathTextField())
		conn0SetTarget();
	if (evt.getSource() == getDatabaseDriverTextField())
		conn1SetTarget();
	if (evt.getSource() == getDatabaseURLTextField())
		conn2SetTarget();
	if (evt.getSource() == getDatabaseUseridTextField())
		conn3SetTarget();
	boolean passwordChanged = false;
	if (evt.getSource() == getDatabasePasswordTextField())
		passwordChanged = !getDatabasePasswordTextField().getText().equals(getdatabaseParms().getDatabasePassword());
	if (evt.getSource() == getDatabasePasswordTextField())
		conn4SetTarget();
	// Runs after conn4SetTarget, so the new password text is stored before it is marked as not
	// encrypted. Only a text event whose field text differed from the stored password clears the flag.
	if (passwordChanged)
		conn6(evt);
	if (evt.getSource() == getDatabaseSchemaTextField())
		conn16SetTarget();
}
}
