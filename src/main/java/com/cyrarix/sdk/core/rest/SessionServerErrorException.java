/*
 * Signals a session-start failure caused by a 5xx response; it always carries reason UNKNOWN and
 * code 502, whatever the actual status was.
 */
package com.cyrarix.sdk.core.rest;

import com.cyrarix.sdk.core.rest.model.SessionError;

import java.net.HttpURLConnection;

public class SessionServerErrorException extends SessionStartException {
    public SessionServerErrorException() {
        super(SessionError.Reason.UNKNOWN, HttpURLConnection.HTTP_BAD_GATEWAY);
    }
}
