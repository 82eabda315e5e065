/*
 * Packet layer over a socket client. Outgoing packets are encoded with the PacketCodec and sent.
 * Incoming byte buffers are decoded back into packets by the SocketListenerAdapter before they
 * reach the DataConnectionListener. open creates a new client from the factory for each address,
 * and encode or decode failures are logged rather than thrown.
 */
package com.cyrarix.sdk.core.connection.socket;

import com.cyrarix.sdk.core.protocol.Packet;
import com.cyrarix.sdk.core.protocol.PacketCodec;
import com.cyrarix.sdk.core.util.CyrarixLogger;

import java.net.URI;
import java.nio.ByteBuffer;

import org.msgpack.core.Preconditions;

public final class SocketDataConnection implements DataConnection {
    private final SocketListener socketListener = new SocketListenerAdapter(this);
    private final SocketClientFactory clientFactory;
    private final PacketCodec codec;

    DataConnectionListener listener;
    private SocketClient client;

    public SocketDataConnection(PacketCodec codec, SocketClientFactory factory) {
        this.codec = codec;
        this.clientFactory = factory;
    }

    @Override
    public void open(URI wsAddress) {
        // The previous client reference, if any, is replaced.
        client = clientFactory.newClient(wsAddress, socketListener);
        client.connect();
    }

    @Override
    public void close() {
        if (client != null) {
            client.close();
        }
    }

    @Override
    public void setListener(DataConnectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void sendPacket(Packet packet) {
        // Packets sent before the socket opens, or after it closes, are logged and discarded.
        if (client == null || !client.isOpen()) {
            CyrarixLogger.e("Sending failed: client is closed");
            return;
        }

        byte[] packetData = encodePacket(packet);
        // A null result means encoding failed and was already logged.
        if (packetData != null) {
            CyrarixLogger.d("Sending packet: type=%d, size=%d, compressedSize=%d, packetSize=%d", packet.type, packet.realSize, packet.payload.length, packetData.length);
            client.send(packetData);
        }
    }

    private byte[] encodePacket(Packet packet) {
        Preconditions.checkNotNull(packet, "packet can't be null");
        try {
            return codec.encode(packet);
        } catch (Exception e) {
            CyrarixLogger.e("Failed to encode packet", e);
        }
        return null;
    }

    private Packet decodePacket(byte[] bytes) {
        try {
            return codec.decode(bytes);
        } catch (Exception e) {
            CyrarixLogger.e("Failed to decode packet", e);
        }
        // Callers get null on a decode failure, and SocketListenerAdapter passes that null on to
        // onPacket.
        return null;
    }

    Packet decodePacket(ByteBuffer byteBuffer) {
        // Copies only the bytes between position and limit; get advances the buffer's position to
        // its limit.
        byte[] buffer = new byte[byteBuffer.remaining()];
        byteBuffer.get(buffer);
        return decodePacket(buffer);
    }
}
