/*
 * Stand-in for the crypto framework's key maker (com.ibm.cfwk.KeyForge). "PKCS#5/SHA1" derives a
 * key and an IV from a password and salt as PKCS#5 v1.5 (PBKDF1) does, with
 * java.security.MessageDigest SHA-1: T1 = SHA1(password || salt), Ti = SHA1(Ti-1), up to the
 * iteration count; the key is the first keyLen bytes of the result, the IV the next ivLen.
 */
package com.ibm.cfwk;

import com.ibm.cfwk.builtin.PKCS5Params;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Date;

public class KeyForge {
    private final Digest digest;

    KeyForge(Digest digest) {
        this.digest = digest;
    }

    /** The key maker of that name, or null if there is none. */
    public static KeyForge find(String name, API api) {
        return name.equals("PKCS#5/SHA1") ? new KeyForge(Digest.find("SHA-1", api)) : null;
    }

    /**
     * Derives the key of params.keyLen bytes (of params.keyType), and sets params.iv to the
     * params.ivLen bytes that follow it. random is not used: the derivation is deterministic.
     */
    public Key makeNewKey(PKCS5Params params, Object random, API api) {
        Object pw = params.password instanceof Date
                ? (Object) Long.valueOf(((Date) params.password).getTime()) : params.password;
        byte[] t;
        synchronized (digest) {
            digest.md.update(String.valueOf(pw).getBytes(StandardCharsets.UTF_8));
            if (params.salt != null) {
                digest.md.update(params.salt);
            }
            t = digest.md.digest();
            for (int i = 1; i < params.iterations; i++) {
                t = digest.md.digest(t);
            }
        }
        if (params.keyLen + params.ivLen > t.length) {
            throw new IllegalArgumentException("PKCS#5/SHA1: key and IV longer than " + t.length + " bytes");
        }
        if (params.ivLen > 0) {
            params.iv = Arrays.copyOfRange(t, params.keyLen, params.keyLen + params.ivLen);
        }
        return new Key(Arrays.copyOf(t, params.keyLen));
    }
}
