/*
 * Handles the three filter radio buttons while the brick filter is active. "All" reloads
 * PharmacyVisit.allAppointments with the affiliations in the current legal entity's brick and
 * shows them. The other two buttons filter that stored list without reloading it. They split it by
 * whether findUnitPrices for the current activity, physician and legal entity returns any rows,
 * then pass the subset to populateFilters.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.widget.RadioGroup;

import com.GARVOVEL.pmgcrm_CRM.model.Appointment;

import java.util.ArrayList;
import java.util.List;

class AllFilterRadioListener implements RadioGroup.OnCheckedChangeListener {
    final FilterSelectionListener parent;

    AllFilterRadioListener(FilterSelectionListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checked) {
        if (checked == R.id.frag2radiogroupall) {
            PharmacyVisit.allAppointments = parent.fragment.affiliationDao.getAffiliationDetailsByBrick(PharmacyVisit.currentLegalEntity.getBrickId());
            parent.fragment.populateFilters(PharmacyVisit.allAppointments);
        } else if (checked == R.id.frag2radiogroupnotupdatedonly) {
            // Keeps appointments with no unit prices for this activity. allAppointments itself is
            // not replaced, so the other buttons still filter the full set.
            List<Appointment> updatedList = new ArrayList<>();
            for (Appointment item : PharmacyVisit.allAppointments) {
                if (parent.fragment.activityPharmacyProductDao.findUnitPrices(PharmacyVisit.currentActivity.getId(), item.getPhysicianId(), item.getLegalEntityId()).isEmpty()) {
                    updatedList.add(item);
                }
            }
            parent.fragment.populateFilters(updatedList);
        } else if (checked == R.id.frag2radiogroupupdatedonly) {
            // The mirror case keeps only appointments that already have unit prices.
            List<Appointment> updatedList = new ArrayList<>();
            for (Appointment item : PharmacyVisit.allAppointments) {
                if (!parent.fragment.activityPharmacyProductDao.findUnitPrices(PharmacyVisit.currentActivity.getId(), item.getPhysicianId(), item.getLegalEntityId()).isEmpty()) {
                    updatedList.add(item);
                }
            }
            parent.fragment.populateFilters(updatedList);
        }
    }
}
