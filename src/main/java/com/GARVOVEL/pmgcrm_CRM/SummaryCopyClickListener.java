/*
 * Copies the pending product total, market total and share into their applied fields and then
 * empties the pending fields. It reaches the activity through four parent links starting at a
 * SaveOrderClickListener. Because clearing comes after copying, a second click before new totals
 * exist copies empty text.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;

class SummaryCopyClickListener implements View.OnClickListener {
    final SaveOrderClickListener parent;

    SummaryCopyClickListener(SaveOrderClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View unused) {
        parent.parent.parent.parent.activity.appliedProductTotalText.setText(parent.parent.parent.parent.activity.productTotalText.getText());
        parent.parent.parent.parent.activity.appliedMarketTotalText.setText(parent.parent.parent.parent.activity.marketTotalText.getText());
        parent.parent.parent.parent.activity.appliedShareText.setText(parent.parent.parent.parent.activity.shareText.getText());
        parent.parent.parent.parent.activity.shareText.setText("");
        parent.parent.parent.parent.activity.marketTotalText.setText("");
        parent.parent.parent.parent.activity.productTotalText.setText("");
    }
}
