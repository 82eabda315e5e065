/*
 * Converts packets to and from a MessagePack byte layout: the type as an int, an array of int meta
 * fields, the compression type as a byte, the real size as a long, then the payload as a binary
 * value. decode reads in exactly the order encode writes, so changing one side means changing the
 * other. Both methods return null on an IOException instead of throwing, so callers must check the
 * result.
 */
package com.cyrarix.sdk.core.protocol;

import com.cyrarix.sdk.core.util.CyrarixLogger;

import java.io.IOException;

import org.msgpack.core.MessageBufferPacker;
import org.msgpack.core.MessagePack;
import org.msgpack.core.MessageUnpacker;

public final class PacketCodec {

    public Packet decode(byte[] bytes) {
        MessageUnpacker unpacker = MessagePack.newDefaultUnpacker(bytes);

        try {
            int type = unpacker.unpackInt();
            int metaFieldsCount = unpacker.unpackArrayHeader();
            // Each array element takes at least one byte, so a count larger than the whole input
            // cannot be genuine. Rejecting it also caps the array allocated below at the input
            // length.
            if (metaFieldsCount < 0 || metaFieldsCount > bytes.length) {
                return null;
            }
            int[] metaFields = new int[metaFieldsCount];
            for (int i = 0; i < metaFieldsCount; i++) {
                metaFields[i] = unpacker.unpackInt();
            }

            byte compressionType = unpacker.unpackByte();

            long realSize = unpacker.unpackLong();
            int payloadSize = unpacker.unpackBinaryHeader();
            // The same bound applies to the binary length before readPayload allocates that many
            // bytes.
            if (payloadSize < 0 || payloadSize > bytes.length) {
                return null;
            }
            byte[] payload = unpacker.readPayload(payloadSize);

            return new Packet(type, realSize, compressionType, payload, metaFields);
        } catch (IOException e) {
            return null;
        } finally {
            try {
                unpacker.close();
            } catch (IOException e) {
                // A failed close is only logged, so it does not replace the decoded result or the
                // null already chosen.
                CyrarixLogger.d(e);
            }
        }
    }

    public byte[] encode(Packet packet) {
        MessageBufferPacker packer = MessagePack.newDefaultBufferPacker();

        try {
            packer.packInt(packet.type);

            packer.packArrayHeader(packet.metaFields.length);
            for (int i = 0; i < packet.metaFields.length; i++) {
                packer.packInt(packet.metaFields[i]);
            }

            byte[] payload = packet.payload;
            packer.packByte(packet.compressionType);
            packer.packLong(packet.realSize);
            packer.packBinaryHeader(payload.length);
            packer.writePayload(payload);

            // The packer is closed before its bytes are taken, and the finally block closes it
            // again on every path.
            packer.close();
            return packer.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            try {
                packer.close();
            } catch (IOException e) {
                CyrarixLogger.d(e);
            }
        }
    }
}
