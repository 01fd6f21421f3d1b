/*
 * Provides Base64 conversion and symmetric encryption through the CFWK library. The constructor
 * must finish before any other call. It shares one CFWK API object across instances, loads a
 * stored value from table CSWCS under key core.salt or creates and inserts one, and builds a DES
 * key from it with PKCS#5/SHA1. Every encrypt and decrypt call uses that key, pkcs5Params.iv and
 * the DES-padCBC cipher, so data enciphered by one instance deciphers in another only when both
 * read the same stored value.
 */
package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.security.CFWKAccessor;
import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.EncryptionAPI;
import COM.ibm.storage.storwatch.core.EncryptionException;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;

import com.ibm.cfwk.API;
import com.ibm.cfwk.Cipher;
import com.ibm.cfwk.Digest;
import com.ibm.cfwk.Key;
import com.ibm.cfwk.KeyForge;
import com.ibm.cfwk.builtin.PKCS5Params;
import com.ibm.cfwk.key.SimpleKey;
import com.ibm.util.Base64;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

/*
* This implementation utilizes the CFWK.
* It uses the api and cipher objects retrieved from the CFWK wrapper class, 
* to provide a base64 en-/de-coding and encryption/decryption functionality.
* For encryption and decryption, it derives a key from a salt kept in the database.
*/

public class EncryptionImpl implements EncryptionAPI {

    static final String copyright =
        "Copyright 1999, Sample Holdings, All rights reserved.";
    private static final int SALTLENGTH = 8;
    private static final String  messagesBundleName =
        "COM.ibm.storage.storwatch.core.resources.EncryptionMessages";
    private static final String componentName = "CORE";
    private static final String ENCODING = "UTF8";

    protected static API api;
    private Cipher cipher;
    private Digest digest;
    private Key key;
    private PKCS5Params pkcs5Params = new PKCS5Params();
    private MessageWriter messageWriter;

    private byte salt[] = new byte[SALTLENGTH];
    /**
     * Single-element argument lists for the dbQuery lookup; the insert path appends one more name
     * and value to the key lists.
     */
    private Vector tableNameList = new Vector();
    private Vector columnNameList = new Vector();
    private Vector keyValueList = new Vector();
    private Vector keyNameList = new Vector();
    private Vector response;
    
    private static CFWKAccessor cfwk = new CFWKAccessor();

    public EncryptionImpl() {
        String algorithm = "";
        Locale locale = APIFactory.getInstalledLocale();        
        messageWriter =  ((MessagesAPI)APIFactory.getAPI(
            "MessagesAPI")).createMessageWriter(
            locale,	componentName, messagesBundleName);
		
        // The shared api field is set lazily under a lock on the class, so concurrent constructors
        // fetch it from CFWKAccessor only once.
        synchronized (this.getClass()) {
            if (api == null)
                api = cfwk.getAPI();
        }
        digest = Digest.find("SHA1", api);

        Database konaDB = null;
        try {
            konaDB = APIFactory.getDatabase(true);
            tableNameList.addElement("CSWCS");
            columnNameList.addElement("X_CFG_DATA");
            keyNameList.addElement("I_CFG_KEY");
            keyValueList.addElement("core.salt");

            // Queries X_CFG_DATA from CSWCS where I_CFG_KEY is core.salt; the first column of the
            // first row holds the stored string.
            response = konaDB.dbQuery(
                tableNameList,
                columnNameList,
                keyNameList,
                null,
                keyValueList);
            // Each check guards one step of the nested lookup, so an empty result or a null cell
            // falls to the else branch and creates a new value.
            if (response != null
                && response.size() != 0
                && response.elementAt(0) != null
                && ((Vector) response.elementAt(0)).elementAt(0) != null){
                algorithm =
                    (String) ((Vector) response.elementAt(0)).elementAt(
                        0);
            }
            else {

                // A new value comes from running PKCS#5/SHA1 over the current Date as the password
                // and exporting the 12-byte key material; Base64 of 12 bytes is 16 characters.
                PKCS5Params pkcs5ParamsSalt = new PKCS5Params();
                pkcs5ParamsSalt.password = new Date();
                pkcs5ParamsSalt.keyType = "Password";
                pkcs5ParamsSalt.keyLen = 12;
                pkcs5ParamsSalt.iterations = 25;
                SimpleKey pbKey =
                    (SimpleKey) KeyForge.find(
                        "PKCS#5/SHA1",
                        api).makeNewKey(
                        pkcs5ParamsSalt,
                        null,
                        api).exportKeyMaterial(api);
                algorithm =
                    Base64.toString(pbKey.material);
                // keyNameList now holds I_CFG_KEY and X_CFG_DATA and keyValueList holds core.salt
                // and the new string, so the insert stores them as one row that later constructors
                // will find.
                keyNameList.addElement("X_CFG_DATA");
                keyValueList.addElement(algorithm);
                konaDB.dbInsert("CSWCS", keyNameList, keyValueList);
            }
        }
        catch (DBException dbe) {
            // A database failure is printed and rethrown unchecked, so no instance is ever built
            // without a salt.
            dbe.printStackTrace(System.err);
            throw new RuntimeException("EncryptionImpl: " + dbe.toString());
        }
        finally {
            if (konaDB != null) {
                // dbDrop releases the database whether the lookup succeeded or not.
                konaDB.dbDrop();
                konaDB = null;
            }
        }

        // Characters 1 through 7 of the stored string, seven in all, become the salt bytes in the
        // platform default charset. A stored value shorter than 8 characters throws
        // StringIndexOutOfBoundsException.
        salt = (algorithm.substring(1,SALTLENGTH)).getBytes();

        // Create key for encryption/decryption
        pkcs5Params.password = this.getClass().getName();
        // The password is this object's runtime class name, so for a given salt a subclass would
        // derive a different key.
        pkcs5Params.keyType = "DES";
        pkcs5Params.keyLen = 8;
        pkcs5Params.ivLen = 8;
        pkcs5Params.iterations = 25;
        pkcs5Params.salt = salt;

        // The resulting key, together with pkcs5Params.iv, is reused unchanged by every encrypt
        // and decrypt call.
        key = KeyForge.find("PKCS#5/SHA1", api).makeNewKey(pkcs5Params, null, api);
        cipher = Cipher.find("DES-padCBC", api);

    }

