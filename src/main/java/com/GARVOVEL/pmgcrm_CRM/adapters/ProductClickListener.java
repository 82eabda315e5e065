/*
 * Handles a click on a news row. It marks the News item seen, writes it back into the static
 * newsItems list of Home or Home3 when the adapter's context is exactly that class, then plays a
 * 100 ms fade out. FadeOutListener whitens a seen row and starts the 100 ms fade in, and
 * ShowMessageListener opens the item's detail dialog when the fade in ends.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.Home;
import com.GARVOVEL.pmgcrm_CRM.Home3;
import com.GARVOVEL.pmgcrm_CRM.model.News;

class ProductClickListener implements View.OnClickListener {
	
	final ProductDialogAdapter2	adapter;
	final News					item;
	final int					position;
	final TextView				textView;
	
	ProductClickListener(ProductDialogAdapter2 adapter, News item, int position, TextView textView) {
		this.adapter	= adapter;
		this.item		= item;
		this.position	= position;
		this.textView	= textView;
	}
	
	public void onClick(View v) {
		if (item.getIsSeen() ==0) {
			item.setIsSeen(1);
		}
		// Class names are compared exactly, so a subclass of Home or Home3 updates neither list.
		if (adapter.context.getClass().getName().equals(Home.class.getName())) {
			Home.newsItems.set(position, item);
		}
		else if (adapter.context.getClass().getName().equals(Home3.class.getName())) {
			Home3.newsItems.set(position, item);
		}
		Animation fadeoutAnim = new AlphaAnimation(1.0f, 0.0f);
		fadeoutAnim.setInterpolator(new AccelerateInterpolator());
		fadeoutAnim.setDuration(100);
		Animation fadeinAnim = new AlphaAnimation(0.0f, 1.0f);
		fadeinAnim.setInterpolator(new DecelerateInterpolator());
		fadeinAnim.setDuration(100);
		fadeoutAnim.setAnimationListener(new FadeOutListener(this, v, fadeinAnim));
		fadeinAnim.setAnimationListener(new ShowMessageListener(this, v));
		v.startAnimation(fadeoutAnim);
	}
}
