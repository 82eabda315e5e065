/*
 * SSL socket factory that builds every socket from a TLSv1.2 SSLContext using the given trust
 * manager, and restricts each SSL socket it returns to the TLS 1.2 protocol. Every createSocket
 * overload delegates to the context's own factory and passes the result through enableTls. The
 * cipher suite lists come from that same factory.
 */
package com.cyrarix.sdk.core.connection.socket;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import okhttp3.TlsVersion;

class TlsSocketFactory extends SSLSocketFactory {
    /**
     * Created at field initialisation, so an unavailable protocol surfaces as the constructor's
     * NoSuchAlgorithmException.
     */
    private SSLContext sslContext = SSLContext.getInstance("TLSv1.2");

    TlsSocketFactory(TrustManager trustManager) throws KeyManagementException, NoSuchAlgorithmException {
        // Null key managers mean no client certificate is offered. Null randomness lets the
        // platform choose its default source.
        sslContext.init(null, new TrustManager[]{trustManager}, null);
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Wraps the already connected socket s; autoClose decides whether closing the SSL layer
        // also closes s.
        return enableTls(sslContext.getSocketFactory().createSocket(s, host, port, autoClose));
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return sslContext.getSocketFactory().getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return sslContext.getSocketFactory().getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTls(sslContext.getSocketFactory().createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTls(sslContext.getSocketFactory().createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls(sslContext.getSocketFactory().createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls(sslContext.getSocketFactory().createSocket(address, port, localAddress, localPort));
    }

    @Override
    public Socket createSocket() throws IOException {
        // If the unconnected socket is an SSLSocket, its protocols are set before it connects.
        return enableTls(sslContext.getSocketFactory().createSocket());
    }

    /**
     * SSL sockets are limited to the single protocol from TlsVersion.TLS_1_2.javaName(); any other socket is
     * returned unchanged.
     */
    private Socket enableTls(Socket s) {
        if (s instanceof SSLSocket) {
            ((SSLSocket) s).setEnabledProtocols(new String[]{TlsVersion.TLS_1_2.javaName()});
        }
        return s;
    }
}
