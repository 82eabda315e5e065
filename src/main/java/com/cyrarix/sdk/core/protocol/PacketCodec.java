package com.cyrarix.sdk.core.protocol;

import com.cyrarix.sdk.core.util.CyrarixLogger;

import java.io.IOException;

import org.msgpack.core.b_2;
import org.msgpack.core.h;
import org.msgpack.core.o;

public final class PacketCodec {

    public Packet decode(byte[] bytes) {
        o unpacker = h.a(bytes);

        try {
            int type = unpacker.k();
            int metaFieldsCount = unpacker.q();
            if (metaFieldsCount < 0 || metaFieldsCount > bytes.length) {
                return null;
            }
            int[] metaFields = new int[metaFieldsCount];
            for (int i = 0; i < metaFieldsCount; i++) {
                metaFields[i] = unpacker.k();
            }

            byte compressionType = unpacker.i();

            long realSize = unpacker.l();
            int payloadSize = unpacker.u();
            if (payloadSize < 0 || payloadSize > bytes.length) {
                return null;
            }
            byte[] payload = unpacker.b(payloadSize);

            return new Packet(type, realSize, compressionType, payload, metaFields);
        } catch (IOException e) {
            return null;
        } finally {
            try {
                unpacker.close();
            } catch (IOException e) {
                CyrarixLogger.d(e);
            }
        }
    }

    public byte[] encode(Packet packet) {
        b_2 packer = h.a();

        try {
            packer.a(packet.type);

            packer.b(packet.metaFields.length);
            for (int i = 0; i < packet.metaFields.length; i++) {
                packer.a(packet.metaFields[i]);
            }

            byte[] payload = packet.payload;
            packer.a(packet.compressionType);
            packer.a((long) payload.length);
            packer.d(payload.length);
            packer.b(payload);

            packer.close();
            return packer.b();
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
