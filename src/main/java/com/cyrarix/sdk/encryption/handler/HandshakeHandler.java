/*
 * Answers an encryption.ss-handshake request. A non-empty handshake payload goes to the crypto
 * manager together with the stream id and the client id's bytes, and the result is sent back. A
 * missing or empty payload gets an empty byte array in reply and a debug log line.
 */
package com.cyrarix.sdk.encryption.handler;

import com.cyrarix.sdk.core.requestrouter.AnsRequestHandler;
import com.cyrarix.sdk.core.requestrouter.AnsRequestResponder;
import com.cyrarix.sdk.core.util.CyrarixLogger;
import com.cyrarix.sdk.encryption.CryptoManager;
import com.cyrarix.sdk.encryption.handler.request.HandshakeRequest;

public final class HandshakeHandler implements AnsRequestHandler {

    private final CryptoManager cryptoManager;

    public HandshakeHandler(CryptoManager cryptoManager) {
        this.cryptoManager = cryptoManager;
    }

    public void handleHandshake(
            int streamId,
            HandshakeRequest request,
            AnsRequestResponder<HandshakeRequest.Response> responder
    ) {
        // Null and zero-length payloads are treated alike. With DisabledCryptoManager a non-empty
        // payload makes handshake throw, so only empty handshakes get a reply.
        if (request.data != null && request.data.length > 0) {
            // getBytes uses the platform default charset, and a null clientId throws
            // NullPointerException here.
            byte[] encryptionData = cryptoManager.handshake(
                    streamId, request.clientId.getBytes(), request.data);

            responder.respond(new HandshakeRequest.Response(encryptionData));
        } else {
            responder.respond(new HandshakeRequest.Response(new byte[0]));

            CyrarixLogger.d("Handshake request is empty. Response OK");
        }
    }

    @Override
    public void handle(int streamId, Object request,
                       AnsRequestResponder responder) {
        handleHandshake(streamId, (HandshakeRequest) request, responder);
    }
}
