/*
 * Supplies the setup texts as a ListResourceBundle whose only data is the static contents table of
 * key and text rows. ResourceBundle.getBundle finds the class by its name. On the first lookup,
 * ListResourceBundle calls getContents once and indexes the rows by key, and later lookups read
 * that index. Keys share a prefix for each page, such as config.adminEdit or config.lickey. A key
 * that is neither in the table nor in a parent bundle makes getString throw
 * MissingResourceException. In a text passed through MessageFormat, an apostrophe must be written
 * twice, because a single one starts a quoted part; none of the current texts has one.
 */
package COM.ibm.storage.storwatch.core.jspresources;

import java.util.ListResourceBundle;

/**
 * Texts of the setup servlets of core.config, of DatabaseUtil and of the setup pages under
 * /StorWatchConfig, loaded through CoreBundle. Texts formatted with MessageFormat take their
 * arguments as {0}, {1}; several callers pass an argument already quoted with a blank on each
 * side, so those patterns put no blank around it.
 */
public class ConfigResources extends ListResourceBundle
{
    /**
     * A package-visible constant kept outside contents, so neither getContents nor any bundle
     * lookup ever returns it.
     */
    static final String copyright = "(c) Copyright IBM Corporation 1999";

    /**
     * Each row is a String key and its text. A lookup matches the key character for character, so
     * callers must use exactly these spellings, such as config.config.sucess. Patterns with {n} go
     * through MessageFormat: config.adminEdit.blankEmbeddedUID with the argument " 'ab c' " gives
     * User ID 'ab c' contains blanks. In config.lickey.currentlicenses1, ChoiceFormat takes the
     * branch with the largest limit not above {0}, and that branch is formatted again with the
     * same arguments: 0 gives No licence is active., and 1 with {1} = A gives 1 licence is active:
     * A.
     */
    static final Object[][] contents = {
        // config.jsp: database settings (BasicPropertiesUpdate), connection test, table creation
        { "config.config.title", "StorWatch setup: database" },
        { "config.config.dbuid.lable", "Database user ID" },
        { "config.config.dbupw.lable", "Database password" },
        { "config.config.dbalias.lable", "Database alias" },
        { "config.config.save", "Save" },
        { "config.config.missingParm", "{0} must be specified." },
        { "config.config.sucess", "The database settings were saved. They take effect when the web server is restarted." },
        { "config.dbSetup.test", "Test the connection" },
        { "config.dbSetup.connected", "The connection to the database succeeded." },
        { "config.dbSetup.create", "Create the core tables" },
        { "config.dbSetup.excpetion", "A database error occurred: {0}" },
        { "config.dbSetup.missingParm", "The database property {0} is not set." },
        { "config.dbSetup.noAlias", "The script has no statements for database type {0}." },
        { "config.dbSetup.noStmts", "Script {0} has no statements for database type {1}." },
        { "config.dbsetupresults.title", "StorWatch setup: table creation results" },
        { "config.dbsetupresults.success", "The database tables were set up. Restart the web server to start the suite with them." },
        { "config.dbsetupresults.errors", "Errors occurred while the database tables were set up; see the statements above." },
        { "config.appdbsetupresults.successSummary", "Table script {0} completed." },
        { "config.appdbsetupresults.failureSummary", "Table script {0} completed with errors." },

        // adminSetup.jsp: administrators (ListAdministrators, GetAdministratorData, EditAdministrator, DeleteAdmin)
        { "config.adminEdit.title", "StorWatch setup: administrators" },
        { "config.adminEdit.uid", "User ID" },
        { "config.adminEdit.uname", "Name" },
        { "config.adminEdit.uemail", "E-mail address" },
        { "config.adminEdit.upw", "Password" },
        { "config.adminEdit.upwconf", "Confirm password" },
        { "config.adminEdit.add", "Add administrator" },
        { "config.adminEdit.edit", "Change administrator" },
        { "config.adminEdit.delete", "Delete selected" },
        { "config.adminEdit.addedOK", "Administrator {0} was added." },
        { "config.adminEdit.modifiedOK", "Administrator {0} was changed." },
        { "config.adminEdit.exception", "A database error occurred: {0}" },
        { "config.adminEdit.noUsersSelected", "No administrator was selected." },
        { "config.adminEdit.blankUserid", "The user ID must not be blank." },
        { "config.adminEdit.blankEmbeddedUID", "User ID{0}contains blanks." },
        { "config.adminEdit.specialCharactersUid", "User ID{0}contains characters that are not letters or digits." },
        { "config.adminEdit.startWithANumber", "User ID{0}must not start with a digit." },
        { "config.adminEdit.uidAlreadyExists", "User ID {0} already exists." },
        { "config.adminEdit.unameNonblank", "The name must not be blank." },
        { "config.adminEdit.upwNonblank", "The password must not be blank." },
        { "config.adminEdit.upwNotMatch", "The password and its confirmation do not match." },
        { "config.adminEdit.blankEmbeddedPw", "The password{0}contains blanks." },
        { "config.adminEdit.specialCharactersPw", "The password{0}contains characters that are not letters or digits." },

        // applications (ListApplications, AddApplication, DeleteApplication, AppTableScript;
        // apps.jsp, appScriptResults.jsp)
        { "config.apps.title", "StorWatch setup: applications" },
        { "config.apps.name", "Application" },
        { "config.apps.version", "Version" },
        { "config.apps.installed", "Installed" },
        { "config.apps.tables", "Tables (C created, D dropped, N no action, E errors)" },
        { "config.apps.run", "Run table script" },
        { "config.apps.delete", "Delete" },
        { "config.apps.add", "Add application" },
        { "config.apps.fileLoc", "Package file on the server (.zip)" },
        { "config.appScriptResults.title", "StorWatch setup: table script results" },
        { "config.apps.addedOK", "The application was added. It starts when the web server is restarted." },
        { "config.apps.deletedOK", "The application was deleted." },
        { "config.apps.deleteWarning", "The application was deleted, but some of its files could not be removed." },
        { "config.apps.exception", "An error occurred: {0}" },
        { "config.apps.missingPkgFile", "The application package file must be specified." },
        { "config.apps.badFile", "{0} is not an application package file." },
        { "config.apps.noInstallProps", "{0} holds no install.properties file." },
        { "config.apps.badInstallProps", "The install.properties file in {0} does not name the application and its main class." },
        { "config.apps.duplicateApp", "Application {0} is already installed." },
        { "config.apps.missingAppName", "The application name must be specified." },
        { "config.apps.appNotInstalled", "Application {0} is not installed." },
        { "config.apps.scriptMissing", "The name of the table script must be specified." },

        // licence keys (LicenseKeySubmit; licensekey.jsp)
        { "config.lickey.title", "StorWatch setup: licence keys" },
        { "config.lickey.itemnumber", "Item number" },
        { "config.lickey.submit", "Add licence key" },
        { "config.lickey.key", "licence key" },
        { "config.lickey.customernumber", "customer number" },
        { "config.lickey.customername", "customer name" },
        { "config.lickey.chareval", "Each of the five parts of the licence key must have four characters." },
        { "config.lickey.invalchar", "The{0}is not a valid {1}." },
        { "config.lickey.inval", "The licence key is not valid." },
        { "config.lickey.esptest", "The licence key was accepted; the licence expires on {0}." },
        { "config.lickey.currentlicenses1", "{0,choice,0#No licence is active|1#{0} licence is active: {1}}." },
        { "config.lickey.currentlicenses2", "{0} licences are active: {1}, {2}." },
        { "config.lickey.exception", "A database error occurred: {0}" },

        // restart (RestartStorWatch; restart.jsp)
        { "config.restart.title", "StorWatch setup: restart" },
        { "config.restart.button", "Restart StorWatch" },
        { "config.restart.sucess", "The StorWatch server is being restarted." },
        { "config.restart.unsupported", "The StorWatch server cannot be restarted from this page on {0}; restart the web server." },
        { "config.restart.exception", "The StorWatch server could not be restarted: {0}" },

        // table comments report (DisplayDBTableComments)
        { "DBTables.ReportTitle", "StorWatch database tables" },
        { "DBTables.ColumnHeading.Table", "Table" },
        { "DBTables.ColumnHeading.TblDesc", "Table description" },
        { "DBTables.ColumnHeading.Column", "Column" },
        { "DBTables.ColumnHeading.ColDesc", "Column description" }
    };

    /**
     * Called by ListResourceBundle, not by the pages. ListResourceBundle copies the rows into its
     * own index on the first lookup, so that bundle instance never reads contents again
     * afterwards.
     */
    public Object[][] getContents()
    {
        // Hands back the static table itself, which every instance shares. A null key or text in a
        // row makes that first lookup throw NullPointerException, and a non-String key throws
        // ClassCastException. When two rows have the same key, the later text is the one found.
        return contents;
    }
}
