/*
 * Shows a small focusable popup with the tapped row's brick name next to the tapped view. It makes
 * the row the adapter's currentCoverage and inflates popup_layout into the linearpopup container
 * of the adapter's static parentView. The 100 by 25 window is placed 30 pixels right of and below
 * the view's on-screen position.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.R;

class PopupClickListener implements View.OnClickListener {
    final int position;
    final CoverageListAdapter adapter;

    PopupClickListener(CoverageListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Sets the adapter-wide currentCoverage, which PlanDateSetListener and
        // ReplanDateSetListener read when they run.
        adapter.currentCoverage = adapter.coverages.get(position);
        LinearLayout linearLayout = (LinearLayout) CoverageListAdapter.parentView.findViewById(R.id.linearpopup);
        LayoutInflater layoutInflater = (LayoutInflater) CoverageListAdapter.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.popup_layout, linearLayout);
        TextView textView = (TextView) popupView.findViewById(R.id.popuptext);
        TextView textview1 = (TextView) view;
        textView.setText(adapter.currentCoverage.getBrickName());
        int ai[] = new int[2];
        // getLocationOnScreen fills x and then y. With NO_GRAVITY, showAtLocation treats the
        // offset point as absolute screen coordinates.
        view.getLocationOnScreen(ai);
        Point point = new Point();
        point.x = ai[0];
        point.y = ai[1];
        PopupWindow popupWindow = new PopupWindow(CoverageListAdapter.context);
        popupWindow.setContentView(popupView);
        popupWindow.setWidth(100);
        popupWindow.setHeight(25);
        popupWindow.setFocusable(true);

        new ScaleAnimation(1.0F, 1.0F, 0.0F, point.y, 1, 0.0F, 1, 1.0F).setFillAfter(true);
        new AlphaAnimation(0.0F, 0.5F);
        popupWindow.setAnimationStyle(android.R.style.Animation_Translucent);
        popupWindow.showAtLocation(popupView, Gravity.NO_GRAVITY, point.x + 30, point.y + 30);
    }
}
