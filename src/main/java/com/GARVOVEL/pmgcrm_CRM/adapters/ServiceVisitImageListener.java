/*
 * Handles Service Visit from the image-triggered dialog by setting hasPendingSync to true and
 * asking CoverageListActivity to add a follow-up activity for the stored row.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.DialogInterface;

import com.GARVOVEL.pmgcrm_CRM.CoverageListActivity;

class ServiceVisitImageListener implements DialogInterface.OnClickListener {
    final VisitTypeImageClickListener imageListener;

    ServiceVisitImageListener(VisitTypeImageClickListener imageListener) {
        this.imageListener = imageListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CoverageListAdapter.hasPendingSync = true;
        ((CoverageListActivity) CoverageListAdapter.context).addFollowUpActivity(imageListener.position);
    }
}
