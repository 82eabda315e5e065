/*
 * Handles a system.disconnect-frontend request by having the crypto manager drop the client public
 * key kept for that stream id. The request has no fields, and this handler sends nothing through
 * the responder.
 */
package com.cyrarix.sdk.encryption.handler;

import com.cyrarix.sdk.core.requestrouter.RequestHandler;
import com.cyrarix.sdk.core.requestrouter.RequestResponder;
import com.cyrarix.sdk.encryption.CryptoManager;
import com.cyrarix.sdk.encryption.handler.request.DisconnectFrontendRequest;

public final class DisconnectFrontendHandler implements RequestHandler {

    private final CryptoManager cryptoManager;

    public DisconnectFrontendHandler(CryptoManager cryptoManager) {
        this.cryptoManager = cryptoManager;
    }

    public void disconnectFrontend(int streamId, DisconnectFrontendRequest request,
                                   RequestResponder responder) {
        cryptoManager.removeClientPublicKey(streamId);
    }

    @Override
    public void handle(int streamId, Object message, RequestResponder responder) {
        // The cast is unchecked, so a message of any other type throws ClassCastException; the
        // router must only send DisconnectFrontendRequest here.
        disconnectFrontend(streamId, (DisconnectFrontendRequest) message, responder);
    }
}
