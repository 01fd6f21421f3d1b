/*
 * Stand-in for the crypto framework's API handle (com.ibm.cfwk.API). The algorithms found through
 * it (Digest, KeyForge, Cipher) are those of the JDK's java.security and javax.crypto providers.
 */
package com.ibm.cfwk;

public class API {
}
