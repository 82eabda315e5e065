/*
 * Commits the figures computed by CalculateCachedTotalsListener. On click it copies the loyalty,
 * potential and loyalty-percent values from the "new" text views into the main ones, then clears
 * the "new" views. It reaches the fragment through
 * calculateListener.editorListener.spinnerListener.parentTab.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;

class CopyCachedTotalsListener implements View.OnClickListener {
    final CalculateCachedTotalsListener calculateListener;

    CopyCachedTotalsListener(CalculateCachedTotalsListener calculateListener) {
        this.calculateListener = calculateListener;
    }

    @Override
    public void onClick(View v) {
        // The three copies come before the three clears because the clears empty the very views
        // these values are read from.
        calculateListener.editorListener.spinnerListener.parentTab.fragment.loyaltyText.setText(calculateListener.editorListener.spinnerListener.parentTab.fragment.newLoyaltyText.getText());
        calculateListener.editorListener.spinnerListener.parentTab.fragment.potentialText.setText(calculateListener.editorListener.spinnerListener.parentTab.fragment.newPotentialText.getText());
        calculateListener.editorListener.spinnerListener.parentTab.fragment.loyaltyPercentText.setText(calculateListener.editorListener.spinnerListener.parentTab.fragment.newLoyaltyPercentText.getText());
        // After clearing, the "new" views stay blank until a totals listener fills them again.
        calculateListener.editorListener.spinnerListener.parentTab.fragment.newLoyaltyPercentText.setText("");
        calculateListener.editorListener.spinnerListener.parentTab.fragment.newPotentialText.setText("");
        calculateListener.editorListener.spinnerListener.parentTab.fragment.newLoyaltyText.setText("");
    }
}
