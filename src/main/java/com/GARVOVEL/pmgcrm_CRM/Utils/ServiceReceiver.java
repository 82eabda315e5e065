package com.GARVOVEL.pmgcrm_CRM.Utils;

import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.GARVOVEL.pmgcrm_CRM.BackGroundService.MyService;

/**
 * Receives the sync alarm (action "service") and starts MyService, holding a wake lock until the
 * sync hands the intent back through completeWakefulIntent.
 */
public class ServiceReceiver extends WakefulBroadcastReceiver {
    // The context of the last alarm received; the running-service checks ask its ActivityManager.
    public static Context context;

    @Override
    public void onReceive(Context ctx, Intent intent) {
        context = ctx;
        if ("service".equals(intent.getAction())) {
            startWakefulService(ctx, new Intent(ctx, MyService.class));
        }
    }
}
