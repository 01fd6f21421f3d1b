/*
 * Stand-in for the HTTPS client of the old URL handlers (com.ibm.net.www.https.SSLNetworkClient).
 * Java's own https handler serves https URLs here; setContext hands the context's JSSE socket
 * factory to it as the default of every HttpsURLConnection.
 */
package com.ibm.net.www.https;

import com.ibm.sslight.SSLContext;

import javax.net.ssl.HttpsURLConnection;

public class SSLNetworkClient {
    public static void setContext(SSLContext context) {
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
    }
}
