/*
 * Handles a tap on one row of an adoption-status list. It marks the tapped SyncState as the only
 * selected item in the group stored at this listener's position in activity.adoptionStatusGroups.
 * It then writes the matching name from activity.adoptionStatuses into the label and closes
 * activity.adoptionStatusDialog. The group index is fixed when the listener is built, while the
 * row index comes from each click.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import com.GARVOVEL.pmgcrm_CRM.model.SyncState;

import java.util.Iterator;
import java.util.List;

class AdoptionStatusItemListener implements AdapterView.OnItemClickListener {
    final MedRepActivity activity;
    /**
     * Index into activity.adoptionStatusGroups that picks which group this listener edits; it is
     * set once and never changes.
     */
    final int position;


    AdoptionStatusItemListener(MedRepActivity medRepActivity, int position) {
        activity=medRepActivity;
        this.position=position;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        try {
            List<SyncState> dataItems=activity.adoptionStatusGroups.get(position);
            for(Iterator<SyncState> iterator=dataItems.iterator();iterator.hasNext();){
                SyncState item=iterator.next();
                // Clearing every item first keeps at most one selection per group, and the tapped
                // row is set afterwards, so tapping the same row again leaves it selected.
                item.setSelected(false);
            }
            dataItems.get(index).setSelected(true);

            // The label text comes from adoptionStatuses by the same row index; when that list is
            // too short, e.g. index 3 with only 3 entries, the placeholder text AdoptionStatus is
            // shown instead.
            if(activity.adoptionStatuses.size()>index) {
                // Only red text gets the fade back to the dark #212121 color over 250 ms; any
                // other color is left as it is.
                if (activity.adoptionStatusLabel.getCurrentTextColor() == Color.RED) {
                    ObjectAnimator objectAnimator = ObjectAnimator.ofObject(activity.adoptionStatusLabel, "textColor", new ArgbEvaluator(), Color.RED, Color.parseColor("#212121"));
                    objectAnimator.setDuration(250);
                    objectAnimator.start();
                }


                activity.adoptionStatusLabel.setText(activity.adoptionStatuses.get(index).getName());
            }else{
                activity.adoptionStatusLabel.setText("AdoptionStatus");

            }
        }catch (Exception e){
            e.printStackTrace();
        }

        boolean percentCompleted=false;
        for(Iterator<? extends List<SyncState>> iterator1=activity.adoptionStatusGroups.iterator();iterator1.hasNext();){
            List<SyncState> group=iterator1.next();
            for(int k=0;k<group.size();k++){
                boolean selected=group.get(k).isSelected();
                percentCompleted=selected;
                if(percentCompleted){
                    break;
                }

            }
            if(!percentCompleted){
                break;
            }
        }
        // This runs whether or not the selection update above succeeded.
        activity.adoptionStatusDialog.dismiss();
    }
}
