/*
 * Stand-in for the SSL library's socket (com.ibm.sslight.SSLSocket): a java.net.Socket whose
 * streams are those of a JSSE SSL socket made by the context. The constructor connects and
 * completes the TLS handshake, so a peer that does not speak SSL fails there with an IOException.
 */
package com.ibm.sslight;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;

public class SSLSocket extends Socket {
    private final javax.net.ssl.SSLSocket ssl;

    /**
     * Connects to address:port under context; server selects the server side of the handshake,
     * false the client side.
     */
    public SSLSocket(InetAddress address, int port, SSLContext context, boolean server) throws IOException {
        ssl = (javax.net.ssl.SSLSocket) context.getSocketFactory().createSocket();
        try {
            int timeout = context.asyncConnections ? context.connectTimeoutMillis : 0;
            ssl.connect(new InetSocketAddress(address, port), timeout);
            ssl.setUseClientMode(!server);
            ssl.setSoTimeout(timeout);
            ssl.startHandshake();
            ssl.setSoTimeout(0);
        } catch (IOException e) {
            ssl.close();
            throw e;
        }
    }

    public InputStream getInputStream() throws IOException {
        return ssl.getInputStream();
    }

    public OutputStream getOutputStream() throws IOException {
        return ssl.getOutputStream();
    }

    public void setSoTimeout(int timeout) throws SocketException {
        ssl.setSoTimeout(timeout);
    }

    public synchronized void close() throws IOException {
        ssl.close();
        super.close();
    }
}
