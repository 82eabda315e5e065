/*
 * Binds SyncState items to list rows that show only each item's name. getView inflates
 * productdialog_row_style when no row is recycled and caches the text view in a ProductViewHolder
 * stored as the row's tag. On every bind it reuses that holder and sets the text to the current
 * item's getName.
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
import com.GARVOVEL.pmgcrm_CRM.model.SyncState;

import java.util.ArrayList;

public class ProductDialogAdapter extends ArrayAdapter<SyncState> {

    /*
#################################################
###########        CLASS VARIABLES        #######
#################################################
*/

    ArrayList<SyncState> items;
    /**
     * Must be an Activity, since getView casts it to get a LayoutInflater.
     */
    Context context;
    

    /*
    #################################################
    ###########        CONSTRUCTORS        #######
    #################################################
    */
    public ProductDialogAdapter(Context context, ArrayList<SyncState> resource) {
        super(context, R.layout.productdialog_row_style, resource);
        this.items = resource;
        this.context = context;
        
    }


    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        final ProductViewHolder viewHolder;

        if (view == null) {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            view = inflater.inflate(R.layout.productdialog_row_style, null);

            viewHolder = new ProductViewHolder();
            // This id must exist in the product row layout; if it is missing, findViewById returns
            // null and setText below fails.
            viewHolder.nameView = (TextView) view.findViewById(R.id.txt_PostCallName_v);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ProductViewHolder) view.getTag();
        }

        // items is the list given to the superclass, so positions match its count.
        SyncState item = items.get(position);
        viewHolder.nameView.setText(item.getName());

        return  view;

    }


    private class ProductViewHolder {
        TextView nameView;
        
    }

}
