package com.GARVOVEL.pmgcrm_CRM;

import android.widget.RadioGroup;

import com.GARVOVEL.pmgcrm_CRM.model.Appointment;

import java.util.ArrayList;
import java.util.List;

/**
 * Radio filter for the brick list. "all" reloads by the visit entity's brick. The other two
 * options keep brickPharmacies entries that have no details or that have details.
 */
class AllFilterRadioListener implements RadioGroup.OnCheckedChangeListener {
    final FilterSelectionListener parent;

    AllFilterRadioListener(FilterSelectionListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checked) {
        if (checked == R.id.frag2radiogroupall) {
            PharmacyVisit.brickPharmacies = parent.fragment.appointmentDao.getByBrick(PharmacyVisit.legalEntity.getBrickId());
            parent.fragment.applyFilteredList(PharmacyVisit.brickPharmacies);
        } else if (checked == R.id.frag2radiogroupnotupdatedonly) {
            List<Appointment> updatedList = new ArrayList<>();
            for (Appointment item : PharmacyVisit.brickPharmacies) {
                if (parent.fragment.detailDao.getDetails(item.getLegalEntityId(), item.getPhysicianId()).isEmpty()) {
                    updatedList.add(item);
                }
            }
            parent.fragment.applyFilteredList(updatedList);
        } else if (checked == R.id.frag2radiogroupupdatedonly) {
            List<Appointment> updatedList = new ArrayList<>();
            for (Appointment item : PharmacyVisit.brickPharmacies) {
                if (!parent.fragment.detailDao.getDetails(item.getLegalEntityId(), item.getPhysicianId()).isEmpty()) {
                    updatedList.add(item);
                }
            }
            parent.fragment.applyFilteredList(updatedList);
        }
    }
}
