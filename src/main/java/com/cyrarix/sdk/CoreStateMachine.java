package com.cyrarix.sdk;

import com.cyrarix.sdk.core.DelayFunction;
import com.cyrarix.sdk.core.rest.SessionStartException;
import com.cyrarix.sdk.core.rest.model.Session;
import com.cyrarix.sdk.core.util.CyrarixLogger;
import com.cyrarix.sdk.core.util.NamedThreadFactory;
import com.cyrarix.sdk.core.util.TaggedThreadFactory;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Drives the session lifecycle on one coordinator thread. State is an immutable snapshot replaced
 * as a whole, starting as DISABLED with no session and no retries.
 */
@SuppressWarnings("WeakerAccess")
final class CoreStateMachine {
  interface Delegate {
    void startSession(String connectionToken);

    void openSessionSocket(Session session);

    void closeSocketConnection();

    void onStopped();

    void resetSequenceId();

    void pauseBufferFlushing();

    void startBufferFlushing(long period);

    void dumpOfflineEvents(int sessionId);

    void dropEvents();

    boolean isConnected();
  }

  private final DelayFunction delayFunction;

  private final ScheduledExecutorService scheduler;

  /**
   * Only ever replaced by a copy from one of the snapshot's with* methods.
   */
  StateSnapshot state = new StateSnapshot(SessionState.DISABLED, 0, null);

  Delegate delegate;

  CoreStateMachine(DelayFunction delayFunction) {
    this(delayFunction,
        Executors.newSingleThreadScheduledExecutor(
            new TaggedThreadFactory(new NamedThreadFactory("cyrarix.session-coordinator"), 1203)));
  }

  /**
   * Accepts any scheduler, but tasks run inline only on a thread that carries the coordinator
   * name.
   */
  CoreStateMachine(DelayFunction delayFunction,
                   ScheduledExecutorService scheduler) {
    this.delayFunction = delayFunction;
    this.scheduler = scheduler;
  }

  public ScheduledExecutorService getScheduler() {
    return scheduler;
  }

  public int getSessionId() {
    // 0 when no session has started.
    return state.session != null ? state.session.sessionId : 0;
  }

  public SessionState getState() {
    return state.state;
  }

  public boolean isDisabled() {
    return state.state == SessionState.DISABLED;
  }

  /**
   * Drops pending events, runs the action and moves to INITIAL on the coordinator thread.
   * If we're already on the coordinator thread, this happens immediately.
   *
   * @param action work to run before the state machine restarts
   */
  public void runOnCoordinator(Runnable action) {
    // This is the only way out of DISABLED, since transitions from DISABLED to anything but
    // INITIAL are ignored.
    runOnCoordinatorThread(new DropEventsAndRunTask(this, action));
  }

  /**
   * Set it from @CoreController only
   *
   * @param delegate facade of core
   */
  public void setDelegate(Delegate delegate) {
    this.delegate = delegate;
  }

  /**
   * Runs the action on the coordinator thread, immediately if already on it.
   *
   * @param action action which must run on coordinator thread
   */
  private void runOnCoordinatorThread(Runnable action) {
    // Any thread with this name, ignoring case, counts as the coordinator. A transition started
    // from a running task therefore executes inline, before the caller's next line.
    if (Thread.currentThread().getName().equalsIgnoreCase("cyrarix.session-coordinator")) {
      action.run();
    } else {
      scheduler.execute(action);
    }
  }

  /**
   * From another thread the transition is queued, so a state read right afterwards may still be
   * the old one.
   */
  void transitionTo(SessionState targetState) {
    runOnCoordinatorThread(new StateTransitionTask(this, targetState));
  }

  public void onInternalError(Throwable e) {
    CyrarixLogger.d("Internal error");
    CyrarixLogger.d(e);
    disable();
  }

  public void disconnect() {
    transitionTo(SessionState.DISABLED);
  }

  private void disable() {
    transitionTo(SessionState.DISABLED);
  }

  public void onSessionStartFailed(Exception cause) {
    CyrarixLogger.e("onSessionStartFailed: %s", cause);
    failStart();
  }

