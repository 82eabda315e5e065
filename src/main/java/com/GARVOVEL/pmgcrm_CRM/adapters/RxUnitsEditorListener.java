/*
 * Saves the rx units typed for one competitor product row when the editor action fires. It first
 * looks for a matching record in the in-memory MedRepActivity.competitorRxUnits list and replaces
 * it. Only when none is found does it turn to the cached records of the current visit kept by
 * AppUtils, either rewriting that cache with the new value or appending a new JSON record. Every
 * path returns false, so the editor action is not reported as consumed.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.MedRepActivity;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityPharmacyCompatitor;
import com.GARVOVEL.pmgcrm_CRM.model.Pharmacy2;
import com.google.gson.Gson;

import java.util.Iterator;
import java.util.List;

class RxUnitsEditorListener implements TextView.OnEditorActionListener {
    final RxUnitsAdapter adapter;
    final int position;

    RxUnitsEditorListener(RxUnitsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        Pharmacy2 pharmacy = adapter.items.get(position);

        // Input of only spaces is ignored without a message.
        if (textView.getText() == null || textView.getText().toString().replaceAll(" ", "").equals("")) {
            return false;
        }

        try {
            Gson gson = new Gson();

            ActivityPharmacyCompatitor ca = new ActivityPharmacyCompatitor();

            ca.setActivityId(MedRepActivity.currentVisit.getId());
            ca.setBranchId(MedRepActivity.currentPharmacy.getBranchId());
            ca.setPharmacyId(MedRepActivity.currentPharmacy.getPharmacyId());

            ca.setCompanyId(pharmacy.getCompanyId());

            ca.setProductId(pharmacy.getProductId());
            // parseInt accepts only a plain integer; text such as "12.5" or "1 2" throws, ends in
            // the catch toast and saves nothing.
            ca.setRxUnits(Integer.parseInt(textView.getText().toString()));

            boolean deleted = false;
            for (Iterator<ActivityPharmacyCompatitor> compIterator = MedRepActivity.competitorRxUnits.iterator(); compIterator.hasNext(); ) {
                ActivityPharmacyCompatitor pharmacyCompetitor = compIterator.next();
                // The in-memory key is product, pharmacy, branch and company; the visit id is not
                // compared.
                if (pharmacyCompetitor.getProductId() == pharmacy.getProductId() && pharmacyCompetitor.getPharmacyId() == MedRepActivity.currentPharmacy.getPharmacyId() && pharmacyCompetitor.getBranchId() == MedRepActivity.currentPharmacy.getBranchId()) {
                    if (pharmacyCompetitor.getCompanyId() == pharmacy.getCompanyId()) {
                        MedRepActivity.competitorRxUnits.remove(pharmacyCompetitor);
                        deleted = true;
                        // Breaking right after the remove stops iterating a list that has just
                        // changed.
                        break;
                    }
                }
            }

            // An entry already held in memory is replaced by the new one.
            if (deleted) {
                // The replacement is appended at the end rather than put back at the old index,
                // and the cache file is not touched on this path.
                MedRepActivity.competitorRxUnits.add(ca);
                Toast.makeText(adapter.getContext(), "Done", Toast.LENGTH_SHORT).show();
                return false;
            }

            List<ActivityPharmacyCompatitor> unSavedCompRxUnits = AppUtils.loadCompetitorRxUnits(MedRepActivity.currentVisit.getId());
            boolean exists = false;
            int deletePos = 0;
            for (Iterator<ActivityPharmacyCompatitor> unSaved = unSavedCompRxUnits.iterator(); unSaved.hasNext(); ) {
                ActivityPharmacyCompatitor unSavedComp = unSaved.next();
                // The cache key also includes the activity id. deletePos counts only the records
                // passed before the match, so a match at the third record gives index 2.
                if (unSavedComp.getProductId() == ca.getProductId() && unSavedComp.getActivityId() == ca.getActivityId() && unSavedComp.getCompanyId() == ca.getCompanyId() && unSavedComp.getBranchId() == ca.getBranchId() && unSavedComp.getPharmacyId() == ca.getPharmacyId()) {
                    exists = true;
                    break;
                }
                deletePos++;
            }

            // A cached entry is updated and the whole cache rewritten.
            if (exists) {
                unSavedCompRxUnits.get(deletePos).setRxUnits(ca.getRxUnits());
                // The file is cleared before the loop re-appends every cached record, so the
                // updated record appears once rather than beside its old copy.
                AppUtils.resetCompetitorRxUnitsFile(MedRepActivity.currentVisit.getId());
                for (ActivityPharmacyCompatitor unsavedComp : unSavedCompRxUnits) {
                    String g = gson.toJson(unsavedComp);
                    AppUtils.appendCompetitorRxUnits(g, MedRepActivity.currentVisit.getId());
                }
                Toast.makeText(adapter.getContext(), "RX units cached for saving later, Done", Toast.LENGTH_LONG).show();
                return false;
            }

            String json = gson.toJson(ca);
            AppUtils.appendCompetitorRxUnits(json, MedRepActivity.currentVisit.getId());
            Toast.makeText(adapter.getContext(), "RX units cached for saving later", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(adapter.getContext(), "RX units could not be saved", Toast.LENGTH_LONG).show();
        }


        return false;
    }
}
