/*
 * Shows DetailEntry items as rows of pharmacy name, product name and availability, each with a
 * delete button that hands its row position to PharmacyDeleteListener. The activity field is
 * package-visible so that listener can reach the host.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.R;
import com.GARVOVEL.pmgcrm_CRM.model.DetailEntry;

import java.util.ArrayList;

public class PharmacyListAdapter extends ArrayAdapter<DetailEntry> {
    final Activity activity;
    private final ArrayList<DetailEntry> items;

    public PharmacyListAdapter(Activity context, ArrayList<DetailEntry> items) {
        super(context, R.layout.pharmacies_row_style, items);
        this.activity = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View detail_list_view;
        // A fresh row is inflated on every call and the recycled view v is not reused. With a null
        // root the attach flag has no effect, and the inflated root itself is returned.
        detail_list_view = inflater.inflate(R.layout.pharmacies_row_style, null, true);

        TextView text_name;
        TextView text_productname;
        TextView text_availability;

        text_name = (TextView) detail_list_view.findViewById(R.id.tv_pharmacy_list_name);
        text_productname = (TextView) detail_list_view.findViewById(R.id.tv_pharmacy_list_product_name);
        text_availability = (TextView) detail_list_view.findViewById(R.id.tv_pharmacy_list_availablity);

        Button btn_delete = (Button) detail_list_view.findViewById(R.id.btn_pharmacy_delete);
        // The listener keeps the position of this bind, so a click deletes whichever entry sits at
        // that index when deletePharmacy runs.
        btn_delete.setOnClickListener(new PharmacyDeleteListener(this, position));

        DetailEntry detailEntry = items.get(position);

        text_name.setText(detailEntry.getPharmacyName());
        text_productname.setText(detailEntry.getProductName());
        text_availability.setText(detailEntry.getAvailability());

        return detail_list_view;
    }

}
