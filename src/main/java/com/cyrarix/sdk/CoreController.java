package com.cyrarix.sdk;

import android.content.Context;

import com.cyrarix.sdk.core.ForegroundAppController;
import com.cyrarix.sdk.core.cache.Cache;
import com.cyrarix.sdk.core.cache.CacheFactory;
import com.cyrarix.sdk.core.connection.MessageChannel;
import com.cyrarix.sdk.core.connection.SessionConnection;
import com.cyrarix.sdk.core.connection.network.NetworkService;
import com.cyrarix.sdk.core.crashreporting.ReportCollector;
import com.cyrarix.sdk.core.message.EventSender;
import com.cyrarix.sdk.core.message.Message;
import com.cyrarix.sdk.core.offline.storage.OfflineQueue;
import com.cyrarix.sdk.core.offline.storage.PacketData;
import com.cyrarix.sdk.core.protocol.Packet;
import com.cyrarix.sdk.core.protocol.ProtocolException;
import com.cyrarix.sdk.core.protocol.SequenceIdGenerator;
import com.cyrarix.sdk.core.protocol.codec.MessageCodec;
import com.cyrarix.sdk.core.queue.memory.EventsQueue;
import com.cyrarix.sdk.core.requestrouter.RequestRouter;
import com.cyrarix.sdk.core.requestrouter.RequestRouterFactory;
import com.cyrarix.sdk.core.rest.InternalSessionException;
import com.cyrarix.sdk.core.rest.SessionStartException;
import com.cyrarix.sdk.core.rest.SessionStarter;
import com.cyrarix.sdk.core.rest.SessionUriFactory;
import com.cyrarix.sdk.core.rest.model.Session;
import com.cyrarix.sdk.core.sampler.EventSamplingScheduler;
import com.cyrarix.sdk.core.sampler.SamplingScheduler;
import com.cyrarix.sdk.core.util.CyrarixLogger;

import java.net.ConnectException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Facade that ties the state machine, the session socket, the event queues and the monitors
 * together. The state machine calls back into it as its Delegate, and the socket and the in-memory
 * queue report to it.
 */
