/*
 * Forwards a click to the settings fragment, which shows the account details; the listener holds
 * no state besides the fragment.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;

class SettingActionFiveListener implements View.OnClickListener {
    final SettingMasterFragment fragment;

    SettingActionFiveListener(SettingMasterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showAccountDetails();
    }
}
