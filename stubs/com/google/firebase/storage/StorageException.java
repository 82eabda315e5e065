// Stand-in for Firebase Storage's StorageException: why an upload failed, and whether trying it
// again may succeed.
package com.google.firebase.storage;

public class StorageException extends Exception {
    private final boolean recoverable;

    StorageException(Throwable cause, boolean recoverable) {
        super(cause);
        this.recoverable = recoverable;
    }

    public boolean getIsRecoverableException() {
        return recoverable;
    }
}
