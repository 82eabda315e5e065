package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;

/**
 * Moves the current totals into the saved views and then blanks the current ones.
 */
class CopyTotalsListener implements View.OnClickListener {
    final CalculateTotalsListener calculateListener;

    CopyTotalsListener(CalculateTotalsListener calculateListener) {
        this.calculateListener = calculateListener;
    }

    @Override
    public void onClick(View v) {
        // Copy happens before clearing. A second click without a new calculation copies empty text
        // over the saved values.
        calculateListener.editorListener.spinnerListener.parentTab.fragment.savedProductTotalView.setText(calculateListener.editorListener.spinnerListener.parentTab.fragment.productTotalView.getText());
        calculateListener.editorListener.spinnerListener.parentTab.fragment.savedGrandTotalView.setText(calculateListener.editorListener.spinnerListener.parentTab.fragment.grandTotalView.getText());
        calculateListener.editorListener.spinnerListener.parentTab.fragment.savedPercentView.setText(calculateListener.editorListener.spinnerListener.parentTab.fragment.percentView.getText());
        calculateListener.editorListener.spinnerListener.parentTab.fragment.percentView.setText("");
        calculateListener.editorListener.spinnerListener.parentTab.fragment.grandTotalView.setText("");
        calculateListener.editorListener.spinnerListener.parentTab.fragment.productTotalView.setText("");
    }
}
