/*
 * Supplies warning texts for configuration files and directories that cannot be found, numbered
 * HSWC1800W to HSWC1811W. The first message takes a property file in {0} and a property name in
 * {1}. Each of the other eleven takes only the directory in {0}.
 */
package COM.ibm.storage.storwatch.core.resources;

import java.util.ListResourceBundle;

/**
 * Warning messages for property files and path directories
 * that cannot be found.
 */

public class PathName extends ListResourceBundle {
     private static final String copyright =
 	  "(c) Copyright Acme 1999";

    /**
     * Every directory key carries the PathName prefix twice, and lookup matches the whole string.
     * A caller passing a single prefix therefore gets a MissingResourceException from getString.
     */
    static final Object[][] contents = {
        {"PathName.PropertyLoadError",
         "HSWC1800W The property file: {0} can not be loaded or the property info: {1} can not be retrieved from that property file."},
        {"PathName.PathName.HelpBaseNotFoundError",
         "HSWC1801W Help base files directory: {0} does not exist."},
        {"PathName.PathName.HelpPathNotFoundError",
         "HSWC1802W Help path directory: {0} does not exist."},
        {"PathName.PathName.HomePathNotFoundError",
         "HSWC1803W Home path directory: {0} does not exist."},
        {"PathName.PathName.HTMLPathNotFoundError",
         "HSWC1804W HTML path directory: {0} does not exist."},
        {"PathName.PathName.LogPathNotFoundError",
         "HSWC1805W Log path directory: {0} does not exist."},
        {"PathName.PathName.OutputPathNotFoundError",
         "HSWC1806W Output path directory: {0} does not exist."},
        {"PathName.PathName.ReportPathNotFoundError",
         "HSWC1807W Report path directory: {0} does not exist."},
        {"PathName.PathName.ScriptPathNotFoundError",
         "HSWC1808W Script path directory: {0} does not exist."},
        {"PathName.PathName.TemplatePathNotFoundError",
         "HSWC1809W Template path directory: {0} does not exist."},
        {"PathName.PathName.ImagePathNotFoundError",
         "HSWC1810W Image path directory: {0} does not exist."},
        {"PathName.PathName.InfospcPathNotFoundError",
         "HSWC1811W Infospc path directory: {0} does not exist."}
    };

    /**
     * Returns the shared static table, from which ListResourceBundle builds its key map on first
     * lookup.
     */
    public Object[][] getContents()
    {
      return contents;
    }
}
