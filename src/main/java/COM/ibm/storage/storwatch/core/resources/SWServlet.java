package COM.ibm.storage.storwatch.core.resources;

import java.util.ListResourceBundle;

public
class SWServlet
   extends ListResourceBundle
{
   /**
    * Not part of contents, so it is never returned by a key lookup.
    */
   static final String copyright
	= "(c) Copyright Acme 1999";

   /*
    * The 1st part of the identifier is "HSWC12xx"
    */
   final static Object[][] contents = {
      { "SWServlet.application.name", "StorWatch Core Services" },
      { "SWServlet.application.version", "2.1" },
      { "SWServlet.drawer.label", "StorWatch Applications" },
      { "SWServlet.enteredServletInit",
        "HSWC1201I StorWatch Core Services intialization started." },
      { "SWServlet.exitServletInit",
        "HSWC1202I StorWatch Core Services intialized." },
      { "SWServlet.noContentReturned",
        "HSWC1203W No content returned from StorWatch Servlet." },
      { "SWServlet.noMessageReturned",
        "HSWC1204I No status message returned." },
      { "SWServlet.noFunctionRequested",
        "HSWC1205E No function requested." },
      { "SWServlet.onlyOneInstance",
        "HSWC1206S Only one instance of the StorWatch servlet is allowed." },
      { "SWServlet.nosession",
        "HSWC1207W Your session has either expired or been forced off.  Please sign in again." },
      { "SWServlet.noParameters",
        "HSWC1208E The StorWatch configuration parameters have not been specified.  Use the StorWatch Configuration Utility to specify the parameters." },
      { "SWServlet.missingDBParam",
        "HSWC1209E A StorWatch configuration parameter has not been specified.  Use the StorWatch Configuration Utility to specify the parameters." },
      { "SWServlet.invalidDBParam",
        "HSWC1210E An error occurred while trying to connect to the database.  The database parameters may not be valid.  Use the StorWatch Configuration Utility to verify the parameters." },
      { "SWServlet.noTables",
        "HSWC1211E The database tables do not appear to exist.  Use the StorWatch Configuration utility to create the tables." },
      { "SWServlet.dbDownlevel",
        "HSWC1212E The database tables have not been updated for this release.  Use the StorWatch Configuration Utility to update the tables." }
    };

   /**
    * The version is stored as the string "2.1", so any numeric comparison requires the caller to
    * parse it first. This method is widened to public, which also lets other classes read the
    * table directly.
    */
   public
   Object[][]
   getContents()
   {
      return contents;
   }
}
