/*
 * Saves the units typed for the selected product when the editor action fires. It builds an
 * Invoice, inserts it through AffiliationProductPackDao, then updates or appends the matching
 * entry in the static visitProducts list. Finally it arms the calculate button with a
 * TotalsClickListener for this product.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.AffiliationProductPackDao;
import com.GARVOVEL.pmgcrm_CRM.dao.TeamDao;
import com.GARVOVEL.pmgcrm_CRM.model.Invoice;
import com.GARVOVEL.pmgcrm_CRM.model.Product2;

import static com.GARVOVEL.pmgcrm_CRM.adapters.CoverageListAdapter2.appContext;
import static com.GARVOVEL.pmgcrm_CRM.adapters.CoverageListAdapter2.currentSummary;
import static com.GARVOVEL.pmgcrm_CRM.adapters.CoverageListAdapter2.visitProducts;

class UnitsEditorListener implements TextView.OnEditorActionListener {

    final ProductSelectedListener parent;
    /**
     * Product whose units are being entered, fixed when the product was selected.
     */
    final Product2 product;

    UnitsEditorListener(ProductSelectedListener parent, Product2 product) {
        this.parent = parent;
        this.product = product;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {

        // Text that is empty after removing spaces is ignored.
        if (view.getText() != null && !view.getText().toString().replaceAll(" ", "").equals(""))
        {

            try {
                Invoice visitProduct = new Invoice();
                // The setters below receive, in order, the logged-in person's team id, the
                // physician id, the legal entity id, the product id and the parsed units.
                visitProduct.setTax(new TeamDao(appContext).getByPersonId(AppUtils.getLoginSession(appContext).getId()).getId());
                visitProduct.setQuantity(currentSummary.getPhysicianId());
                visitProduct.setDiscount(currentSummary.getLegalEntityId());
                visitProduct.setSubtotal(product.getId());
                visitProduct.setShipping(Integer.parseInt(view.getText().toString()));


                // The row is inserted on every entry before the in-memory list is checked, even
                // when an entry for the same keys already exists.
                new AffiliationProductPackDao(appContext).insert(visitProduct);

                // Despite the name, true means no match yet; it becomes false once an existing
                // entry is updated, and true at the end means append.
                boolean found = true;

                for (int i = 0; i < visitProducts.size(); i++) {
                    if (visitProducts.get(i).getPhysicianId() == visitProduct.getPhysicianId()
                            && visitProducts.get(i).getLegalEntityId() == visitProduct.getLegalEntityId()
                            && visitProducts.get(i).getProductId() == visitProduct.getProductId())
                    {

                        // Only the stored units of the existing entry change; the new Invoice is
                        // not kept.
                        visitProducts.get(i).setShipping(visitProduct.getShipping());
                        found = false;
                        break;
                    }

                }
                if (found)
                    visitProducts.add(visitProduct);

                // The calculate button is armed only after a successful entry, with this listener
                // as parent so it knows the product.
                parent.parent.page.calculateButton.setOnClickListener(new TotalsClickListener(this));


            } catch (Exception eUnitException) {

                // Any failure, such as non-numeric units or a lookup or insert error, shows this
                // toast. An exception before the loop leaves visitProducts unchanged.
                Toast.makeText(appContext, "Check the entered value for RX Units", Toast.LENGTH_SHORT).show();
            }
        }

        // Returning false leaves the editor action unconsumed.
        return false;
    }
}
