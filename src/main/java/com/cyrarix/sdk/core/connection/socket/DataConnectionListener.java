package com.cyrarix.sdk.core.connection.socket;

import com.cyrarix.sdk.core.protocol.Packet;

public interface DataConnectionListener {
    void onConnected();

    void onDisconnected(Throwable e);

    void onPacket(Packet packet);
}
