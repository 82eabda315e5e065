package com.cyrarix.sdk.core.connection.socket;

import com.cyrarix.sdk.core.util.CyrarixLogger;

import okio.ByteString;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Keeps client.open in step with socket events and forwards each event to the client's listener.
 */
class OkHttpSocketListener extends WebSocketListener {
    final OkHttpSocketClient client;
    private volatile boolean closeReported;

    OkHttpSocketListener(OkHttpSocketClient client) {
        this.client = client;
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        CyrarixLogger.d("socket closed");
        // The listener runs before open is cleared, so isOpen is still true inside that callback.
        if (!closeReported) {
            closeReported = true;
            client.listener.onDisconnected(new RuntimeException(reason));
        }
        client.open = false;
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        CyrarixLogger.d("closing socket");
        // onClosed and onFailure do not report again after this, so one close produces one
        // onDisconnected call.
        if (!closeReported) {
            closeReported = true;
            client.listener.onDisconnected(new RuntimeException(reason));
        }
        client.open = false;
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        CyrarixLogger.d("socket error");
        // After a close from the server, the cancelled socket or the unanswered ping still fails
        // here; that is the same disconnection and is not reported again.
        if (!closeReported) {
            closeReported = true;
            client.listener.onDisconnected(t);
        }
        client.open = false;
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        client.listener.onMessage(bytes.asByteBuffer());
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        CyrarixLogger.d("socket opened");
        closeReported = false;
        // open is set before onConnected so that packets sent from inside that callback are not
        // dropped.
        client.open = true;
        client.listener.onConnected();
    }
}
