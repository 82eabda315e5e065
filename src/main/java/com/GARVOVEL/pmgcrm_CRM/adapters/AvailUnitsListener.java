/*
 * Records a typed count of available units for one pharmacy in the shared
 * PharmacyAdapter.billEdits list. Entries are keyed by the static PharmacyAdapter.visitId and the
 * pharmacy's id. PharmacyAdapter attaches one of these per row when its mode is not 1, and reads
 * billEdits back when it rebinds rows.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.view.KeyEvent;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.model.BillEntry;
import com.GARVOVEL.pmgcrm_CRM.model.Pharmacy2;

class AvailUnitsListener implements TextView.OnEditorActionListener {
    final PharmacyAdapter adapter;
    final Pharmacy2 pharmacy;

    AvailUnitsListener(PharmacyAdapter adapter, Pharmacy2 pharmacy) {
        this.adapter = adapter;
        this.pharmacy = pharmacy;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Blank or space-only text is ignored. Spaces are stripped before parsing, and text that
        // is not a valid int (non-digits or values outside int range) is ignored too.
        if (v != null && v.getText() != null &&
                !v.getText().toString().replaceAll(" ", "").equals("")) {
            // Any editor action reaches this point, because actionId and event are never checked.
            int availUnits;
            try {
                availUnits = Integer.parseInt(v.getText().toString().replaceAll(" ", ""));
            } catch (NumberFormatException e) {
                return false;
            }
            // Only the first entry already held for this visit and pharmacy is updated; the loop
            // stops there.
            boolean isNew = true;
            for (BillEntry billEntry :PharmacyAdapter.billEdits) {
                if (billEntry.getVisitId() == PharmacyAdapter.visitId && billEntry.getPharmacyId() == pharmacy.getId()) {
                    isNew = false;
                    billEntry.setAvailUnits(availUnits);
                    break;
                }
            }

            // A new entry copies the name and territory from the pharmacy. Its consumed units and
            // billed value keep whatever BillEntry sets by default until the row's other listeners
            // fill them.
            if (isNew) {
                BillEntry billEntry = new BillEntry();
                billEntry.setPharmacyName(pharmacy.getName());
                billEntry.setVisitId(PharmacyAdapter.visitId);
                billEntry.setPharmacyId(pharmacy.getId());
                billEntry.setAvailUnits(availUnits);
                billEntry.setTerritoryId(pharmacy.getTerritoryId());
                PharmacyAdapter.billEdits.add(billEntry);
            }
        }
        // Returning false leaves the event unconsumed, so the editor still runs its own default
        // handling.
        return false;
    }
}
