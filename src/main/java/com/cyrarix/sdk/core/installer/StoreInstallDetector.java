package com.cyrarix.sdk.core.installer;

public interface StoreInstallDetector {
    boolean isFromStoreInstallation();
}
