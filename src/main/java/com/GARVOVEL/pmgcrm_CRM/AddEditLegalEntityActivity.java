/*
 * Shows the screen for creating or editing a legal entity, without a title bar. Its handlers
 * return to Home or log out to the Login screen.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;

public class AddEditLegalEntityActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setTheme(R.style.AppBaseTheme_phoenix);
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after content is
        // added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.edit_create_new_legal_entity);
    }

    public void GoToHome(View view) {
        Intent intent = new Intent(this, Home.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void logout(View view) {
        // Login state is cleared before Login starts; this screen is not finished, so Back can
        // still return to it.
        AppUtils.clearLoggedIn(this);
        Intent intent = new Intent(this, Login.class);
        startActivity(intent);
    }
}
