package com.cyrarix.sdk;

import android.content.Context;

import com.cyrarix.sdk.core.cache.Cache;
import com.cyrarix.sdk.core.message.AnsRequest;
import com.cyrarix.sdk.core.message.EventSender;
import com.cyrarix.sdk.core.model.ErrorEvent;
import com.cyrarix.sdk.core.requestrouter.AnsRequestHandler;
import com.cyrarix.sdk.core.requestrouter.RequestHandler;
import com.cyrarix.sdk.core.requestrouter.RequestRouter;
import com.cyrarix.sdk.core.sampler.Sampler;
import com.cyrarix.sdk.core.sampler.SamplingScheduler;
import com.cyrarix.sdk.monitors.commands.CommandRegistry;

import org.msgpack.core.Preconditions;

/**
 * Base class for a monitor. initialize comes first, then setup and start on the coordinator
 * thread. start runs again on each resume, and stop runs when the library is disabled.
 */
public abstract class Monitor {
  private Context context;
  private RequestRouter requestRouter;
  private EventSender eventSender;
  private SamplingScheduler samplingScheduler;
  private Cache cache;

  public abstract String getId();

  protected void start() {

  }

  protected void stop() {

  }

  protected abstract void setup();

  protected void installDebugCommands(CommandRegistry registry) {

  }

  /**
   * Null until initialize has run.
   */
  public Context getContext() {
    return context;
  }

  public Cache getCache() {
    return cache;
  }

  /**
   * Called once per monitor, before setup. A failure here is logged, and the other monitors still
   * initialize.
   */
  protected void initialize(Context context,
                         RequestRouter requestRouter,
                         EventSender eventSender,
                         SamplingScheduler samplingScheduler,
                         Cache cache) {
    this.context = context;
    this.requestRouter = requestRouter;
    this.eventSender = eventSender;
    this.samplingScheduler = samplingScheduler;
    this.cache = cache;
  }

  /**
   * The method subscribe {@link Monitor} to receive request.
   *
   * @param requestClass subscription the class for deserialization of data
   * @param handler callback for receiving notification
   */
  protected <T> void on(Class<T> requestClass, RequestHandler<T> handler) {
    // requestRouter is set in initialize, so subscribing before it fails.
    if (requestClass == null) {
      throw new IllegalArgumentException("CyraRix: requestClass must be not null");
    }
    if (handler == null) {
      throw new IllegalArgumentException("CyraRix: handler must be not null");
    }
    requestRouter.subscribe(requestClass, handler);
  }

  /**
   * The method subscribe {@link Monitor} to receive request.
   *
   * @param requestClass subscription the class for deserialization of data
   * @param handler callback for receiving notification
   */
  protected <RT, T extends AnsRequest<RT>>
  void on(Class<T> requestClass, AnsRequestHandler<T, RT> handler) {
    if (requestClass == null) {
      throw new IllegalArgumentException("CyraRix: requestClass must be not null");
    }
    if (handler == null) {
      throw new IllegalArgumentException("CyraRix: handler must be not null");
    }
    requestRouter.subscribe(requestClass, handler);
  }

  /**
   * The method starts a scheduler which will collect data according to a specified interval and then send them to the server
   *
   * @param eventClass class of event which will be received
   * @param sampler implementation of Sampler, which will be invoking according to interval
   * @param interval interval for sampling
   * @param customBufferIds custom chunk ids for buffering events
   */
  protected <T> void schedule(Class<T> eventClass, Sampler<T> sampler, long interval, int... customBufferIds) {
    // interval must be above 0. Each call registers the sampler under this monitor's id and then
    // starts the scheduler.
    Preconditions.checkNotNull(eventClass, "eventClass must be not null");
    Preconditions.checkNotNull(sampler, "sampler must be not null");
    Preconditions.checkArgument(interval > 0, "interval must be greater than 0");
    samplingScheduler.schedule(this.getId(), eventClass, sampler, interval, customBufferIds);
    samplingScheduler.start();
  }

  public void sendError(Throwable error, int... customBufferId) {
    // A throwable with a null message fails the null check in sendError(String).
    sendError(error.getMessage(), customBufferId);
  }

  public <T> void sendEvent(T event, int... customBufferId) {
    // Sent under this monitor's id.
    Preconditions.checkNotNull(event, "event must be not null");
    eventSender.send(getId(), event);
  }

  protected <T> void stopScheduler(Class<T> eventClass) {
    samplingScheduler.stopSampling(eventClass);
  }

  protected void sendError(String error, int... customBufferId) {
    Preconditions.checkNotNull(error, "error must be not null");
    sendEvent(new ErrorEvent(error), customBufferId);
  }
}
