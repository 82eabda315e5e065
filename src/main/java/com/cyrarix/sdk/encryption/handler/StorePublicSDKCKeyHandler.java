/*
 * Handles an encryption.sdkc-key request. It passes the stream id, the client id as bytes and the
 * encrypted key bytes to the crypto manager, then replies ok.
 */
package com.cyrarix.sdk.encryption.handler;

import com.cyrarix.sdk.core.requestrouter.RequestHandler;
import com.cyrarix.sdk.core.requestrouter.RequestResponder;
import com.cyrarix.sdk.encryption.CryptoManager;
import com.cyrarix.sdk.encryption.handler.request.StorePublicSDKCKeyRequest;

public final class StorePublicSDKCKeyHandler implements RequestHandler {

    private final CryptoManager cryptoManager;

    public StorePublicSDKCKeyHandler(CryptoManager cryptoManager) {
        this.cryptoManager = cryptoManager;
    }

    public void storePublicKey(
            int streamId,
            StorePublicSDKCKeyRequest request,
            RequestResponder responder
    ) {
        // clientId is converted with the platform default charset, and a null clientId throws
        // before anything is saved.
        cryptoManager.saveClientSDKCPublicKey(
                streamId, request.clientId.getBytes(), request.encryptedSdkCPublicKey);

        // The ok reply is sent only after saving returns; if saving throws, no reply is sent from
        // here.
        responder.ok();
    }

    @Override
    public void handle(int streamId, Object request,
                       RequestResponder responder) {
        storePublicKey(streamId, (StorePublicSDKCKeyRequest)request, responder);
    }
}
