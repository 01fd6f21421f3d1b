/*
 * Supplies navigation tree texts: plain labels keyed by their own English wording, plus HSWC05xx
 * error messages for building tree elements and drawers.
 */
package COM.ibm.storage.storwatch.core.resources;

import java.util.ListResourceBundle;

/**
 * Messages and labels used by the navigation tree.
 */

public class NavTree extends ListResourceBundle {
     static final String copyright =
 	  "(c) Copyright Acme 1999";

    /**
     * Keys are matched exactly, case and spacing included, so "Field Help" and "How do I?" must be
     * requested as written. The "IBM StorWatch" key maps to text that differs from the key itself.
     */
    static final Object[][] contents = {
        {"NavTree.propertiesGenerated",
         "Cached navtree properties are used - there is no global change."},
         {"Help", "Help"},
         {"Field Help", "Field Help"},
         {"How do I?", "How do I?"},
         {"Index", "Index"},
         {"Loading...", "Loading..."},
         {"Ready", "Ready"},
         {"IBM StorWatch", "Acme StorWatch"},
         {"NavTree.incompleteItem",
          "HSWC0500E The tree element was not completely initialized."},
         {"NavTree.missingItem",
	  "HSWC0501E Missing item when inserting a new tree element."},
         {"NavTree.badSeverity",
	  "HSWC0502E The set severity is out of range (0-4)."},
         {"NavTree.incompleteDrawer",
	 "HSWC0503E The drawer was not completely initialized."},
         {"NavTree.missingDrawer",
	  "HSWC0504E Missing drawer to find location where to insert the new drawer."},
         {"NavTree.duplicateID",
	  "HSWC0505E Duplicate object ID when adding elements to a tree."},
         {"NavTree.invalidID",
	  "HSWC0506E When creating a tree element, the object ID is invalid (null or blank)."}
    };

    public Object[][] getContents()
    {
      return contents;
    }
}
