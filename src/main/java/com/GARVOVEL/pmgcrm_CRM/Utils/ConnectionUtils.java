package com.GARVOVEL.pmgcrm_CRM.Utils;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * Connection checks on the device's active network.
 */
public class ConnectionUtils {

    /**
     * True when the active network is metered (mobile data or a metered hotspot). With no
     * connectivity service the connection counts as not metered.
     */
    public static boolean isMeteredConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        return connectivityManager.isActiveNetworkMetered();
    }
}
