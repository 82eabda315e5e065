package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;

/**
 * Copies the computed totals into the fields and then clears the labels. A second copy without
 * recalculating therefore copies empty text.
 */
class CopyTotalsClickListener implements View.OnClickListener {

    final TotalsClickListener parent;

    CopyTotalsClickListener(TotalsClickListener parent){
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        parent.parent.parent.parent.fragment.productTotalField.setText(parent.parent.parent.parent.fragment.productTotalText.getText());
        parent.parent.parent.parent.fragment.marketTotalField.setText(parent.parent.parent.parent.fragment.marketTotalText.getText());
        parent.parent.parent.parent.fragment.shareField.setText(parent.parent.parent.parent.fragment.shareText.getText());

        parent.parent.parent.parent.fragment.shareText.setText("");
        parent.parent.parent.parent.fragment.marketTotalText.setText("");
        parent.parent.parent.parent.fragment.productTotalText.setText("");

    }
}