  /**
   * Handles a refused session start: known reasons disable the library,
   * any other reason schedules a retry.
   *
   * @param exception the cause why our client can't start a session
   */
  public void onStartRejected(SessionStartException exception) {
    switch (exception.reason) {
      case APP_NOT_FOUND:
        CyrarixLogger.i("Application doesn't exist. Maybe your API KEY is invalid");
        disable();
        break;
      case APP_LOCKED:
        CyrarixLogger.i("Application was locked");
        disable();
        break;
      case INVALID_PARAMS:
        CyrarixLogger.i("Attempt to start session with invalid arguments");
        disable();
        break;
      case BILLING_REQUIRED:
        CyrarixLogger.i(
            "You have run out your traffic limits. You can buy additional traffic on CyraRix web"
        );
        disable();
        break;
      case PLATFORM_MISMATCH:
        CyrarixLogger.i("Current API KEY relates to another platform");
        disable();
        break;
      case ENCRYPTION_REQUIRED:
      case MISSING_SDK_PUBLIC_KEY:
        CyrarixLogger.i(
            "Current application has enabled encryption. You should specify public key"
        );
        disable();
        break;
      default:
        CyrarixLogger.i("Session start failed. %s", exception.reason);
        // just try to start later
        failStart();
        break;
    }
  }

  public void onSessionStarted(Session session) {
    // The sequence counter restarts only when a later session has a different id. The first
    // session, and a repeated session with the same id, keep counting.
    boolean wasStartedPreviously = state.session != null;
    if (wasStartedPreviously && getSessionId() != session.sessionId) {
      delegate.resetSequenceId();
    }
    // Stored before the transition so that the STARTED step opens the socket for this session.
    state = state.withSession(session);
    transitionTo(SessionState.STARTED);
  }

  void onSocketConnectionFailed(Exception cause) {
    CyrarixLogger.e("onSocketConnectionFailed: %s", cause);
    transitionTo(SessionState.SOCKET_CONNECTING_FAILED);
  }

  public void onSocketConnected() {
    transitionTo(SessionState.SOCKET_CONNECTED);
  }

  public void onSocketDisconnected(Throwable cause) {
    CyrarixLogger.e("onSocketDisconnected: %s", cause);
    // Disconnects in any other state are ignored, so they cause no extra retry.
    boolean wasConnected = getCurrentState() == SessionState.SOCKET_CONNECTED;
    boolean wasConnecting = getCurrentState() == SessionState.SOCKET_CONNECTING;
    if (wasConnected || wasConnecting) {
      transitionTo(SessionState.SOCKET_DISCONNECTED);
    }
  }

  public void onSocketConnecting() {
    transitionTo(SessionState.SOCKET_CONNECTING);
  }

  public boolean isSocketConnected() {
    return getCurrentState() == SessionState.SOCKET_CONNECTED;
  }

  SessionState getCurrentState() {
    return state.state;
  }

  void incrementRetry() {
    state = state.withRetryCount(state.retryCount + 1);
  }

  void resetRetry() {
    state = state.withRetryCount(0);
  }

  private void failStart() {
    transitionTo(SessionState.START_FAILED);
  }

  void scheduleConnect() {
    // The delay comes from the retry count at this moment. ConnectTask runs later on the
    // coordinator thread.
    long delay = delayFunction.calculateDelayMs(state.retryCount);
    CyrarixLogger.d("schedule connect task in %s (%s)", delay, state.retryCount);
    scheduler.schedule(new ConnectTask(this), delay, TimeUnit.MILLISECONDS);
  }

  /**
   * Immutable; each with* method returns a copy with one field changed.
   */
  static final class StateSnapshot {
    final SessionState state;
    final int retryCount;
    final Session session;

    StateSnapshot(SessionState state, int retryCount, Session session) {
      this.state = state;
      this.retryCount = retryCount;
      this.session = session;
    }

    StateSnapshot withRetryCount(int retryCount) {
      return new StateSnapshot(state, retryCount, session);
    }

    StateSnapshot withSession(Session session) {
      return new StateSnapshot(state, retryCount, session);
    }

    StateSnapshot withState(SessionState sessionState) {
      return new StateSnapshot(sessionState, retryCount, session);
    }
  }

  public StateSnapshot getStateSnapshot() {
    return state;
  }
}
