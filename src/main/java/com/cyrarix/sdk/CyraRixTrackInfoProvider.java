package com.cyrarix.sdk;

import com.cyrarix.sdk.core.crashreporting.TrackInfo;
import com.cyrarix.sdk.core.crashreporting.TrackInfoProvider;

class CyraRixTrackInfoProvider implements TrackInfoProvider {
  final CyraRix cyraRix;
  final String appKey;
  final String appVersion;

  CyraRixTrackInfoProvider(CyraRix cyraRix, String appKey, String appVersion) {
    this.cyraRix = cyraRix;
    this.appKey = appKey;
    this.appVersion = appVersion;
  }

  @Override
  public TrackInfo provideTrackInfo() {
    // Built fresh on each call, so the state and session id reflect the moment of the report. The
    // session id is 0 with no session.
    return new TrackInfo(
        "1.2.1",
        appKey,
        appVersion,
        cyraRix.coreController.getSessionState(),
        cyraRix.coreController.getSessionId()
    );
  }
}
