/*
 * Handles a tap on a row's visit-type image. It starts the image's drawable animation when the
 * drawable is animatable, then asks for the visit type in a dialog. The Service Visit and
 * Detailing Visit buttons get listeners that hold this object and later read its row position and
 * owner adapter.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.AlertDialog;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.GARVOVEL.pmgcrm_CRM.CoverageListActivity;

class VisitTypeDialogClickListener implements View.OnClickListener {
    final CoverageListAdapter owner;
    final int position;

    VisitTypeDialogClickListener(CoverageListAdapter adapter, int index) {
        this.owner = adapter;
        this.position = index;
    }

    @Override
    public void onClick(View view) {
        // The view must be an ImageView, or the cast throws before any dialog appears.
        Drawable drawable = ((ImageView) view).getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(CoverageListAdapter.context);
        builder.setMessage("Please select the Visit Type");
        builder.setPositiveButton("Service Visit", new ServiceVisitClickListener2(this));
        builder.setNegativeButton("Detailing Visit", new DetailingVisitClickListener2(this));
        builder.setCancelable(true);
        // No dialog is shown while the hosting activity is finishing.
        if (!((CoverageListActivity) CoverageListAdapter.context).isFinishing()) {
            com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils.showDialog(builder.create(), CoverageListAdapter.context);
        }
    }
}
