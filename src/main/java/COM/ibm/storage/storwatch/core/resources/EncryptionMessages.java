/*
 * Holds the two exception texts used by the encryption code, keyed for lookup through
 * ListResourceBundle. getContents stays protected, as the inherited abstract method is declared,
 * and returns the private table itself.
 */
package COM.ibm.storage.storwatch.core.resources;

import java.util.ListResourceBundle;

/**
 *  Consists entirely of exception messages needed by the
 *  encryption code
 */

public class EncryptionMessages extends ListResourceBundle{
    static final String copyright =
	"Copyright 1999, Acme, All rights reserved.";

    private static final Object[][] messageList = {
        {"Encryption.nullParameter",
         "HSWC1406E The passed parameter object was null."},
        {"Encryption.wrongLength",
         "HSWC1407E The passed byte array was not an even multiple of four."}
    };

    protected Object[][] getContents() {
        return messageList;
    }
}
