/*
 * Stand-in for the crypto framework's cipher (com.ibm.cfwk.Cipher). "DES-padCBC" hands on to
 * javax.crypto's DES/CBC/PKCS5Padding. Data that does not decipher (wrong length or padding, as
 * with another key) gives an IllegalArgumentException.
 */
package com.ibm.cfwk;

import java.security.GeneralSecurityException;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Cipher {
    private final String transformation;
    private final String keyAlgorithm;

    Cipher(String transformation, String keyAlgorithm) {
        this.transformation = transformation;
        this.keyAlgorithm = keyAlgorithm;
    }

    /** The cipher of that name, or null if there is none. */
    public static Cipher find(String name, API api) {
        return name.equals("DES-padCBC") ? new Cipher("DES/CBC/PKCS5Padding", "DES") : null;
    }

    public byte[] encipher(Key key, byte[] iv, byte[] data) {
        return run(javax.crypto.Cipher.ENCRYPT_MODE, key, iv, data);
    }

    public byte[] decipher(Key key, byte[] iv, byte[] data) {
        return run(javax.crypto.Cipher.DECRYPT_MODE, key, iv, data);
    }

    private byte[] run(int mode, Key key, byte[] iv, byte[] data) {
        try {
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance(transformation);
            c.init(mode, new SecretKeySpec(key.material, keyAlgorithm), new IvParameterSpec(iv));
            return c.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(transformation + ": " + e.getMessage(), e);
        }
    }
}
