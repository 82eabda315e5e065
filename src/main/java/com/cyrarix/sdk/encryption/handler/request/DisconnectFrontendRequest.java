/*
 * Empty message type bound to the system.disconnect-frontend name; the request's arrival alone is
 * the whole message.
 */
package com.cyrarix.sdk.encryption.handler.request;

import com.cyrarix.sdk.core.message.AnsRequest;
import com.cyrarix.sdk.core.message.Request;

@Request("system.disconnect-frontend")
public final class DisconnectFrontendRequest implements AnsRequest {
}
