/*
 * Message for encryption.ss-handshake. Jackson fills in the handshake and clientId JSON fields,
 * and Response writes its bytes back under the same handshake field name.
 */
package com.cyrarix.sdk.encryption.handler.request;

import com.cyrarix.sdk.core.message.AnsRequest;
import com.cyrarix.sdk.core.message.Request;
import com.cyrarix.sdk.core.message.RequestResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

@Request("encryption.ss-handshake")
public final class HandshakeRequest implements AnsRequest<HandshakeRequest.Response> {

    /**
     * Jackson reads and writes byte arrays as Base64 strings by default.
     */
    @JsonProperty("handshake")
    public byte[] data;

    @JsonProperty("clientId")
    public String clientId;

    @RequestResponse
    public static class Response {
        @JsonProperty("handshake")
        public final byte[] data;

        public Response(byte[] data) {
            this.data = data;
        }

    }
}
