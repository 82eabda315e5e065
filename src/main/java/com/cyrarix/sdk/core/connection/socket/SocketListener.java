package com.cyrarix.sdk.core.connection.socket;

import java.nio.ByteBuffer;

public interface SocketListener {
    void onConnected();

    void onDisconnected(Throwable e);

    void onMessage(ByteBuffer data);
}
