package com.cyrarix.sdk;

class DropEventsAndRunTask implements Runnable {
  final CoreStateMachine stateMachine;
  final Runnable action;

  DropEventsAndRunTask(CoreStateMachine stateMachine, Runnable action) {
    this.stateMachine = stateMachine;
    this.action = action;
  }

  @Override
  public void run() {
    // Events are dropped first so that nothing buffered before this run is sent afterwards.
    // INITIAL then restarts flushing and connecting.
    stateMachine.delegate.dropEvents();
    action.run();
    stateMachine.transitionTo(SessionState.INITIAL);
  }
}
