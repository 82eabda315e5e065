/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.cyrarix.sdk.instrumentation;

class OkHttp3Instrument$1 {
}
