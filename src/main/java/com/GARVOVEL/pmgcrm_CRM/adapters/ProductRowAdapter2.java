/*
 * Fills productdialog_row_style rows with Indication names for an ArrayAdapter. A row is inflated
 * only when no recycled view is given, and its holder is kept in the view's tag so reused rows
 * skip the view lookup.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.R;
import com.GARVOVEL.pmgcrm_CRM.model.Indication;

import java.util.ArrayList;

public class ProductRowAdapter2 extends ArrayAdapter<Indication> {
    ArrayList<Indication> products;
    Context context;


    public ProductRowAdapter2(Context context, ArrayList<Indication> products) {
        super(context, R.layout.productdialog_row_style, products);
        this.products = products;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ProductRowHolder productRowHolder = null;
        if (convertView == null) {
            // The context must be an Activity for this cast to succeed.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(R.layout.productdialog_row_style, null);
            productRowHolder = new ProductRowHolder();
            productRowHolder.nameView = (TextView) convertView.findViewById(R.id.txt_PostCallName_v);

            // The tag carries the holder so the else branch can fetch the name view without
            // findViewById.
            convertView.setTag(productRowHolder);

        } else {

            // A recycled row always carries a holder, since rows are only created in the branch
            // above.
            productRowHolder = (ProductRowHolder) convertView.getTag();

        }
        Indication i=  products.get(position);
        // Runs for new and recycled rows alike, so a reused row never shows the previous item's
        // name.
        productRowHolder.nameView.setText(i.getName());

        return convertView;
    }

    private class ProductRowHolder {

        TextView nameView;

    }

}
