/*
 * Forwards a click to the settings fragment, which shows the roster center details; the listener
 * holds no state besides the fragment.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;

class SettingActionTwoListener implements View.OnClickListener {
    final SettingMasterFragment fragment;

    SettingActionTwoListener(SettingMasterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showRosterCenterDetails();
    }
}
