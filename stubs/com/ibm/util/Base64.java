/*
 * Stand-in for com.ibm.util.Base64: hands on to java.util.Base64. A string that is not Base64
 * gives an IllegalArgumentException.
 */
package com.ibm.util;

public class Base64 {
    public static String toString(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    public static byte[] toByteArray(String text) {
        return java.util.Base64.getDecoder().decode(text);
    }
}
