/*
 * When the dialog closes, starts connecting activity.apiClient unless it is already connected or
 * in the middle of connecting, so a second connect call is not made.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class ConnectOnDismissListener implements DialogInterface.OnDismissListener {
    final MedRepActivity activity;


    ConnectOnDismissListener(MedRepActivity medRepActivity) {
        activity=medRepActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!activity.apiClient.isConnected() && !activity.apiClient.isConnecting()) {
            activity.apiClient.connect();
        }
    }
}
