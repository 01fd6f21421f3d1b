/*
 * Supplies the English (US) table that maps short screen keys to relative paths of help pages, for
 * lookup through the standard ResourceBundle mechanism.
 */
package torrivo.tools;

import java.util.ListResourceBundle;

/** English help bundle using a ListResourceBundle.
 */
public class rsHelpBundle_en_US extends ListResourceBundle {

    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row pairs a key with a page path relative to the calling document.
     * ResourceBundle.getString or getObject with a key such as "LIC" returns that path string, and
     * a key not listed here raises MissingResourceException.
     */
    static final Object[][] contents = {
	{"ST", "../help/enus/rsMaster_status.html"},
	{"PN", "../help/enus/rsMaster_probnot.html"},
	{"CM", "../help/enus/rsMaster_comm.html"},

	{"STO", "../help/enus/rsMaster_storalloc.html"},
	{"SA", "../help/enus/rsMaster_stortab.html"},
	{"USR", "../help/enus/rsMaster_user.html"},
	{"LIC", "../help/enus/rsMaster_lic.html"},
	{"HOS", "../help/enus/rsMaster_modhost.html"},

	{"POR", "../help/enus/rsMaster_config.html"},
	{"CUI", "../help/enus/rsMaster_configCU.html"},
	{"VLC", "../help/enus/rsMaster_addvolC.html"},
	{"FB", "../help/enus/rsMaster_fbarray.html"},
	{"CU", "../help/enus/rsMaster_custorage.html"},
	{"CCA", "../help/enus/rsMaster_ckdarray.html"},
	{"RAN", "../help/enus/rsMaster_addvol1.html"},	
	{"VOL", "../help/enus/rsMaster_addvol2.html"},
	{"LUN", "../help/enus/rsMaster_modvol.html"},

	{"MDU", "../help/enus/rsMaster_moduser.html"},
	{"MS", "../help/enus/rsMaster_modsupport.html"},
	{"ME", "../help/enus/rsMaster_modemail.html"},
	{"MP", "../help/enus/rsMaster_modpager.html"},
	{"MSN", "../help/enus/rsMaster_modsnmp.html"},

        {"OPS", "../help/enus/rsMaster_opensys.html"},
	{"PAV", "../help/enus/rsMaster_configPAV.html"}
    }; //End of contents
}
