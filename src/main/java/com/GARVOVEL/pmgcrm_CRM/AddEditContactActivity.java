/*
 * Shows the add/edit contact screen with no title bar. One button handler returns to Home and the
 * other clears the login state and opens Login.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;

public class AddEditContactActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setTheme(R.style.AppBaseTheme_phoenix);
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView; requesting it after content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.addeditcontact);
    }

    public void GoToHome(View view) {
        Intent intent = new Intent(this, Home.class);
        // CLEAR_TOP removes activities above an existing Home in the task, so the user returns to
        // it instead of stacking a copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void logout(View view) {
        AppUtils.clearLoggedIn(this);
        Intent intent = new Intent(this, Login.class);
        startActivity(intent);
    }
}
