/*
 * An empty package-private class with no fields or methods.
 */
package com.cyrarix.sdk.monitors.common.utils;

class EmptyMarker {

}
