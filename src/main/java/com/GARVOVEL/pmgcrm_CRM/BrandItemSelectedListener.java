/*
 * Reacts to a product chosen in the Rx product spinner. It clears the Rx inputs and shows the
 * product's unit price. It fills the Rx units field from any stored entry for the selected visit,
 * pharmacy and product, then loads the competitor Rx units and the competitor pharmacy list for
 * that product. It also binds the Rx units field to a RxUnitsEditorActionListener for this
 * product, so the next save action in that field refers to it.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class BrandItemSelectedListener implements AdapterView.OnItemSelectedListener {

    final BrandSelectedListener parent;
    final List products;

    BrandItemSelectedListener(BrandSelectedListener parent, List products) {

        this.parent = parent;
        this.products = products;
    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos,
                               long l) {

        // Position 0 is the blank entry that BrandSelectedListener puts first, so row n maps to
        // products.get(n - 1), and picking the blank changes nothing.
        switch (pos) {
            case 0:
                return;
            default:
                parent.activity.resetRxProductInputs();

                // The competitor list is cleared first and filled with this product's competitors
                // at the end of the method.
                parent.activity.competitorList.setAdapter(null);

                final com.GARVOVEL.pmgcrm_CRM.model.Product2 product = (com.GARVOVEL.pmgcrm_CRM.model.Product2) products.get(pos - 1);

                parent.activity.rxPriceText.setText(((com.GARVOVEL.pmgcrm_CRM.model.Product2) products.get(pos - 1)).getUnitPrice() + "");

                // When several stored entries match, the last one's units remain in the field;
                // when none match, the field keeps what resetRxProductInputs left.
                for (com.GARVOVEL.pmgcrm_CRM.model.ActivityPharmacyProduct activityPharmacyProduct : MedRepActivity.pharmacyProducts) {

                    if (activityPharmacyProduct.getVisitId() == MedRepActivity.selectedVisit.getId()
                            && activityPharmacyProduct.getPharmacyId() == MedRepActivity.selectedVisit.getPharmacyId()
                            && product.getId() == activityPharmacyProduct.getProductId()) {
                        parent.activity.rxUnitsInput.setText(activityPharmacyProduct.getRxUnits() + "");
                    }
                }

                parent.activity.loadCompetitorRxUnits(product.getId());

                // The keyboard action is labelled Save, and the new listener replaces any listener
                // set for an earlier product.
                parent.activity.rxUnitsInput.setImeActionLabel("Save", KeyEvent.KEYCODE_ENTER);
                parent.activity.rxUnitsInput.setOnEditorActionListener(new RxUnitsEditorActionListener(this, product));

                List<com.GARVOVEL.pmgcrm_CRM.model.Pharmacy2> otherCompetitorPharmacies = parent.activity.competitorDataSource.findByProduct(product.getId());
                // The cast requires findByProduct to return an ArrayList.
                com.GARVOVEL.pmgcrm_CRM.adapters.RxUnitsAdapter rxUnitsAdapter = new com.GARVOVEL.pmgcrm_CRM.adapters.RxUnitsAdapter(parent.activity, (java.util.ArrayList<com.GARVOVEL.pmgcrm_CRM.model.Pharmacy2>) otherCompetitorPharmacies);
                parent.activity.competitorList.setAdapter(rxUnitsAdapter);
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
