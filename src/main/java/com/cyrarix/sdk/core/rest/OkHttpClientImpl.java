package com.cyrarix.sdk.core.rest;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.net.ConnectException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.af;
import okhttp3.ag;
import okhttp3.ai;
import okhttp3.ak;
import okhttp3.ap;
import okhttp3.aq;
import okhttp3.au;
import okhttp3.av;
import okhttp3.l;

/**
 * Any HTTP status comes back as a response; only I/O failures throw.
 */
public class OkHttpClientImpl implements HttpClient {
    private static final ai JSON_MEDIA_TYPE = ai.b("application/json; charset=utf-8");

    private final ak client;
    private final ag baseUrl;

    /**
     * Both durations are in milliseconds: 10000 is 10 s and 15000 is 15 s.
     */
    public OkHttpClientImpl(l interceptor, String baseUrl) {
        this(
                new ak.a_2()
                        .c(10000L, TimeUnit.MILLISECONDS)
                        .d(15000L, TimeUnit.MILLISECONDS)
                        .a(interceptor)
                        .c(),
                ag.g(baseUrl)
        );
    }

    public OkHttpClientImpl(ak okHttpClient, ag baseUrl) {
        this.client = okHttpClient;
        this.baseUrl = baseUrl;
    }

    /**
     * A missing response body gives a null body. The body is closed after its text is read.
     */
    private HttpResponse2 execute(ap request) {
        try {
            final au response = FirebasePerfOkHttpClient.execute(client.a(request));
            final av body = response.h();
            final HttpResponse2 httpResponse = new HttpResponse2(response.c(), body == null ? null : body.g());

            if (body != null) {
                body.close();
            }

            return httpResponse;
        } catch (IOException ex) {
            // Only the message is kept; the original IOException is not attached as a cause.
            // Because the ConnectException is undeclared, callers must catch it explicitly.
            throw sneakyThrow(new ConnectException(ex.getLocalizedMessage()));
        }
    }

    @Override
    public HttpResponse2 executePost(String resourceUrl, Map<String, String> headers, String jsonData) {
        ap request = new ap.a_2()
                .a(baseUrl.v().h(resourceUrl).c())
                .a(af.a(headers))
                .a(aq.a(JSON_MEDIA_TYPE, jsonData))
                .d();

        return execute(request);
    }

    @Override
    public HttpResponse2 executePut(String resourceUrl, Map<String, String> headers, String jsonData) {
        ap request = new ap.a_2()
                .a(baseUrl.v().h(resourceUrl).c())
                .a(af.a(headers))
                .c(aq.a(JSON_MEDIA_TYPE, jsonData))
                .d();

        return execute(request);
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
