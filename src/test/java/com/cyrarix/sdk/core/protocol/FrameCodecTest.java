package com.cyrarix.sdk.core.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.cyrarix.sdk.core.message.Message;
import com.cyrarix.sdk.core.message.RequestRegistry;
import com.cyrarix.sdk.core.model.ResponseEnvelope;
import com.cyrarix.sdk.core.protocol.codec.CompressMsgCodecDecorator;
import com.cyrarix.sdk.core.protocol.codec.JacksonMessageCodec;
import com.cyrarix.sdk.core.protocol.codec.MessageCodec;
import com.cyrarix.sdk.core.protocol.compression.Compressor;
import com.cyrarix.sdk.core.protocol.compression.DictionaryProvider;
import com.cyrarix.sdk.core.protocol.compression.LZ4Compressor;
import com.cyrarix.sdk.core.protocol.compression.ZstdCompressor;
import com.cyrarix.sdk.encryption.handler.request.HandshakeRequest;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.msgpack.jackson.dataformat.MessagePackFactory;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Robolectric, because msgpack reads android.os.Build when it finds it on the class path.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FrameCodecTest {
    private final ObjectMapper msgpack = new ObjectMapper(new MessagePackFactory());
    private final PacketCodec packetCodec = new PacketCodec();

    @Test
    public void framesRoundTripWithEachCompression() throws Exception {
        final byte[] dictionary = "encryption.ss-handshake clientId handshake payload data".getBytes("UTF-8");
        List<Compressor> compressors = Arrays.asList(new LZ4Compressor(), new ZstdCompressor(new DictionaryProvider() {
            @Override
            public byte[] provideDictionary() {
                return dictionary;
            }
        }));
        for (Compressor compressor : compressors) {
            RequestRegistry registry = new RequestRegistry();
            registry.registerRequestClass(HandshakeRequest.class);
            MessageCodec codec = new CompressMsgCodecDecorator(new JacksonMessageCodec(registry), compressor, compressors);

            // An answer over 128 bytes leaves compressed, and its frame carries the size to restore.
            byte[] handshake = new byte[300];
            Arrays.fill(handshake, (byte) 7);
            Message response = new Message.Response("encryption.ss-handshake.response", Message.TYPE_SYSTEM_RESPONSE, 4,
                    new ResponseEnvelope(9, true, new HandshakeRequest.Response(handshake), null));
            Packet sent = packetCodec.decode(packetCodec.encode(codec.serialize(response)));
            assertEquals(compressor.type(), sent.compressionType);
            assertEquals(4, sent.metaFields[0]);
            byte[] answer = msgpack.readTree(compressor.decompress(sent.payload, sent.realSize))
                    .get("data").get("handshake").binaryValue();
            assertArrayEquals(handshake, answer);

            // A compressed request comes in as its request class.
            Map<String, Object> data = new HashMap<>();
            data.put("clientId", "client");
            data.put("handshake", handshake);
            Map<String, Object> payload = new HashMap<>();
            payload.put("id", 3);
            payload.put("data", data);
            Map<String, Object> request = new HashMap<>();
            request.put("id", "encryption.ss-handshake");
            request.put("payload", payload);
            byte[] body = msgpack.writeValueAsBytes(request);
            Packet received = new Packet(Message.TYPE_SYSTEM_REQUEST, body.length, compressor.type(),
                    compressor.compress(body), new int[]{4});
            Message.Request decoded = (Message.Request) codec.deserialize(packetCodec.decode(packetCodec.encode(received)));
            assertEquals(4, decoded.channelId);
            assertEquals(3, decoded.payload.getRequestId());
            assertArrayEquals(handshake, ((HandshakeRequest) decoded.payload.getData()).data);
        }
    }
}
