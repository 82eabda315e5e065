/*
 * Shows an invoice dialog for the static orderLines list. Each line is listed through
 * ProductInvoiceAdapter, and a total is priced from productRepo. An empty order only produces a
 * toast and opens no dialog.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;
import com.GARVOVEL.pmgcrm_CRM.adapters.ProductInvoiceAdapter;
import com.GARVOVEL.pmgcrm_CRM.model.InvoiceLine;
import com.GARVOVEL.pmgcrm_CRM.model.Product2;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

class OrderInvoiceClickListener implements View.OnClickListener {
    final MedRepActivity activity;

    OrderInvoiceClickListener(MedRepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String formattedAmount;

        if (MedRepActivity.orderLines.isEmpty()) {
            Toast.makeText(activity, "No Invoice for an Empty Order", Toast.LENGTH_SHORT).show();
            return;
        }

        Dialog invoiceDialog = new Dialog(activity);
        invoiceDialog.setContentView(R.layout.frag1orderinvoicedialog);
        invoiceDialog.setTitle("Order Invoice");

        ListView invoiceList = (ListView) invoiceDialog.findViewById(R.id.frag1invoicelistview);
        // The cast needs orderLines to be an ArrayList at runtime; another List type would throw
        // here.
        ProductInvoiceAdapter adapter = new ProductInvoiceAdapter(activity, (ArrayList<InvoiceLine>) MedRepActivity.orderLines);
        invoiceList.setAdapter(adapter);

        TextView invoiceTotal = (TextView) invoiceDialog.findViewById(R.id.frag1invoicetextviewtotalvalue);
        double total = 0.0;

        for (InvoiceLine line : MedRepActivity.orderLines) {
            Product2 product = MedRepActivity.productRepo.findById(line.getProductId());
            // Bonus quantity is charged at the same unit price as ordered quantity, so 10 ordered
            // and 2 bonus at 5.0 add 60.0.
            total += line.getBonusQty() * product.getUnitPrice() + line.getOrderQty() * product.getUnitPrice();
        }

        // At most two decimals are kept and trailing zeros are dropped, so 60.0 prints as 60 and
        // 12.5 as 12.5; the English locale fixes the decimal separator as a dot.
        formattedAmount = new DecimalFormat(
                "#.##",
                new DecimalFormatSymbols(new Locale("en"))
        ).format(total);

        invoiceTotal.setText(String.valueOf(formattedAmount));
        DialogUtils.show(invoiceDialog, activity);
    }
}
