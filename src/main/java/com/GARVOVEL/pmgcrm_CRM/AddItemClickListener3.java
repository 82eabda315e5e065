/*
 * Handles the tap that adds one order line to the visit's shared order list. A line whose activity
 * and product already appear there, or that the list already contains, is rejected with a toast.
 * Otherwise the order list view is rebuilt, the entry fields and product group spinner are reset,
 * and the page totals are refreshed. Bonus and order values are then recomputed over every line.
 * All state lives in static PharmacyVisit fields and in the fragment reached through
 * holder.parent.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.adapters.PharmacyVisitAdapter;
import com.GARVOVEL.pmgcrm_CRM.model.InvoiceLine;
import com.GARVOVEL.pmgcrm_CRM.model.Product2;

import java.util.ArrayList;

class AddItemClickListener3 implements View.OnClickListener
{
    final ProductSelectionListener2 holder;
    final InvoiceLine item;

    AddItemClickListener3(ProductSelectionListener2 holder, InvoiceLine item)
    {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view)
    {

        // Lines match on activity id and product id together, so the same product under another
        // activity passes this check.
        for (InvoiceLine od : PharmacyVisit.orderLines)
        {
            if (od.getActivityId() == item.getActivityId() && od.getProductId() == item.getProductId())
            {
                Toast.makeText(holder.parent.fragment.getActivity(), "You have already added that product to the order", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // If any of the three fields returns null text, the item is not added, but the list,
        // fields and totals below are still refreshed.
        if (holder.parent.fragment.stockEdit.getText() == null || holder.parent.fragment.orderQuantityEdit.getText() == null || holder.parent.fragment.bonusQuantityEdit.getText() == null)
        {

        } else
        {
            // This second check relies on InvoiceLine's equals rather than on the ids compared
            // above.
            if (PharmacyVisit.orderLines.contains(item))
            {
                Toast.makeText(holder.parent.fragment.getActivity(), "The item allready exists", Toast.LENGTH_SHORT).show();
                return;
            } else
            {
                PharmacyVisit.orderLines.add(item);



            }

        }
        PharmacyVisit.editingFinished = true;
        // A new adapter over the whole list replaces the previous one, so the view shows the added
        // line.
        PharmacyVisitAdapter adapter = new PharmacyVisitAdapter(holder.parent.fragment.getActivity(), (ArrayList) PharmacyVisit.orderLines);
        holder.parent.fragment.orderListView.setAdapter(adapter);
        holder.parent.fragment.resetPage1Fields();
        holder.parent.fragment.setupProductGroupSpinner();



        holder.parent.fragment.refreshPage1Totals();

        double totalAmount = 0.0;
        double totalValue = 0.0;

        // Totals are recomputed over the whole list from stored prices. For example, price 4 with
        // bonus 2 and order 5 adds 8 and 20.
        for (InvoiceLine od : PharmacyVisit.orderLines)
        {
            Product2 p = holder.parent.fragment.productDao.findById(od.getProductId());
            totalAmount += (p.getUnitPrice()* od.getBonusQty());
            totalValue += (p.getUnitPrice()* od.getOrderQty());
        }

        // The values are turned into text by string concatenation, so a total of 8 shows as "8.0".
        holder.parent.fragment.bonusValueText.setText(""+totalAmount);
        holder.parent.fragment.orderValueText.setText(""+totalValue);
    }
}
