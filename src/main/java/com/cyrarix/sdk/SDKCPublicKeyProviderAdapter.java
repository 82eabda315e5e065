package com.cyrarix.sdk;

import com.cyrarix.sdk.core.rest.SessionStarterImpl;
import com.cyrarix.sdk.encryption.CryptoManager;

class SDKCPublicKeyProviderAdapter implements SessionStarterImpl.SDKCPublicKeyProvider {
  final CryptoManager cryptoManager;

  SDKCPublicKeyProviderAdapter(CryptoManager cryptoManager) {
    this.cryptoManager = cryptoManager;
  }

  @Override
  public byte[] provideSdkCPublicKey() {
    // Without encryption no key is sent.
    return cryptoManager.isEnabled() ? cryptoManager.provideEncryptedSDKCPublicKey() : null;
  }
}