    /*
    *	Decodes a String to a byte[]                           
    */
    public byte[] base64Decode(String base64EncStr) throws EncryptionException {   
        messageWriter.traceEntry("EncryptionImpl.base64Decode()");
        
        // Rejects non-empty input whose length is not a multiple of 4, such as "abc"; an empty
        // string passes through to Base64.toByteArray, and a null argument throws
        // NullPointerException.
        if ((base64EncStr.length() % 4) !=0 && base64EncStr.length() > 0) {
            throw new EncryptionException(-1,
			messageWriter.format("Encryption.wrongLength") );
        }
		
        messageWriter.traceExit("EncryptionImpl.base64Decode()");

        return Base64.toByteArray(base64EncStr);
    }

    /*
    *	Encodes a byte[] to a String         
    */
    public String base64Encode(byte[] data) {
        messageWriter.traceEntry("EncryptionImpl.base64Encode()");
        // Null or empty input throws IllegalArgumentException with a localized message, so an
        // empty array is never encoded.
        if ( null == data || data.length <= 0){
          throw new IllegalArgumentException(
          messageWriter.format("Encryption.nullParameter"));          
        }
        messageWriter.traceExit("EncryptionImpl.base64Encode()");

        return Base64.toString(data);
    }

    /*
    *	Decrypts encrypted bytes to a String
    */
    public String decrypt(byte[] encryptedData) {
        messageWriter.traceEntry("EncryptionImpl.decrypt()");

        // Deciphers with the shared key and then reads the bytes as UTF-8, reversing encrypt.
        byte[] originalBytes = cipher.decipher(key, pkcs5Params.iv, encryptedData);
        String decryptedString = null;

        messageWriter.traceExit("EncryptionImpl.decrypt()");

        try {
            decryptedString = new String(originalBytes, ENCODING);
        }
        catch (java.io.UnsupportedEncodingException e) {
            throw new RuntimeException(e.toString());
        }

        return decryptedString;
    }

    /*
    *	Decrypts byte[] data      
    */
    public byte[] decryptBytes(byte[] encryptedData) {
        messageWriter.traceEntry("EncryptionImpl.decryptBytes()");
        byte[] originalBytes = cipher.decipher(key, pkcs5Params.iv, encryptedData);
        messageWriter.traceExit("EncryptionImpl.decryptBytes()");
        return originalBytes;
    }

    /*
    *	Encrypts a String password
    */
    public byte[] encrypt(String password) {
        messageWriter.traceEntry("EncryptionImpl.encrypt()");       

        byte[] encryptedBytes = null;

        try {
            // The string is turned into UTF-8 bytes before enciphering; decrypt restores the
            // string, while decryptBytes would return these UTF-8 bytes.
            encryptedBytes = password.getBytes(ENCODING);
        }
        catch (java.io.UnsupportedEncodingException e) {
            throw new RuntimeException(e.toString());
        }
        encryptedBytes = cipher.encipher(key, pkcs5Params.iv, encryptedBytes);
        messageWriter.traceExit("EncryptionImpl.encrypt()");
        
        return encryptedBytes;

    }

			
    /*
    *	Encrypts byte[] data
    */
    public byte[] encryptBytes(byte[] data) {
        messageWriter.traceEntry("EncryptionImpl.encryptBytes()");
        // Enciphers the raw bytes with no charset step; decryptBytes reverses it.
        byte[] encryptedbytes = cipher.encipher(key, pkcs5Params.iv, data);
        messageWriter.traceExit("EncryptionImpl.encryptBytes()");

        return encryptedbytes;
    }

}
