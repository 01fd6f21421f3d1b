/*
 * Stand-in for the crypto framework's exported key (com.ibm.cfwk.key.SimpleKey): the key bytes.
 */
package com.ibm.cfwk.key;

public class SimpleKey {
    public byte[] material;

    public SimpleKey(byte[] material) {
        this.material = material;
    }
}
