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
    final int i;


    AdoptionStatusItemListener(MedRepActivity medRepActivity, int i3) {
        activity=medRepActivity;
        i=i3;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int z2, long l) {
        try {
            List<SyncState> dataItems=activity.adoptionStatusGroups.get(i);
            for(Iterator<SyncState> iterator=dataItems.iterator();iterator.hasNext();){
                SyncState queryItem1=(SyncState)iterator.next();
                queryItem1.setSelected(false);
            }
            ((SyncState)dataItems.get(z2)).setSelected(true);

            if(activity.adoptionStatuses.size()>z2) {
                if (activity.adoptionStatusLabel.getCurrentTextColor() == Color.RED) {
                    ObjectAnimator objectAnimator = ObjectAnimator.ofObject(activity.adoptionStatusLabel, "textColor", new ArgbEvaluator(), Color.RED, Color.parseColor("#212121"));
                    objectAnimator.setDuration(250);
                    objectAnimator.start();
                }


                activity.adoptionStatusLabel.setText(activity.adoptionStatuses.get(z2).getName());
            }else{
                activity.adoptionStatusLabel.setText("AdoptionStatus");

            }
        }catch (Exception e){
            e.printStackTrace();
        }

        boolean percentCompleted=false;
        for(Iterator<? extends List<SyncState>> iterator1=activity.adoptionStatusGroups.iterator();iterator1.hasNext();){
            List<SyncState> dataItems2=(List<SyncState>)iterator1.next();
            for(int k=0;k<dataItems2.size();k++){
                boolean selected=((SyncState)dataItems2.get(k)).isSelected();
                percentCompleted=selected;
                if(percentCompleted){
                    break;
                }

            }
            if(!percentCompleted){
                break;
            }
        }
        activity.adoptionStatusDialog.dismiss();
    }
}
