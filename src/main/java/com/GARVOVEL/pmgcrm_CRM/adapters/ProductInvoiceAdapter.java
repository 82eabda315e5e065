/*
 * Builds one invoice row per InvoiceLine, looking up the product by id for its name and unit price
 * and computing order, bonus and combined totals. Quantities and the unit price are shown as raw
 * string conversions, while the three money totals use a fixed English number pattern. The context
 * must be an Activity for the inflater cast.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.PharmacyVisit;
import com.GARVOVEL.pmgcrm_CRM.R;
import com.GARVOVEL.pmgcrm_CRM.dao.ProductDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ProductFamilyDao;
import com.GARVOVEL.pmgcrm_CRM.model.InvoiceLine;
import com.GARVOVEL.pmgcrm_CRM.model.Product2;
import com.GARVOVEL.pmgcrm_CRM.model.Product3;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class ProductInvoiceAdapter extends ArrayAdapter<InvoiceLine> {
    PharmacyVisit.PharmacyVisitFragment visitCallback;
    ArrayList<InvoiceLine> items;
    Context context;

    public ProductInvoiceAdapter(Context context, ArrayList<InvoiceLine> items) {
        super(context, R.layout.productdialog_row_style, items);
        this.items = items;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        // A new row and holder are made per call; convertView is not reused.
        View rowView = inflater.inflate(R.layout.frag1orderinvoicelistviewitem, null);

        ProductRowHolder holder = new ProductRowHolder();
        holder.productName = rowView.findViewById(R.id.frag1orderinvoiceproductname);
        holder.unitPrice = rowView.findViewById(R.id.frag1orderinvoiceunitprice);
        holder.orderQuantity = rowView.findViewById(R.id.frag1orderinvoiceorderquantity);
        holder.orderPrice = rowView.findViewById(R.id.frag1orderinvoiceorderprice);
        holder.bonusQuantity = rowView.findViewById(R.id.frag1orderinvoicebonusquantity);
        holder.bonusPrice = rowView.findViewById(R.id.frag1orderinvoicebonusprice);
        holder.productTotal = rowView.findViewById(R.id.frag1orderinvoiceproducttotal);

        InvoiceLine invoiceLine = items.get(position);

        Product2 product = new ProductDao(getContext()).findById(invoiceLine.getProductId());
        Product3 family = new ProductFamilyDao(getContext()).findById(invoiceLine.getFamilyId());

        // Bonus units are priced at the full unit price, so they add to the product total below.
        double itemOrderTotal = invoiceLine.getOrderQty() * product.getUnitPrice();
        double itemBonusTotal = invoiceLine.getBonusQty() * product.getUnitPrice();

        holder.productName.setText(product.getName());
        holder.unitPrice.setText("" + product.getUnitPrice());
        holder.orderQuantity.setText("" + invoiceLine.getOrderQty());
        // The pattern "#.##" keeps at most two decimals and drops trailing zeros, and English
        // symbols force a '.' separator whatever the device locale. For example, order quantity 2
        // at unit price 10.5 shows 21, bonus quantity 1 shows 10.5, and the total shows 31.5.
        holder.orderPrice.setText(String.valueOf(new DecimalFormat("#.##", new DecimalFormatSymbols(new Locale("en"))).format(itemOrderTotal)));
        holder.bonusQuantity.setText("" + invoiceLine.getBonusQty());
        holder.bonusPrice.setText(String.valueOf(new DecimalFormat("#.##", new DecimalFormatSymbols(new Locale("en"))).format(itemBonusTotal)));
        // The total is formatted from the unrounded sum, so it can differ from adding the two
        // rounded figures shown beside it.
        holder.productTotal.setText(new DecimalFormat("#.##", new DecimalFormatSymbols(new Locale("en"))).format(itemOrderTotal + itemBonusTotal));

        return rowView;
    }

    public static class ProductRowHolder {
        TextView productName;
        TextView unitPrice;
        TextView orderQuantity;
        TextView orderPrice;
        TextView bonusQuantity;
        TextView bonusPrice;
        TextView productTotal;
    }
}
