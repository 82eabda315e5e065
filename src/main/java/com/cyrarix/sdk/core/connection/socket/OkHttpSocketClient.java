package com.cyrarix.sdk.core.connection.socket;

import android.os.Build;

import com.cyrarix.sdk.core.util.CyrarixLogger;

import d.j;

import java.net.URI;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ak;
import okhttp3.ap;
import okhttp3.az;

public final class OkHttpSocketClient implements SocketClient {
    private final ak.a_2 clientBuilder;
    private final ap request;
    final SocketListener listener;

    private az webSocket;
    boolean open;

    OkHttpSocketClient(ak.a_2 builder, URI uri, SocketListener listener) {
        this.listener = listener;
        clientBuilder = builder;
        request = new ap.a_2()
                .a(uri.toString())
                .d();
        setupSsl();
    }

    @Override
    public void connect() {
        // Each call starts a new socket and replaces the stored reference.
        webSocket = clientBuilder.c().a(request, new OkHttpSocketListener(this));
    }

    @Override
    public boolean isOpen() {
        // True only between onOpen and the close or failure that OkHttpSocketListener reports.
        return webSocket != null && open;
    }

    @Override
    public void close() {
        if (webSocket != null) {
            webSocket.c();
        }
    }

    @Override
    public void send(byte[] data) {
        // Data sent while the socket is not open is dropped without notice.
        if (webSocket != null && isOpen()) {
            webSocket.a(j.a(data));
        }
    }

    // Pre-Lollipop devices need TLS 1.2 enabled explicitly.
    private void setupSsl() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore loads the platform's default trust store.
                trustManagerFactory.init((KeyStore) null);
                // Only the three caught exceptions are handled; any other, such as a failed cast,
                // propagates out of the constructor.
                X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
                SSLSocketFactory tlsSocketFactory = new TlsSocketFactory(trustManager);
                clientBuilder.a(tlsSocketFactory, trustManager);
            } catch (KeyManagementException | NoSuchAlgorithmException | KeyStoreException e) {
                // If setup fails, the builder keeps its default socket setup and the connection
                // still goes ahead.
                CyrarixLogger.e("Failed to setup ssl context", e);
            }
        }
    }
}
