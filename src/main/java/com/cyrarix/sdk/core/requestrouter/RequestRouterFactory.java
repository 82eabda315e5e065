/*
 * Builds a RequestRouter bound to the MessageChannel it will reply on.
 */
package com.cyrarix.sdk.core.requestrouter;

import com.cyrarix.sdk.core.connection.MessageChannel;

public interface RequestRouterFactory {

    RequestRouter createRequestRouter(MessageChannel messageChannel);
}
