package com.cyrarix.sdk;

import com.cyrarix.sdk.core.connection.MessageChannel;
import com.cyrarix.sdk.core.message.Message;

class MessageChannelAdapter implements MessageChannel {
  final CoreController controller;

  MessageChannelAdapter(CoreController controller) {
    this.controller = controller;
  }

  @Override
  public void sendMessage(Message message) {
    // Every message from the monitors and the request router goes through dispatchMessage.
    controller.dispatchMessage(message);
  }
}
