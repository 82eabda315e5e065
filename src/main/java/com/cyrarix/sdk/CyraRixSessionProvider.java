package com.cyrarix.sdk;

import com.cyrarix.sdk.core.SessionProvider;
import com.cyrarix.sdk.core.rest.model.Session;

class CyraRixSessionProvider implements SessionProvider {
  final CyraRix cyraRix;

  CyraRixSessionProvider(CyraRix cyraRix) {
    this.cyraRix = cyraRix;
  }

  @Override
  public Session provideSession() {
    // Null until the first session has started.
    return cyraRix.coreController.getSession();
  }
}
