/*
 * Opens the visit-type dialog from a coverage row's image, first starting the image's drawable
 * animation when the drawable is Animatable. Service Visit goes to ServiceVisitImageListener and
 * Detailing Visit to VisitChangeDialogListener, and both receive this listener. Unlike
 * VisitTypeClickListener, it leaves adapter.currentCoverage unchanged.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.AlertDialog;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.GARVOVEL.pmgcrm_CRM.CoverageListActivity;
import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;

class VisitTypeImageClickListener implements View.OnClickListener {
    final CoverageListAdapter adapter;
    final int position;

    VisitTypeImageClickListener(CoverageListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Drawable drawable = ((ImageView) view).getDrawable();
        // A drawable that is not Animatable is left as it is, and the dialog still opens.
        if (drawable instanceof Animatable)
            ((Animatable) drawable).start();
        AlertDialog.Builder builder = new AlertDialog.Builder(CoverageListAdapter.context);
        builder.setMessage("please Choose the Visit type");
        builder.setPositiveButton("Service Visit", new ServiceVisitImageListener(this));
        builder.setNegativeButton("Detailing Visit", new VisitChangeDialogListener(this));
        builder.setCancelable(true);
        if (!((CoverageListActivity) CoverageListAdapter.context).isFinishing()) DialogUtils.showDialog(builder.create(), CoverageListAdapter.context);
    }
}
