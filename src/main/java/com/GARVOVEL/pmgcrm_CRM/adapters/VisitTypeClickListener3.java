/*
 * Click handler for a coverage row's visit-type icon. It starts the icon's animation when the
 * drawable is Animatable, then offers a two-button dialog. The positive button goes to
 * ServiceVisitListener and the negative button to DetailingVisitListener, and both read the
 * adapter and position stored here.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.AlertDialog;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.GARVOVEL.pmgcrm_CRM.CoverageListActivity;
import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;

class VisitTypeClickListener3 implements View.OnClickListener {
final CoverageListAdapter owner;
/**
 * Fixed when the listener is built, it indexes owner.coverages in both button listeners.
 */
final int position;
    VisitTypeClickListener3(CoverageListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

        // Lets the user choose between a service visit and a detailing visit
        @Override
        public void onClick(View v) {

            // The clicked view must be an ImageView, or the cast throws.
            ImageView iv = (ImageView) v;
            Drawable d = iv.getDrawable();
            if (d instanceof Animatable) {
                ((Animatable) d).start();
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(CoverageListAdapter.context);

            builder.setMessage("please Choose the Visit type");
            builder.setPositiveButton("Service Visit", new ServiceVisitListener(this));
            builder.setNegativeButton("Detailing Visit", new DetailingVisitListener(this));
            builder.setCancelable(true);

            if (!((CoverageListActivity) CoverageListAdapter.context).isFinishing())
            {
                DialogUtils.showDialog(builder.create(),CoverageListAdapter.context);
            }
        }
}
