/*
 * Click handler that closes the activity's accompany dialog and updates the accompanied-visit icon
 * to show whether anyone in the accompany list is ticked.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.ImageView;

import com.GARVOVEL.pmgcrm_CRM.model.LoginResult;

class AccompanyImageClickListener implements View.OnClickListener {
    final MedRepActivity activity;

    AccompanyImageClickListener(MedRepActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // The flag stays 0 unless some entry is checked. The loop visits every entry, so one
        // ticked entry is enough to show the filled icon.
        int i = 0;
        ImageView imageView = (ImageView) this.activity.findViewById(R.id.acompagnedimageView1);
        for (LoginResult result : this.activity.accompanyList) {
            if (result.isChecked()) {
                i = 1;
            }
        }
        if (i != 0)
            imageView.setImageResource(R.drawable.acom);
        else
            imageView.setImageResource(R.drawable.activity_acompagnedvisit_icon);
        this.activity.accompanyDialog.dismiss();
    }
}
