/*
 * Defines the message kinds carried by the protocol. Each subclass reports a numeric type, an
 * array of integer meta fields and a payload object. Codecs serialize only the payload as the body
 * and carry the type and meta fields in the packet header, which is why getType and getMetaFields
 * are hidden from Jackson. Request and Response store their type in a field, while Event and
 * EventsSequenceBatch return a fixed constant.
 */
package com.cyrarix.sdk.core.message;

import com.cyrarix.sdk.core.model.RequestPayload;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Collections;
import java.util.List;

public abstract class Message {
    /**
     * The tens digit groups the type codes. Requests are 20 and 21, and the decoders test type /
     * 10 == 2 to recognise them. Responses are 30 and 31.
     */
    public static final int TYPE_EVENT = 10;
    public static final int TYPE_REQUEST = 20;
    public static final int TYPE_RESPONSE = 30;
    public static final int TYPE_SYSTEM_REQUEST = 21;
    public static final int TYPE_SYSTEM_RESPONSE = 31;
    public static final int TYPE_EVENT_SEQUENCE = 50;

    @JsonIgnore
    public abstract int getType();

    @JsonIgnore
    public abstract int[] getMetaFields();

    public abstract Object getPayload();

    public static final class Event extends Message {
        public final String id;
        public final Object payload;
        public final long timestamp;

        public Event(String id, Object payload, long timestamp) {
            this.id = id;
            this.payload = payload;
            this.timestamp = timestamp;
        }

        @Override
        public int getType() {
            return TYPE_EVENT;
        }

        @Override
        public int[] getMetaFields() {
            // Events carry no meta fields, so their packet header holds an empty array.
            return new int[0];
        }

        @Override
        public Object getPayload() {
            return payload;
        }

        @Override
        public String toString() {
            return "Event{" +
                    "id='" + id + '\'' +
                    ", payload=" + payload +
                    ", timestamp=" + timestamp +
                    '}';
        }
    }

    /**
     * Groups chunks of events under a sequence id range from startSequenceId to endSequenceId, and
     * those two ids become the meta fields.
     */
    public static final class EventsSequenceBatch extends Message {
        public final int startSequenceId;
        public final int endSequenceId;
        public final List<List<Event>> payload;

        public EventsSequenceBatch(int startSequenceId, int endSequenceId, List<List<Event>> payload) {
            this.startSequenceId = startSequenceId;
            this.endSequenceId = endSequenceId;
            this.payload = payload;
        }

        /**
         * For a single chunk with sequence id 7, the batch spans 7 to 7 and holds a one-element
         * list.
         */
        public EventsSequenceBatch(int sequenceId, List<Event> chunk) {
            this(sequenceId, sequenceId, Collections.singletonList(chunk));
        }

        @Override
        public int getType() {
            return TYPE_EVENT_SEQUENCE;
        }

        @Override
        public int[] getMetaFields() {
            // Order matters: start comes first and end second, matching the order Packet's
            // PacketData constructor writes.
            return new int[]{startSequenceId, endSequenceId};
        }

        @Override
        public Object getPayload() {
            return payload;
        }
    }

    /**
     * A decoded inbound call. The Jackson codec fills channelId with the request id from packet
     * meta field 0 and fills type with the packet type, which lies in the 20s.
     */
    public static final class Request extends Message {
        public final String id;
        public final int type;
        public final int channelId;
        public final RequestPayload<Object> payload;

        public Request(String id, int type, int channelId, RequestPayload<Object> payload) {
            this.id = id;
            this.type = type;
            this.channelId = channelId;
            this.payload = payload;
        }

        @Override
        public int getType() {
            return type;
        }

        @Override
        public int[] getMetaFields() {
            return new int[0];
        }

        @Override
        public Object getPayload() {
            return payload;
        }

        @Override
        public String toString() {
            return "Request{" +
                    "id='" + id + '\'' +
                    ", channelId=" + channelId +
                    ", payload=" + payload +
                    '}';
        }
    }

    /**
     * A reply to a Request. Its single meta field is channelId, which the encryption decorator
     * reads as the request id when it encrypts the response.
     */
    public static final class Response extends Message {
        public final String id;
        public final int type;
        public final int channelId;
        public final Object payload;

        public Response(String id, int type, int channelId, Object payload) {
            this.id = id;
            this.type = type;
            this.channelId = channelId;
            this.payload = payload;
        }

        /**
         * Shifts the tens digit from request to response: 20 becomes 30 and 21 becomes 31.
         */
        public static int obtainResponseType(int requestType) {
            return requestType + TYPE_RESPONSE - TYPE_REQUEST;
        }

        @Override
        public int getType() {
            return type;
        }

        @Override
        public int[] getMetaFields() {
            // The encryption decorator reads index 0 of this array, so channelId must stay the
            // first element.
            return new int[]{channelId};
        }

        @Override
        public Object getPayload() {
            return payload;
        }
    }
}
