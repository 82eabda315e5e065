/*
 * Computes totals for the product chosen in the dialog when the calculate button is pressed.
 * Loyalty is the unit price times stored units over matching visitProducts, and potential is the
 * unit price times quantity over matching visitCompetitors. It shows loyalty, loyalty plus
 * potential and the loyalty share, then arms updateButton with a ResetClickListener.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.dao.ProductDao;
import com.GARVOVEL.pmgcrm_CRM.model.Invoice;
import com.GARVOVEL.pmgcrm_CRM.model.Reading;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

import static com.GARVOVEL.pmgcrm_CRM.adapters.CoverageListAdapter2.appContext;
import static com.GARVOVEL.pmgcrm_CRM.adapters.CoverageListAdapter2.currentSummary;
import static com.GARVOVEL.pmgcrm_CRM.adapters.CoverageListAdapter2.visitCompetitors;
import static com.GARVOVEL.pmgcrm_CRM.adapters.CoverageListAdapter2.visitProducts;

class TotalsClickListener implements View.OnClickListener {

    /**
     * Gives access to the chosen product, and through its parents to the page views.
     */
    final UnitsEditorListener parent;

    TotalsClickListener(UnitsEditorListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View calculateButtonView) {

        double totalLoyaltyValue = 0.0;
        double totalPotentialValue = 0.0;

        for (Invoice visitProduct : visitProducts) {

            if (visitProduct.getLegalEntityId() == currentSummary.getLegalEntityId() && visitProduct.getPhysicianId() == currentSummary.getPhysicianId() && visitProduct.getProductId() == parent.product.getId()) {
                // Each match adds the product's unit price times the stored units: price 10 with 5
                // units adds 50. ProductDao is queried again for every match.
                totalLoyaltyValue += new ProductDao(appContext).findById(visitProduct.getProductId()).getUnitPrice() * visitProduct.getShipping();

            }
        }

        for (Reading visitCompetitor : visitCompetitors) {

            // Competitor entries match on the same three keys and add unit price times quantity.
            if(visitCompetitor.getLegalEntityId() == currentSummary.getLegalEntityId() && visitCompetitor.getPhysicianId() == currentSummary.getPhysicianId() && visitCompetitor.getProductId()== parent.product.getId())
                totalPotentialValue += new ProductDao(appContext).findById(visitCompetitor.getProductId()).getUnitPrice() * visitCompetitor.getQuantity();
        }

        // The int cast drops fractions, so 49.9 is shown as 49.
        parent.parent.parent.page.newLoyaltyValueView.setText("" + (int) totalLoyaltyValue);
        // The potential view shows the combined sum: loyalty 50 plus potential 150 gives 200.
        parent.parent.parent.page.newPotentialValueView.setText("" + (int) (totalPotentialValue + totalLoyaltyValue));

        // The "##" pattern prints a rounded whole number, and English symbols keep the digits
        // ASCII. For example, loyalty 50 of a total 200 gives "25 % ". With both totals at 0, the
        // percentage is shown as 0.
        NumberFormat decimalFormat = new DecimalFormat("##", new DecimalFormatSymbols(new Locale("en")));
        double combinedValue = totalPotentialValue + totalLoyaltyValue;
        String loyaltyPercentage = decimalFormat.format(combinedValue == 0 ? 0 : (totalLoyaltyValue / combinedValue) * 100) + " % ";
        parent.parent.parent.page.newLoyaltyPercentView.setText(loyaltyPercentage);

        // The reset action becomes available only after a calculation has filled the new-value
        // views.
        parent.parent.parent.page.updateButton.setOnClickListener(new ResetClickListener(this));
    }
}
