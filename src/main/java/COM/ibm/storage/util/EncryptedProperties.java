package COM.ibm.storage.util;

import COM.ibm.storage.security.CFWKAccessor;
import COM.ibm.storage.security.Password;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 *  Special properties file that implements encryption.
 *
 *  Decrypted properties have a suffix of "._clr"
 *  Encrypted properties have a suffix of "._enc"
 *
 *  Properties for which access is encrypted should be referenced by
 *  the decrypted, or "._clr" suffix.
 *
 *  The "__timestamp" property is kept in unencrypted form; it is used
 *  in the encryption of every encrypted property.
 */

public class EncryptedProperties extends Properties
{

   /****************************************************************************/
   /**                      Static Class Field Definitions                    **/
   /****************************************************************************/
   private static CFWKAccessor cfwkAcc = new CFWKAccessor ();
   /**
    * A timestamp looks like "2000-03-05 14:07:09:042", with milliseconds, so two instances made at
    * different moments get different timestamps.
    */
   private static SimpleDateFormat sdf = new SimpleDateFormat ( "yyyy-MM-dd HH:mm:ss:SSS" );
   private static String TIMESTAMP = "__timestamp";
   public static String CLR_SUFFIX = "._clr"; /* Decrypted, or "CLeaR" */
   public static String ENC_SUFFIX = "._enc"; /* "ENCrypted" */

   private static final String copyright = "(c) Copyright IBM Corporation 1999";

   /****************************************************************************/
   /**                           Constructor Definition                       **/
   /****************************************************************************/
   public EncryptedProperties() {
      super();
      
      // Every new instance gets its own timestamp. It is an input to each encrypt and decrypt
      // call.
      put(TIMESTAMP, genTimestamp() );
   }

   /**
    * Creates the properties on top of the given defaults and adds a
    * timestamp if none is present.
    * @param def - the default Properties
    */
   public EncryptedProperties( Properties def ) {
      super(def );

      // containsKey sees only this table, not the defaults. A timestamp held only in the defaults
      // is therefore shadowed by a fresh one stored here.
      if (! containsKey(TIMESTAMP) ) {
         put(TIMESTAMP, genTimestamp() );
      }
   } // end of EncryptedProperties(defaultProperties) constructor

   /** Run through the properties and create decrypted versions of those
    *  that are encrypted.  The encrypted versions are kept.
    */
   public synchronized void decrypt () {
      Enumeration keyEnum;

      String key;
      String clearPropVal;
      String baseName;
      int nameLen;

      // The constructors and load always store a timestamp, so this fallback applies only after
      // the entry has been removed.
      String timeStamp = getProperty (TIMESTAMP, "XXXXXXXX");

      for ( keyEnum = keys (); keyEnum.hasMoreElements (); ) {
         key = (String) keyEnum.nextElement ();

         if (key.endsWith (ENC_SUFFIX) ) {
            // Passes the runtime class name, so a subclass uses its own name here. A value must be
            // decrypted under the same class name and timestamp that encrypted it.
            clearPropVal = Password.decrypt (
               getProperty (key),
               getClass().getName(),
               timeStamp,
               cfwkAcc.getAPI ()
            );

            /* Find the base name */
            nameLen = key.length () - ENC_SUFFIX.length ();
            // A key that is exactly "._enc" gives an empty base name, so its clear value is stored
            // under "._clr".
            baseName = (nameLen > 0) ? key.substring (0, nameLen) : "";

            // The "._enc" entry stays. Both forms are present afterwards.
            put (baseName + CLR_SUFFIX, clearPropVal);
         } // end - processing encrypted name
      } // end runtrough of keys
   } // end of decrypt

   /** Run through the properties and create encrypted versions of those
    *  that are currently in clear form.  Remove the clear versions after
    *  translation.
    */
   public synchronized void encrypt () {
      Enumeration keyEnum;

      String key;
      String encVal;
      String baseName;
      int nameLen;

      String timeStamp = getProperty (TIMESTAMP, "XXXXXXXX");

      // Clear keys are collected here and removed only after the enumeration ends, so the table
      // being enumerated does not lose entries mid-walk.
      Vector doomedPropNames = new Vector ();

      for ( keyEnum = keys (); keyEnum.hasMoreElements (); ) {
         key = (String) keyEnum.nextElement ();

         if (key.endsWith (CLR_SUFFIX) ) {
            encVal = Password.encrypt (
               getProperty (key),
               getClass().getName(),
               timeStamp,
               cfwkAcc.getAPI ()
            );

            /* Find the base name */
            nameLen = key.length () - CLR_SUFFIX.length ();
            baseName = (nameLen > 0) ? key.substring (0, nameLen) : "";
            
            // For example, "core.dbUserPW._clr" produces "core.dbUserPW._enc".
            put (baseName + ENC_SUFFIX, encVal);
            doomedPropNames.addElement (key);
         }
      } // end of enumeration
         
      /* Run through the doomed names and remove the clear names */
      for ( keyEnum = doomedPropNames.elements (); 
            keyEnum.hasMoreElements (); ) {
         remove ((String) keyEnum.nextElement ());
      }
   } // end of encrypt

   /** Create a properly formatted object string to serve as the
    *  timestamp.
    * @return the string of the object.
    */
   public String genTimestamp () {
      synchronized (sdf) {
         return sdf.format (new Date () );
      }
   } 
   /** Load the properties, add a timestamp if none is present, and
    *  create clear versions of the encrypted properties.
    */
   public synchronized void load (InputStream is ) throws IOException {
      // The timestamp must be in place before decrypt, because it is one of the inputs to
      // Password.decrypt.
      super.load( is );

      if (! containsKey(TIMESTAMP) ) {
         put(TIMESTAMP, genTimestamp() );
      }
      decrypt ();
   } // end of load

   /**
    * Round trip demo: stores one clear value, saves it (which encrypts it), then reloads and lists
    * the result. The file name may be given as the first argument.
    */
   public static void main (String args[] ) {
      String testFileName = "d:\\temp\\encProps.properties";

      try {
         /* Change the name of the input and output file if requested */
         if (args.length > 0) testFileName = args[0];

         /* Create a set of encrypted properties */
         EncryptedProperties ecPr = new EncryptedProperties ();

         ecPr.put ("core.dbUser", "sampleuser");
         ecPr.put ("core.dbUserPW._clr", "my_password");
         ecPr.put ("core.dbAlias", "CORETEST");

         /* Save the properties */
         FileOutputStream fos = new FileOutputStream (testFileName);

         ecPr.save (fos, "saved encrypted properties");

         fos.close ();

         /* Reload the saved properties */
         EncryptedProperties ecPrReaderVer = new EncryptedProperties ();

         FileInputStream fis = new FileInputStream (testFileName);

         ecPrReaderVer.load (fis);

         fis.close ();

         ecPrReaderVer.list (System.out);
      }
      catch (Exception e) {
         e.printStackTrace ();
      }

   } // end of main()
   /** Save encrypted properties to disk
    */
   public synchronized void save (OutputStream os, String header) {
      // Encrypts first, so only "._enc" forms are written. This also removes the "._clr" entries
      // from this instance until decrypt or load runs again.
      encrypt ();
      super.save (os, header);
   }
}
