/*
 * Shows a small popup with the brick name of the tapped row, placed just below and to the right of
 * the tapped view. It also stores the tapped row's item in the adapter's selectedItem.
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

class PopupClickListener3 implements View.OnClickListener {
    private final ReportActivitiesAdapter adapter;
    private final int position;

    /**
     * The position is fixed when getView attaches the listener, so it always refers to that bound
     * row.
     */
    PopupClickListener3(ReportActivitiesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // we need to get the specific item in the list
        this.adapter.selectedItem = this.adapter.items.get(position);
        TextView tv = (TextView) v;
        LinearLayout viewGroup = (LinearLayout) v
                .findViewById(R.id.linearpopup);
        View popupView
                = ((LayoutInflater) this.adapter.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popup_layout, viewGroup);
        TextView popuptext = (TextView) popupView
                .findViewById(R.id.popuptext);
        popuptext.setText(this.adapter.selectedItem.getBrickName());
        // These are the screen coordinates of the tapped view's top-left corner. With the 30 px
        // offset, a view at (200, 400) puts the 100 by 25 px popup at (230, 430).
        int[] tvLocation = new int[2];
        v.getLocationOnScreen(tvLocation);
        Point p = new Point();
        p.x = tvLocation[0];
        p.y = tvLocation[1];
        PopupWindow popup = new PopupWindow(
                this.adapter.context);
        popup.setContentView(popupView);
        popup.setWidth(100);
        popup.setHeight(25);
        // Being focusable lets the popup take key input such as Back, which closes it.
        popup.setFocusable(true);

        // Showing the popup at the specified location
        ScaleAnimation shrink = new ScaleAnimation(1f, 1f, 0f, p.y,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                1f);
        shrink.setFillAfter(true);
        popup.setAnimationStyle(android.R.style.Animation_Translucent);
        popup.showAtLocation(popupView, Gravity.NO_GRAVITY, p.x + 30, p.y
                + 30);
    }
}
