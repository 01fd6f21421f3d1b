/*
 * Stand-in for the crypto framework's PKCS#5 key parameters (com.ibm.cfwk.builtin.PKCS5Params).
 * password is a String or a Date; iv is filled in by KeyForge.makeNewKey when ivLen > 0.
 */
package com.ibm.cfwk.builtin;

public class PKCS5Params {
    public Object password;
    public String keyType;
    public int keyLen;
    public int ivLen;
    public int iterations;
    public byte[] salt;
    public byte[] iv;
}
