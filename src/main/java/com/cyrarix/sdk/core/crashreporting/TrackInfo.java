package com.cyrarix.sdk.core.crashreporting;

import com.cyrarix.sdk.SessionState;

import java.util.Locale;

/**
 * What the library was doing when a report was made.
 */
public final class TrackInfo {
    public final String sdkVersion;
    public final String appKey;
    public final String appVersion;
    public final SessionState sessionState;
    public final int sessionId;

    public TrackInfo(String sdkVersion, String appKey, String appVersion, SessionState sessionState, int sessionId) {
        this.sdkVersion = sdkVersion;
        this.appKey = appKey;
        this.appVersion = appVersion;
        this.sessionState = sessionState;
        this.sessionId = sessionId;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "sdk %s, app %s %s, state %s, session %d",
                sdkVersion, appKey, appVersion, sessionState, sessionId);
    }
}
