package com.cyrarix.sdk.core.connection.network;

public interface NetworkConnectionListener {
    void onConnected();

    void onDisconnected();
}
