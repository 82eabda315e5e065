package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final LegalEntityActivity activity;

    ListItemClickListener(LegalEntityActivity legalEntityActivity) {
        activity = legalEntityActivity;
    }

    /**
     * Loads the clicked entity's first department, turns hospital mode on only for type 1, and
     * resets departmentIndex to 1, the 1-based position of the next department to show.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        activity.showEntityAt(i);

        if (activity.legalEntities.get(i).getTypeId() == 1)
            activity.isHospitalMode = true;
        else
            activity.isHospitalMode = false;

        activity.departmentIndex = 1;
    }
}
