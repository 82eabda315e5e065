/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.cyrarix.sdk.monitors.performance;

class PerformanceStub {
}
