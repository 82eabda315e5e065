/*
 * Handles a tap on a row's activity-date image by playing the image's animation, when its drawable
 * supports one, and then asking in a dialog whether the visit is a service visit or a detailing
 * visit. Each button's listener keeps this object to reach the adapter and the row position.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.AlertDialog;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.GARVOVEL.pmgcrm_CRM.CoverageListActivity;

class ActivityDateClickListener implements View.OnClickListener {
    final CoverageListAdapter2 adapter;
    final int position;

    ActivityDateClickListener(CoverageListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        ImageView clicked = (ImageView) v;
        Drawable clickco = clicked.getDrawable();
        if (clickco instanceof Animatable) {
            ((Animatable) clickco).start();
        }

        // The dialog uses the adapter's shared static context, which is then cast to
        // CoverageListActivity, so that context has to be that activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(CoverageListAdapter2.appContext);
        builder.setMessage("please Choose the Visit type");
        builder.setPositiveButton("Service Visit", new ServiceVisitChoiceListener(this));
        builder.setNegativeButton("Detailing Visit", new DetailingVisitChoiceListener(this));
        builder.setCancelable(true);
        // The dialog is shown only while that activity is not finishing.
        if (!((CoverageListActivity)com.GARVOVEL.pmgcrm_CRM.adapters.CoverageListAdapter2.appContext).isFinishing()) {
            com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils.showDialog(builder.create(), CoverageListAdapter2.appContext);
        }

    }
}
