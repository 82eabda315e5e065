/*
 * Commits the figures computed by CalculateTotalsListener: each click copies the loyalty,
 * potential and loyalty-percent values from the "new" text views into the main ones and then
 * blanks the "new" views. The fragment is reached through
 * calculateListener.editorListener.spinnerListener.parentTab.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;

class CopyTotalsListener implements View.OnClickListener {
    final CalculateTotalsListener calculateListener;

    CopyTotalsListener(CalculateTotalsListener calculateListener) {
        this.calculateListener = calculateListener;
    }

    @Override
    public void onClick(View v) {
        // Copying must happen before the clears below, which empty the source views read here.
        calculateListener.editorListener.spinnerListener.parentTab.fragment.loyaltyText.setText(calculateListener.editorListener.spinnerListener.parentTab.fragment.newLoyaltyText.getText());
        calculateListener.editorListener.spinnerListener.parentTab.fragment.potentialText.setText(calculateListener.editorListener.spinnerListener.parentTab.fragment.newPotentialText.getText());
        calculateListener.editorListener.spinnerListener.parentTab.fragment.loyaltyPercentText.setText(calculateListener.editorListener.spinnerListener.parentTab.fragment.newLoyaltyPercentText.getText());
        // Blanking the "new" views leaves them empty until the next calculation writes them.
        calculateListener.editorListener.spinnerListener.parentTab.fragment.newLoyaltyPercentText.setText("");
        calculateListener.editorListener.spinnerListener.parentTab.fragment.newPotentialText.setText("");
        calculateListener.editorListener.spinnerListener.parentTab.fragment.newLoyaltyText.setText("");
    }
}
