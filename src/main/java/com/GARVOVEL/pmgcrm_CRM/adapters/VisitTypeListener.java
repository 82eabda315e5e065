/*
 * Row click handler that asks for a visit type. It starts the clicked image's drawable animation
 * when that drawable is Animatable, then offers Service Visit, handled by ServiceVisitListener2,
 * and Detailing Visit, handled by ReplanClickListener; both are given this listener for its row
 * position.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.AlertDialog;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.GARVOVEL.pmgcrm_CRM.CoverageListActivity;
import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;

class VisitTypeListener implements View.OnClickListener{
    final CoverageListAdapter2 adapter;
    final int position;

    VisitTypeListener(CoverageListAdapter2 Coverage_adapter, int position) {
        this.adapter = Coverage_adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The cast means this listener must be attached to an ImageView.
        Drawable myDrawable = ((ImageView) view).getDrawable();
        if (myDrawable instanceof Animatable) {
            ((Animatable) myDrawable).start();
        }

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(CoverageListAdapter2.appContext);
        builder.setMessage("Please select the Visit Type");
        builder.setPositiveButton("Service Visit",new ServiceVisitListener2(this));
        builder.setNegativeButton("Detailing Visit",new ReplanClickListener(this));

        // Cancelable, so tapping outside or pressing back closes the dialog without choosing a
        // type.
        builder.setCancelable(true);
        // The dialog is shown only while the host activity is not finishing; the cast requires
        // appContext to be a CoverageListActivity.
        if (!((CoverageListActivity) CoverageListAdapter2.appContext).isFinishing()) {
            AlertDialog visitPurposeDialog = builder.create();
            DialogUtils.showDialog(visitPurposeDialog, CoverageListAdapter2.appContext);
        }
    }
}
