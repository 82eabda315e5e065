/*
 * Copies the newly computed loyalty, potential and share values into the fields that show the
 * current ones, then clears the three new-value fields.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;

class CopyTotalsClickListener implements View.OnClickListener {

    final TotalsClickListener parent;

    CopyTotalsClickListener(TotalsClickListener parent){
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        // The fragment is reached through four links: TotalsClickListener,
        // RxUnitEditorActionListener, ProductDetailSelectedListener and
        // ProductGroupSelectedListener2.
        parent.parent.parent.parent.fragment.loyaltyText.setText(parent.parent.parent.parent.fragment.newLoyaltyText.getText());
        parent.parent.parent.parent.fragment.potentialText.setText(parent.parent.parent.parent.fragment.newPotentialText.getText());
        parent.parent.parent.parent.fragment.loyaltyPercentText.setText(parent.parent.parent.parent.fragment.newLoyaltyPercentText.getText());

        parent.parent.parent.parent.fragment.newLoyaltyPercentText.setText("");
        parent.parent.parent.parent.fragment.newPotentialText.setText("");
        parent.parent.parent.parent.fragment.newLoyaltyText.setText("");

    }
}
