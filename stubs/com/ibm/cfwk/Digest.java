/*
 * Stand-in for the crypto framework's message digest (com.ibm.cfwk.Digest): hands on to
 * java.security.MessageDigest.
 */
package com.ibm.cfwk;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Digest {
    final MessageDigest md;

    Digest(MessageDigest md) {
        this.md = md;
    }

    /** The digest of that name ("SHA1", ...), or null if there is none. */
    public static Digest find(String name, API api) {
        try {
            return new Digest(MessageDigest.getInstance(name));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
