/*
 * Handles a tap on a coverage row's add-follow-up button. It starts the button's drawable
 * animation when it is Animatable and shows a dialog offering "Service Visit" and "Detailing
 * Visit". Both choices are handled by listeners that read this object's page and position.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.AlertDialog;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.GARVOVEL.pmgcrm_CRM.CoverageListActivity;
import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;

import static com.GARVOVEL.pmgcrm_CRM.adapters.CoverageListAdapter2.appContext;

class VisitTypeClickListener4 implements View.OnClickListener {

    /**
     * Page adapter whose displayedItems and currentItem the dialog handlers use.
     */
    final CoverageListAdapter2 page;
    /**
     * Row index captured for the dialog handlers.
     */
    final int position;

    VisitTypeClickListener4(CoverageListAdapter2 page, int position) {
        this.page = page;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        ImageView addFollowUpButtonView = (ImageView) view;
        Drawable background = addFollowUpButtonView.getDrawable();
        if (background instanceof Animatable)
            ((Animatable) background).start();

        // The builder uses appContext, which must be the CoverageListActivity since it is cast to
        // that type below.
        AlertDialog.Builder dialog = new AlertDialog.Builder(appContext);
        dialog.setMessage("please Choose the Visit type");
        dialog.setPositiveButton("Service Visit", new ServiceVisitClickListener4(this));
        dialog.setNegativeButton("Detailing Visit", new DetailingVisitClickListener4(this));
        dialog.setCancelable(true);

        // The dialog is only shown while the activity is not finishing, because showing a dialog
        // on a finishing activity can fail with a bad window token.
        if (!((CoverageListActivity) appContext).isFinishing())

            DialogUtils.showDialog(dialog.create(), appContext);
    }
}
