/*
 * OkHttp interceptor that hands each call to OkHttp3Instrument.proceedChain, which records the
 * request and then its response or failure.
 */
package com.cyrarix.sdk.instrumentation;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class CyraRixOkHttp3Interceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return OkHttp3Instrument.proceedChain(chain);
    }
}
