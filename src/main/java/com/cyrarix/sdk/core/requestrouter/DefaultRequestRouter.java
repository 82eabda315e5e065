/*
 * Dispatches incoming requests to registered handlers on a small thread pool and sends at most one
 * response per request back over the MessageChannel. subscribe registers the request class with
 * the RequestRegistry and stores the handler under the returned key. routeRequest looks the
 * handler up by request id and wraps it in a RequestTask. The task gives the handler a
 * MessageResponder, whose calls end in sendResponse, which builds a Response message from the
 * request and an envelope. A handler exception or a rejected submission becomes an error response.
 */
package com.cyrarix.sdk.core.requestrouter;

import com.cyrarix.sdk.core.connection.MessageChannel;
import com.cyrarix.sdk.core.message.Message;
import com.cyrarix.sdk.core.message.RequestRegistry;
import com.cyrarix.sdk.core.model.RequestPayload;
import com.cyrarix.sdk.core.model.ResponseEnvelope;
import com.cyrarix.sdk.core.util.CyrarixLogger;
import com.cyrarix.sdk.core.util.NamedThreadFactory;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.msgpack.core.Preconditions;

public final class DefaultRequestRouter implements RequestRouter {

    final RequestRegistry requestRegistry;
    /**
     * Keyed by the string from registerRequestClass; routeRequest matches it against request.id,
     * so a request is handled only when its id equals that key.
     */
    final Map<String, RequestHandler> handlers;
    final MessageChannel channel;
    private final Executor executor;

    public DefaultRequestRouter(RequestRegistry requestRegistry, MessageChannel channel) {
        Preconditions.checkNotNull(requestRegistry, "requestRegistry must be not null");
        Preconditions.checkNotNull(channel, "messageChannel must be not null");

        handlers = new ConcurrentHashMap<String, RequestHandler>();
        this.requestRegistry = requestRegistry;
        this.channel = channel;
        // Up to 4 handler threads without a waiting queue;
        // idle threads are released after 60 seconds.
        executor = new ThreadPoolExecutor(
                0 /*core*/, 4 /*max*/, 60L /*keepAlive*/,
                TimeUnit.SECONDS, new SynchronousQueue<Runnable>(),
                new NamedThreadFactory("cyrarix.request-handler"));
    }

    /**
     * Builds the reply message. The id is the request id with ".response" appended, so "ping"
     * becomes "ping.response", formatted with Locale.US. The channel id is carried over from the
     * request, and the response type is derived from the request's type.
     */
    private static Message createResponse(Message.Request request, ResponseEnvelope envelope) {
        final String responseId = String.format(Locale.US, "%s.response", request.id);
        return new Message.Response(
                responseId,
                Message.Response.obtainResponseType(request.type),
                request.channelId,
                envelope);
    }

    @Override
    public void routeRequest(Message.Request request) {
        RequestHandler requestHandler = handlers.get(request.id);
        // A request with no handler is only logged; no response is sent.
        if (requestHandler != null) {
            CyrarixLogger.d("Request '%s' started", request.id);
            RequestTask handlerRunnable = new RequestTask(channel, requestHandler, request);
            try {
                executor.execute(handlerRunnable);
            } catch (RejectedExecutionException e) {
                CyrarixLogger.d("Request '%s' rejected, all handlers are busy", request.id);
                new MessageResponder(handlerRunnable).error(e);
            }
        } else {
            CyrarixLogger.d("Handler for '%s' request not found", request.id);
        }
    }

    @Override
    public <T> void subscribe(Class<T> requestClass, RequestHandler<T> handler) {
        String requestClassKey = requestRegistry.registerRequestClass(requestClass);
        // Each request class may have only one handler; a second subscribe with the same key fails
        // here, before the put can overwrite the first handler.
        Preconditions.checkState(!handlers.containsKey(requestClassKey), "handler must not be already registered");
        handlers.put(requestClassKey, handler);
    }

    @Override
    public <T, R> void subscribe(Class<T> requestClass, final AnsRequestHandler<T, R> handler) {
        // Wraps the handler so it fits the same map. The adapter's cast to AnsRequestResponder
        // holds because RequestTask always creates a MessageResponder.
        subscribe(requestClass, new AnsHandlerAdapter(handler));
    }

    /**
     * The goal of the adapter to convert
     *      RequestResponder => AnsRequestResponder
     */
    private static final class AnsHandlerAdapter<T> implements RequestHandler<T> {

        private final AnsRequestHandler<T, ?> handler;

        private AnsHandlerAdapter(AnsRequestHandler<T, ?> handler) {
            this.handler = handler;
        }

        @Override
        public void handle(int channelId, T request, RequestResponder responder) {
            handler.handle(channelId, request, (AnsRequestResponder) responder);
        }
    }

    /**
     * Holds one request's handler, payload and start time, plus an atomic flag that lets only one
     * response be sent.
     */
    static final class RequestTask implements Runnable {

        private final MessageChannel channel;
        private final RequestHandler handler;
        private final Message.Request request;
        private final RequestPayload payload;
        private final AtomicBoolean responded;
        /**
         * Set when routeRequest creates the task; sendResponse subtracts it to log how long the
         * request took.
         */
        private final long startTimeMillis = System.currentTimeMillis();

        private RequestTask(MessageChannel channel, RequestHandler handler,
                            Message.Request request) {
            this.channel = channel;
            this.handler = handler;
            this.request = request;
            this.payload = request.payload;
            this.responded = new AtomicBoolean(false);
        }

        @Override
        public void run() {
            RequestResponder responder = new MessageResponder(this);
            // Don't propagate exceptions caught in handlers to the server,
            // respond with error instead
            try {
                handler.handle(request.channelId, payload.getData(), responder);
            } catch (Throwable throwable) {
                // If the handler throws after it has already responded, this call fails the
                // already-responded check and the error is only logged.
                try {
                    responder.error(throwable);
                } catch (IllegalStateException e) {
                    // If the flag is still false, the exception did not come from the
                    // already-responded check, so it is rethrown.
                    if (!responded.get()) {
                        throw e;
                    }
                    CyrarixLogger.d("Request '%s' failed after responding => %s", request.id, throwable);
                }
            }
        }

        final void sendResponse(boolean isOk, Object responsePayload, String errorString) {
            // compareAndSet claims the single response atomically: the first caller flips false to
            // true, and any later call fails here with IllegalStateException.
            Preconditions.checkState(responded.compareAndSet(false, true), "Request is already responded");

            final long took = System.currentTimeMillis() - startTimeMillis;
            if (isOk) {
                CyrarixLogger.d("Request '%s' succeed in %d ms => %s",
                                   request.id,
                                   took,
                                   responsePayload);
            } else {
                CyrarixLogger.d("Request '%s' failed in %d ms => %s",
                                   request.id,
                                   took,
                                   errorString);
            }

            // The envelope carries the payload's request id and the outcome; calls from
            // MessageResponder fill either the response payload or the error string and leave the
            // other null.
            Message response = createResponse(request, new ResponseEnvelope(payload.getRequestId(), isOk, responsePayload, errorString));
            try {
                channel.sendMessage(response);
            } catch (RuntimeException e) {
                // If sendMessage throws, the request still counts as unanswered.
                responded.set(false);
                throw e;
            }
        }
    }
}
