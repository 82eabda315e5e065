/*
 * Confirms the competitor dialog: it puts the name of the first selected entry of
 * activity.competitors into the competitor label, or the placeholder text competitor when the list
 * is empty or nothing is selected, and then dismisses activity.competitorDialog.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;

class CompetitorSelectClickListener implements View.OnClickListener {
    final MedRepActivity activity;


    CompetitorSelectClickListener(MedRepActivity medRepActivity) {
        activity=medRepActivity;
    }

    @Override
    public void onClick(View view) {
        // -1 marks that no selected competitor has been found yet.
        int selectedAlternativeIndex = -1;
        boolean noneSelected = true;
        if (activity.competitors.size() > 0) {
            for (int index = 0; index < activity.competitors.size(); index++) {
                if (activity.competitors.get(index).isSelected()) {
                    selectedAlternativeIndex = index;
                    noneSelected = false;
                    break;
                }
            }
        }
        if (noneSelected || selectedAlternativeIndex == -1) {
            activity.competitorLabel.setText("competitor");
        } else {
            activity.competitorLabel.setText(activity.competitors.get(selectedAlternativeIndex).getName());
        }

        activity.competitorDialog.dismiss();
    }
}
