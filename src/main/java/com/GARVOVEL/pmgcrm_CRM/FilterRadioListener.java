/*
 * Handles the filter radio buttons after a distance search. "All" reloads
 * PharmacyVisit.allAppointments for the legal-entity id string captured at search time. The other
 * two buttons split that stored list by whether findUnitPrices returns rows for the current
 * activity, physician and legal entity, and pass the subset to populateFilters.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.widget.RadioGroup;

import com.GARVOVEL.pmgcrm_CRM.model.Appointment;

import java.util.ArrayList;
import java.util.List;

class FilterRadioListener implements RadioGroup.OnCheckedChangeListener {
    final DistanceSearchListener parent;
    /**
     * The id string is fixed when the listener is built. "All" therefore re-queries the same
     * entities even if the typed distance changes later, until a new search installs a new
     * listener.
     */
    final String ids;

    FilterRadioListener(DistanceSearchListener parent, String ids) {
        this.parent = parent;
        this.ids = ids;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checked) {
        if (checked == R.id.frag2radiogroupall) {
            PharmacyVisit.allAppointments = parent.parent.fragment.affiliationDao.getAffiliationDetailsByLegalEntityIds(ids);
            parent.parent.fragment.populateFilters(PharmacyVisit.allAppointments);
        } else if (checked == R.id.frag2radiogroupnotupdatedonly) {
            // Appointments without unit prices for this activity. The stored full list is left
            // intact.
            List<Appointment> updatedList = new ArrayList<>();
            for (Appointment item : PharmacyVisit.allAppointments) {
                if (parent.parent.fragment.activityPharmacyProductDao.findUnitPrices(PharmacyVisit.currentActivity.getId(), item.getPhysicianId(), item.getLegalEntityId()).isEmpty()) {
                    updatedList.add(item);
                }
            }
            parent.parent.fragment.populateFilters(updatedList);
        } else if (checked == R.id.frag2radiogroupupdatedonly) {
            // Appointments that already have unit prices.
            List<Appointment> updatedList = new ArrayList<>();
            for (Appointment item : PharmacyVisit.allAppointments) {
                if (!parent.parent.fragment.activityPharmacyProductDao.findUnitPrices(PharmacyVisit.currentActivity.getId(), item.getPhysicianId(), item.getLegalEntityId()).isEmpty()) {
                    updatedList.add(item);
                }
            }
            parent.parent.fragment.populateFilters(updatedList);
        }
    }
}
