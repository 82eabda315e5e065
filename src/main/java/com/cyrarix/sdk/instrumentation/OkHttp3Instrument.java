/*
 * Reports each OkHttp 3 request and its outcome to the okhttp3 tracker from HttpMonitorObserver.
 * execute and enqueue are annotated to stand in for Call.execute and Call.enqueue, and
 * proceedChain serves the interceptor. Each path first builds and tracks an HttpRequest with a
 * fresh uid. It then tracks either a response or a failure record that carries the same uid, so
 * the two can be paired. The synchronous paths time the call and return or rethrow, while
 * CallbackWrapper does the same for queued calls before handing control to the caller's callback.
 */
package com.cyrarix.sdk.instrumentation;

import com.cyrarix.sdk.monitors.http.HttpMonitorObserver;
import com.cyrarix.sdk.monitors.http.HttpRequest;
import com.cyrarix.sdk.monitors.http.HttpResponse;
import com.cyrarix.sdk.monitors.http.headers.HeaderUtils;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import okio.Buffer;
import okio.BufferedSource;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class OkHttp3Instrument {

    private static final String TRACKER_ID = "okhttp3";
    private static final String CONTENT_TYPE_HEADER = "Content-Type";
    private static final String CONTENT_LENGTH = "content-length";

    /**
     * Names okhttp3/Call.execute by its JVM descriptor; the Call receiver arrives as the first
     * parameter.
     */
    @ReplaceMethodInsn(
            owner = "okhttp3/Call",
            name = "execute",
            desc = "()Lokhttp3/Response;"
    )
    public static Response execute(
            Call call
    ) throws IOException {
        // The request is tracked before the network call, so a request record exists even when
        // execute throws.
        HttpRequest request = createRequest(call.request());
        HttpMonitorObserver.getTracker(TRACKER_ID).track(request);

        // Elapsed time is truncated to milliseconds: for example, 1,500,000 ns becomes 1 ms.
        long start = System.nanoTime();
        Response response = null;
        try {
            response = FirebasePerfOkHttpClient.execute(call);
            HttpResponse httpResponse = createResponse(response, request,
                    TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start));
            HttpMonitorObserver.getTracker(TRACKER_ID).track(httpResponse);
            return response;
        } catch (Throwable e) {
            // response can be non-null here only if building or tracking the response threw after
            // execute returned; closing it releases the connection before the failure is recorded.
            if (response != null && response.body() != null) {
                response.close();
            }
            HttpResponse httpResponse = createFailedResponse(request, e,
                    TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start));
            HttpMonitorObserver.getTracker(TRACKER_ID).track(httpResponse);
            // This rethrows the original Throwable unchanged; Java's precise rethrow allows it
            // because the try body throws only IOException or unchecked types.
            throw e;
        }
    }

    @ReplaceMethodInsn(
            owner = "okhttp3/Call",
            name = "enqueue",
            desc = "(Lokhttp3/Callback;)V"
    )
    public static void enqueue(
            Call call,
            Callback callback
    ) throws IOException {
        // The request is tracked at once, and timing starts when the wrapper is built just before
        // queueing, so the measured time includes any time spent waiting in the queue.
        HttpRequest request = createRequest(call.request());
        HttpMonitorObserver.getTracker(TRACKER_ID).track(request);

        CallbackWrapper callbackWrapper = new CallbackWrapper(callback, request);
        FirebasePerfOkHttpClient.enqueue(call, callbackWrapper);
    }

    /**
     * Same flow as execute, but timing covers only chain.proceed, which is the rest of the chain
     * after this interceptor.
     */
    static Response proceedChain(Interceptor.Chain chain) throws IOException {
        HttpRequest request = createRequest(chain.request());
        HttpMonitorObserver.getTracker(TRACKER_ID).track(request);

        long start = System.nanoTime();
        Response response = null;
        try {
            response = chain.proceed(chain.request());
            HttpResponse httpResponse =
                    createResponse(response, request, TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start));
            HttpMonitorObserver.getTracker(TRACKER_ID).track(httpResponse);
            return response;
        } catch (Throwable e) {
            if (response != null && response.body() != null) {
                response.close();
            }
            HttpResponse httpResponse =
                    createFailedResponse(request, e, TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start));
            HttpMonitorObserver.getTracker(TRACKER_ID).track(httpResponse);
            throw e;
        }
    }

    /**
     * A failure record has no code, body or headers, only the uid, the elapsed milliseconds and
     * the Throwable's message, which may be null.
     */
    private static HttpResponse createFailedResponse(HttpRequest request, Throwable e, long time) {
        return new HttpResponse.Builder()
                .requestUid(request.getUid())
                .tookMs(time)
                .error(e.getMessage())
                .build();
    }

    private static HttpRequest createRequest(Request request) throws IOException {
        byte[] body = new byte[0];
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            // The whole request body is written into an in-memory Buffer to copy it for tracking.
            request.body().writeTo(buffer);
            body = buffer.readByteArray();
        }
        Map<String, String> headers = HeaderUtils.toMap(request.headers().toMultimap());
        // Content type and length are taken from the body object because they may be missing from
        // request.headers(); contentLength() is -1 when unknown, which gives the string "-1".
        if (request.body() != null && request.body().contentType() != null) {
            // Only type/subtype is kept: "application/json; charset=utf-8" is recorded as
            // application/json.
            headers.put(CONTENT_TYPE_HEADER, request.body().contentType().type() + "/" + request.body().contentType().subtype());
            headers.put(CONTENT_LENGTH, request.body().contentLength() + "");
        }
        return new HttpRequest.Builder()
                .uid(HttpMonitorObserver.generateRequestUid())
                .url(request.url().toString())
                .method(request.method(), body)
                .addHeaders(headers)
                .build();
    }

    private static HttpResponse createResponse(Response response, HttpRequest request, long time) throws IOException {
        byte[] body = new byte[0];
        if (response.body() != null) {
            BufferedSource source = response.body().source();
            // The full body is loaded into the source's buffer, which can block until the stream
            // ends. The clone is then read, so the original bytes stay unread for the caller.
            source.request(Long.MAX_VALUE);
            body = source.buffer().clone().readByteArray();
        }
        Map<String, String> headers = HeaderUtils.toMap(response.headers().toMultimap());
        if (response.body() != null && response.body().contentType() != null) {
            headers.put(CONTENT_TYPE_HEADER, response.body().contentType().type() + "/" + response.body().contentType().subtype());
        }
        return new HttpResponse.Builder()
                .requestUid(request.getUid())
                .code(response.code())
                .body(body)
                .addHeaders(headers)
                .tookMs(time)
                .build();
    }

    /**
     * The outcome is tracked before the caller's callback is invoked, and each failure or response
     * is linked to httpRequest's uid.
     */
    private static class CallbackWrapper implements Callback {
        private final Callback callback;
        private final HttpRequest httpRequest;
        private final long startNs;

        private CallbackWrapper(Callback callback, HttpRequest httpRequest) {
            this.callback = callback;
            this.httpRequest = httpRequest;
            this.startNs = System.nanoTime();
        }

        @Override
        public void onFailure(Call call, IOException e) {
            HttpResponse httpResponse = createFailedResponse(httpRequest, e,
                    TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs));
            HttpMonitorObserver.getTracker(TRACKER_ID).track(httpResponse);
            callback.onFailure(call, e);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {

            HttpResponse httpResponse;
            try {
                httpResponse = createResponse(response, httpRequest,
                        TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs));
            } catch (IOException e) {
                // The response is closed because the caller's onResponse will never receive it.
                response.close();
                onFailure(call, e);
                return;
            }
            HttpMonitorObserver.getTracker(TRACKER_ID).track(httpResponse);

            // If building the response fails, the wrapped onFailure runs instead; if tracking
            // throws, the wrapped onResponse never runs.
            callback.onResponse(call, response);
        }
    }
}
