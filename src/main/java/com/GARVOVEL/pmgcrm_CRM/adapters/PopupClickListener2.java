/*
 * Shows a small popup with the current row's brick name next to a tapped text view. The tap makes
 * the row the adapter's current item, inflates popup_layout without attaching it, and opens a
 * focusable window offset 30 pixels right and down from the view's screen position.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.R;

class PopupClickListener2 implements View.OnClickListener {
    final CoverageListAdapter2 adapter;
    final int position;
    final CoverageListAdapter2.RowHolder holder;

    PopupClickListener2(CoverageListAdapter2 adapter, int position, CoverageListAdapter2.RowHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        this.adapter.currentItem = this.adapter.displayedItems.get(this.position);
        LinearLayout ll = this.holder.rowLayout.findViewById(R.id.linearpopup);
        LayoutInflater layoutInflater = (LayoutInflater) CoverageListAdapter2.appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // ll is passed only for layout params; popup_layout is not attached to it. oV is
        // therefore a detached popup view, not the row's own layout.
        View oV = layoutInflater.inflate(R.layout.popup_layout, ll, false);
        TextView popupText = oV.findViewById(R.id.popuptext);
        TextView clicked = (TextView) v;
        popupText.setText(this.adapter.currentItem.getBrickName());
        int[] locOnScreen = new int[2];
        // getLocationOnScreen fills x and then y. A view at 200,600 puts the popup's top-left
        // corner at 230,630 with NO_GRAVITY.
        v.getLocationOnScreen(locOnScreen);
        Point point = new Point();
        point.x = locOnScreen[0];
        point.y = locOnScreen[1];
        PopupWindow pw = new PopupWindow(CoverageListAdapter2.appContext);
        pw.setContentView(oV);
        // PopupWindow takes these sizes as raw pixels, not density-scaled values, so the popup
        // looks smaller on denser screens.
        pw.setWidth(100);
        pw.setHeight(25);
        pw.setFocusable(true);
        ScaleAnimation scaleAnim = new ScaleAnimation(1.0F, 1.0F, 0.0F, (float)point.y, 1, 0.0F, 1, 1.0F);
        scaleAnim.setFillAfter(true);
        pw.setAnimationStyle(android.R.style.Animation_Translucent);
        pw.showAtLocation(v, Gravity.NO_GRAVITY, point.x + 30, point.y + 30);
    }
}
