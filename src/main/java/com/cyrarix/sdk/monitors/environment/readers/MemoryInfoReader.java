package com.cyrarix.sdk.monitors.environment.readers;

import android.content.Context;
import android.os.Build;
import android.security.NetworkSecurityPolicy;

import com.cyrarix.sdk.monitors.environment.info.SslInfo;

import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.net.ssl.SSLContext;

/**
 * Reads the TLS settings that the app's connections get by default, and whether its network
 * security policy lets plain-text traffic through.
 */
public final class MemoryInfoReader implements Reader<SslInfo> {
    private final Context context;

    public MemoryInfoReader(Context context) {
        this.context = context;
    }

    @Override
    public SslInfo read() {
        SSLContext sslContext;
        try {
            sslContext = SSLContext.getDefault();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return new SslInfo(sslContext.getProvider().getName(),
                Arrays.asList(sslContext.getDefaultSSLParameters().getProtocols()),
                // The policy exists from API 23; before it plain-text traffic is always allowed.
                Build.VERSION.SDK_INT < Build.VERSION_CODES.M || NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted());
    }
}
