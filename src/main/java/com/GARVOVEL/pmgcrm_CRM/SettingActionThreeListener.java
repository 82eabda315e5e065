/*
 * Forwards a click to the settings fragment, which shows the reports details; the listener holds
 * no state besides the fragment.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;

class SettingActionThreeListener implements View.OnClickListener {
    final SettingMasterFragment fragment;

    SettingActionThreeListener(SettingMasterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showReportsDetails();
    }
}
