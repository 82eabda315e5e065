/*
 * Copies a tapped checkbox's checked state into the Competitor held in its tag; the tag must
 * already hold a Competitor for the cast to work.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.view.View;
import android.widget.CheckBox;

import com.GARVOVEL.pmgcrm_CRM.model.Competitor;

class CheckBoxClickListener3 implements View.OnClickListener {

    PostCallAdapter5 ad;
    CheckBoxClickListener3(PostCallAdapter5 ad){
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        CheckBox chbox = (CheckBox) v;
        Competitor compet = (Competitor) chbox.getTag();
        compet.setSelected(chbox.isChecked());
    }
}
