/*
 * Shows a small popup with the row's brick name when the brick text is tapped. It inflates the
 * popup layout, finds where the tapped view sits on screen and shows a fixed-size, focusable
 * PopupWindow near that point.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.R;

class PopupClickListener4 implements View.OnClickListener {

    final TargetVisitAdapter2 adapter;
    final int position;

    PopupClickListener4(TargetVisitAdapter2 adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // The brick name is read from the shared currentVisit, so it is pointed at this row first.
        adapter.currentVisit = adapter.visits.get(position);

        // If this parent is found inside the tapped view, inflate attaches the layout to it and
        // returns it; with null it returns the inflated popup root. findViewById below works in
        // both cases.
        LinearLayout viewGroup = (LinearLayout) v.findViewById(R.id.linearpopup);
        LayoutInflater layoutInflater = (LayoutInflater) adapter.context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View layout = layoutInflater.inflate(R.layout.popup_layout, viewGroup);
        TextView phisName = (TextView)layout.findViewById(R.id.popuptext);
        final TextView name = (TextView)v;
        phisName.setText(adapter.currentVisit.getBrickName());

        int[] location = new int[2];
        // getLocationOnScreen fills in the view's top-left corner in screen pixels, e.g. {120,
        // 400}, which becomes the popup anchor.
        v.getLocationOnScreen(location);
        Point p=new Point();
        p.x=location[0];
        p.y=location[1];

        PopupWindow popupWindow=new PopupWindow(adapter.context);
        popupWindow.setContentView(layout);
        // Size is set in raw pixels, so it does not scale with screen density; with NO_GRAVITY the
        // showAtLocation point below is absolute, so an anchor of {120, 400} plus the 30 offsets
        // opens the popup at 150, 430.
        popupWindow.setWidth(100);
        popupWindow.setHeight(25);
        popupWindow.setFocusable(true);
        // Scale animation, built but not applied to the popup
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1f, 0f, p.y, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        scaleAnimation.setFillAfter(true);

        // Creating an alpha animation

        // Setting animation on the popup
        popupWindow.setAnimationStyle(android.R.style.Animation_Translucent);

        // Displaying the popup at the specified location, + offsets.
        popupWindow.showAtLocation(layout, Gravity.NO_GRAVITY, p.x + 30,
                p.y + 30);

    }
}
