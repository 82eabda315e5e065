/*
 * Checked exception for metadata upload failures, wrapping either a cause or a message that
 * describes an error status.
 */
package com.cyrarix.sdk.core.rest.metadata;

public class MetadataException extends Exception {
    public MetadataException(Throwable ex) {
        super(ex);
    }

    public MetadataException(String errorDesc) {
        super(errorDesc);
    }
}
