/*
 * Handles picking a product in the product spinner. It clears the form, then fills it from any
 * bill entry saved for that product. It also rebinds the competitor list to a PharmacyAdapter for
 * the product's family. The form widgets come from the parent ProductSpinnerListener, which
 * attaches this listener after filling the activity's products list.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.AdapterView;

import com.GARVOVEL.pmgcrm_CRM.adapters.PharmacyAdapter;
import com.GARVOVEL.pmgcrm_CRM.dao.ProductCompetitorDao;
import com.GARVOVEL.pmgcrm_CRM.model.BillEntry;
import com.GARVOVEL.pmgcrm_CRM.model.Pharmacy2;

import java.util.ArrayList;
import java.util.List;

class ProductSelectionListener implements android.widget.AdapterView.OnItemSelectedListener
{
    @Override
    public void onItemSelected(AdapterView<?> p_Adapter, View p_View, int position, long p_AdapterId)
    {
        int familyId;
        int pId;
        // The position indexes the activity's products list directly, so that list must be in the
        // same order as the spinner.
        familyId = parent.activity.products.get(position).getProductFamilyId();
        pId = parent.activity.products.get(position).getId();
        // set fields with current values
        List<BillEntry> products = parent.activity.billEntries;
        // The form is blanked first, so a product with no saved entry shows empty fields and no
        // radio selection.
        parent.quantityField.setText("");
        parent.amountField.setText("");
        parent.visitTypeGroup.check(-1);
        parent.yesNoGroup.check(-1);
        parent.remarksField.setText("");

        // Entries are matched only on product id. If several match, the last one seen fills the
        // form, because each match overwrites the previous values.
        for (BillEntry bill : products)
            if (parent.activity.products.get(position).getId() == bill.getProductId())
            {
                parent.quantityField.setText(bill.getQuantity()+"");
                parent.amountField.setText(bill.getAmount()+"");
                int billType=bill.getBillStatus();
                // Bill status 1, 2 and 3 check the yes, pending and no buttons. Any other value
                // passes -1, which clears the group.
                parent.visitTypeGroup.check(billType==3? R.id.rbilno:billType==1? R.id.rbilyes :billType==2? R.id.rbilpending:-1 );
                // The comparison ignores case, so "Yes" and "YES" both check rbYes. A null value
                // here would throw.
                String yesNo =bill.getYesNo().toLowerCase();

                if (yesNo.equals("yes"))
                    parent.yesNoGroup.check( R.id.rbYes );
                else
                if (yesNo.equals("no"))
                    parent.yesNoGroup.check( R.id.rbNo );
                else
                    parent.yesNoGroup.check(-1);

                parent.remarksField.setText(bill.getRemarks());

            }



        // Competitors are loaded for the selected product's family and id.
        ArrayList<Pharmacy2> competitors = (new ProductCompetitorDao(parent.activity)).findByFamilyAndProduct(familyId, pId);

        competitors.size();
        List<BillEntry> th = new ArrayList<BillEntry>();
        th.clear();
        // The adapter gets its own copy of the activity's pharmacy bills, together with the
        // product id and the current visit mode.
        th.addAll(parent.activity.pharmacyBills);
        PharmacyAdapter pharAdp = new PharmacyAdapter(parent.activity, competitors, (ArrayList<BillEntry>) th, pId, MedRepActivity.currentVisit.getMode());
        parent.productListView.setAdapter(pharAdp);
    }

    @Override
    public void onNothingSelected(AdapterView<?> p_AdapterView)
    {

    }

    /**
     * The parent listener supplies the activity and the shared form widgets.
     */
    final ProductSpinnerListener parent;

    ProductSelectionListener(ProductSpinnerListener parent) {
        this.parent = parent;
    }
}
