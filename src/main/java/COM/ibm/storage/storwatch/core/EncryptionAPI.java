/*
 * Core service interface pairing encryption with Base64 text conversion: encrypt and encryptBytes
 * return byte arrays that base64Encode can render as strings.
 */
package COM.ibm.storage.storwatch.core;

/**
 * Declares the public interface for encrypting and decrypting data
 *
 */
public interface EncryptionAPI extends CoreServicesAPI {
    static final String copyright =
        "(c) Copyright IBM Corporation 1999";
    public byte[] base64Decode(String data) throws EncryptionException;
    public String base64Encode(byte[] data);
    public String decrypt(byte[] encData);
    public byte[] decryptBytes(byte[] encData);
    public byte[] encrypt(String data);
    public byte[] encryptBytes(byte[] data);
}
