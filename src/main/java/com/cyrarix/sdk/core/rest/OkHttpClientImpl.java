/*
 * Implements HttpClient on OkHttp: each resource path is resolved against a fixed base URL and
 * sent with a UTF-8 JSON body. executePost and executePut only build the request. Both hand it to
 * execute, which runs it synchronously through Firebase Performance's OkHttp wrapper, reads the
 * whole body into a string and closes it. Any I/O failure leaves as a ConnectException that no
 * signature declares.
 */
package com.cyrarix.sdk.core.rest;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.net.ConnectException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpClientImpl implements HttpClient {
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient client;
    private final HttpUrl baseUrl;

    /**
     * Read timeout 10 s and write timeout 15 s; other settings keep OkHttp defaults. HttpUrl.get
     * throws IllegalArgumentException for a malformed base URL, so a bad address fails here rather
     * than on the first request.
     */
    public OkHttpClientImpl(ConnectionPool connectionPool, String baseUrl) {
        this(
                new OkHttpClient.Builder()
                        .readTimeout(10000L, TimeUnit.MILLISECONDS)
                        .writeTimeout(15000L, TimeUnit.MILLISECONDS)
                        .connectionPool(connectionPool)
                        .build(),
                HttpUrl.get(baseUrl)
        );
    }

    public OkHttpClientImpl(OkHttpClient okHttpClient, HttpUrl baseUrl) {
        this.client = okHttpClient;
        this.baseUrl = baseUrl;
    }

    private HttpResponse2 execute(Request request) {
        try {
            final Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
            final ResponseBody body = response.body();
            // The body is read completely into memory as a string before it is closed, so the
            // returned object no longer depends on the connection.
            final HttpResponse2 httpResponse = new HttpResponse2(response.code(), body == null ? null : body.string());

            if (body != null) {
                body.close();
            }

            return httpResponse;
        } catch (IOException ex) {
            // Every IOException, timeouts included, becomes a ConnectException that carries only
            // the original message. sneakyThrow throws it itself; the outer throw exists only
            // because Java requires the method to end in a return or a throw.
            throw sneakyThrow(new ConnectException(ex.getLocalizedMessage()));
        }
    }

    @Override
    public HttpResponse2 executePost(String resourceUrl, Map<String, String> headers, String jsonData) {
        // addPathSegments splits on '/', so "sessions/start" on a base ending in "/api/" yields
        // ".../api/sessions/start". Headers.of copies the map and rejects null names or values.
        Request request = new Request.Builder()
                .url(baseUrl.newBuilder().addPathSegments(resourceUrl).build())
                .headers(Headers.of(headers))
                .post(RequestBody.create(JSON_MEDIA_TYPE, jsonData))
                .build();

        return execute(request);
    }

    @Override
    public HttpResponse2 executePut(String resourceUrl, Map<String, String> headers, String jsonData) {
        Request request = new Request.Builder()
                .url(baseUrl.newBuilder().addPathSegments(resourceUrl).build())
                .headers(Headers.of(headers))
                .put(RequestBody.create(JSON_MEDIA_TYPE, jsonData))
                .build();

        return execute(request);
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
