/*
 * Starts a session by POSTing a JSON StartSessionRequest to "sessions/start" and turning the reply
 * into a Session or an exception. startSession first fetches AppInfo once and uses it both in the
 * request and in the User-Agent header. It then adds the public key, the monitor list, a metadata
 * snapshot and the development stack, and serialises everything with the shared ObjectMapper. Only
 * status 200 counts as success. Failures leave through sneakyThrow, so checked exceptions such as
 * SessionStartException escape startSession although its signature declares none.
 */
package com.cyrarix.sdk.core.rest;

import com.cyrarix.sdk.Monitor;
import com.cyrarix.sdk.core.rest.developmentstack.DevelopmentStackProvider;
import com.cyrarix.sdk.core.rest.metadata.MetadataProvider;
import com.cyrarix.sdk.core.rest.model.AppInfo;
import com.cyrarix.sdk.core.rest.model.Session;
import com.cyrarix.sdk.core.rest.model.SessionError;
import com.cyrarix.sdk.core.rest.model.StartSessionRequest;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class SessionStarterImpl implements SessionStarter {
    private final String apiKey;
    private final HttpClient httpClient;
    private final ObjectMapper objectMapper;
    private final SDKCPublicKeyProvider sdkPublicKeyProvider;
    private final AppInfoProvider appInfoProvider;
    private final DevelopmentStackProvider developmentStackProvider;
    private final MetadataProvider metadataProvider;
    private final List<Monitor> monitors;

    public SessionStarterImpl(HttpClient httpClient, AppInfoProvider appInfoProvider, DevelopmentStackProvider developmentStackProvider, MetadataProvider metadataProvider, SDKCPublicKeyProvider sdkPublicKeyProvider, List<Monitor> monitors, ObjectMapper objectMapper, String apiKey) {
        this.httpClient = httpClient;
        this.apiKey = apiKey;
        this.objectMapper = objectMapper;
        this.monitors = monitors;
        this.appInfoProvider = appInfoProvider;
        this.developmentStackProvider = developmentStackProvider;
        this.metadataProvider = metadataProvider;
        this.sdkPublicKeyProvider = sdkPublicKeyProvider;
    }

    /**
     * Reports every monitor as enabled, keeping the input order; an empty list gives an empty
     * list.
     */
    private static List<StartSessionRequest.MonitorInfo> toMonitorInfos(List<Monitor> monitors) {
        List<StartSessionRequest.MonitorInfo> monitorInfos = new LinkedList<>();
        for (Monitor monitor : monitors) {
            monitorInfos.add(new StartSessionRequest.MonitorInfo(monitor.getId(), true));
        }
        return monitorInfos;
    }

    @Override
    public Session startSession(String connectionToken) {
        AppInfo appInfo = appInfoProvider.provideAppInfo();
        StartSessionRequest request = createStartSessionRequest(connectionToken, appInfo, sdkPublicKeyProvider.provideSdkCPublicKey());
        Map<String, String> headers = Collections.singletonMap("User-Agent", userAgent(appInfo));
        String jsonRequest = serializeRequest(request);
        // A ConnectException from the HTTP client passes through here unchanged.
        HttpResponse2 response = httpClient.executePost("sessions/start", headers, jsonRequest);

        // Only exactly 200 is success: 201 or 204 goes to the error path and, being below 500, is
        // parsed as a SessionError.
        if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
            return parseSession(response.getBody());
        }

        return throwForErrorResponse(response.getBody(), response.getStatusCode());
    }

    private Session parseSession(String jsonResponse) {
        try {
            return objectMapper.readValue(jsonResponse, Session.class);
        } catch (IOException e) {
            throw sneakyThrow(new SessionException("Deserialization response failed", e));
        }
    }

    /**
     * Every path throws; the Session return type only lets startSession return its result.
     * Example: 503 gives SessionServerErrorException (UNKNOWN, 502). 401 with a parseable body
     * gives SessionStartException(reason from body, 401). 401 with a body Jackson cannot parse
     * gives SessionStartException(UNKNOWN, 401).
     */
    private Session throwForErrorResponse(String jsonResponse, int httpErrorCode) {
        if (httpErrorCode >= HttpURLConnection.HTTP_INTERNAL_ERROR) {
            throw sneakyThrow(new SessionServerErrorException());
        }

        try {
            SessionError error = objectMapper.readValue(jsonResponse, SessionError.class);
            // SessionStartException is not an IOException, so the catch below does not swallow it;
            // the catch handles only parse failures.
            throw sneakyThrow(new SessionStartException(error.getReason(), httpErrorCode));
        } catch (IOException e) {
            throw sneakyThrow(new SessionStartException(SessionError.Reason.UNKNOWN, httpErrorCode));
        }
    }

    private String userAgent(AppInfo appInfo) {
        // Locale.US keeps the format independent of the device locale. The result looks like
        // "CyraRix/1.2.1 (<osName>-<osVersion>)".
        return String.format(Locale.US, "CyraRix/%s (%s-%s)", "1.2.1", appInfo.osName, appInfo.osVersion);
    }

    /**
     * Metadata and the development stack are read at this moment, so later metadata changes are
     * not part of this request.
     */
    private StartSessionRequest createStartSessionRequest(String connectionToken, AppInfo appInfo, byte[] sdkcPublicKey) {
        List<StartSessionRequest.MonitorInfo> monitorInfos = toMonitorInfos(monitors);

        return new StartSessionRequest(apiKey, connectionToken, sdkcPublicKey, appInfo, monitorInfos,
                metadataProvider.getMetadata(),
                developmentStackProvider.provideDevelopmentStack(), 2);
    }

    /**
     * Catches Throwable, so even Errors raised during serialisation are wrapped in
     * SessionException.
     */
    private String serializeRequest(StartSessionRequest request) {
        try {
            return objectMapper.writeValueAsString(request);
        } catch (Throwable t) {
            throw sneakyThrow(new SessionException("Serialization start session request failed", t));
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Supplies the raw public key bytes placed in the start request; startSession calls it once
     * per attempt.
     */
    public interface SDKCPublicKeyProvider {
        byte[] provideSdkCPublicKey();
    }
}
