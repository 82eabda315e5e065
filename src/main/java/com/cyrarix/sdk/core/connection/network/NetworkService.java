package com.cyrarix.sdk.core.connection.network;

public interface NetworkService {
    boolean isConnected();

    void subscribe(NetworkConnectionListener listener);
}
