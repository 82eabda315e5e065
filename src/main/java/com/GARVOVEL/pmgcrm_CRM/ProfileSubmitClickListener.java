/*
 * Click listener for the profile submit button; it runs ProfileFragment.saveProfile, which checks
 * and stores the form.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;

class ProfileSubmitClickListener implements View.OnClickListener {
    final ProfileFragment fragment;

    ProfileSubmitClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.saveProfile();
    }
}
