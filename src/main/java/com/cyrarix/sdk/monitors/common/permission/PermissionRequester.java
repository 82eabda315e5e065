/*
 * Contract for starting and stopping result delivery and for asking permissions on behalf of a
 * listener identified by a request code.
 */
package com.cyrarix.sdk.monitors.common.permission;

public interface PermissionRequester {
    void start();
    void stop();
    void request(PermissionListener listener, int requestCode, String... permissions);
}
