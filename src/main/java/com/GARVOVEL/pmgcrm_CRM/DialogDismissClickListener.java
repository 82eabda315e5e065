/*
 * A click on the attached view dismisses the alertPopup held by Home2.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final Home2 home;

    DialogDismissClickListener(Home2 home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        home.alertPopup.dismiss();
    }
}
