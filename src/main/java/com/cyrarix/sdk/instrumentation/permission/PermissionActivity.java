/*
 * Hosts the UI for runtime permission requests, settings prompts and location-settings resolution
 * for SDK code that has no activity of its own. Callers use the static start methods, which pack
 * an action string and a serializable request or a PendingIntent into the launch intent. onCreate
 * and onNewIntent route that intent through handleIntent to the matching flow. Permission results
 * come back in onRequestPermissionsResult, which either holds them behind the denied dialog or
 * forwards them to PermissionManager. The dialog listener classes call back into finish,
 * startAction or requestPermission, so results and dialog choices are what close the activity.
 */
package com.cyrarix.sdk.instrumentation.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.cyrarix.sdk.R;
import com.cyrarix.sdk.core.util.CyrarixLogger;
import com.cyrarix.sdk.monitors.common.permission.PermissionManager;

import java.util.List;

/**
 * Activity that helps to manage permissions their granting and settings requests
 */
public class PermissionActivity extends Activity {
    /**
     * Request code given to startIntentSenderForResult for the location flow; onActivityResult
     * finishes only when it sees this code.
     */
    private final static int ACTIVITY_LOCATION_SETTING_RESULT = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pemission_activity);

        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because onRequestPermissionsResult reads the request back from
        // getIntent(); without it a result would be matched against the earlier launch's request.
        setIntent(intent);
        handleIntent(intent);
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Intent intent = getIntent();
        // The request is read back from the latest intent to match the request code and to check
        // whether the rationale dialog is wanted.
        PermissionRequest request = (PermissionRequest) intent.getSerializableExtra("KEY_ACTIVITY_PERMISSION_REQUEST");

        // A result for any other request code is not forwarded, but the activity still finishes
        // below.
        if (requestCode == request.requestCode) {
            // The dialog is shown only when the request carries a message, the first permission
            // was denied and the system still allows asking; after a denial with "don't ask
            // again", shouldShowRequestPermissionRationale is false, so the result goes straight
            // to PermissionManager.
            if (request.showRationale && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_DENIED
                    && shouldShowRequestPermissionRationale(permissions[0])) {
                // The denial is held back here; PermissionDeniedListener forwards it if the user
                // cancels, and the early return keeps the activity open for the dialog.
                showDeniedDialog(request, requestCode, permissions, grantResults);
                return;
            }

            PermissionManager.getInstance().onRequestPermissionsResult(request.requestCode, permissions, grantResults);
        }

        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes leave the activity open; the returned data is not inspected.
        if (requestCode == ACTIVITY_LOCATION_SETTING_RESULT) {
            finish();
        }
    }

    private void handleIntent(Intent intent) {
        String action = intent.getStringExtra("KEY_ACTIVITY_ACTION");
        switch (action) {
            case "ACTION_REQUEST_PERMISSION":
                requestPermission((PermissionRequest) intent.getSerializableExtra("KEY_ACTIVITY_PERMISSION_REQUEST"));
                break;
            case "ACTION_SHOW_SETTINGS":
                showSettings((SettingsRequest) intent.getSerializableExtra("KEY_ACTIVITY_SETTINGS_REQUEST"));
                break;
            case "ACTION_REQUEST_LOCATION_SETTINGS":
                // The extra holds the PendingIntent placed there by startLocationSettings.
                launchLocationSettings(intent.getParcelableExtra("KEY_ACTIVITY_LOCATION_SETTING_INTENT"));
                break;
            // An unknown action finishes at once, so nothing is left on screen.
            default:
                finish();
        }
    }

    private void showSettings(SettingsRequest request) {
        showSettingsDialog(request);
    }

    void requestPermission(PermissionRequest request) {
        // Shows the system permission prompt; its outcome returns to onRequestPermissionsResult
        // under the same requestCode. RetryPermissionListener also calls this method directly.
        requestPermissions(request.permissions, request.requestCode);
    }

    private boolean isActionAvailable(String action) {
        Intent intent = new Intent(action);
        // MATCH_DEFAULT_ONLY limits the query to activities that an implicit startActivity could
        // launch, so an empty list means the action has no handler on this device.
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    private void showSettingsDialog(final SettingsRequest request) {
        // Both Cancel and back finish the activity. The Settings button is added only when some
        // settings screen resolves, so on a device with none the dialog offers only Cancel.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(request.title)
                .setMessage(request.message)
                .setOnCancelListener(new FinishOnCancelListener(this))
                .setNegativeButton("Cancel", new FinishOnClickListener(this));

        String action = resolveSettingsAction(request.action);
        if (action != null) {
            builder.setPositiveButton("Settings", new OpenSettingsListener(this, action));
        }

        builder.show();
    }

    private void showDeniedDialog(final PermissionRequest request, final int requestCode, final String[] permissions,
                                  final int[] grantResults) {
        // One listener serves both the Cancel button and dialog cancellation, so either path
        // forwards the held-back denial.
        PermissionDeniedListener denied = new PermissionDeniedListener(this, requestCode, permissions, grantResults);
        // Request prompts again through RetryPermissionListener, and that prompt's result comes
        // back to onRequestPermissionsResult.
        new AlertDialog.Builder(this)
                .setTitle("Permission Denied")
                .setMessage(request.message)
                .setOnCancelListener(denied)
                .setNegativeButton("Cancel", denied)
                .setPositiveButton("Request", new RetryPermissionListener(this, request))
                .show();
    }

    /**
     * Falls back from the requested action to the general settings screen, then to null. For
     * example, if request.action has no handler but ACTION_SETTINGS does, the button opens
     * ACTION_SETTINGS.
     */
    private String resolveSettingsAction(String requestedAction) {
        if (isActionAvailable(requestedAction)) {
            return requestedAction;
        }

        if (isActionAvailable(Settings.ACTION_SETTINGS)) {
            return Settings.ACTION_SETTINGS;
        }

        return null;
    }

    final void startAction(String action) {
        Intent intent = new Intent(action);

        // The app details screen needs a package: URI naming this app; other actions start without
        // data.
        if (action.equals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)) {
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        }

        startActivity(intent);
        // Finishing right after the launch keeps this activity from staying under the settings
        // screen.
        finish();
    }

    private void launchLocationSettings(PendingIntent pendingIntent) {
        try {
            // The result arrives in onActivityResult under ACTIVITY_LOCATION_SETTING_RESULT. The
            // null fill-in intent and the zero flags start the sender exactly as it was built.
            startIntentSenderForResult(pendingIntent.getIntentSender(), ACTIVITY_LOCATION_SETTING_RESULT, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            CyrarixLogger.e(e);
        }
    }

    public static void startPermissionRequest(Context context, PermissionRequest request) {
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra("KEY_ACTIVITY_ACTION", "ACTION_REQUEST_PERMISSION");
        intent.putExtra("KEY_ACTIVITY_PERMISSION_REQUEST", request);
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as an application context,
        // start this activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startSettingsRequest(Context context, SettingsRequest request) {
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra("KEY_ACTIVITY_ACTION", "ACTION_SHOW_SETTINGS");
        intent.putExtra("KEY_ACTIVITY_SETTINGS_REQUEST", request);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startLocationSettings(Context context, PendingIntent intent) {
        Intent activityIntent = new Intent(context, PermissionActivity.class);
        activityIntent.putExtra("KEY_ACTIVITY_ACTION", "ACTION_REQUEST_LOCATION_SETTINGS");
        activityIntent.putExtra("KEY_ACTIVITY_LOCATION_SETTING_INTENT", intent);
        // The PendingIntent is wrapped so the activity can start it for a result, and
        // onActivityResult then closes the activity.
        context.startActivity(activityIntent);
    }
}
