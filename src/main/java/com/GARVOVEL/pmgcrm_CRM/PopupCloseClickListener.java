/*
 * Closes Home's popup window and then updates it to zero size; a missing popup or any other
 * failure is ignored without a trace.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;

class PopupCloseClickListener implements View.OnClickListener {
    PopupCloseClickListener(Home home) {
        this.home = home;
    }

    public void onClick(View view) {
        try {
            this.home.popupWindow.dismiss();
            this.home.popupWindow.update(0, 0);
        }
        catch (Exception exception) {
            // empty catch block
        }
    }

    final Home home;
}
