/*
 * Turns the selected billed radio button of one pharmacy row into a numeric code. The code is
 * stored in PharmacyAdapter.billEdits under the current visit and pharmacy id, either updating a
 * matching entry or appending a new one. PharmacyAdapter.getView turns the same codes back into
 * radio ids, so both mappings must stay in step.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.widget.RadioGroup;

import com.GARVOVEL.pmgcrm_CRM.R;
import com.GARVOVEL.pmgcrm_CRM.model.BillEntry;
import com.GARVOVEL.pmgcrm_CRM.model.Pharmacy2;

class BilledChangeListener implements RadioGroup.OnCheckedChangeListener {
    final PharmacyAdapter adapter;
    final Pharmacy2 pharmacy;

    BilledChangeListener(PharmacyAdapter adapter, Pharmacy2 pharmacy) {
        this.adapter = adapter;
        this.pharmacy = pharmacy;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Holds the lock on the billList object while billEdits is scanned and changed.
        synchronized (PharmacyAdapter.billList) {
            boolean isNew = true;
            for (BillEntry billEntry : PharmacyAdapter.billEdits) {
                if (billEntry.getVisitId() == PharmacyAdapter.visitId && billEntry.getPharmacyId() == pharmacy.getId()) {
                    isNew = false;
                    // The checkedId passed to the callback is overwritten. The group's checked id
                    // is read again, and rbilyes maps to 1, rbilpending to 2, rbilno to 3, and
                    // anything else, including no selection (-1), to 0.
                    int selectedId = group.getCheckedRadioButtonId();
                    if (selectedId == R.id.rbilyes) {
                        checkedId = 1;
                    } else if (selectedId == R.id.rbilpending) {
                        checkedId = 2;
                    } else if (selectedId == R.id.rbilno) {
                        checkedId = 3;
                    } else {
                        checkedId = 0;
                    }
                    billEntry.setBilled(checkedId);

                    break;
                }

            }
            // A new entry carries the pharmacy's name and territory plus the billed code; its unit
            // fields keep BillEntry's defaults.
            if (isNew) {
                BillEntry billEntry1 = new BillEntry();
                billEntry1.setPharmacyName(pharmacy.getName());
                billEntry1.setVisitId(PharmacyAdapter.visitId);
                billEntry1.setPharmacyId(pharmacy.getId());
                billEntry1.setTerritoryId(pharmacy.getTerritoryId());
                int selectedId = group.getCheckedRadioButtonId();
                if (selectedId == R.id.rbilyes) {
                    checkedId = 1;
                } else if (selectedId == R.id.rbilpending) {
                    checkedId = 2;
                } else if (selectedId == R.id.rbilno) {
                    checkedId = 3;
                } else {
                    checkedId = 0;
                }
                billEntry1.setBilled(checkedId);

                PharmacyAdapter.billEdits.add(billEntry1);

            }
        }
    }
}
