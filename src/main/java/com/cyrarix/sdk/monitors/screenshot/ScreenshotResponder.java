/*
 * Turns the factory's callback into router replies: errors are forwarded as given, and a non-null
 * image is wrapped in a ScreenshotRequest.Response.
 */
package com.cyrarix.sdk.monitors.screenshot;

import com.cyrarix.sdk.core.requestrouter.AnsRequestResponder;
import com.cyrarix.sdk.core.util.CyrarixLogger;

class ScreenshotResponder implements ScreenshotCallback {
    final ScreenshotRequestHandler handler;
    final AnsRequestResponder responder;

    ScreenshotResponder(ScreenshotRequestHandler handler, AnsRequestResponder responder) {
        this.handler = handler;
        this.responder = responder;
    }

    @Override
    public void onError(Throwable error) {
        responder.error(error);
    }

    @Override
    public void onError(String message) {
        responder.error(message);
    }

    @Override
    public void onSuccess(byte[] screenshot) {
        // ActivityScreenshotFactory passes a null array when capture returned no bitmap. In that
        // branch only a log line is written and the responder is not called.
        if (screenshot != null) {
            ScreenshotRequest.Response response = new ScreenshotRequest.Response(screenshot);
            responder.respond(response);
        } else {
            // happens when no root views were found or drawing failed
            CyrarixLogger.e("ScreenshotMonitor :: Screenshot is unavailable");
        }
    }
}
