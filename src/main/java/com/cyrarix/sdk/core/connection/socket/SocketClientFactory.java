package com.cyrarix.sdk.core.connection.socket;

import com.cyrarix.sdk.core.util.TaggedThreadFactory;

import java.net.URI;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.ak;
import okhttp3.internal.c_2;
import okhttp3.l;
import okhttp3.x;

/**
 * Each client gets its own dispatcher, but all clients share the one connection pool.
 */
public final class SocketClientFactory {
    private final l connectionPool;

    public SocketClientFactory(l connectionPool) {
        this.connectionPool = connectionPool;
    }

    private x createDispatcher() {
        // With zero core threads and a SynchronousQueue, each task takes an idle or new thread at
        // once; idle threads end after 60 seconds.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(),
                new TaggedThreadFactory(c_2.a("OkHttp Dispatcher", false), 143));
        return new x(executor);
    }

    public SocketClient newClient(URI wsAddress, SocketListener listener) {
        return new OkHttpSocketClient(newClientBuilder(), wsAddress, listener);
    }

    private ak.a_2 newClientBuilder() {
        return new ak.a_2()
                .a(createDispatcher())
                .a(connectionPool)
                .b(7500, TimeUnit.MILLISECONDS)
                .e(5000, TimeUnit.MILLISECONDS);
    }
}
