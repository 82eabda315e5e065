/*
 * Opens a calendar day's visits: the clicked view's tag must hold the day as a String, and it is
 * handed to the adapter's showDayVisits.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;

class TagClickListener implements View.OnClickListener {
    final Targeted_Visit_PlanningActivity.CalendarGridAdapter holder;

    TagClickListener(Targeted_Visit_PlanningActivity.CalendarGridAdapter holder) {
        this.holder = holder;
    }

    public void onClick(View view) {
        String day = (String) view.getTag();
        this.holder.showDayVisits(day);
    }
}
