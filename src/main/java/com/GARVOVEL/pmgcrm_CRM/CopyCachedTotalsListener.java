package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;

/**
 * Copy handler for the cached path. It saves product total, grand total and percent, then clears
 * the live views.
 */
class CopyCachedTotalsListener implements View.OnClickListener {
    final CalculateCachedTotalsListener calculateListener;

    CopyCachedTotalsListener(CalculateCachedTotalsListener calculateListener) {
        this.calculateListener = calculateListener;
    }

    @Override
    public void onClick(View v) {
        // The values must be read before the clearing below. Repeated clicks overwrite the saved
        // values with blanks.
        calculateListener.editorListener.spinnerListener.parentTab.fragment.savedProductTotalView.setText(calculateListener.editorListener.spinnerListener.parentTab.fragment.productTotalView.getText());
        calculateListener.editorListener.spinnerListener.parentTab.fragment.savedGrandTotalView.setText(calculateListener.editorListener.spinnerListener.parentTab.fragment.grandTotalView.getText());
        calculateListener.editorListener.spinnerListener.parentTab.fragment.savedPercentView.setText(calculateListener.editorListener.spinnerListener.parentTab.fragment.percentView.getText());
        calculateListener.editorListener.spinnerListener.parentTab.fragment.percentView.setText("");
        calculateListener.editorListener.spinnerListener.parentTab.fragment.grandTotalView.setText("");
        calculateListener.editorListener.spinnerListener.parentTab.fragment.productTotalView.setText("");
    }
}
