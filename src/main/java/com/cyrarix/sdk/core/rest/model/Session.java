package com.cyrarix.sdk.core.rest.model;

/**
 * The server's answer to a session start: the socket is opened at
 * "<dispatcherAddress>/create?connectionToken=<connectionToken>".
 */
public final class Session {
    public int sessionId;
    public String connectionToken;
    public String dispatcherAddress;
}
