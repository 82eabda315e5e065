/*
 * Returns the Home screen from one enlarged chart to the grid of all charts. It then resets all
 * six chart renderers to the grid scale of 1.3, down from the 1.4 that the enlarge handlers set.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;

import com.crashlytics.android.Crashlytics;

class ChartZoomOutClickListener implements View.OnClickListener {
    ChartZoomOutClickListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(View view) {
        this.home.graphLargerContainer.setVisibility(View.GONE);
        this.home.allGraphsContainer.setVisibility(View.VISIBLE);
        // A failure while rescaling is printed, logged to Crashlytics and then passed to the
        // thread's default uncaught-exception handler; by then the visibility swap above has
        // already happened.
        try {
            this.home.coverageChartSettings.setScale(1.3f);
            this.home.visitedChartSettings.setScale(1.3f);
            this.home.notVisitedChartSettings.setScale(1.3f);
            this.home.targetChartSettings.setScale(1.3f);
            this.home.actualChartSettings.setScale(1.3f);
            this.home.percentChartSettings.setScale(1.3f);
        } catch (Exception exception) {
            exception.printStackTrace();
            Crashlytics.logException(exception);
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
        }
    }

    final Home home;
}
