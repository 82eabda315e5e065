/*
 * Binds Physician rows, each a name and a checkbox, to a list view and keeps each box in step with
 * its Physician's checked flag. getView inflates a row only when none is recycled, caching its
 * views in a PostCallViewHolder kept as the row's tag. It adds one PostCallCheckListener per
 * inflated row. Each bind rewrites the name, the checked state and the checkbox tag, so the
 * listener on a recycled row updates the Physician shown now.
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
import com.GARVOVEL.pmgcrm_CRM.model.Physician;

import java.util.ArrayList;

public class PostCallAdapter extends ArrayAdapter<Physician> {

    /*
#################################################
###########        CLASS VARIABLES        #######
#################################################
*/

    ArrayList<Physician> items;
    /**
     * Must be an Activity: getView casts it to get a LayoutInflater.
     */
    Context context;
    

    /*
    #################################################
    ###########        CONSTRUCTORS        #######
    #################################################
    */
    public PostCallAdapter(Context context, ArrayList<Physician> resource) {
        super(context, R.layout.post_call_row_style, resource);
        this.items = resource;
        this.context = context;
        
    }


    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        final PostCallViewHolder viewHolder;

        if (view == null) {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            // Inflated without a parent, so the row root's layout parameters are not applied.
            view = inflater.inflate(R.layout.post_call_row_style, null);

            viewHolder = new PostCallViewHolder();
            viewHolder.nameView = (TextView) view.findViewById(R.id.txt_PostCallName_v);
            viewHolder.checkBox = (CheckBox) view.findViewById(R.id.chx_postCall_v);
            view.setTag(viewHolder);
            viewHolder.checkBox.setOnClickListener(new PostCallCheckListener(this));

        }else{
            viewHolder = (PostCallViewHolder) view.getTag();
        }

        // items is the list handed to the superclass, so positions match the adapter's count.
        Physician item = items.get(position);

        viewHolder.nameView.setText(item.getFirstName());
        // Restores the model's state; otherwise a recycled row would keep the previous item's
        // tick.
        viewHolder.checkBox.setChecked(item.isChecked());
        // The listener reads this tag, so it must be reset on every bind.
        viewHolder.checkBox.setTag(item);

        return  view;

    }


    private class PostCallViewHolder {
        TextView nameView;
        CheckBox checkBox;
    }

}
