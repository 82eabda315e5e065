package com.cyrarix.sdk;

class ConnectTask implements Runnable {
  final CoreStateMachine stateMachine;

  ConnectTask(CoreStateMachine stateMachine) {
    this.stateMachine = stateMachine;
  }

  @Override
  public void run() {
    // Entering TRYING_TO_CONNECT makes a count of 0 become 1. With no network, INITIAL schedules
    // the next attempt without raising the count.
    stateMachine.transitionTo(SessionState.TRYING_TO_CONNECT);
    boolean isNetworkConnectionExist = stateMachine.delegate.isConnected();
    if (isNetworkConnectionExist) {
      stateMachine.transitionTo(SessionState.STARTING);
    } else {
      stateMachine.transitionTo(SessionState.INITIAL);
    }
  }
}
