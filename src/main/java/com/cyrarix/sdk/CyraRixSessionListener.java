package com.cyrarix.sdk;

import com.cyrarix.sdk.core.rest.model.Session;

/**
 * Passes each started session on to CyraRix, after the state machine has taken it.
 */
class CyraRixSessionListener implements CoreController.SessionListener {
  final CyraRix cyraRix;

  CyraRixSessionListener(CyraRix cyraRix) {
    this.cyraRix = cyraRix;
  }

  @Override
  public void onSessionStarted(Session session) {
    cyraRix.setSession(session);
  }
}
