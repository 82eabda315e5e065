package com.GARVOVEL.pmgcrm_CRM.Utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.GARVOVEL.pmgcrm_CRM.LegalEntityActivity;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity;

/**
 * "Go To Legal Entity": opens the legal entity screen on the given entity, so its GPS can be set.
 */
class LegalEntityListener implements DialogInterface.OnClickListener {
    final Context context;
    final LegalEntity legalEntity;

    LegalEntityListener(Context context, LegalEntity legalEntity) {
        this.context = context;
        this.legalEntity = legalEntity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(context, LegalEntityActivity.class);
        intent.putExtra("MyLegalEntity", legalEntity);
        context.startActivity(intent);
    }
}
