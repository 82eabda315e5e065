package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;

/**
 * Layout listener of Home's main layout; like Home4's, it does nothing on a layout change.
 */
class HomeLayoutListener implements View.OnLayoutChangeListener {
    final Home home;

    HomeLayoutListener(Home home) {
        this.home = home;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    }
}
