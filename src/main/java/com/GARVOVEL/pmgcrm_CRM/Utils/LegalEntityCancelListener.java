package com.GARVOVEL.pmgcrm_CRM.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.GARVOVEL.pmgcrm_CRM.LegalEntityActivity;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity;

/**
 * "Go To Legal Entity" shown while a screen is loading: opens the legal entity screen on the given
 * entity and closes the screen that asked, which cannot go on without the entity's GPS.
 */
class LegalEntityCancelListener implements DialogInterface.OnClickListener {
    final Context context;
    final LegalEntity legalEntity;

    LegalEntityCancelListener(Context context, LegalEntity legalEntity) {
        this.context = context;
        this.legalEntity = legalEntity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(context, LegalEntityActivity.class);
        intent.putExtra("MyLegalEntity", legalEntity);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
