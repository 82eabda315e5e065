package com.cyrarix.sdk.core.rest;

import com.cyrarix.sdk.core.rest.model.Session;

import java.net.ConnectException;

public interface SessionStarter {
    /**
     * @param connectionToken null on the first start, the stored session's token afterwards
     */
    Session startSession(String connectionToken)
            throws ConnectException, SessionStartException, InternalSessionException;
}
