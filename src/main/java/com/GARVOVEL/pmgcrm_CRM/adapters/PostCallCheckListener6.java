package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.view.View;
import android.widget.CheckBox;

import com.GARVOVEL.pmgcrm_CRM.model.Visit;

/**
 * The clicked view is the row's CheckBox, tagged with its Visit; the box state is copied onto that
 * visit.
 */
class PostCallCheckListener6 implements View.OnClickListener {
    final TargetVisitAdapter owner;

    PostCallCheckListener6(TargetVisitAdapter targetVisitAdapter) {
        this.owner = targetVisitAdapter;
    }

    @Override
    public void onClick(View v) {
        CheckBox checkBox = (CheckBox) v;
        Visit visit = (Visit) checkBox.getTag();
        visit.setChecked(checkBox.isChecked());
    }
}
