/*
 * Builds a fixed-position AWT form of six labeled text fields and keeps each field in two-way sync
 * with one string property of an RDNInfo bean: common name, organizational unit, organization,
 * locality, state and country. Field edits arrive through textValueChanged, which routes to the
 * matching connN SetTarget method and calls the bean setter. Bean property events arrive through
 * propertyChange, which routes to connN SetSource and rewrites the field. Each connection N shares
 * one aligning flag between its two directions, so a copy that re-enters the opposite copy during
 * the same call is dropped instead of looping. Only the no-argument constructor lays out the
 * fields and wires the listeners, and at that point each field's text is pushed into the bean.
 */
package COM.ibm.storage.widgets;

/**
 * Panel for editing the fields of an RDNInfo bean.
 */
public class RDNInfoPanel extends java.awt.Panel implements java.awt.event.TextListener, java.beans.PropertyChangeListener {
	/**
	 * Every child component starts null and is created on the first call to its getter, which then
	 * caches it.
	 */
	private java.awt.TextField ivjCommonNameTextField = null;

	/**
	 * Re-entry guard for connection 0 (common name), shared by conn0SetSource and conn0SetTarget;
	 * it is true only while one of them is copying and is cleared on both normal and exceptional
	 * exit.
	 */
	private boolean ivjConn0Aligning = false;

	/**
	 * Same guard for connection 1, organizational unit; flags 2 to 5 serve organization, locality,
	 * state and country. Separate flags let the six fields update without blocking each other.
	 */
	private boolean ivjConn1Aligning = false;

	private boolean ivjConn2Aligning = false;

	private boolean ivjConn3Aligning = false;

	private boolean ivjConn4Aligning = false;

	private boolean ivjConn5Aligning = false;

	private java.awt.TextField ivjCountryTextField = null;

	private java.awt.Label ivjLabel8 = null;

	private java.awt.Label ivjLabel81 = null;

	private java.awt.Label ivjLabel82 = null;

	private java.awt.Label ivjLabel83 = null;

	private java.awt.Label ivjLabel84 = null;

	private java.awt.Label ivjLabel85 = null;

	private java.awt.TextField ivjLocalityTextField = null;

	private java.awt.TextField ivjOrgTextField = null;

	private java.awt.TextField ivjOrgUnitTextField = null;

	/**
	 * The bean the fields edit; it is created on the first getrdnInfo call and no code in this
	 * class assigns another instance.
	 */
	private RDNInfo ivjrdnInfo = null;

	private java.awt.TextField ivjStateTextField = null;

	/**
	 * Listeners registered on the panel itself, kept apart from the bean's own listeners; this
	 * class fires through it only when a caller uses the public firePropertyChange.
	 */
	protected transient java.beans.PropertyChangeSupport propertyChange = new java.beans.PropertyChangeSupport(this);

	/**
	 * RDNInfoPanel constructor comment.
	 */
	public RDNInfoPanel() {
		super();
		// initialize creates the labels and fields, adds them and wires the listeners; without
		// this call the panel stays empty.
		initialize();
	}

	/**
	 * RDNInfoPanel constructor comment.
	 * 
	 * @param value
	 *            java.awt.LayoutManager
	 */
	public RDNInfoPanel(java.awt.LayoutManager value) {
		// Unlike the no-argument constructor, this one does not call initialize, so the panel gets
		// no labels, no fields and no listener wiring.
		super(value);
	}

	/**
	 * Registers on the panel's support object, not on the bean; listeners that want the bean's
	 * field changes must register on the object returned by getRdnInfo.
	 */
	public synchronized void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {
		propertyChange.addPropertyChangeListener(listener);
	}

