/*
 * Leaves the enlarged graph view when clicked. It hides the large container, shows the grid of all
 * graphs and sets all six renderers to a scale of 1.3.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;

import com.crashlytics.android.Crashlytics;

class ZoomPanelClickListener implements View.OnClickListener {

    final Home2 home2;

    ZoomPanelClickListener(Home2 home) {
        this.home2 = home;
    }

    @Override
    public void onClick(View v) {
        // The containers are swapped before scaling, so the grid is shown even if setting a
        // renderer's scale throws.
        home2.graphLargerContainer.setVisibility(View.GONE);
        home2.allGraphsContainer.setVisibility(View.VISIBLE);
        try {
            home2.renderer1.setScale(1.3f);
            home2.renderer2.setScale(1.3f);
            home2.renderer3.setScale(1.3f);
            home2.renderer4.setScale(1.3f);
            home2.renderer5.setScale(1.3f);
            home2.renderer6.setScale(1.3f);
        } catch (Exception ex) {
            // The stack trace is printed locally before the report is made.
            ex.printStackTrace();
            // The exception is logged to Crashlytics, then passed to the default uncaught handler.
            Crashlytics.logException(ex);
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), ex);
        }
    }

}
