package com.cyrarix.sdk.core.connection.socket;

import com.cyrarix.sdk.core.protocol.Packet;

import java.net.URI;

public interface DataConnection {
    void open(URI wsAddress);

    void close();

    void setListener(DataConnectionListener listener);

    void sendPacket(Packet packet);
}
