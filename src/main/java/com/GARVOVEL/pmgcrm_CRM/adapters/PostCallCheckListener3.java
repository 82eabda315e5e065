/*
 * Copies a post-call checkbox's new state into the PostCallAnalysis stored in its tag. If the
 * activity's header text is currently pure red, it first fades that text back to #212121.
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
import com.GARVOVEL.pmgcrm_CRM.model.PostCallAnalysis;

class PostCallCheckListener3 implements View.OnClickListener {
    final PostCallAdapter3 adapter;
    final Activity activity;

    PostCallCheckListener3(PostCallAdapter3 adapter, Activity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CheckBox cB = (CheckBox) view;

        PostCallAnalysis analysis = (PostCallAnalysis) cB.getTag();

        TextView selectOneLine = (TextView)activity.findViewById(R.id.postvisitheaderr);

        if (selectOneLine.getCurrentTextColor() == Color.RED) {
            int red = Color.RED;
            int black = Color.parseColor("#212121");

            // ArgbEvaluator blends each color channel separately over the 250 ms; animating the
            // packed int directly would pass through unrelated colors.
            final ObjectAnimator scaleDown = ObjectAnimator.ofObject(selectOneLine, "textColor",
                    new ArgbEvaluator(),
                    red,
                    black);
            scaleDown.setDuration(250);

            scaleDown.start();
        }

        // Read after the click has toggled the box, so the model gets the state the user now sees.
        analysis.setChecked(cB.isChecked());
    }
}
