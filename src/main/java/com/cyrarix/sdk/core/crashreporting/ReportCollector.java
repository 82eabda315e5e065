package com.cyrarix.sdk.core.crashreporting;

import com.cyrarix.sdk.core.rest.InternalSessionException;
import com.cyrarix.sdk.core.util.CyrarixLogger;

/**
 * Reports the library's own failures together with the state it was in.
 */
public final class ReportCollector {
    private final TrackInfoProvider trackInfoProvider;

    public ReportCollector(TrackInfoProvider trackInfoProvider) {
        this.trackInfoProvider = trackInfoProvider;
    }

    public void reportWarning(InternalSessionException e) {
        CyrarixLogger.e("Warning (%s): %s", trackInfoProvider.provideTrackInfo(), e.getMessage(), e);
    }
}
