/*
 * Builds the URI for opening a session as "<dispatcherAddress>/create?connectionToken=<token>".
 * The token is inserted as given, and URI.create throws IllegalArgumentException if the result is
 * not a valid URI.
 */
package com.cyrarix.sdk.core.rest;

import com.cyrarix.sdk.core.rest.model.Session;

import java.net.URI;
import java.util.Locale;

public final class SessionUriFactory {
    public static URI create(Session session) {
        return URI.create(String.format(Locale.US, "%s/create?connectionToken=%s", session.dispatcherAddress, session.connectionToken));
    }
}
