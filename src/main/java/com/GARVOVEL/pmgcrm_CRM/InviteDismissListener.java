/*
 * On click, sets the acompagnedimageView1 view on the visit screen to the acom drawable and
 * dismisses the visit's accompaniedDialog.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.ImageView;

class InviteDismissListener implements android.view.View.OnClickListener {
    final PharmacyVisit visit;

    InviteDismissListener(PharmacyVisit visit) {
        this.visit = visit;
    }

    @Override
    public void onClick(View v) {
        ((ImageView) visit.findViewById(R.id.acompagnedimageView1)).setImageResource(R.drawable.acom);
        visit.accompaniedDialog.dismiss();
    }
}
