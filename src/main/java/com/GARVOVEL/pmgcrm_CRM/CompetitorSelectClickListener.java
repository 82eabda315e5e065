package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;

class CompetitorSelectClickListener implements View.OnClickListener {
    final MedRepActivity activity;


    CompetitorSelectClickListener(MedRepActivity medRepActivity) {
        activity=medRepActivity;
    }

    @Override
    public void onClick(View view) {
        int selectedAlternativeIndex = -1;
        boolean p = true;
        if (activity.competitors.size() > 0) {
            for (int q1 = 0; q1 < activity.competitors.size(); q1++) {
                if (activity.competitors.get(q1).isSelected()) {
                    selectedAlternativeIndex = q1;
                    p = false;
                    break;
                }
            }
        }
        if (p || selectedAlternativeIndex == -1) {
            activity.competitorLabel.setText("competitor");
        } else {
            activity.competitorLabel.setText(activity.competitors.get(selectedAlternativeIndex).getName());
        }

        activity.competitorDialog.dismiss();
    }
}
