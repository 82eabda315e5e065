/*
 * Turns messages into MessagePack-encoded payloads through Jackson, and turns incoming request
 * packets back into Message.Request objects. Serialization writes only the message's payload
 * object and copies its type and meta fields into an uncompressed packet. Deserialization reads
 * the payload as a tree, finds the data class by its string id in the RequestRegistry, and binds
 * the data to that class. Only packet types in the 20s are decoded.
 */
package com.cyrarix.sdk.core.protocol.codec;

import com.cyrarix.sdk.core.message.Message;
import com.cyrarix.sdk.core.message.RequestRegistry;
import com.cyrarix.sdk.core.model.RequestPayload;
import com.cyrarix.sdk.core.protocol.Packet;
import com.cyrarix.sdk.core.protocol.ProtocolException;
import com.cyrarix.sdk.core.util.CyrarixLogger;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.msgpack.jackson.dataformat.MessagePackFactory;

public class JacksonMessageCodec implements MessageCodec {

    private final ObjectMapper objectMapper;
    private final RequestRegistry requestRegistry;

    public JacksonMessageCodec(RequestRegistry requestRegistry) {
        // Enums travel as their toString text, empty beans serialize instead of failing, and
        // unknown incoming fields are ignored. Date values go through DateSerializer.
        this(
            new ObjectMapper(new MessagePackFactory())
                .configure(SerializationFeature.WRITE_ENUMS_USING_TO_STRING, true)
                .configure(DeserializationFeature.READ_ENUMS_USING_TO_STRING, true)
                .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                .registerModule(new SimpleModule().addSerializer(new DateSerializer())),
            requestRegistry);
    }

    public JacksonMessageCodec(
            ObjectMapper objectMapper,
            RequestRegistry requestRegistry
    ) {
        this.objectMapper = objectMapper;
        this.requestRegistry = requestRegistry;
    }

    @Override
    public Message deserialize(Packet packet) throws ProtocolException {
        int packetType = packet.type;

        // Accepts types 20 through 29 only; any other type is reported as a protocol error.
        if (packetType / 10 != 2) {
            throw new ProtocolException("Unsupported packet type:" + packetType);
        }

        try {
            // Meta field 0 is the request id. A packet with no meta fields throws
            // ArrayIndexOutOfBoundsException here, which the IOException handler does not wrap.
            int requestId = packet.metaFields[0];

            return createRequest(packetType, requestId, packet.payload);
        } catch (IOException e) {
            throw new ProtocolException(e);
        }
    }

    @Override public Packet serialize(Message message) throws ProtocolException {
        try {
            byte[] payload = objectMapper.writeValueAsBytes(message.getPayload());
            // realSize is the serialized byte length and the compression type is none. A
            // compression decorator may later replace both the payload and the code.
            return new Packet(message.getType(), payload.length, CompressMsgCodecDecorator.COMPRESSION_TYPE_NONE, payload, message.getMetaFields());
        } catch (JsonProcessingException e) {
            CyrarixLogger.d(e);
            throw new ProtocolException(e);
        }
    }

    private Message.Request createRequest(int requestType, int requestId, byte[] payload) throws IOException {
        // The expected payload is a map with a string "id" naming the request class and a
        // "payload" map that holds an int "id" and a "data" value. If a key is missing, get
        // returns null and the chained calls throw a NullPointerException.
        JsonNode tree = objectMapper.readTree(payload);
        String id = tree.get("id").textValue();
        int requestPayloadId = tree.get("payload").get("id").asInt();
        JsonNode data = tree.get("payload").get("data");
        Class requestClass = requestRegistry.getRequestClass(id);
        Object requestData = objectMapper.treeToValue(data, requestClass);
        // The packet's request id goes into channelId, while the inner payload id is kept
        // separately in RequestPayload.
        return new Message.Request(id, requestType, requestId, new RequestPayload<>(requestPayloadId, requestData));
    }

    private static final class DateSerializer extends JsonSerializer<Date> {

        /**
         * Dates are written as strings in this pattern. No zone or locale is set, so the JVM
         * defaults apply.
         */
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSS ZZZ");

        /**
         * Reporting the handled type lets SimpleModule.addSerializer register this serializer
         * without an explicit class argument.
         */
        @Override public Class<Date> handledType() {
            return Date.class;
        }

        @Override public void serialize(Date date, JsonGenerator generator, SerializerProvider provider)
                throws IOException {
            generator.writeString(formatter.format(date));
        }
    }
}
