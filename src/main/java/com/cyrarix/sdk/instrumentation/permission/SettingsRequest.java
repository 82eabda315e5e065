package com.cyrarix.sdk.instrumentation.permission;

import java.io.Serializable;

/**
 * Serializable so it can travel as an intent extra: the dialog's title and message, and the
 * settings screen that its button opens.
 */
public final class SettingsRequest implements Serializable {
    final int title;
    final String message;
    final String action;

    public SettingsRequest(int title, String message, String action) {
        this.title = title;
        this.message = message;
        this.action = action;
    }
}
