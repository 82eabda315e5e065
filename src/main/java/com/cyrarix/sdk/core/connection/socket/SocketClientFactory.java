/*
 * Creates OkHttp WebSocket clients that share one connection pool. Each client gets its own
 * dispatcher, a 7.5-second connect timeout and a ping every 5 seconds.
 */
package com.cyrarix.sdk.core.connection.socket;

import com.cyrarix.sdk.core.util.TaggedThreadFactory;

import java.net.URI;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.internal.Util;

public final class SocketClientFactory {
    private final ConnectionPool connectionPool;

    public SocketClientFactory(ConnectionPool connectionPool) {
        this.connectionPool = connectionPool;
    }

    private Dispatcher createDispatcher() {
        // With no core threads and a SynchronousQueue, each call runs on an idle thread or a new
        // one, and threads idle for 60 seconds exit.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(),
                new TaggedThreadFactory(Util.threadFactory("OkHttp Dispatcher", false), 143));
        // A new dispatcher per builder keeps one client's calls off another client's thread pool.
        return new Dispatcher(executor);
    }

    public SocketClient newClient(URI wsAddress, SocketListener listener) {
        return new OkHttpSocketClient(newClientBuilder(), wsAddress, listener);
    }

    private OkHttpClient.Builder newClientBuilder() {
        return new OkHttpClient.Builder()
                .dispatcher(createDispatcher())
                .connectionPool(connectionPool)
                .connectTimeout(7500, TimeUnit.MILLISECONDS)
                .pingInterval(5000, TimeUnit.MILLISECONDS);
    }
}
