/*
 * Handles taps in the navigation drawer of any BaseActivity. It first closes the drawer from the
 * start edge, then starts the screen for the tapped row. Rows 0 to 5 map in order to home,
 * coverage list, calendar, targeted visit planning, report and settings, and any higher position
 * only closes the drawer.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

class DrawerItemClickListener implements AdapterView.OnItemClickListener {
    final BaseActivity activity;

    DrawerItemClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // The drawer is closed before the position check, so it shuts even for a row with no
        // screen.
        this.activity.mDrawerLayout.closeDrawer(Gravity.START);

        if (position == 0) {
            Intent intent = new Intent(this.activity, Home.class);
            // Rows 2 and 3 start their screens without any flags.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Each branch returns after starting its activity, so one tap launches at most one
            // screen.
            this.activity.startActivity(intent);
            return;
        }

        if (position == 1) {
            Intent intent = new Intent(this.activity, CoverageListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.activity.startActivity(intent);
            return;
        }

        if (position == 2) {
            Intent intent = new Intent(this.activity, CalenderTest.class);
            this.activity.startActivity(intent);
            return;
        }

        if (position == 3) {
            Intent intent = new Intent(this.activity, Targeted_Visit_PlanningActivity.class);
            this.activity.startActivity(intent);
            return;
        }

        if (position == 4) {
            Intent intent = new Intent(this.activity, ReportActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.activity.startActivity(intent);
            return;
        }

        if (position == 5) {
            Intent intent = new Intent(this.activity, Setting.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.activity.startActivity(intent);
        }
    }
}
