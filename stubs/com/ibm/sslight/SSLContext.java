/*
 * Stand-in for the SSL library's context (com.ibm.sslight.SSLContext): hands on to a JSSE
 * javax.net.ssl.SSLContext, by default the JDK's default one (its trust store). A subclass may
 * put another JSSE context in jsse.
 */
package com.ibm.sslight;

import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLSocketFactory;

public class SSLContext {
    /** Kind of timeout for setTimeout: connecting, the TLS handshake included. */
    public static final int CONNECT_TIMEOUT = 2;

    /** When set, SSLSocket connects with the connect timeout; else it blocks until connected. */
    public boolean asyncConnections;

    protected javax.net.ssl.SSLContext jsse;

    int connectTimeoutMillis;

    public SSLContext() {
        try {
            jsse = javax.net.ssl.SSLContext.getDefault();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e.toString());
        }
    }

    /** Sets the timeout of that kind (CONNECT_TIMEOUT) in seconds; 0 means none. */
    public void setTimeout(int kind, int seconds) {
        if (kind != CONNECT_TIMEOUT) {
            throw new IllegalArgumentException("timeout kind " + kind);
        }
        connectTimeoutMillis = seconds * 1000;
    }

    /** The JSSE socket factory of this context. */
    public SSLSocketFactory getSocketFactory() {
        return jsse.getSocketFactory();
    }
}
