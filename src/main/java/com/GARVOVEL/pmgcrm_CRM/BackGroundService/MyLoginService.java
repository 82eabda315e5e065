package com.GARVOVEL.pmgcrm_CRM.BackGroundService;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.GARVOVEL.pmgcrm_CRM.Home;
import com.GARVOVEL.pmgcrm_CRM.R;
import com.GARVOVEL.pmgcrm_CRM.login.LoginTask2;
import com.GARVOVEL.pmgcrm_CRM.model.LoginResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs in from the background, as a foreground service: runs LoginTask2 with the user name and
 * password of the intent (extras "UserName" and "Password"), shows its progress, and on success
 * sends the person-cycle figures and opens Home.
 */
public class MyLoginService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("33214", "FieldApp", NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = new NotificationCompat.Builder(this, "33214")
                .setSmallIcon(R.drawable.logo)
                .setContentTitle("Logging in")
                .build();
        startForeground(4444, notification);

        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        config.fetch(3600).addOnCompleteListener(new LoginConfigActivator(this, config));

        JSONObject user = new JSONObject();
        try {
            user.put("UserName", intent.getStringExtra("UserName"));
            user.put("Password", intent.getStringExtra("Password"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new LoginTask2(this).execute(user);
        return START_NOT_STICKY;
    }

    public void showLoginStatus(String status) {
        Toast.makeText(getApplicationContext(), status, Toast.LENGTH_LONG).show();
    }

    public void onLoginSuccess(LoginResult loginResult) {
        new UpdatePersonCycleTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        Intent intent = new Intent(getApplicationContext(), Home.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        stopForeground(true);
        stopSelf();
    }
}
