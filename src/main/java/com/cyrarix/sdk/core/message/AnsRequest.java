package com.cyrarix.sdk.core.message;

/**
 * Marks a request class whose answer has the type R.
 */
public interface AnsRequest<R> {
}
