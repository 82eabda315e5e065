/*
 * Commits the calculated figures. The text of the three new-value views is copied into the
 * loyalty, potential and loyalty-percent views, and only then are the new-value views cleared;
 * clearing first would copy empty text. The five-step owner chain leads back to the
 * CoverageListAdapter.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.view.View;

class RxSaveClickListener implements View.OnClickListener {
    final RxTotalsClickListener owner;

    RxSaveClickListener(RxTotalsClickListener totalsListener) {
        this.owner = totalsListener;
    }

    @Override
    public void onClick(View view) {
        this.owner.owner.owner.owner.owner.loyaltyValueView.setText(this.owner.owner.owner.owner.owner.newLoyaltyView.getText());
        this.owner.owner.owner.owner.owner.potentialValueView.setText(this.owner.owner.owner.owner.owner.newPotentialView.getText());
        this.owner.owner.owner.owner.owner.loyaltyPercentView.setText(this.owner.owner.owner.owner.owner.newLoyaltyPercentView.getText());
        this.owner.owner.owner.owner.owner.newLoyaltyPercentView.setText("");
        this.owner.owner.owner.owner.owner.newPotentialView.setText("");
        this.owner.owner.owner.owner.owner.newLoyaltyView.setText("");
    }
}
