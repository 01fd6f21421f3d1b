/*
 * Stand-in for the crypto framework's key (com.ibm.cfwk.Key): the key bytes.
 */
package com.ibm.cfwk;

import com.ibm.cfwk.key.SimpleKey;

public class Key {
    final byte[] material;

    Key(byte[] material) {
        this.material = material;
    }

    /** The key bytes, as a SimpleKey holding a copy of them. */
    public SimpleKey exportKeyMaterial(API api) {
        return new SimpleKey((byte[]) material.clone());
    }
}
