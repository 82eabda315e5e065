/*
 * Copies a checkbox's new checked state onto the Physician that PostCallAdapter stored in its tag,
 * so the state survives row recycling.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.view.View;
import android.widget.CheckBox;

import com.GARVOVEL.pmgcrm_CRM.model.Physician;

class PostCallCheckListener implements View.OnClickListener {
    PostCallCheckListener(PostCallAdapter adapter) {
    }

    public void onClick(View v) {
        CheckBox cb = (CheckBox) v;
        Physician contact = (Physician) cb.getTag();
        contact.setChecked(cb.isChecked());
    }
}
