/*
 * Installed on updateButton by TotalsClickListener. It copies the newly calculated loyalty value,
 * potential value and loyalty percentage into the current-value views, then empties the new-value
 * views.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.view.View;

class ResetClickListener implements View.OnClickListener {

    final TotalsClickListener parent;

    ResetClickListener(TotalsClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View updateButtonView) {

        // parent.parent.parent.parent walks TotalsClickListener, UnitsEditorListener,
        // ProductSelectedListener and CategorySelectedListener to reach the page.
        parent.parent.parent.parent.page.loyaltyValueView.setText(parent.parent.parent.parent.page.newLoyaltyValueView.getText());
        parent.parent.parent.parent.page.potentialValueView.setText(parent.parent.parent.parent.page.newPotentialValueView.getText());
        parent.parent.parent.parent.page.loyaltyPercentView.setText(parent.parent.parent.parent.page.newLoyaltyPercentView.getText());
        // The new-value views are cleared only after their text was copied, so reversing the order
        // would copy empty text.
        parent.parent.parent.parent.page.newLoyaltyPercentView.setText("");
        parent.parent.parent.parent.page.newPotentialValueView.setText("");
        parent.parent.parent.parent.page.newLoyaltyValueView.setText("");
    }
}
