/*
 * Shows a list of Option items in a RecyclerView, one alertsdialogitemlayout row each.
 * onCreateViewHolder inflates a row and wraps it in AlertViewHolder, which finds its three views
 * once. onBindViewHolder casts the holder back and hands it to bindItemView, which copies value,
 * label and count from the Option at that position.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.GARVOVEL.pmgcrm_CRM.R;
import com.GARVOVEL.pmgcrm_CRM.model.Option;

import java.util.ArrayList;

public class AlertAdapter extends RecyclerView.Adapter{
	
	/**
	 * Kept by reference, so changes the caller makes to the list show up on the next bind and in
	 * getItemCount.
	 */
	ArrayList<Option> items;
    Context context;
    
   
    public AlertAdapter(Context context,ArrayList<Option> items) {
        this.items= items;
        this.context = context;
    }


    //View Holder Class to handle Recycler View.
    public class AlertViewHolder extends RecyclerView.ViewHolder{

            // Holder Class to handle Recycler View.
            public TextView textView;
            /**
             * Icon whose image is set from the Option count, used as a drawable resource id.
             */
            public ImageView iconView;
            public TextView statusView;


            public AlertViewHolder(View itemView) {
                super(itemView);
                statusView = (TextView) itemView.findViewById(R.id.textViewstatus);
                textView = (TextView) itemView.findViewById(R.id.textViewtext);
                iconView =  (ImageView) itemView.findViewById(R.id.alerticon);
            }
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // RecyclerView passes the view type as this second argument; it is forwarded but does not
        // change the layout used.
        return createItemViewHolder(viewGroup,position);
    }
    
    public AlertViewHolder createItemViewHolder(ViewGroup viewGroup, int position){
        //Get reference to our view.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.alertsdialogitemlayout, viewGroup, false);

        return new AlertViewHolder(view);
}

    /**
     *
     * Method to fill data in list item view.
     *
     * @param  alertItemViewHolder  An AlertAdapter.AlertViewHolder object to bind item.
     *
     * @param  position  An integer value for position of view.
     *
     */

    public void bindItemView(AlertViewHolder alertItemViewHolder, int position){
            //Fill Title.
        Option o = items.get(position);
        alertItemViewHolder.statusView.setText(o.getValue());
        alertItemViewHolder.textView.setText(o.getLabel());
        // getCount is passed straight to setImageResource, so it must hold a drawable resource id.
        alertItemViewHolder.iconView.setImageResource(o.getCount());


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // The cast holds because createItemViewHolder only ever returns AlertViewHolder.
        AlertViewHolder alertItemViewHolder = (AlertViewHolder) viewHolder;

        bindItemView(alertItemViewHolder, position);
    }
    
   
    @Override
    public int getItemCount() {
        return items.size();
    }
}
