package com.cyrarix.sdk.encryption;

/**
 * Encrypts and decrypts packet payloads; a stream id names the frontend channel.
 */
public interface Cryptor {
    byte[] encryptOutgoingData(byte[] data);

    byte[] decryptRequestPayload(int streamId, byte[] data);

    byte[] encryptResponsePayload(int streamId, byte[] data);
}
