package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.view.View;
import android.widget.CheckBox;

import com.GARVOVEL.pmgcrm_CRM.model.Visit;

/**
 * The clicked view must be a CheckBox tagged with its row's Visit. The box state is copied onto
 * that visit.
 */
class ActivityCheckListener implements View.OnClickListener {
    final TargetVisitAdapter2 owner;

    ActivityCheckListener(TargetVisitAdapter2 targetVisitAdapter2) {
        this.owner = targetVisitAdapter2;
    }

    /**
     * Stores the check box state on the visit it is tagged with.
     */
    @Override
    public void onClick(View v) {
        CheckBox checkBox = (CheckBox) v;
        Visit listItem = (Visit) checkBox.getTag();

        listItem.setChecked(checkBox.isChecked());
    }
}
