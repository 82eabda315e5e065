/*
 * Message for encryption.sdkc-key, carrying the client id and the encrypted key bytes from the
 * sdkckey field; its reply type has no fields.
 */
package com.cyrarix.sdk.encryption.handler.request;

import com.cyrarix.sdk.core.message.AnsRequest;
import com.cyrarix.sdk.core.message.Request;
import com.cyrarix.sdk.core.message.RequestResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

@Request("encryption.sdkc-key")
public final class StorePublicSDKCKeyRequest implements AnsRequest<StorePublicSDKCKeyRequest.Response> {

    @JsonProperty("sdkckey")
    public byte[] encryptedSdkCPublicKey;

    @JsonProperty("clientId")
    public String clientId;

    @RequestResponse
    public class Response {

    }
}
