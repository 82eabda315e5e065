/*
 * Handles a choice in the group detail spinner for the main visit view. It finds appointments
 * whose physician name equals the chosen entry and also contains the category text picked in the
 * parent spinner. For each match it loads the visit and pharmacy into the static
 * MedRepActivity.selectedVisit and selectedPharmacy and calls showVisit. groups is the list built
 * by ProductGroupSelectedListener with a blank entry first, and position is the row picked in that
 * spinner.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class ProductGroupDetailListener implements AdapterView.OnItemSelectedListener {

    final ProductGroupSelectedListener parent;
    final List groups;
    final int position;

    ProductGroupDetailListener(ProductGroupSelectedListener parent, List groups, int position) {

        this.parent = parent;
        this.groups = groups;
        this.position = position;
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                               long id) {
        // groups already starts with the blank entry, so pos indexes it directly with no offset.
        switch (pos) {
            case 0:
                return;
            default:
                // Visit details are reset once before the loop, not once per match.
                this.parent.activity.resetVisitDetails();
                for (com.GARVOVEL.pmgcrm_CRM.model.Appointment appointment : MedRepActivity.appointments) {

                    // Title must equal the picked title; category is a substring match. When several
                    // appointments match, each is shown in turn, and the last one stays in selectedVisit and
                    // selectedPharmacy.
                    if (appointment.getPhysicianName().equals(groups.get(pos))
                            && appointment.getPhysicianName().contains((CharSequence) this.parent.items.get(position))) {

                        MedRepActivity.selectedVisit = this.parent.activity.visitDataSource.getActivityById(appointment.getVisitId());
                        // The pharmacy lookup uses the visit loaded on the line above, so these
                        // two steps must stay in this order.
                        MedRepActivity.selectedPharmacy = this.parent.activity.pharmacyDataSource.getVisitPharmacy(MedRepActivity.selectedVisit.getPharmacyId(), MedRepActivity.selectedVisit.getId());

                        this.parent.activity.showVisit();
                    }
                }

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
