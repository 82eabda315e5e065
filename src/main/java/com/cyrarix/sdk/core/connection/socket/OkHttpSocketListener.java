package com.cyrarix.sdk.core.connection.socket;

import com.cyrarix.sdk.core.util.CyrarixLogger;

import d.j;

import okhttp3.au;
import okhttp3.az;
import okhttp3.ba;

/**
 * Keeps client.open in step with socket events and forwards each event to the client's listener.
 */
class OkHttpSocketListener extends ba {
    final OkHttpSocketClient client;

    OkHttpSocketListener(OkHttpSocketClient client) {
        this.client = client;
    }

    @Override
    public void onClosed(az webSocket, int code, String reason) {
        CyrarixLogger.d("socket closed");
        // The listener runs before open is cleared, so isOpen is still true inside that callback.
        client.listener.onDisconnected(new RuntimeException(reason));
        client.open = false;
    }

    @Override
    public void onClosing(az webSocket, int code, String reason) {
        CyrarixLogger.d("closing socket");
        // onClosed reports again later, so one close can produce two onDisconnected calls; open
        // stays true until onClosed.
        client.listener.onDisconnected(new RuntimeException(reason));
    }

    @Override
    public void onFailure(az webSocket, Throwable t, au response) {
        CyrarixLogger.d("socket error");
        client.listener.onDisconnected(t);
        client.open = false;
    }

    @Override
    public void onMessage(az webSocket, j bytes) {
        client.listener.onMessage(bytes.n());
    }

    @Override
    public void onOpen(az webSocket, au response) {
        CyrarixLogger.d("socket opened");
        // open is set before onConnected so that packets sent from inside that callback are not
        // dropped.
        client.open = true;
        client.listener.onConnected();
    }
}
