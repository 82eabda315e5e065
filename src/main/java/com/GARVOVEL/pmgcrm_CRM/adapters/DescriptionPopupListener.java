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

/**
 * A tap on the brick text shows this row's getBrickName() in a small popup near the tapped view.
 */
class DescriptionPopupListener implements View.OnClickListener {
	final TargetVisitAdapter adapter;
	final int position;

	DescriptionPopupListener(TargetVisitAdapter outer, int pos) {
		adapter = outer;
		position = pos;
	}

	public void onClick(View v) {
		adapter.selected = adapter.visibleItems.get(position);

		// When v holds no R.id.linearpopup this is null, and inflate returns the popup layout's
		// own root.
		LinearLayout viewGroup = (LinearLayout) v.findViewById(R.id.linearpopup);
		LayoutInflater layoutInflater = (LayoutInflater) adapter.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(R.layout.popup_layout,
				viewGroup);
		TextView tv = (TextView) layout.findViewById(R.id.popuptext);
		final TextView beforetv = (TextView) v;
		tv.setText(adapter.selected.getBrickName());

		int location[] = new int[2];
		v.getLocationOnScreen(location);
		Point point = new Point();
		point.x = location[0];
		point.y = location[1];
		final PopupWindow popup = new PopupWindow(adapter.context);
		popup.setContentView(layout);
		// The size is fixed at 100 by 25 pixels whatever the text length.
		popup.setWidth(100);
		popup.setHeight(25);
		popup.setFocusable(true);
		Animation scale = new ScaleAnimation(1.0f, 1.0f,       // Start and end values for the X axis scaling
				0.0f, point.y,         // Start and end values for the Y axis scaling
				Animation.RELATIVE_TO_SELF, 0.0f, // Pivot point of X scaling
				Animation.RELATIVE_TO_SELF, 1.0f); // Pivot point of Y scaling
		scale.setFillAfter(true);
		popup.setAnimationStyle(android.R.style.Animation_Translucent);
		// The popup is offset 30 px right and down from the view's top-left on screen; a view at
		// (200,500) puts it at (230,530).
		popup.showAtLocation(layout, Gravity.NO_GRAVITY, point.x+30, point.y+30);

	}
}
