/*
 * Handles the filter radio buttons after the approval filter. "All" rebuilds the legal-entity and
 * physician id strings from the two stored lists and reloads PharmacyVisit.allAppointments. The
 * other two buttons split the stored list by whether findUnitPrices returns rows for the current
 * activity, physician and legal entity, and show that subset.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.widget.RadioGroup;

import com.GARVOVEL.pmgcrm_CRM.model.Appointment;

import java.util.ArrayList;
import java.util.List;

class ListFilterRadioListener implements RadioGroup.OnCheckedChangeListener {
    final FilterSelectionListener parent;
    /**
     * FilterSelectionListener passes its list of id-only LegalEntity objects here, whatever the
     * field's name.
     */
    final List products;
    /**
     * The matching id-only Physician objects, index-aligned with products.
     */
    final List details;

    ListFilterRadioListener(FilterSelectionListener parent, List products, List details) {
        this.parent = parent;
        this.products = products;
        this.details = details;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checked) {
        if (checked == R.id.frag2radiogroupall) {
            PharmacyVisit.allAppointments = parent.fragment.affiliationDao.getAffiliationDetailsByIds(parent.fragment.joinClientNames(products), parent.fragment.joinPhysicianIds(details));
            parent.fragment.populateFilters(PharmacyVisit.allAppointments);
        } else if (checked == R.id.frag2radiogroupnotupdatedonly) {
            // Appointments with no unit prices for this activity. The stored list is not changed.
            List<Appointment> updatedList = new ArrayList<>();
            for (Appointment item : PharmacyVisit.allAppointments) {
                if (parent.fragment.activityPharmacyProductDao.findUnitPrices(PharmacyVisit.currentActivity.getId(), item.getPhysicianId(), item.getLegalEntityId()).isEmpty()) {
                    updatedList.add(item);
                }
            }
            parent.fragment.populateFilters(updatedList);
        } else if (checked == R.id.frag2radiogroupupdatedonly) {
            // Appointments that already have unit prices.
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
