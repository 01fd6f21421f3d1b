package COM.ibm.storage.widgets;

import java.awt.Button;
import java.awt.Component;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Panel with a label, a file name entry field and a browse button.
 */
public class FileNameEntryPanel extends Panel 
	implements ActionListener, TextListener, PropertyChangeListener  {
	String fieldButtonText = "";
	String fieldEntryFieldLabel = "";
	String fieldFilename = "";
	String fieldLabelText = "";
	String fieldSelectedFileName = "";
	private Button ivjBrowseButton = null;
	/**
	 * Each flag guards one two-way copy. While a copy is running, a reentrant call in either
	 * direction returns at once instead of looping.
	 */
	private boolean ivjConn38Aligning = false;
	private boolean ivjConn4Aligning = false;
	private FileDialog ivjFileDialog = null;
	private FileDialog ivjFileDialogFactory = null;
	private FlowLayout ivjFileNameEntryPanelFlowLayout = null;
	private Label ivjFileNameLabel = null;
	private TextField ivjFilenameTextField = null;
	protected transient java.beans.PropertyChangeSupport propertyChange = new java.beans.PropertyChangeSupport(this);
/**
 * FileNameEntryPanel constructor.
 */
public FileNameEntryPanel() {
	super();
	initialize();
}
/**
 * FileNameEntryPanel constructor.
 * @param layout java.awt.LayoutManager
 */
public FileNameEntryPanel(LayoutManager layout) {
	// This constructor does not call initialize, so no children or listeners are added.
	super(layout);
}
/**
 * Handles the browse button.
 * @param actionEvent java.awt.event.ActionEvent
 */
public void actionPerformed(ActionEvent actionEvent) {
	// The order matters. A new dialog is made first and becomes the file dialog through conn4. It
	// is then preset from the text and then shown.
	if (actionEvent.getSource() == getBrowseButton()) 
		setFileDialogFactory(conn0(actionEvent));
	if (actionEvent.getSource() == getBrowseButton()) 
		conn5(actionEvent);
	if (actionEvent.getSource() == getBrowseButton()) 
		conn6(actionEvent);
}
/**
 * Add PropertyChangeListener.
 * @param listener java.beans.PropertyChangeListener
 */
public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {propertyChange.addPropertyChangeListener(listener);}
/**
 * Creates a file dialog owned by the enclosing frame.
 * @param actionEvent java.awt.event.ActionEvent
 */
private FileDialog conn0(ActionEvent actionEvent) {
	FileDialog target = null;
	try {
		// A new dialog is made on every click, owned by the nearest enclosing Frame. Any exception
		// is ignored and null is returned.
		if (getFileDialog() != null)
			getFileDialog().dispose();
		target = new FileDialog(getFrameParent());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return target;
}
/**
 * Copies the entryFieldLabel property to the label.
 */
private void conn18SetTarget() {
	try {
		getFileNameLabel().setText(getEntryFieldLabel());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Copies the selectedFileName property to the text field.
 */
private void conn38SetSource() {
	try {
		if (ivjConn38Aligning == true)
			return;
		ivjConn38Aligning = true;
		getFilenameTextField().setText(getSelectedFileName());
		ivjConn38Aligning = false;
	} catch (java.lang.Throwable ivjExc) {
		ivjConn38Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * Copies the text field's text to the selectedFileName property.
 */
private void conn38SetTarget() {
	try {
		if (ivjConn38Aligning == true)
			return;
		ivjConn38Aligning = true;
		// setSelectedFileName fires a change that calls conn38SetSource. The flag stops that call
		// from writing the text back.
		setSelectedFileName(getFilenameTextField().getText());
		ivjConn38Aligning = false;
	} catch (java.lang.Throwable ivjExc) {
		ivjConn38Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * Copies the file dialog to the file dialog factory.
 */
private void conn4SetSource() {
	try {
		if (ivjConn4Aligning == true)
			return;
		ivjConn4Aligning = true;
		// setFileDialogFactory calls back into conn4SetTarget. The flag ends the loop, which
		// leaves the dialog and the factory holding the same object.
		setFileDialogFactory(getFileDialog());
		ivjConn4Aligning = false;
	} catch (java.lang.Throwable ivjExc) {
		ivjConn4Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * Copies the file dialog factory to the file dialog.
 */
private void conn4SetTarget() {
	try {
		if (ivjConn4Aligning == true)
			return;
		ivjConn4Aligning = true;
		setFileDialog(getFileDialogFactory());
		ivjConn4Aligning = false;
	} catch (java.lang.Throwable ivjExc) {
		ivjConn4Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * Presets the file dialog from the text field.
 * @param actionEvent java.awt.event.ActionEvent
 */
private void conn5(ActionEvent actionEvent) {
	try {
		setInitialFilename();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Shows the file dialog and then copies the choice to the text field.
 * @param actionEvent java.awt.event.ActionEvent
 */
private void conn6(ActionEvent actionEvent) {
	try {
		// A FileDialog is modal, so show() returns only after the user closes it. Only then does
		// conn7 read the choice.
		getFileDialog().show();
		conn7();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Copies the file dialog's choice to the text field.
 */
private void conn7() {
	try {
		getFilenameTextField().setText(setFieldAfterDialog());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Support for bound properties.
 */
public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
	propertyChange.firePropertyChange(propertyName, oldValue, newValue);
}
/**
 * Return the BrowseButton property value.
 * @return java.awt.Button
 */
private Button getBrowseButton() {
	if (ivjBrowseButton == null) {
		try {
			ivjBrowseButton = new java.awt.Button();
			ivjBrowseButton.setName("BrowseButton");
			ivjBrowseButton.setActionCommand("GetDialog");
			ivjBrowseButton.setLabel("Browse...");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjBrowseButton;
}
/**
 * Get buttonText property (String) value
 *
 * @return The buttonText property value.
 */
public String getButtonText() {
	// The getters below store and return an empty string when the field was set to null. The
	// change event still carried null.
	if (fieldButtonText == null) {
		try {
			fieldButtonText = new String();
		} catch (Throwable exception) {
			System.err.println("Exception creating buttonText property.");
		}
	}

	return fieldButtonText;
}
/**
 * Get entryfieldLabel property (String) value
 *
 * @return The entryfieldLabel property value.
 */
public String getEntryfieldLabel() {
	if (fieldEntryFieldLabel == null) {
		try {
			fieldEntryFieldLabel = new String();
		} catch (Throwable exception) {
			System.err.println("Exception creating entryfieldLabel property.");
		}
	}
	return fieldEntryFieldLabel;
}
/**
 * Get entryFieldLabel property (String) value
 *
 * @return The entryFieldLabel property value.
 * @see #setEntryFieldLabel
 */
public String getEntryFieldLabel() {
	if (fieldEntryFieldLabel == null) {
		try {
			fieldEntryFieldLabel = new String();
		} catch (Throwable exception) {
			System.err.println("Exception creating entryFieldLabel property.");
		}
	}

	return fieldEntryFieldLabel;
}
/**
 * Return the FileDialog property value.
 * @return java.awt.FileDialog
 */
private FileDialog getFileDialog() {
	return ivjFileDialog;
}
/**
 * Return the FileDialogFactory property value.
 * @return java.awt.FileDialog
 */
private FileDialog getFileDialogFactory() {
	return ivjFileDialogFactory;
}
/**
 * Get filename property (String) value
 *
 * @return The filename property value.
 */
public String getFilename() {
	if (fieldFilename == null) {
		try {
			fieldFilename = new String();
		} catch (Throwable exception) {
			System.err.println("Exception creating filename property.");
		}
	}
	return fieldFilename;
}
/**
 * Return a new right-aligned FlowLayout for this panel.
 * @return java.awt.FlowLayout
 */
private FlowLayout getFileNameEntryPanelFlowLayout() {
	// This local shadows the field, so every call builds a new layout and the field stays null.
	// Alignment 2 is FlowLayout.RIGHT.
	java.awt.FlowLayout ivjFileNameEntryPanelFlowLayout = null;
	try {
		ivjFileNameEntryPanelFlowLayout = new java.awt.FlowLayout();
		ivjFileNameEntryPanelFlowLayout.setAlignment(2);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	;
	return ivjFileNameEntryPanelFlowLayout;
}
/**
 * Return the FileNameLabel property value.
 * @return java.awt.Label
 */
private Label getFileNameLabel() {
	if (ivjFileNameLabel == null) {
		try {
			ivjFileNameLabel = new java.awt.Label();
			ivjFileNameLabel.setName("FileNameLabel");
			// Style 0 is Font.PLAIN.
			ivjFileNameLabel.setFont(new java.awt.Font("dialog", 0, 12));
			ivjFileNameLabel.setText("");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjFileNameLabel;
}
/**
 * Return the FilenameTextField property value.
 * @return java.awt.TextField
 */
private TextField getFilenameTextField() {
	if (ivjFilenameTextField == null) {
		try {
			ivjFilenameTextField = new java.awt.TextField();
			ivjFilenameTextField.setName("FilenameTextField");
			ivjFilenameTextField.setColumns(20);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjFilenameTextField;
}
/**
 * Returns the nearest enclosing Frame, or null if there is none.
 * @return java.awt.Frame
 */
public Frame getFrameParent() {
	// The search starts at the parent, so this returns null while the panel is not inside a Frame.
	Component component = this.getParent();

	while((component != null) && (!(component instanceof Frame))) {
		component = component.getParent();
	}

	return (Frame)component;

}
/**
 * Get labelText property (String) value
 *
 * @return The labelText property value.
 * @see #setLabelText
 */
public String getLabelText() {
	if (fieldLabelText == null) {
		try {
			fieldLabelText = new String();
		} catch (Throwable exception) {
			System.err.println("Exception creating labelText property.");
		}
	}
	return fieldLabelText;
}
/**
 * Get selectedFilename property (String) value
 *
 * @return The selectedFilename property value.
 */
public String getSelectedFilename() {
	if (fieldSelectedFileName == null) {
		try {
			fieldSelectedFileName = new String();
		} catch (Throwable exception) {
			System.err.println("Exception creating selectedFilename property.");
		}
	}
	return fieldSelectedFileName;
}
/**
 * Get selectedFileName property (String) value
 *
 * @return The selectedFileName property value.
 * @see #setSelectedFileName
 */
public String getSelectedFileName() {
	if (fieldSelectedFileName == null) {
		try {
			fieldSelectedFileName = new String();
		} catch (Throwable exception) {
			System.err.println("Exception creating selectedFileName property.");
		}
	}

	return fieldSelectedFileName;
}
/**
 * Exceptions are ignored.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
}
/**
 * Initializes connections
 */
private void initConnections() {
	/* Add listeners */
	getBrowseButton().addActionListener(this);
	// The panel listens to its own bound properties, so the setters update the label and the text
	// field.
	addPropertyChangeListener(this);
	getFilenameTextField().addTextListener(this);
	// Initial sync: the dialog is taken from the factory (both null here), the label from
	// entryFieldLabel, and selectedFileName from the empty text field.
	conn4SetTarget();
	conn18SetTarget();
	conn38SetTarget();
}
/**
 * Initializes the GUI elements of the class.
 */
private void initialize() {
	setName("FileNameEntryPanel");
	setName("FileNameEntryPanel");
	setLayout(getFileNameEntryPanelFlowLayout());
	setSize(426, 66);
	add(getFileNameLabel(), getFileNameLabel().getName());
	add(getFilenameTextField(), getFilenameTextField().getName());
	add(getBrowseButton(), getBrowseButton().getName());
	initConnections();
}
/**
 * Main entrypoint - starts the part when it is run as an application
 * @param args java.lang.String[]
 */
public static void main(java.lang.String args[]) {
	try {
		Frame aFrame = null;
		try {
			// A test frame class is used if it can be loaded; otherwise a plain Frame is used.
			aFrame =
				(
					Frame) Class.forName(
						"uvm.abt.edit.TestFrame").newInstance();
		} catch (Throwable exception) {
			aFrame = new java.awt.Frame();
		}
		/* Test code to add panel to frame */
		FileNameEntryPanel newPanel = new FileNameEntryPanel();
		// "Center" is a BorderLayout constraint, which is the default layout of a Frame.
		aFrame.add("Center", newPanel);
		aFrame.setSize(newPanel.getSize());
		aFrame.setVisible(true);
	} catch (java.lang.Throwable exception) {
		System.err.println("Exception occurred in main() of FileNameEntryPanel");
		exception.printStackTrace(System.err);
	}
}
/**
 * Method to handle events for the PropertyChangeListener interface.
 * @param newPropertyChangeEvent java.beans.PropertyChangeEvent
 */
public void propertyChange(PropertyChangeEvent newPropertyChangeEvent) {
	/* Check all connections for a source of this property change */
	if (newPropertyChangeEvent.getSource() == this
		&& (newPropertyChangeEvent.getPropertyName().equals("entryFieldLabel")))
		conn18SetTarget();
	// Only this panel's own selectedFileName changes are copied to the text field.
	if (newPropertyChangeEvent.getSource() == this
		&& (newPropertyChangeEvent
			.getPropertyName()
			.equals("selectedFileName")))
		conn38SetSource();
}
/**
 * Remove PropertyChangeListener.
 * @param listener java.beans.PropertyChangeListener
 */
public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {propertyChange.removePropertyChangeListener(listener);}
/**
 * Set entryFieldLabel property (String) value
 *
 * @param newValue The new value for entryFieldLabel
 * @see #getEntryFieldLabel
 */
public void setEntryFieldLabel(String newValue) {
	String oldValue = fieldEntryFieldLabel;
	fieldEntryFieldLabel = newValue;
	firePropertyChange("entryFieldLabel", oldValue, newValue);
}
/**
 * Returns the path chosen in the file dialog, or the current text
 * if no file was chosen.
 * @return java.lang.String
 */
public String setFieldAfterDialog() {
	// If the dialog was cancelled, getFile() returns null and the current text is kept. A
	// directory "/tmp/" and a file "a.txt" give "/tmp/a.txt".
	String retVal = getFilenameTextField().getText();
	String fn = getFileDialog().getFile();
	if (fn != null) {
		retVal = getFileDialog().getDirectory() + fn;
	} // end if fn not null

	return retVal;
}
/**
 * Set the FileDialog to a new value.
 * @param newValue java.awt.FileDialog
 */
private void setFileDialog(FileDialog newValue) {
	// The identity check ends the conn4 loop once both sides already hold this dialog.
	if (ivjFileDialog != newValue) {
		try {
			ivjFileDialog = newValue;
			conn4SetSource();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	;
}
/**
 * Set the FileDialogFactory to a new value.
 * @param newValue java.awt.FileDialog
 */
private void setFileDialogFactory(FileDialog newValue) {
	if (ivjFileDialogFactory != newValue) {
		try {
			ivjFileDialogFactory = newValue;
			conn4SetTarget();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	;
}
/**
 * Presets the file dialog's directory and file from the text field.
 */
public void setInitialFilename() {
	String fName = getFilenameTextField().getText();
	// Blank or whitespace-only text leaves the dialog's directory and file as they are.
	if ((fName != null) && (fName.trim().length() > 0)) {
		fName = fName.trim();
		// The text is split at the last separator. "/home/u/a.txt" gives directory "/home/u/" and
		// file "a.txt", and "/home/u/" gives file "". With no separator, the dialog keeps its
		// directory and the whole text is the file name.
		int lastSlashPos =
			fName.lastIndexOf(System.getProperty("file.separator"));
		String dir = getFileDialog().getDirectory();
		String fileName = fName;
		if (lastSlashPos > -1) {
			dir = fName.substring(0, lastSlashPos + 1);
			if (lastSlashPos + 1 < fName.length()) {
				fileName = fName.substring(lastSlashPos + 1);
			} else {
				fileName = "";
			}
		} // end if path included

		getFileDialog().setDirectory(dir);
		getFileDialog().setFile(fileName);
	} // end if filename

}
/**
 * Set labelText property (String) value
 *
 * @param newValue The new value for labelText
 * @see #getLabelText
 */
public void setLabelText(String newValue) {
	 // Not bound: no event is fired and the label does not change. The label shows
	 // entryFieldLabel.
	 fieldLabelText = newValue;
}
/**
 * Set selectedFileName property (String) value
 *
 * @param newValue The new value for selectedFileName
 * @see #getSelectedFileName
 */
public void setSelectedFileName(String newValue) {
	// Bound: the fired change is what copies the value into the text field.
	String oldValue = fieldSelectedFileName;
	fieldSelectedFileName = newValue;
	firePropertyChange("selectedFileName", oldValue, newValue);
}
/**
 * Method to handle events for the TextListener interface.
 * @param e java.awt.event.TextEvent
 */
public void textValueChanged(TextEvent e) {
	// Every edit copies the text into selectedFileName.
	if (e.getSource() == getFilenameTextField())
		conn38SetTarget();
}
}
