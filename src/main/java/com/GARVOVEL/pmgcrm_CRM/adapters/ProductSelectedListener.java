/*
 * Reacts to a product choice in the product spinner, after a category has filled it. It shows the
 * product's unit price and prefills the units field from the static visitProducts for
 * currentSummary. It refreshes the totals and installs a UnitsEditorListener for the units field.
 * Finally it fills page.competitorsGrid with a ProductRowAdapter built from the product's
 * competitors. Position 0 is the blank entry and is ignored.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.GARVOVEL.pmgcrm_CRM.dao.ProductCompetitorDao;
import com.GARVOVEL.pmgcrm_CRM.model.Invoice;
import com.GARVOVEL.pmgcrm_CRM.model.Pharmacy2;
import com.GARVOVEL.pmgcrm_CRM.model.Product2;

import java.util.ArrayList;
import java.util.List;

import static com.GARVOVEL.pmgcrm_CRM.adapters.CoverageListAdapter2.appContext;
import static com.GARVOVEL.pmgcrm_CRM.adapters.CoverageListAdapter2.currentSummary;
import static com.GARVOVEL.pmgcrm_CRM.adapters.CoverageListAdapter2.visitProducts;

class ProductSelectedListener implements AdapterView.OnItemSelectedListener {

    final CategorySelectedListener parent;
    /**
     * The category's products in spinner order without the blank entry; each element is cast to
     * Product2.
     */
    final List subItems; // list of Product2

    ProductSelectedListener(CategorySelectedListener parent, List subItems) {
        this.parent = parent;
        this.subItems = subItems;
    }

    @Override
    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

        if (position == 0)
            return;

        // Clears the dialog state and detaches the old grid adapter before anything for the new
        // product is shown.
        parent.page.clearDialogState();
        parent.page.competitorsGrid.setAdapter(null);
        // Offset by the blank entry, as in the category spinner: position 1 is subItems index 0.
        parent.page.productUnitPriceView.setText("" + ((Product2) subItems.get(position - 1)).getUnitPrice());

        Product2 product2 = (Product2) subItems.get(position - 1);
        // An Invoice matches on legal entity id (getLegalEntityId), physician id (getPhysicianId) and product id
        // (getProductId). Its getShipping value holds the stored units. If several match, the last
        // one wins.
        for (Invoice p : visitProducts) {
            if ((p.getLegalEntityId() == currentSummary.getLegalEntityId() && p.getPhysicianId() == currentSummary.getPhysicianId() && product2.getId() == p.getProductId()))
                parent.page.rxUnitsEditText.setText(""+p.getShipping());
        }

        // Totals are refreshed for the chosen product id.
        parent.page.updateTotalsForProduct(product2.getId());
        // Labels the keyboard action key "Save", and the listener below reacts to that key.
        parent.page.rxUnitsEditText.setImeActionLabel("Save", KeyEvent.KEYCODE_ENTER);
        // A new listener bound to this product replaces any earlier one, so entered units always
        // go to the current product.
        parent.page.rxUnitsEditText.setOnEditorActionListener(new UnitsEditorListener(this, product2));

        // The DAO result is cast to ArrayList, so findByProduct must return one or the cast
        // throws.
        ArrayList<Pharmacy2> phars = (ArrayList<Pharmacy2>) new ProductCompetitorDao(appContext).findByProduct(product2.getId());
        ProductRowAdapter competitorAdapter = new ProductRowAdapter(appContext, phars, null);
        parent.page.competitorsGrid.setAdapter(competitorAdapter);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {
    }
}
