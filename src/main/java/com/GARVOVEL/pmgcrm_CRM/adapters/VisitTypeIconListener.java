/*
 * Opens the visit-type dialog for one coverage row when its icon is tapped, starting the icon's
 * animation first. Service Visit goes to ServiceVisitClickListener3 and Detailing Visit to
 * DetailingVisitClickListener3, each given this listener for the adapter and position. Unlike
 * VisitTypeClickListener2, this listener does not set the current coverage; only the detailing
 * path sets it.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.AlertDialog;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.GARVOVEL.pmgcrm_CRM.CoverageListActivity;
import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;

class VisitTypeIconListener implements View.OnClickListener {
    final CoverageListAdapter owner;
    final int position;

    VisitTypeIconListener(CoverageListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The click target must be an ImageView or the cast throws; a drawable that is not
        // Animatable is left still.
        ImageView imgView = (ImageView) v;
        Drawable d = imgView.getDrawable();
        if (d instanceof Animatable) {
            ((Animatable) d).start();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(CoverageListAdapter.context);
        builder.setMessage("Please choose Visit Type");
        builder.setPositiveButton("Service Visit", new ServiceVisitClickListener3(this));
        builder.setNegativeButton("Detailing Visit", new DetailingVisitClickListener3(this));
        builder.setCancelable(true);

        // The dialog is shown only while the hosting CoverageListActivity is not finishing.
        if (!((CoverageListActivity) CoverageListAdapter.context).isFinishing()) {
            DialogUtils.show(builder.create(), CoverageListAdapter.context);
        }
    }
}
