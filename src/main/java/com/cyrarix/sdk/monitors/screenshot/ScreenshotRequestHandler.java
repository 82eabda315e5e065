/*
 * Adapts the request router's untyped handle call to a typed screenshot request, then starts a
 * capture whose result comes back through a ScreenshotResponder.
 */
package com.cyrarix.sdk.monitors.screenshot;

import com.cyrarix.sdk.core.requestrouter.AnsRequestHandler;
import com.cyrarix.sdk.core.requestrouter.AnsRequestResponder;

class ScreenshotRequestHandler implements AnsRequestHandler {
    final ScreenshotMonitor monitor;

    ScreenshotRequestHandler(ScreenshotMonitor monitor) {
        this.monitor = monitor;
    }

    public void handleRequest(int channelId, ScreenshotRequest request, AnsRequestResponder<ScreenshotRequest.Response> responder) {
        // 640 is the target width in pixels and 85 the JPEG quality; neither channelId nor the
        // request contents affect the capture.
        monitor.factory.takeScreenshot(640, 85, new ScreenshotResponder(this, responder));
    }

    @Override
    public void handle(int channelId, Object request, AnsRequestResponder responder) {
        handleRequest(channelId, (ScreenshotRequest) request, responder);
    }
}
