package com.cyrarix.sdk.core.connection.socket;

public interface SocketClient {
    void connect();

    boolean isOpen();

    void close();

    void send(byte[] data);
}
