/*
 * Forwards raw socket events to the data connection's listener, decoding each message into a
 * Packet on the way. Each event is dropped when no listener is set, and decoding happens only when
 * one is set.
 */
package com.cyrarix.sdk.core.connection.socket;

import java.nio.ByteBuffer;

class SocketListenerAdapter implements SocketListener {
    final SocketDataConnection dataConnection;

    SocketListenerAdapter(SocketDataConnection dataConnection) {
        this.dataConnection = dataConnection;
    }

    @Override
    public void onConnected() {
        if (dataConnection.listener != null) {
            dataConnection.listener.onConnected();
        }
    }

    @Override
    public void onDisconnected(Throwable e) {
        if (dataConnection.listener != null) {
            dataConnection.listener.onDisconnected(e);
        }
    }

    @Override
    public void onMessage(ByteBuffer data) {
        if (dataConnection.listener != null) {
            // A message that fails to decode arrives as null.
            dataConnection.listener.onPacket(dataConnection.decodePacket(data));
        }
    }
}
