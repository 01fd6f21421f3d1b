/*
 * Holds the English messages and the date and time patterns for saving a task definition, looked
 * up by key through ListResourceBundle.
 */
package COM.ibm.storage.storwatch.core.resources;

import java.util.ListResourceBundle;

public class UIDbConsolidation extends ListResourceBundle  {
	private static final String copyright = "(c) Copyright Acme Systems 1999";
	/**
	 * The month pattern M here drops the leading zero, unlike MM in the task status bundle.
	 */
	static final Object[][] contents = {
        {"UI.NotAuthorized","HSWC0361E This userid is not authorized to save a task" },
		{"UISuccess.message","HSWC0363I Task Definition has completed successfully" },
		{"UIfail.message","HSWC0362S An exception occurred while saving this task" },
		{"Date.pattern","M/dd/yyyy"},
		{"Time.pattern","H:mm"},
        };
	public Object[][] getContents() {
		return contents;
	}
}
