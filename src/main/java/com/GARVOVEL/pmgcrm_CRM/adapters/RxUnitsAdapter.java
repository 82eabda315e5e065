/*
 * Shows one row per Pharmacy2 with its competitor brand name, its own name and an editable
 * rx-units field. The field is prefilled from the shared MedRepActivity.competitorRxUnits list for
 * the current pharmacy and branch. The keyboard action on the field hands the entry to
 * RxUnitsEditorListener, which updates that list or the visit's cache file.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.MedRepActivity;
import com.GARVOVEL.pmgcrm_CRM.R;
import com.GARVOVEL.pmgcrm_CRM.dao.CompetitorDao;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityPharmacyCompatitor;
import com.GARVOVEL.pmgcrm_CRM.model.Competitor;
import com.GARVOVEL.pmgcrm_CRM.model.Pharmacy2;

import java.util.ArrayList;

public class RxUnitsAdapter extends ArrayAdapter<Pharmacy2> {
    ArrayList<Pharmacy2> items;
    Context context;

    public RxUnitsAdapter(Context context, ArrayList<Pharmacy2> items) {
        super(context, R.layout.productdialog_row_style, items);
        this.items = items;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        // A new row is inflated on every call; convertView is ignored.
        View rowView = inflater.inflate(R.layout.pharmacyvisitfrag2listviewitem, null);

        RxRowHolder holder = new RxRowHolder();
        holder.product = rowView.findViewById(R.id.frag2listitemproduct);
        holder.pack = rowView.findViewById(R.id.frag2listitempack);
        holder.rxUnits = rowView.findViewById(R.id.frag2listitemrxunits);

        rowView.setTag(holder);

        Pharmacy2 pharmacy = items.get(position);
        // A CompetitorDao is created and queried by brand id for every row drawn.
        Competitor competitor = new CompetitorDao(getContext()).getById(pharmacy.getCompetitorBrandId());

        holder.product.setText(competitor.getName());
        holder.pack.setText(pharmacy.getName());

        // An entry fills the field only when pharmacy, branch, company and product all match; if
        // several match, the last one in the list wins.
        for (ActivityPharmacyCompatitor compatitor : MedRepActivity.competitorRxUnits) {
            if (compatitor.getPharmacyId() == MedRepActivity.currentPharmacy.getPharmacyId() && compatitor.getBranchId() == MedRepActivity.currentPharmacy.getBranchId()) {
                boolean matchC = pharmacy.getCompanyId() == compatitor.getCompanyId();
                boolean matchPR = pharmacy.getProductId() == compatitor.getProductId();

                if (matchC & matchPR) {
                    holder.rxUnits.setText(compatitor.getRxUnits() + "");
                }
            }
        }

        // When MedRepActivity.visitMode is 2, TYPE_NULL stops the soft keyboard from editing the
        // field; the editor listener is still attached.
        if (MedRepActivity.visitMode == 2) {
            holder.rxUnits.setInputType(InputType.TYPE_NULL);
        }

        holder.rxUnits.setOnEditorActionListener(new RxUnitsEditorListener(this, position));


        return rowView;
    }

    public static class RxRowHolder {
        TextView product;
        TextView pack;
        EditText rxUnits;
    }
}
