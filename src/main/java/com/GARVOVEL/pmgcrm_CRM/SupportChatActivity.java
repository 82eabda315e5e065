/*
 * Activity that shows the support chat layout; onCreate only sets the content view, with no
 * further setup in this class.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.Activity;
import android.os.Bundle;

/**
 * Screen that hosts the support chat.
 */
public class SupportChatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_chat);

    }
}
