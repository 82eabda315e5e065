/*
 * Lists promotional materials as rows with a name and a checkbox, keeping each item's checked flag
 * on the PromotionalMaterial itself. Rows are recycled through a ViewHolder: the checkbox listener
 * reads its item from the tag, and each bind adds a row listener that opens the comment dialog for
 * the bound item. In read-only mode the checkboxes are hidden and disabled.
 */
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
import com.GARVOVEL.pmgcrm_CRM.model.PromotionalMaterial;

import java.util.ArrayList;

public class PromotionalMaterialAdapter extends
        ArrayAdapter<PromotionalMaterial> {
    Context context;
    ArrayList<PromotionalMaterial> items;
    /**
     * Read when a row is inflated, for the checkbox, and on each row tap by
     * PromotionalRowClickListener.
     */
    boolean readOnly = false;

    public PromotionalMaterialAdapter(Context context,
                                      ArrayList<PromotionalMaterial> items) {
        super(context, R.layout.promotional_material_row_style, items);
        this.items = items;
        this.context = context;
    }

    public PromotionalMaterialAdapter(Context context,
                                      ArrayList<PromotionalMaterial> items, boolean readOnly) {
        super(context, R.layout.promotional_material_row_style, items);
        this.items = items;
        this.context = context;
        this.readOnly = readOnly;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View row = convertView;
        if (row == null) {
            // The context must be an Activity, because this cast runs for every newly inflated
            // row.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(R.layout.promotional_material_row_style,
                    null);
            holder = new ViewHolder();
            holder.nameText = (TextView) row
                    .findViewById(R.id.txt_promotionalmaterialName_v);
            holder.checkBox = (CheckBox) row
                    .findViewById(R.id.chx_promotionalmaterial_v);
            row.setTag(holder);
            if (readOnly) {
                holder.checkBox.setEnabled(false);
                holder.checkBox.setVisibility(View.GONE);
            }
            // Attached once per inflated row; it stays correct across recycling because it reads
            // the item from the tag set below on every bind.
            holder.checkBox.setOnClickListener(new PromotionalCheckListener(this));
        } else {
            holder = (ViewHolder) row.getTag();
        }
        PromotionalMaterial promotionalMaterial = items.get(position);
        holder.nameText.setText(promotionalMaterial.getName());
        // The checked state and the tag are refreshed on every bind, so a recycled row reflects
        // the current item rather than the one it last showed.
        holder.checkBox.setChecked(promotionalMaterial.isChecked());
        holder.checkBox.setTag(promotionalMaterial);

        final CheckBox checkBoxRef = holder.checkBox;
        // Each bind creates a new row listener holding this item and this checkbox.
        row.setOnClickListener(new PromotionalRowClickListener(this, checkBoxRef, promotionalMaterial, position));

        return row;
    }

    private class ViewHolder {
        TextView nameText;
        CheckBox checkBox;
    }
}
