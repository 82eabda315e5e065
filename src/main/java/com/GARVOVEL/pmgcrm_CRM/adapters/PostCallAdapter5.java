package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.R;
import com.GARVOVEL.pmgcrm_CRM.model.Competitor;

import java.util.ArrayList;

/**
 * Checkbox list of a product's competitors. Ticking a box writes the selected state straight into
 * the Competitor.
 */
public class PostCallAdapter5 extends ArrayAdapter<Competitor> {
    Context context;
    ArrayList<Competitor> competitors;

    public PostCallAdapter5(Context context, ArrayList<Competitor> competitors) {
        super(context, R.layout.post_call_row_style, competitors);
        this.competitors = competitors;
        this.context = context;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        CompetitorViewHolder holder;
        if (row == null) {
            LayoutInflater inflater = ((Activity) this.context).getLayoutInflater();
            row = inflater.inflate(R.layout.post_call_row_style, null);
            holder = new CompetitorViewHolder();
            holder.nameView = (TextView) row.findViewById(R.id.txt_PostCallName_v);
            holder.checkBox = (CheckBox) row.findViewById(R.id.chx_postCall_v);
            row.setTag(holder);
            holder.checkBox.setOnClickListener(new CheckBoxClickListener3(this));
        } else {
            holder = (CompetitorViewHolder) row.getTag();
        }
        Competitor competitor = this.competitors.get(position);
        holder.nameView.setText(competitor.getName());
        holder.checkBox.setChecked(competitor.isSelected());
        // The shared listener reads its item from this tag, so it is reset on every bind.
        holder.checkBox.setTag(competitor);
        return row;
    }

    private class CompetitorViewHolder {
        TextView nameView;
        CheckBox checkBox;
    }
}
