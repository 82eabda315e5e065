/*
 * The contract shared by the Jackson codec and by the compression and encryption decorators that
 * wrap it. serialize turns a Message into a Packet, deserialize reverses it, and both report
 * failures as ProtocolException.
 */
package com.cyrarix.sdk.core.protocol.codec;

import com.cyrarix.sdk.core.message.Message;
import com.cyrarix.sdk.core.protocol.Packet;
import com.cyrarix.sdk.core.protocol.ProtocolException;

public interface MessageCodec {
    Message deserialize(Packet packet) throws ProtocolException;
    Packet serialize(Message message) throws ProtocolException;
}
