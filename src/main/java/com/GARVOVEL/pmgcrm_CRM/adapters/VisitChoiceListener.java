/*
 * Row click handler that chooses between opening a legal entity and creating a group visit. When
 * group visits are enabled, it shows a two-button dialog whose buttons lead to OpenEntityListener
 * and PhysicianDialogListener, both of which read this listener's adapter and position. Otherwise
 * it opens the legal entity directly.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.CoverageListActivity;
import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.CorporateDao;
import com.GARVOVEL.pmgcrm_CRM.model.AppSettings;

class VisitChoiceListener implements android.view.View.OnClickListener {
    final CoverageListAdapter2 adapter;
    final int position;

    VisitChoiceListener(CoverageListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The flag is read from the first corporate record on every click; an empty table makes
        // get(0) throw.
        boolean groupVisitsEnabled = new CorporateDao(CoverageListAdapter2.appContext.getApplicationContext())
                .getAll().get(0).getGroupVisitFlag() == 1;
        if (groupVisitsEnabled) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(CoverageListAdapter2.appContext);
            // Only positive and neutral buttons are set, so the dialog has no explicit cancel
            // button; both callbacks are given this listener.
            builder.setTitle("What is your choice?").setMessage("you can open the Legal Entity OR create a new group visit for this Legal Entity !").setPositiveButton("Open Legal Entity", new OpenEntityListener(this))
                    .setNeutralButton("Create Group Visit", new PhysicianDialogListener(this));
            DialogUtils.showDialog(builder.create(),CoverageListAdapter2.appContext);

        } else {
            ((CoverageListActivity) CoverageListAdapter2.appContext).openLegalEntity(position);
        }
    }
}
