/*
 * Opens an invoice dialog for the current order. An empty PharmacyVisit.orderLines only shows a
 * toast. Otherwise a Dialog lists the lines through ProductInvoiceAdapter and shows one grand
 * total. The total prices both ordered and bonus quantities at the product's unit price, looked up
 * in productDao for each line.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.adapters.ProductInvoiceAdapter;
import com.GARVOVEL.pmgcrm_CRM.model.InvoiceLine;
import com.GARVOVEL.pmgcrm_CRM.model.Product2;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

class InvoiceDialogListener implements View.OnClickListener {
    final PharmacyVisit.PharmacyVisitFragment fragment;

    InvoiceDialogListener(PharmacyVisit.PharmacyVisitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (PharmacyVisit.orderLines.isEmpty()) {
            Toast.makeText(fragment.getActivity(), "No Invoice for an Empty Order", Toast.LENGTH_SHORT).show();
        } else {
            Dialog dialog = new Dialog(fragment.getActivity());
            dialog.setContentView(R.layout.frag1orderinvoicedialog);
            dialog.setTitle("Order Invoice");
            ListView listView = (ListView) dialog.findViewById(R.id.frag1invoicelistview);
            // The raw cast needs orderLines to be an ArrayList at run time.
            listView.setAdapter(new ProductInvoiceAdapter(fragment.getActivity(), (ArrayList) PharmacyVisit.orderLines));
            TextView totalValue = (TextView) dialog.findViewById(R.id.frag1invoicetextviewtotalvalue);
            DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(new Locale("en")));
            double total = 0;
            for (InvoiceLine item : PharmacyVisit.orderLines) {
                Product2 product = fragment.productDao.findById(item.getProductId());
                // Bonus units are added into the total, not subtracted. For example, 4 ordered and
                // 1 bonus at 2.5 give 10 + 2.5 = 12.5.
                double discount = (double) item.getBonusQty() * product.getUnitPrice();
                double amount = (double) item.getOrderQty() * product.getUnitPrice();
                total += discount + amount;
            }
            // With "#.##" and English symbols, 12.5 shows "12.5" and 3.456 shows "3.46".
            totalValue.setText(String.valueOf(df.format(total)));
            // The dialog is shown only after the list and total are filled.
            dialog.show();
        }
    }
}
