package com.cyrarix.sdk.encryption;

public interface CryptoManager extends Cryptor {
    boolean isEnabled();

    byte[] provideEncryptedSDKCPublicKey();

    void saveClientSDKCPublicKey(int streamId, byte[] clientId, byte[] key);

    void removeClientPublicKey(int streamId);

    byte[] handshake(int streamId, byte[] clientId, byte[] data);
}
