package com.cyrarix.sdk.monitors.file.shell;

/**
 * Package-private and empty: it declares no fields or methods.
 */
class Placeholder {
}
