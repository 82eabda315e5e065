/*
 * Completion listener for a Firebase Remote Config fetch made by MyLoginService. After a
 * successful fetch it activates the fetched values and ignores any exception; after a failed fetch
 * it does nothing, so the current values stay active.
 */
package com.GARVOVEL.pmgcrm_CRM.BackGroundService;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

class LoginConfigActivator implements OnCompleteListener<Void> {
    final MyLoginService service;
    final FirebaseRemoteConfig config;

    LoginConfigActivator(MyLoginService myLoginService, FirebaseRemoteConfig firebaseRemoteConfig) {
        this.service = myLoginService;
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
