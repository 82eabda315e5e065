/*
 * Highlights the tapped row of the visit list and records its position as the shared selection.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final Targeted_Visit_PlanningActivity.LoadVisitsTask holder;

    ItemClickListener(Targeted_Visit_PlanningActivity.LoadVisitsTask holder) {
        this.holder = holder;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            // Every child is reset to the white colour resource before the tapped row turns light
            // gray; in a list these children are only the rows on screen. activityRef.get() must
            // still return the activity.
            parent.getChildAt(i).setBackgroundColor(Color.parseColor("#" + Integer.toHexString(this.holder.activityRef.get().getResources().getColor(R.color.white))));
        }
        view.setBackgroundColor(Color.LTGRAY);
        view.setSelected(true);
        // selectedCount is static, so every instance shares the position, and the adapter is
        // notified so it redraws with it.
        Targeted_Visit_PlanningActivity.selectedCount = position;
        this.holder.activityRef.get().visitAdapter.notifyDataSetChanged();
    }
}
