/*
 * Runs when the fade out of a clicked news row ends. A row already marked seen gets a white
 * background, then the fade in is started on the same view.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.view.View;
import android.view.animation.Animation;

import com.GARVOVEL.pmgcrm_CRM.R;

class FadeOutListener implements Animation.AnimationListener {
	
	final ProductClickListener	owner;
	final Animation				nextAnimation;
	final View					view;
	
	FadeOutListener(ProductClickListener owner, View view, Animation nextAnimation) {
		this.owner			= owner;
		this.view			= view;
		this.nextAnimation	= nextAnimation;
	}
	
	public void onAnimationEnd(Animation animation) {
		if (owner.item.getIsSeen() ==1) {
			owner.textView.setBackgroundResource(R.color.white);
		}
		view.startAnimation(nextAnimation);
	}
	
	public void onAnimationRepeat(Animation animation) {
	}
	
	public void onAnimationStart(Animation animation) {
	}
}
