package com.cyrarix.sdk.core.crashreporting;

public interface TrackInfoProvider {
    TrackInfo provideTrackInfo();
}
