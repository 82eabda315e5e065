/*
 * When a dialog item is chosen, looks up the entity whose name is that item's text and stores it
 * as pendingEntity; this listener does not dismiss the dialog.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class ItemSelectListener implements DialogInterface.OnClickListener {
    final LegalEntityActivity activity;
    final CharSequence[] items;

    ItemSelectListener(LegalEntityActivity legalEntityActivity, CharSequence[] cs) {
        activity = legalEntityActivity;
        items = cs;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        // Appending "" turns the CharSequence into a String, so a null entry becomes the text
        // "null".
        activity.pendingEntity = activity.entityDao.getByName(items[i]+"");
    }
}