	/**
	 * Copies rdnInfo.commonName into the common name text field.
	 */
	private void conn0SetSource() {
		try {
			// If connection 0 is already copying, return at once. This happens when a field edit's
			// setCommonName fires a commonName event that comes straight back here, and it stops
			// the copies from calling each other endlessly.
			if (ivjConn0Aligning) {
				return;
			}
			ivjConn0Aligning = true;
			getCommonNameTextField().setText(getrdnInfo().getCommonName());
			ivjConn0Aligning = false;
		} catch (java.lang.Throwable ivjExc) {
			// Clear the guard before the error is dropped, so one failed copy does not block this
			// connection for the rest of the panel's life.
			ivjConn0Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * Copies the common name text field into rdnInfo.commonName.
	 */
	private void conn0SetTarget() {
		try {
			if (ivjConn0Aligning) {
				return;
			}
			ivjConn0Aligning = true;
			// During initConnections the field is newly created and empty, so the bean's
			// commonName is overwritten with the field's empty text.
			getrdnInfo().setCommonName(getCommonNameTextField().getText());
			ivjConn0Aligning = false;
		} catch (java.lang.Throwable ivjExc) {
			ivjConn0Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * Copies rdnInfo.orgUnit into the organizational unit text field.
	 */
	private void conn1SetSource() {
		try {
			if (ivjConn1Aligning) {
				return;
			}
			ivjConn1Aligning = true;
			// Same pattern as connection 0 with its own flag, so an orgUnit event only rewrites
			// the organizational unit field.
			getOrgUnitTextField().setText(getrdnInfo().getOrgUnit());
			ivjConn1Aligning = false;
		} catch (java.lang.Throwable ivjExc) {
			ivjConn1Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * Copies the organizational unit text field into rdnInfo.orgUnit.
	 */
	private void conn1SetTarget() {
		try {
			if (ivjConn1Aligning) {
				return;
			}
			ivjConn1Aligning = true;
			getrdnInfo().setOrgUnit(getOrgUnitTextField().getText());
			ivjConn1Aligning = false;
		} catch (java.lang.Throwable ivjExc) {
			ivjConn1Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * Copies rdnInfo.org into the organization text field.
	 */
	private void conn2SetSource() {
		try {
			if (ivjConn2Aligning) {
				return;
			}
			ivjConn2Aligning = true;
			getOrgTextField().setText(getrdnInfo().getOrg());
			ivjConn2Aligning = false;
		} catch (java.lang.Throwable ivjExc) {
			ivjConn2Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * Copies the organization text field into rdnInfo.org.
	 */
	private void conn2SetTarget() {
		try {
			if (ivjConn2Aligning) {
				return;
			}
			ivjConn2Aligning = true;
			getrdnInfo().setOrg(getOrgTextField().getText());
			ivjConn2Aligning = false;
		} catch (java.lang.Throwable ivjExc) {
			ivjConn2Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * Copies rdnInfo.locality into the locality text field.
	 */
	private void conn3SetSource() {
		try {
			if (ivjConn3Aligning) {
				return;
			}
			ivjConn3Aligning = true;
			getLocalityTextField().setText(getrdnInfo().getLocality());
			ivjConn3Aligning = false;
		} catch (java.lang.Throwable ivjExc) {
			ivjConn3Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * Copies the locality text field into rdnInfo.locality.
	 */
	private void conn3SetTarget() {
		try {
			if (ivjConn3Aligning) {
				return;
			}
			ivjConn3Aligning = true;
			getrdnInfo().setLocality(getLocalityTextField().getText());
			ivjConn3Aligning = false;
		} catch (java.lang.Throwable ivjExc) {
			ivjConn3Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * Copies rdnInfo.state into the state text field.
	 */
	private void conn4SetSource() {
		try {
			if (ivjConn4Aligning) {
				return;
			}
			ivjConn4Aligning = true;
			getStateTextField().setText(getrdnInfo().getState());
			ivjConn4Aligning = false;
		} catch (java.lang.Throwable ivjExc) {
			ivjConn4Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * Copies the state text field into rdnInfo.state.
	 */
	private void conn4SetTarget() {
		try {
			if (ivjConn4Aligning) {
				return;
			}
			ivjConn4Aligning = true;
			getrdnInfo().setState(getStateTextField().getText());
			ivjConn4Aligning = false;
		} catch (java.lang.Throwable ivjExc) {
			ivjConn4Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * Copies rdnInfo.country into the country text field.
	 */
	private void conn5SetSource() {
		try {
			if (ivjConn5Aligning) {
				return;
			}
			ivjConn5Aligning = true;
			// Same pattern again; the country field is the narrow 53-pixel field, but no length
			// limit is applied to the copied text.
			getCountryTextField().setText(getrdnInfo().getCountry());
			ivjConn5Aligning = false;
		} catch (java.lang.Throwable ivjExc) {
			ivjConn5Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * Copies the country text field into rdnInfo.country.
	 */
	private void conn5SetTarget() {
		try {
			if (ivjConn5Aligning) {
				return;
			}
			ivjConn5Aligning = true;
			getrdnInfo().setCountry(getCountryTextField().getText());
			ivjConn5Aligning = false;
		} catch (java.lang.Throwable ivjExc) {
			ivjConn5Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * Fires a property change to the registered listeners.
	 * 
	 * @param propertyName
	 *            java.lang.String
	 * @param oldValue
	 *            java.lang.Object
	 * @param newValue
	 *            java.lang.Object
	 */
	public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		// Delegates to the support object, which does not notify listeners when old and new values
		// are equal and non-null.
		propertyChange.firePropertyChange(propertyName, oldValue, newValue);
	}

	/**
	 * Return the commonNameTextField property value.
	 * 
	 * @return java.awt.TextField
	 */
	private java.awt.TextField getCommonNameTextField() {
		// The single cached instance matters: textValueChanged tells the fields apart by comparing
		// event sources by identity with these getters.
		if (ivjCommonNameTextField == null) {
			try {
				ivjCommonNameTextField = new java.awt.TextField();
				ivjCommonNameTextField.setName("CommonNameTextField");
				// With a null layout these bounds are final. All six fields start at x 166, and
				// the rows step 34 pixels down: 11, 45, 79, 113, 147, 181.
				ivjCommonNameTextField.setBounds(166, 11, 213, 27);
			} catch (java.lang.Throwable ivjExc) {
				// If the TextField constructor throws, the error is dropped and the field stays
				// null, so this call returns null and a later call tries again.
				handleException(ivjExc);
			}
		}
		return ivjCommonNameTextField;
	}

	/**
	 * Return the countryTextField property value.
	 * 
	 * @return java.awt.TextField
	 */
	private java.awt.TextField getCountryTextField() {
		if (ivjCountryTextField == null) {
			try {
				ivjCountryTextField = new java.awt.TextField();
				ivjCountryTextField.setName("CountryTextField");
				// Country is the only narrow field, 53 pixels wide against 213 for the others.
				ivjCountryTextField.setBounds(166, 181, 53, 28);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCountryTextField;
	}

	/**
	 * Return the Label8 property value.
	 * 
	 * @return java.awt.Label
	 */
	private java.awt.Label getLabel8() {
		if (ivjLabel8 == null) {
			try {
				ivjLabel8 = new java.awt.Label();
				ivjLabel8.setName("Label8");
				ivjLabel8.setAlignment(java.awt.Label.RIGHT);
				ivjLabel8.setText("Common Name:");
				// Labels are right-aligned and all end at x 145, for example 52 + 93 here and 35 +
				// 110 for Label81. This leaves a 21-pixel gap before the fields at 166.
				ivjLabel8.setBounds(52, 11, 93, 27);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabel8;
	}

	/**
	 * Return the Label81 property value.
	 * 
	 * @return java.awt.Label
	 */
	private java.awt.Label getLabel81() {
		if (ivjLabel81 == null) {
			try {
				ivjLabel81 = new java.awt.Label();
				ivjLabel81.setName("Label81");
				ivjLabel81.setAlignment(java.awt.Label.RIGHT);
				ivjLabel81.setText("Organizational Unit:");
				ivjLabel81.setBounds(35, 44, 110, 28);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabel81;
	}

	/**
	 * Return the Label82 property value.
	 * 
	 * @return java.awt.Label
	 */
	private java.awt.Label getLabel82() {
		if (ivjLabel82 == null) {
			try {
				ivjLabel82 = new java.awt.Label();
				ivjLabel82.setName("Label82");
				ivjLabel82.setAlignment(java.awt.Label.RIGHT);
				ivjLabel82.setText("Organization:");
				ivjLabel82.setBounds(68, 77, 77, 30);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabel82;
	}

	/**
	 * Return the Label83 property value.
	 * 
	 * @return java.awt.Label
	 */
	private java.awt.Label getLabel83() {
		if (ivjLabel83 == null) {
			try {
				ivjLabel83 = new java.awt.Label();
				ivjLabel83.setName("Label83");
				ivjLabel83.setAlignment(java.awt.Label.RIGHT);
				ivjLabel83.setText("Locality:");
				ivjLabel83.setBounds(100, 111, 45, 30);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabel83;
	}

	/**
	 * Return the Label84 property value.
	 * 
	 * @return java.awt.Label
	 */
	private java.awt.Label getLabel84() {
		if (ivjLabel84 == null) {
			try {
				ivjLabel84 = new java.awt.Label();
				ivjLabel84.setName("Label84");
				ivjLabel84.setAlignment(java.awt.Label.RIGHT);
				ivjLabel84.setText("State or Province:");
				ivjLabel84.setBounds(48, 146, 97, 29);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabel84;
	}

	/**
	 * Return the Label85 property value.
	 * 
	 * @return java.awt.Label
	 */
	private java.awt.Label getLabel85() {
		if (ivjLabel85 == null) {
			try {
				ivjLabel85 = new java.awt.Label();
				ivjLabel85.setName("Label85");
				ivjLabel85.setAlignment(java.awt.Label.RIGHT);
				ivjLabel85.setText("Country:");
				ivjLabel85.setBounds(93, 182, 52, 29);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabel85;
	}

	/**
	 * Return the localityTextField property value.
	 * 
	 * @return java.awt.TextField
	 */
	private java.awt.TextField getLocalityTextField() {
		if (ivjLocalityTextField == null) {
			try {
				ivjLocalityTextField = new java.awt.TextField();
				ivjLocalityTextField.setName("LocalityTextField");
				ivjLocalityTextField.setBounds(166, 113, 213, 27);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLocalityTextField;
	}

	/**
	 * Return the orgTextField property value.
	 * 
	 * @return java.awt.TextField
	 */
	private java.awt.TextField getOrgTextField() {
		if (ivjOrgTextField == null) {
			try {
				ivjOrgTextField = new java.awt.TextField();
				ivjOrgTextField.setName("OrgTextField");
				ivjOrgTextField.setBounds(166, 79, 213, 27);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjOrgTextField;
	}

	/**
	 * Return the OrgUnitTextField property value.
	 * 
	 * @return java.awt.TextField
	 */
	private java.awt.TextField getOrgUnitTextField() {
		if (ivjOrgUnitTextField == null) {
			try {
				ivjOrgUnitTextField = new java.awt.TextField();
				ivjOrgUnitTextField.setName("OrgUnitTextField");
				ivjOrgUnitTextField.setBounds(166, 45, 213, 27);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjOrgUnitTextField;
	}

	/**
	 * Return the rdnInfo property value.
	 * 
	 * @return RDNInfo
	 */
	public RDNInfo getrdnInfo() {
		// Lazily creates the bean. If the RDNInfo constructor throws, the error is dropped and
		// null is returned, and each later call tries to create it again.
		if (ivjrdnInfo == null) {
			try {
				ivjrdnInfo = new RDNInfo();
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjrdnInfo;
	}

	/**
	 * Return the rdnInfo property value.
	 * 
	 * @return RDNInfo
	 */
	public RDNInfo getRdnInfo() {
		// Alias with conventional bean capitalization; it returns the same cached instance as
		// getrdnInfo.
		return getrdnInfo();
	}

	/**
	 * Return the stateTextField property value.
	 * 
	 * @return java.awt.TextField
	 */
	private java.awt.TextField getStateTextField() {
		if (ivjStateTextField == null) {
			try {
				ivjStateTextField = new java.awt.TextField();
				ivjStateTextField.setName("StateTextField");
				ivjStateTextField.setBounds(166, 147, 213, 27);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjStateTextField;
	}

	/**
	 * Called whenever the part throws an exception; the exception is ignored.
	 * 
	 * @param exception
	 *            java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {
	}

	/**
	 * Initializes connections
	 */
	private void initConnections() {
		// Listeners are registered before the initial copy below. While each SetTarget copy runs,
		// its flag is set, so a bean event it fires in the same call returns early in SetSource
		// and does not write back into the field.
		getCommonNameTextField().addTextListener(this);
		getrdnInfo().addPropertyChangeListener(this);
		getOrgUnitTextField().addTextListener(this);
		getOrgTextField().addTextListener(this);
		getLocalityTextField().addTextListener(this);
		getStateTextField().addTextListener(this);
		getCountryTextField().addTextListener(this);
		// Copies fields into the bean, not the reverse, so at startup any values the new bean held
		// are replaced by the fields' text.
		conn0SetTarget();
		conn1SetTarget();
		conn2SetTarget();
		conn3SetTarget();
		conn4SetTarget();
		conn5SetTarget();
	}

	/**
	 * Initialize the class.
	 */
	private void initialize() {
		setName("RDNInfoPanel");
		setName("RDNInfoPanel");
		// No layout manager, so each child keeps the bounds its getter set. The 426 by 240 size
		// covers the wide fields, which end at x 379 (166 + 213), and the last row, which ends at
		// y 209 (181 + 28).
		setLayout(null);
		setSize(426, 240);
		// Each child is added with its component name as the constraint; with no layout manager
		// that string has no effect on placement.
		add(getLabel85(), getLabel85().getName());
		add(getCountryTextField(), getCountryTextField().getName());
		add(getLabel84(), getLabel84().getName());
		add(getStateTextField(), getStateTextField().getName());
		add(getLabel83(), getLabel83().getName());
		add(getLocalityTextField(), getLocalityTextField().getName());
		add(getLabel82(), getLabel82().getName());
		add(getOrgTextField(), getOrgTextField().getName());
		add(getOrgUnitTextField(), getOrgUnitTextField().getName());
		add(getLabel81(), getLabel81().getName());
		add(getLabel8(), getLabel8().getName());
		add(getCommonNameTextField(), getCommonNameTextField().getName());

		// Runs after the adds; because the getters are lazy and cached, the same field instances
		// are wired whatever the order.
		initConnections();
	}

	/**
	 * Starts the application.
	 * 
	 * @param args
	 *            an array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {
		try {
			java.awt.Frame ivjFrame = null;
			try {
				// Loads a frame class by name through reflection. Any failure, whether a missing
				// class, a failed instantiation or a failed cast, falls back to a plain Frame.
				Class aFrameClass = Class.forName("uvm.abt.edit.TestFrame");
				ivjFrame = (java.awt.Frame) aFrameClass.newInstance();
			} catch (java.lang.Throwable ivjExc) {
				ivjFrame = new java.awt.Frame();
			}

			RDNInfoPanel aRDNInfoPanel;
			aRDNInfoPanel = new RDNInfoPanel();
			ivjFrame.add("Center", aRDNInfoPanel);
			// The frame takes the panel's 426 by 240 size set in initialize.
			ivjFrame.setSize(aRDNInfoPanel.getSize());
			ivjFrame.setVisible(true);
		} catch (Throwable exception) {
			// A fixed message is printed, followed by the exception and its stack trace.
			System.err.println("Exception occurred in main() of RDNInfoPanel");
			exception.printStackTrace(System.err);
		}
	}

	/**
	 * Updates the text field that matches the changed rdnInfo property.
	 */
	public void propertyChange(java.beans.PropertyChangeEvent evt) {
		// Events are matched by source identity and exact property name. The tests are separate
		// ifs, so each event is checked against all six names, and any property name not listed
		// here is ignored.
		if ((evt.getSource() == getrdnInfo()) && (evt.getPropertyName().equals("commonName"))) {
			conn0SetSource();
		}
		if ((evt.getSource() == getrdnInfo()) && (evt.getPropertyName().equals("orgUnit"))) {
			conn1SetSource();
		}
		if ((evt.getSource() == getrdnInfo()) && (evt.getPropertyName().equals("org"))) {
			conn2SetSource();
		}
		if ((evt.getSource() == getrdnInfo()) && (evt.getPropertyName().equals("locality"))) {
			conn3SetSource();
		}
		if ((evt.getSource() == getrdnInfo()) && (evt.getPropertyName().equals("state"))) {
			conn4SetSource();
		}
		if ((evt.getSource() == getrdnInfo()) && (evt.getPropertyName().equals("country"))) {
			conn5SetSource();
		}
	}

	/**
	 * Removes only listeners added to the panel's own support object; the bean's listeners,
	 * including this panel, are untouched.
	 */
	public synchronized void removePropertyChangeListener(java.beans.PropertyChangeListener listener) {
		propertyChange.removePropertyChangeListener(listener);
	}

	/**
	 * Updates the rdnInfo property that matches the edited text field.
	 * 
	 * @param e
	 *            java.awt.event.TextEvent
	 */
	public void textValueChanged(java.awt.event.TextEvent e) {
		// Only events from the six cached fields match. Each source matches at most one branch, so
		// one edit triggers a single SetTarget copy into its bean property.
		if (e.getSource() == getCommonNameTextField()) {
			conn0SetTarget();
		}
		if (e.getSource() == getOrgUnitTextField()) {
			conn1SetTarget();
		}
		if (e.getSource() == getOrgTextField()) {
			conn2SetTarget();
		}
		if (e.getSource() == getLocalityTextField()) {
			conn3SetTarget();
		}
		if (e.getSource() == getStateTextField()) {
			conn4SetTarget();
		}
		if (e.getSource() == getCountryTextField()) {
			conn5SetTarget();
		}
	}
}
