/*
 * Copies a checkbox's checked state into the PromotionalMaterial stored as its tag.
 * PromotionalMaterialAdapter.getView resets that tag on each bind, so a recycled checkbox updates
 * the item it currently shows.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.view.View;
import android.widget.CheckBox;

import com.GARVOVEL.pmgcrm_CRM.model.PromotionalMaterial;

class PromotionalCheckListener implements View.OnClickListener {
    private final PromotionalMaterialAdapter adapter;

    PromotionalCheckListener(PromotionalMaterialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        CheckBox cb = (CheckBox) v;
        PromotionalMaterial promotionalMaterial = (PromotionalMaterial) cb
                .getTag();
        promotionalMaterial.setChecked(cb.isChecked());
    }
}
