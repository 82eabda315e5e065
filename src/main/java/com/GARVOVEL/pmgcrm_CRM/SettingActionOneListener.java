/*
 * Forwards a click to the settings fragment, which shows the personal info details; the listener
 * holds no state besides the fragment.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;

class SettingActionOneListener implements View.OnClickListener {
    final SettingMasterFragment fragment;

    SettingActionOneListener(SettingMasterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showPersonalInfoDetails();
    }
}
