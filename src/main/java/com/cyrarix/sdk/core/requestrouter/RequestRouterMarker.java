/*
 * Empty package-private class with no members or behaviour of its own.
 */
package com.cyrarix.sdk.core.requestrouter;

class RequestRouterMarker {
}
