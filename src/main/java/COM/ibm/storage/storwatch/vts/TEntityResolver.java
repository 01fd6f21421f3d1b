/*
 * Resolves the DTDs named in the VTS XML data (xtime, xrtime and xst) to local copies in the Vts
 * template's xml directory. Any other entity is left to the parser's default resolution.
 */
package COM.ibm.storage.storwatch.vts;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.PathNameAPI;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class TEntityResolver implements EntityResolver {

   String dtdDir;
   MessageWriter mw;

   public TEntityResolver(MessageWriter mw) {
      this.mw = mw;
      String templatePath = 
       ((PathNameAPI)APIFactory.getAPI("PathNameAPI")).getTemplatePath("Vts");
      // Built once per resolver; every matched DTD is read from this directory.
      dtdDir = templatePath + VtsApplication.fsep + "xml" + VtsApplication.fsep;
   }

   public InputSource resolveEntity(String publicId, String systemId) 
      throws SAXException, IOException {
      String dtdFile = null;

      // find correct dtd name
      if (systemId.indexOf( "xtime.dtd" ) != -1 ) {
        dtdFile = "xtime.dtd";
      } else if (systemId.indexOf( "xrtime.dtd" ) != -1 ) {
        dtdFile = "xrtime.dtd";
      } else if (systemId.indexOf( "xst.dtd" ) != -1 ) {
        dtdFile = "xst.dtd";
      }

      // Matching is by substring, so a systemId ending in xst.dtd maps to the local copy whatever
      // path precedes it.
      if ( dtdFile != null ) {
        String dtdName = dtdDir + dtdFile;
        FileInputStream is = null;
        try {
          is = new FileInputStream(new File(dtdName));
        } catch ( FileNotFoundException fnf ) {
          // A missing local DTD stops the parse instead of falling back to the parser's own
          // lookup.
          throw fnf;
        }
        return new InputSource(is);
      } else {
        // Returning null lets the parser open the systemId itself.
        System.out.println("unknown entity requested, will use default behavior");
        // let the parser resolve it
        return null;
      }
   }
}
