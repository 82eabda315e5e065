/*
 * Monitor with id "environment" built around a single GetEnvironmentInfoRequestHandler. setup
 * registers that handler to answer GetEnvironmentInfoRequest. start sends one EnvironmentEvent
 * built from the same handler's response. The public constructor assembles the handler from four
 * readers over a Context. The package-private constructor accepts a ready-made handler.
 */
package com.cyrarix.sdk.monitors.environment;

import android.content.Context;

import com.cyrarix.sdk.Monitor;
import com.cyrarix.sdk.monitors.environment.event.EnvironmentEvent;
import com.cyrarix.sdk.monitors.environment.readers.AppInfoReader;
import com.cyrarix.sdk.monitors.environment.readers.ContextInfoReader;
import com.cyrarix.sdk.monitors.environment.readers.DeviceInfoReader;
import com.cyrarix.sdk.monitors.environment.readers.MemoryInfoReader;
import com.cyrarix.sdk.monitors.environment.request.GetEnvironmentInfoRequest;
import com.cyrarix.sdk.monitors.environment.request.GetEnvironmentInfoRequestHandler;
import com.cyrarix.sdk.monitors.environment.request.GetEnvironmentInfoResponse;

public class EnvironmentMonitor extends Monitor {
    private final GetEnvironmentInfoRequestHandler requestHandler;
    private final SafeValueReader<GetEnvironmentInfoResponse> environmentInfo;

    public EnvironmentMonitor(Context context) {
        this(new GetEnvironmentInfoRequestHandler(
                new ContextInfoReader(context),
                new AppInfoReader(context),
                new DeviceInfoReader(context),
                new MemoryInfoReader(context)
        ));
    }

    EnvironmentMonitor(GetEnvironmentInfoRequestHandler requestHandler) {
        this.requestHandler = requestHandler;
        // The SafeValueReader wraps the same handler, so the start event and the request replies
        // come from one source.
        this.environmentInfo = new SafeValueReader<>(requestHandler);
    }

    @Override
    public String getId() {
        return "environment";
    }

    @Override
    protected void setup() {
        on(GetEnvironmentInfoRequest.class, requestHandler);
    }

    @Override
    protected void start() {
        // If building the response throws, SafeValueReader logs the exception and the event
        // carries null instead of start failing.
        sendEvent(new EnvironmentEvent(environmentInfo.get()));
    }
}
