/*
 * Handles a tap on a row's visit-type image. It starts the image's animation when it has one and
 * asks the user to choose a service or detailing visit, handing the choice to
 * ServiceVisitListener3 or DetailingVisitListener2 with this listener as parent. The row position
 * kept here is what those handlers use to find the row.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.AlertDialog;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.GARVOVEL.pmgcrm_CRM.CoverageListActivity;
import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;

class VisitTypeClickListener5 implements View.OnClickListener {

     final CoverageListAdapter2 activity;
     final int position;

     VisitTypeClickListener5(CoverageListAdapter2 activity, int position) {
          this.activity = activity;
          this.position = position;
     }

     @Override
     public void onClick(View v) {

          // Start the image's animation, if it has one
          ImageView im = (ImageView) v;
          // The cast requires the listener to be set on an ImageView; drawables that are not
          // Animatable are left as they are.
          final Drawable drawable = im.getDrawable();
          if (drawable instanceof Animatable) {
               ((Animatable) drawable).start();
          }

          AlertDialog.Builder alertDialog = new AlertDialog.Builder(CoverageListAdapter2.appContext);
          alertDialog.setMessage("Please choose Visit Type");
          alertDialog.setPositiveButton("Service Visit", new ServiceVisitListener3(this));
          alertDialog.setNegativeButton("Detailing Visit", new DetailingVisitListener2(this));
          alertDialog.setCancelable(true);
          // The dialog is not shown while the host activity is finishing.
          if (!((CoverageListActivity) CoverageListAdapter2.appContext).isFinishing())
          {
               DialogUtils.show(alertDialog.create(), CoverageListAdapter2.appContext);
          }
     }
}
