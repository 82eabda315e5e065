/*
 * CryptoManager that reports encryption as off: isEnabled returns false, storing or removing a
 * client key is accepted and ignored, and each method that would produce or transform bytes throws
 * a RuntimeException instead.
 */
package com.cyrarix.sdk.encryption;

public class DisabledCryptoManager implements CryptoManager {

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public byte[] provideEncryptedSDKCPublicKey() {
        throw new RuntimeException("Encryption is not allowed");
    }

    /**
     * Saving is silently accepted, so StorePublicSDKCKeyHandler still replies ok when encryption
     * is off.
     */
    @Override
    public void saveClientSDKCPublicKey(int streamId, byte[] clientId, byte[] key) {
        // no-op
    }

    @Override
    public void removeClientPublicKey(int streamId) {
        // no-op
    }

    @Override
    public byte[] handshake(int streamId, byte[] clientId, byte[] data) {
        throw new RuntimeException("Encryption is not allowed");
    }

    @Override
    public byte[] encryptOutgoingData(byte[] data) {
        throw new RuntimeException("Encryption is not allowed");
    }

    @Override
    public byte[] decryptRequestPayload(int streamId, byte[] data) {
        throw new RuntimeException("Encryption is not allowed");
    }

    @Override
    public byte[] encryptResponsePayload(int streamId, byte[] data) {
        throw new RuntimeException("Encryption is not allowed");
    }
}
