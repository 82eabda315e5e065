/*
 * When the fade in after a news row click ends, makes the row unclickable and shows the item's
 * detail text in a cancelable MyCustomTheme dialog, closed by OK through DismissListener.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.AlertDialog;
import android.view.View;
import android.view.animation.Animation;

import com.GARVOVEL.pmgcrm_CRM.R;
import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;

class ShowMessageListener implements Animation.AnimationListener {
	
	private final ProductClickListener	owner;
	final View							view;
	
	ShowMessageListener(ProductClickListener owner, View view) {
		this.owner	= owner;
		this.view	= view;
	}
	
	public void onAnimationEnd(Animation animation) {
		// A later bind in ProductDialogAdapter2 sets a new click listener, which in Android also
		// makes the view clickable again.
		view.setClickable(false);
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.adapter.context, R.style.MyCustomTheme);
		builder.setMessage(owner.item.getDetail());
		builder.setNeutralButton("OK", new DismissListener(this));
		builder.setCancelable(true);
		DialogUtils.showDialog(builder.create(), owner.adapter.context);
	}
	
	public void onAnimationRepeat(Animation animation) {
	}
	
	public void onAnimationStart(Animation animation) {
	}
}
