package com.cyrarix.sdk.core.connection;

import com.cyrarix.sdk.core.message.Message;

public interface MessageChannel {
    void sendMessage(Message message);
}
