package com.cyrarix.sdk;

import com.cyrarix.sdk.core.util.CyrarixLogger;

class StateTransitionTask implements Runnable {
  final CoreStateMachine stateMachine;
  final SessionState targetState;

  StateTransitionTask(CoreStateMachine stateMachine, SessionState targetState) {
    this.stateMachine = stateMachine;
    this.targetState = targetState;
  }

  @Override
  public void run() {
    // Re-entering the current state does nothing, so its side effects are not repeated.
    if (stateMachine.getCurrentState() == targetState) {
      return;
    }
    // DISABLED can be left only for INITIAL.
    if (stateMachine.getCurrentState() == SessionState.DISABLED
        && targetState != SessionState.INITIAL) {
      return;
    }
    stateMachine.state = stateMachine.state.withState(targetState);
    CyrarixLogger.d("STATE:%s", stateMachine.getCurrentState().name());
    switch (stateMachine.getCurrentState()) {
      case INITIAL:
        stateMachine.delegate.closeSocketConnection();
        stateMachine.delegate.startBufferFlushing(500);
        stateMachine.scheduleConnect();
        break;
      case TRYING_TO_CONNECT:
        // The first attempt counts as retry 1.
        if (stateMachine.state.retryCount == 0) {
          stateMachine.incrementRetry();
        }
        break;
      case STARTING:
        stateMachine.delegate.closeSocketConnection();
        String token = stateMachine.state.session == null ? null : stateMachine.state.session.connectionToken;
        // On the coordinator thread, a successful start moves to STARTED before this case returns.
        stateMachine.delegate.startSession(token);
        break;
      case STARTED:
        stateMachine.delegate.closeSocketConnection();
        stateMachine.resetRetry();
        stateMachine.delegate.openSessionSocket(stateMachine.state.session);
        break;
      case START_FAILED:
        // Nested transitions run inline, so INITIAL schedules the connect before the increment.
        // With retryCount 1, the delay is computed from 1 and the count then becomes 2.
        stateMachine.transitionTo(SessionState.INITIAL);
        stateMachine.incrementRetry();
        break;
      case SOCKET_CONNECTING:
        break;
      case SOCKET_CONNECTING_FAILED:
        stateMachine.transitionTo(SessionState.SOCKET_DISCONNECTED);
        break;
      case SOCKET_CONNECTED:
        stateMachine.resetRetry();
        // send events
        stateMachine.delegate.pauseBufferFlushing();
        stateMachine.delegate.dumpOfflineEvents(stateMachine.getSessionId());
        stateMachine.delegate.startBufferFlushing(500);
        break;
      case SOCKET_DISCONNECTED:
        // The count is raised before INITIAL, so the next delay already uses the new count.
        stateMachine.incrementRetry();
        stateMachine.transitionTo(SessionState.INITIAL);
        break;
      case DISABLED:
        stateMachine.delegate.closeSocketConnection();
        stateMachine.delegate.pauseBufferFlushing();
        stateMachine.delegate.onStopped();
        break;
      default:
        CyrarixLogger.e("Not handled state:", stateMachine.state.state.name());
    }
  }
}
