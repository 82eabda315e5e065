package com.GARVOVEL.pmgcrm_CRM.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.GARVOVEL.pmgcrm_CRM.BackGroundService.MyLocationIntentService;

/**
 * Receives the location alarm (action "service") and starts MyLocationIntentService, which logs
 * one location and sets the next alarm.
 */
public class MyLocationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("service".equals(intent.getAction())) {
            context.startService(new Intent(context, MyLocationIntentService.class));
        }
    }
}
