/*
 * Relays socket events from the data connection to the session's listener, mapping connect,
 * disconnect and packet events onto the session-named callbacks. It reads the listener field at
 * each event, so a listener set later still receives events.
 */
package com.cyrarix.sdk.core.connection;

import com.cyrarix.sdk.core.connection.socket.DataConnectionListener;
import com.cyrarix.sdk.core.protocol.Packet;

class DataListenerAdapter implements DataConnectionListener {
    final SessionConnection connection;

    DataListenerAdapter(SessionConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onConnected() {
        connection.listener.onSessionSocketConnected();
    }

    @Override
    public void onDisconnected(Throwable e) {
        connection.listener.onSessionSocketDisconnected(e);
    }

    @Override
    public void onPacket(Packet data) {
        connection.listener.onMessageFromSessionSocket(data);
    }
}
