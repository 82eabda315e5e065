/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.cyrarix.sdk.monitors.screenshot.capture;

class CaptureHelper {
}
