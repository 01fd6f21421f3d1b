/*
 * Provides the English error and trace messages for building user assistance items, tags and index
 * files, as key-to-text pairs read through ListResourceBundle.
 */
package COM.ibm.storage.storwatch.core.resources;

import java.util.ListResourceBundle;

public class UserAssistance extends ListResourceBundle {

    static final String copyright = "(c) Copyright Acme Systems 1999";

    /**
     * Keys are grouped by the stage that reports them: item processing, tag construction and index
     * writing. In fileAccessError, {0} takes a name and {1} a language; elsewhere {0} takes the
     * file or tag name mentioned in the text.
     */
    static final Object[][] contents  = {

		/* User Assistance ItemMaker Problems */
		{"UserAssistance.fileAccessError","HSWC1601E UserAssistance: File access error during AddUserAssistanceItems for {0}, language {1}"},
		{"UserAssistance.fileProcessError","HSWC1602E UserAssistance: Error processing file {0}"},
		{"UserAssistance.fileDeleteError","HSWC1603E UserAssistance: Error deleting file {0} (Cleanup)"},
		{"UserAssistance.processTagsError","HSWC1604E UserAssistance: Error processing tag hashtable entry for {0}"},
		{"UserAssistance.tagCreation","HSWC1605I New Tag = {0}"},

		/* User Assistance Tag Management Problems */
		{"UserAssistance.UATagError","HSWC1611E UATag: Internal processing error while constructing tag object"},

		/* User Assistance Index Creation Problems */
		{"UserAssistance.outputFileError","HSWC1621E UADesc: Error writing to file {0}"},
		{"UserAssistance.sortTagsError","HSWC1622E UADesc: Array Index error during sortTags processing"},
		{"UserAssistance.writeIndexTagsError","HSWC1623E UADesc: Array Index error during WriteIndexTags processing"},
		{"UserAssistance.writeTagsError","HSWC1624E UADesc: Array Index error during WriteTags processing"},

        };

    /**
     * Returns the shared static array, not a copy.
     */
    public Object[][] getContents() {
        return contents;
    }
}
