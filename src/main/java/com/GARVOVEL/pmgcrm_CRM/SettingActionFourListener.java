/*
 * Forwards a click to the settings fragment, which shows the team details; the listener holds no
 * state besides the fragment.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;

class SettingActionFourListener implements View.OnClickListener {
    final SettingMasterFragment fragment;

    SettingActionFourListener(SettingMasterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showTeamDetails();
    }
}
