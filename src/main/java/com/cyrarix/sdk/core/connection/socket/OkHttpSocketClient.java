/*
 * WebSocket client built on OkHttp. The constructor fixes the request for the given URI and, on
 * older Android versions, installs a TLS 1.2 socket factory on the builder. connect then builds a
 * client and opens the socket with an OkHttpSocketListener, which sets the open flag and relays
 * events to the SocketListener. Sends are dropped unless the socket is open.
 */
package com.cyrarix.sdk.core.connection.socket;

import android.os.Build;

import com.cyrarix.sdk.core.util.CyrarixLogger;

import okio.ByteString;

import java.net.URI;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

public final class OkHttpSocketClient implements SocketClient {
    private final OkHttpClient.Builder clientBuilder;
    private final Request request;
    final SocketListener listener;

    private WebSocket webSocket;
    /**
     * Written by the listener on OkHttp's threads and read by callers, hence volatile.
     */
    volatile boolean open;

    OkHttpSocketClient(OkHttpClient.Builder builder, URI uri, SocketListener listener) {
        this.listener = listener;
        clientBuilder = builder;
        request = new Request.Builder()
                .url(uri.toString())
                .build();
        setupSsl();
    }

    @Override
    public void connect() {
        // Each call builds a fresh OkHttpClient and listener and replaces the stored socket
        // reference.
        webSocket = clientBuilder.build().newWebSocket(request, new OkHttpSocketListener(this));
    }

    @Override
    public boolean isOpen() {
        return webSocket != null && open;
    }

    @Override
    public void close() {
        if (webSocket != null) {
            // cancel drops the connection at once, without a close handshake.
            webSocket.cancel();
        }
    }

    @Override
    public void send(byte[] data) {
        // Data sent while closed, or before onOpen, is silently dropped.
        if (webSocket != null && isOpen()) {
            webSocket.send(ByteString.of(data));
        }
    }

    // Pre-Lollipop devices need TLS 1.2 enabled explicitly.
    private void setupSsl() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the platform's default trusted
                // certificates.
                trustManagerFactory.init((KeyStore) null);
                X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
                SSLSocketFactory tlsSocketFactory = new TlsSocketFactory(trustManager);
                clientBuilder.sslSocketFactory(tlsSocketFactory, trustManager);
            } catch (KeyManagementException | NoSuchAlgorithmException | KeyStoreException e) {
                CyrarixLogger.e("Failed to setup ssl context", e);
            }
        }
    }
}
