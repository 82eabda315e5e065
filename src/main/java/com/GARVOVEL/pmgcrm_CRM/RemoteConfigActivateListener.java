/*
 * Completion listener for a Remote Config fetch. On success it activates the fetched values so
 * later reads return them, and any activation error is ignored. A failed fetch changes nothing.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

class RemoteConfigActivateListener implements OnCompleteListener<Void> {
    final FirebaseRemoteConfig config;
    final Login login;

    RemoteConfigActivateListener(Login login, FirebaseRemoteConfig firebaseRemoteConfig) {
        this.login = login;
        this.config = firebaseRemoteConfig;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            try {
                config.activateFetched();
            }catch(Exception e){

            }
        }
    }
}
