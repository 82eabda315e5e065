/*
 * Adds payload encryption around another MessageCodec. Inbound, it accepts only request types in
 * the 20s, passes system requests through unchanged, and decrypts the rest with the request id
 * from meta field 0 before handing them on. Outbound, it serializes first, then encrypts responses
 * with their request id, leaves system responses plain, and encrypts every other type with the
 * general outgoing-data method.
 */
package com.cyrarix.sdk.core.protocol.codec;

import com.cyrarix.sdk.core.message.Message;
import com.cyrarix.sdk.core.protocol.Packet;
import com.cyrarix.sdk.core.protocol.ProtocolException;
import com.cyrarix.sdk.encryption.Cryptor;

public final class EncryptionSDKDMsgCodecDecorator implements MessageCodec {

    private final MessageCodec origin;
    private final Cryptor cryptor;

    public EncryptionSDKDMsgCodecDecorator(MessageCodec origin, Cryptor cryptor) {
        this.origin = origin;
        this.cryptor = cryptor;
    }

    @Override
    public Message deserialize(Packet packet) throws ProtocolException {
        int packetType = packet.type;
        // Integer division admits types 20 through 29, so events and responses arriving here are
        // rejected.
        if (packetType / 10 != 2) {
            throw new ProtocolException("SDK-D does not support decryption");
        }

        if (packetType == Message.TYPE_SYSTEM_REQUEST) {
            return origin.deserialize(packet);
        }

        int requestId = packet.metaFields[0];
        byte[] decryptedPayload = cryptor.decryptRequestPayload(requestId, packet.payload);
        packet = packet.withPayload(decryptedPayload);
        return origin.deserialize(packet);
    }

    @Override public Packet serialize(Message message) throws ProtocolException {
        Packet packet = origin.serialize(message);
        if (message.getType() == Message.TYPE_RESPONSE) {
            // Meta field 0 of a Response is its channelId. The Jackson codec filled that field
            // from the same meta field the inbound request was decrypted with.
            int requestId = message.getMetaFields()[0];
            return packet.withPayload(cryptor.encryptResponsePayload(requestId, packet.payload));
        }

        if (message.getType() == Message.TYPE_SYSTEM_RESPONSE) {
            return packet;
        }

        return packet.withPayload(cryptor.encryptOutgoingData(packet.payload));
    }
}
