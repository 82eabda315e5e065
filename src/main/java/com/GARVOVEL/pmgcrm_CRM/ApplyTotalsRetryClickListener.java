/*
 * Copies the pending product total, market total and share into the applied fields and then blanks
 * the pending fields. It is installed by SummaryTotalsRetryClickListener and reaches the activity
 * through that listener's RxUnitsEditorListener, BrandSpinnerListener and ProductSpinnerListener2.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;

class ApplyTotalsRetryClickListener implements View.OnClickListener {
    final SummaryTotalsRetryClickListener parent;

    ApplyTotalsRetryClickListener(SummaryTotalsRetryClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View unused) {
        parent.parent.parent.parent.activity.appliedProductTotalText.setText(parent.parent.parent.parent.activity.productTotalText.getText());
        parent.parent.parent.parent.activity.appliedMarketTotalText.setText(parent.parent.parent.parent.activity.marketTotalText.getText());
        parent.parent.parent.parent.activity.appliedShareText.setText(parent.parent.parent.parent.activity.shareText.getText());
        // The pending fields are emptied only after all three copies, so the copied values are not
        // lost.
        parent.parent.parent.parent.activity.shareText.setText("");
        parent.parent.parent.parent.activity.marketTotalText.setText("");
        parent.parent.parent.parent.activity.productTotalText.setText("");
    }
}
