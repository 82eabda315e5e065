package com.cyrarix.sdk.core;

import com.cyrarix.sdk.core.rest.model.Session;

public interface SessionProvider {
    /**
     * Null until a session has started.
     */
    Session provideSession();
}
