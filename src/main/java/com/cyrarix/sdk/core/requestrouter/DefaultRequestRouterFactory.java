/*
 * Creates a DefaultRequestRouter for a given MessageChannel and subscribes three encryption
 * handlers to it, for disconnect-frontend, handshake and store-public-key requests. All three are
 * built around the same CryptoManager. Each call builds a new router, so the duplicate check in
 * subscribe applies per router and does not trip on repeated calls, though the shared
 * RequestRegistry receives the same three registrations each time.
 */
package com.cyrarix.sdk.core.requestrouter;

import com.cyrarix.sdk.core.connection.MessageChannel;
import com.cyrarix.sdk.core.message.RequestRegistry;
import com.cyrarix.sdk.encryption.CryptoManager;
import com.cyrarix.sdk.encryption.handler.DisconnectFrontendHandler;
import com.cyrarix.sdk.encryption.handler.HandshakeHandler;
import com.cyrarix.sdk.encryption.handler.StorePublicSDKCKeyHandler;
import com.cyrarix.sdk.encryption.handler.request.DisconnectFrontendRequest;
import com.cyrarix.sdk.encryption.handler.request.HandshakeRequest;
import com.cyrarix.sdk.encryption.handler.request.StorePublicSDKCKeyRequest;

public class DefaultRequestRouterFactory implements RequestRouterFactory {

    private final RequestRegistry requestRegistry;
    private final CryptoManager cryptoManager;

    public DefaultRequestRouterFactory(RequestRegistry requestRegistry, CryptoManager cryptoManager) {
        this.requestRegistry = requestRegistry;
        this.cryptoManager = cryptoManager;
    }

    @Override
    public RequestRouter createRequestRouter(MessageChannel messageChannel) {
        DefaultRequestRouter requestRouter = new DefaultRequestRouter(requestRegistry, messageChannel);
        requestRouter.subscribe(DisconnectFrontendRequest.class, new DisconnectFrontendHandler(cryptoManager));
        requestRouter.subscribe(HandshakeRequest.class, new HandshakeHandler(cryptoManager));
        requestRouter.subscribe(StorePublicSDKCKeyRequest.class, new StorePublicSDKCKeyHandler(cryptoManager));

        return requestRouter;
    }
}
