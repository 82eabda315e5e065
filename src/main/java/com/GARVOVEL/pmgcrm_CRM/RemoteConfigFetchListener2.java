/*
 * After a successful fetch task, this makes the fetched Remote Config values active and swallows
 * any activation error. On failure, the previously active values stay in use, and the Login
 * reference is never read.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

class RemoteConfigFetchListener2 implements OnCompleteListener<Void> {
    final FirebaseRemoteConfig config;
    final Login login;

    RemoteConfigFetchListener2(Login login, FirebaseRemoteConfig firebaseRemoteConfig) {
        this.login = login;
        this.config = firebaseRemoteConfig;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            try {
                this.config.activateFetched();
            } catch (Exception e) {

            }
        }
    }
}
