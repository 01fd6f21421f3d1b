package COM.ibm.storage.security;

import com.ibm.sslight.SSLContext;

import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509ExtendedTrustManager;

/**
 * A client SSL context with no key ring: it holds no certificate of its own and accepts the
 * certificate that the server shows (the discovered agents and devices have their own,
 * self-signed ones), whatever host name it names.
 */
public class NoRingSSLContext extends SSLContext {
    public NoRingSSLContext() {
        try {
            jsse = javax.net.ssl.SSLContext.getInstance("TLS");
            jsse.init(null, new TrustManager[] { new AnyServer() }, null);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e.toString());
        }
    }

    /** Trusts every server; no client certificates are accepted. */
    static class AnyServer extends X509ExtendedTrustManager {
        public void checkServerTrusted(X509Certificate[] chain, String authType) {}
        public void checkServerTrusted(X509Certificate[] chain, String authType, Socket s) {}
        public void checkServerTrusted(X509Certificate[] chain, String authType, SSLEngine e) {}
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws java.security.cert.CertificateException {
            throw new java.security.cert.CertificateException("no key ring");
        }
        public void checkClientTrusted(X509Certificate[] chain, String authType, Socket s) throws java.security.cert.CertificateException {
            checkClientTrusted(chain, authType);
        }
        public void checkClientTrusted(X509Certificate[] chain, String authType, SSLEngine e) throws java.security.cert.CertificateException {
            checkClientTrusted(chain, authType);
        }
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }
}
