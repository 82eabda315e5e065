package com.GARVOVEL.pmgcrm_CRM.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.GARVOVEL.pmgcrm_CRM.Home;

/**
 * Posts the "new cycle" notification through Home when the alarm goes off; does nothing while Home
 * is not open, since the notification takes its context from Home.
 */
public class NewsAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Home.instance != null) {
            Home.instance.runOnUiThread(new CycleNotificationTask(this));
        }
    }
}
