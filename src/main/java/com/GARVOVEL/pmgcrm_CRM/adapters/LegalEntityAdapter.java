/*
 * Lists LegalEntity names in an ArrayAdapter, aligning each name to the right when AppUtils
 * reports it as Arabic and to the left otherwise.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.R;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity;

import java.util.ArrayList;

public class LegalEntityAdapter extends ArrayAdapter<LegalEntity> {
    private final Activity activity;
    private final ArrayList<LegalEntity> entities;

    public LegalEntityAdapter(Activity context, ArrayList<LegalEntity> entities) {
        super(context, R.layout.activity_legalentitylist, entities);
        this.activity = context;
        this.entities = entities;

    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();

        // A fresh row is inflated on each call and the passed view is not reused; with a null
        // parent the attachToRoot flag has no effect.
        View rowView = inflater.inflate(R.layout.activity_legalentitylist, null, true);

        TextView name = rowView.findViewById(R.id.tvNameStyle);

        // Concatenating with an empty string turns a null name into the text "null" instead of
        // throwing.
        name.setText("" + entities.get(position).getName());

        // Spaces are stripped first so they do not take part in the Arabic test.
        if(AppUtils.isArabic(name.getText().toString().replaceAll(" ",""))) {
            name.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }else {
            name.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }

        return rowView;

    }

}
