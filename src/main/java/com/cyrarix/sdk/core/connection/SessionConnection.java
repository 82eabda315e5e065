/*
 * Session-level wrapper around a DataConnection. Opening, sending and closing go straight to it,
 * and its events come back through a DataListenerAdapter to the one Listener set here.
 */
package com.cyrarix.sdk.core.connection;

import com.cyrarix.sdk.core.connection.socket.DataConnection;
import com.cyrarix.sdk.core.connection.socket.DataConnectionListener;
import com.cyrarix.sdk.core.protocol.Packet;

import java.net.URI;

public final class SessionConnection {
    private final DataConnectionListener connectionListener = new DataListenerAdapter(this);
    private final DataConnection dataConnection;

    Listener listener;

    public SessionConnection(DataConnection dataConnection) {
        this.dataConnection = dataConnection;
        // The adapter is registered once, at construction. It forwards to listener without a null
        // check, so set a listener before calling open.
        this.dataConnection.setListener(connectionListener);
    }

    public void open(URI wsAddress) {
        dataConnection.open(wsAddress);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void sendPacket(Packet packet) {
        dataConnection.sendPacket(packet);
    }

    public void close() {
        dataConnection.close();
    }

    public interface Listener {
        void onSessionSocketConnected();

        void onSessionSocketDisconnected(Throwable e);

        void onMessageFromSessionSocket(Packet packet);
    }
}
