package COM.ibm.storage.storwatch.coreimpl;

import java.util.Locale;

/**
 * Holds the current Locale spec.
 */
public class LocaleBean {

	/**
	 * Empty language and country until setLocale is called; null is stored as given.
	 */
	private Locale field_Locale = new Locale("", "");	// default Locale

	/**
	 * Returns the current Locale setting.
	 * <br>Beans property name: locale
	 */
	public Locale getLocale() {
		return field_Locale;
	}

	/**
	 * Sets the Locale for the bean<br>
	 * Beans property name: locale
	 */
	public void setLocale(Locale l) {
		field_Locale = l;
	}
}
