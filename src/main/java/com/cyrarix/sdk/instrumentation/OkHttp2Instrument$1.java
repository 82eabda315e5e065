/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.cyrarix.sdk.instrumentation;

class OkHttp2Instrument$1 {
}