@SuppressWarnings("WeakerAccess")
final class CoreController
    implements CoreStateMachine.Delegate, SessionConnection.Listener, EventsQueue.Consumer {
  /**
   * Holds only monitors whose setup and start both succeeded. MonitorSetupTask fills it on the
   * coordinator thread.
   */
  final List<Monitor> monitors = new ArrayList<>();
  private final boolean autoStart;

  private final ForegroundAppController.ForegroundCallback foregroundCallback
      = new ForegroundCallbackAdapter(this);

  private final MessageChannel messageChannel = new MessageChannelAdapter(this);

  private final CacheFactory cacheFactory;

  private final SessionStarter sessionStarter;
  private final SessionConnection sessionConnection;

  private final EventsQueue eventsQueue;
  private final OfflineQueue offlineQueue;

  private final RequestRouter requestRouter;
  private final ForegroundAppController foregroundAppController;
  private final ReportCollector reportCollector;
  private final CoreStateMachine stateMachine;
  private final SessionListener sessionListener;
  private final MessageCodec messageCodec;

  private final SequenceIdGenerator sequenceIdGenerator;
  private final NetworkService networkService;
  /**
   * Set by pauseSdk and cleared by resumeSdk. While it is true, foreground and background changes
   * neither pause nor resume the monitors.
   */
  boolean paused;

  CoreController(boolean autoStart,
                 SessionStarter sessionStarter,
                 SessionConnection sessionConnection,
                 NetworkService networkService,
                 OfflineQueue offlineQueue,
                 RequestRouterFactory requestRouterFactory,
                 CacheFactory cacheFactory,
                 CoreStateMachine stateMachine,
                 ReportCollector reportCollector,
                 MessageCodec messageCodec,
                 SequenceIdGenerator sequenceIdGenerator,
                 SessionListener sessionListener) {
    this.autoStart = autoStart;
    this.sessionStarter = sessionStarter;
    this.sessionConnection = sessionConnection;
    this.sessionConnection.setListener(this);
    this.networkService = networkService;
    this.offlineQueue = offlineQueue;
    // messageChannel is a field initializer, so it is already set by the time the router is built
    // here.
    this.requestRouter = requestRouterFactory.createRequestRouter(messageChannel);
    this.cacheFactory = cacheFactory;
    this.stateMachine = stateMachine;
    this.stateMachine.setDelegate(this);
    this.messageCodec = messageCodec;
    this.sequenceIdGenerator = sequenceIdGenerator;
    this.sessionListener = sessionListener;
    // Foreground tracking and the event queue share the coordinator scheduler with the state
    // machine.
    this.foregroundAppController = new ForegroundAppController(stateMachine.getScheduler(), 2000, foregroundCallback);
    this.reportCollector = reportCollector;
    this.eventsQueue = new EventsQueue(stateMachine.getScheduler(), this);
  }

  /**
   * Acts only when DISABLED. It drops buffered events, starts the registered monitors again and
   * moves to INITIAL, which begins connecting.
   */
  void resumeMonitors() {
    if (stateMachine.isDisabled()) {
      stateMachine.runOnCoordinator(new MonitorStartTask(this));
    }
  }

  /**
   * Moving to DISABLED closes the socket, stops flushing and stops every monitor.
   */
  void pauseMonitors() {
    stateMachine.disconnect();
  }

  @Override
  public void closeSocketConnection() {
    sessionConnection.close();
  }

  @Override
  public void consumeEventsFromInMemoryQueue(List<Message.Event> events) {
    try {
      // Each batch takes one sequence id.
      int sequenceId = sequenceIdGenerator.nextSequenceId();
      Packet packet = messageCodec.serialize(new Message.EventsSequenceBatch(sequenceId, events));
      // While not connected, the packet goes to the offline queue and is resent after the next
      // SOCKET_CONNECTED.
      if (stateMachine.isSocketConnected()) {
        sessionConnection.sendPacket(packet);
        return;
      }
      // Stored with the same id as start and end, under the current session id, which is 0 before
      // any session.
      offlineQueue.add(new PacketData(sequenceId, sequenceId, stateMachine.getSessionId(),
          packet.realSize, packet.compressionType, packet.payload));
    } catch (ProtocolException e) {
      // A failed serialization is logged, and the batch is neither sent nor stored.
      CyrarixLogger.d(e);
    }
  }

  @Override
  public void dropEvents() {
    eventsQueue.clear();
    offlineQueue.clear();
  }

  @Override
  public void dumpOfflineEvents(int sessionId) {
    // Stored packets are resent with their original ids. The loop runs until the queue reports
    // nothing pending.
    offlineQueue.prepare(sessionId);
    // Repeat iteration while exists offline events
    while (offlineQueue.hasPending()) {
      List<PacketData> packetsData = offlineQueue.nextBatch(sessionId);
      for (PacketData packetData : packetsData) {
        CyrarixLogger.d("Send offline batch: startId:%d, endId:%d, size:%d",
            packetData.startId, packetData.endId, packetData.payload.length);
        sessionConnection.sendPacket(new Packet(packetData));
      }
    }
  }

  public void pauseSdk() {
    // Set before pausing so that a later foreground change cannot resume the monitors.
    paused = true;
    pauseMonitors();
  }

  public void resumeSdk() {
    paused = false;
    resumeMonitors();
  }

  @Override
  public boolean isConnected() {
    return networkService.isConnected();
  }

  @Override
  public void onMessageFromSessionSocket(Packet packet) {
    try {
      Message message = messageCodec.deserialize(packet);
      // Only requests are routed. Any other decoded message is dropped.
      if (message instanceof Message.Request) {
        requestRouter.routeRequest((Message.Request) message);
      }
    } catch (ProtocolException e) {
      CyrarixLogger.e(e);
    }
  }

  @Override
  public void onSessionSocketConnected() {
    stateMachine.onSocketConnected();
  }

  @Override
  public void onSessionSocketDisconnected(Throwable cause) {
    stateMachine.onSocketDisconnected(cause);
  }

  @Override
  public void onStopped() {
    for (Monitor monitor : monitors) {
      monitor.stop();
    }
  }

  @Override
  public void openSessionSocket(Session session) {
    // Entering SOCKET_CONNECTING first means a disconnect during the open still counts, since
    // onSocketDisconnected ignores other states.
    stateMachine.onSocketConnecting();
    try {
      URI sessionUri = SessionUriFactory.create(session);
      sessionConnection.open(sessionUri);
    } catch (Exception e) {
      // Any failure, including building the URI, leads to SOCKET_CONNECTING_FAILED and from there
      // to a retry.
      stateMachine.onSocketConnectionFailed(e);
    }
  }

  @Override
  public void pauseBufferFlushing() {
    eventsQueue.stop();
  }

  @Override
  public void resetSequenceId() {
    sequenceIdGenerator.reset();
  }

  @Override
  public void startBufferFlushing(long delay) {
    eventsQueue.startPeriodicFlush(delay);
  }

  @Override
  public void startSession(String connectionToken) {
    CyrarixLogger.d("Starting session");
    try {
      // The token is null on the first start and comes from the stored session afterwards.
      Session session = sessionStarter.startSession(connectionToken);
      // The state machine is told first, so a changed session id resets the sequence counter
      // before the listener sees the session.
      stateMachine.onSessionStarted(session);
      sessionListener.onSessionStarted(session);
    } catch (ConnectException e) {
      // An unreachable server leads to START_FAILED and a delayed retry.
      stateMachine.onSessionStartFailed(e);
    } catch (SessionStartException e) {
      // A rejection either disables the library or retries, depending on its reason.
      stateMachine.onStartRejected(e);
    } catch (InternalSessionException e) {
      // Internal errors disable the library and are also reported as warnings.
      stateMachine.onInternalError(e);
      reportCollector.reportWarning(e);
    }
  }

  public int getSessionId() {
    return stateMachine.getSessionId();
  }

  public Session getSession() {
    // Null until a session has started.
    return stateMachine.getStateSnapshot().session;
  }

  public SessionState getSessionState() {
    return stateMachine.getState();
  }

  boolean isEnabled() {
    return !stateMachine.isDisabled();
  }

  private void sendToSocket(Message message) {
    try {
      sessionConnection.sendPacket(messageCodec.serialize(message));
    } catch (ProtocolException e) {
      CyrarixLogger.d(e);
    }
  }

  private void setupMonitors(Context context, List<Monitor> monitors) {
    EventSender eventSender = new EventSender(messageChannel);
    // Each monitor gets its own cache keyed by its id and its own sampling scheduler, all sharing
    // one EventSender. A monitor that throws is logged, and the rest are still initialized.
    for (Monitor monitor : monitors) {
      try {
        Cache cache = cacheFactory.make(monitor.getId());
        SamplingScheduler samplingScheduler = new EventSamplingScheduler(eventSender);
        monitor.initialize(context, requestRouter, eventSender, samplingScheduler, cache);
      } catch (Throwable t) {
        CyrarixLogger.e(t);
      }
    }
  }

  void dispatchMessage(Message message) {
    // Events are buffered and flushed in batches. Every other message is serialized and sent at
    // once, whatever the connection state.
    if (message instanceof Message.Event) {
      eventsQueue.addEvent((Message.Event) message);
    } else {
      sendToSocket(message);
    }
  }

  interface SessionListener {
    void onSessionStarted(Session session);
  }

  public void startMonitoring(Context context, List<Monitor> monitors) {
    setupMonitors(context, monitors);
    // Foreground tracking runs only when autoStart is off.
    if (!autoStart) {
      foregroundAppController.start();
    }
    // On the coordinator thread: drop buffered events, set up and start the monitors, then leave
    // DISABLED for INITIAL.
    stateMachine.runOnCoordinator(new MonitorSetupTask(this, monitors));
  }
}
