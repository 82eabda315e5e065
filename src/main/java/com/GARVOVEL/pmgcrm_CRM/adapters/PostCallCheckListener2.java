/*
 * Saves a next call objective's checkbox state on the item through setSelected. If the activity's
 * next visit header text is pure red, it also animates that colour to #212121 over 250 ms.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.R;
import com.GARVOVEL.pmgcrm_CRM.model.NextCallObjective;

class PostCallCheckListener2 implements View.OnClickListener {
	
	final PostCallAdapter2	adapter;
	final Activity			activity;
	
	PostCallCheckListener2(PostCallAdapter2 adapter, Activity activity) {
		this.adapter	= adapter;
		this.activity	= activity;
	}
	
	public void onClick(View v) {
		CheckBox checkBox		= (CheckBox) v;
		NextCallObjective item	= (NextCallObjective) checkBox.getTag();
		TextView headertext = (TextView) activity.findViewById(R.id.nextvisitheaderr);
		// 0xffff0000 is opaque red as an ARGB int; any other colour leaves the header unchanged.
		if (headertext.getCurrentTextColor() == 0xffff0000) {
			ObjectAnimator.ofObject(headertext, "textColor", new ArgbEvaluator(), 0xffff0000, Color.parseColor("#212121")).setDuration(250).start();
			}
		item.setSelected(checkBox.isChecked());
	}
}
