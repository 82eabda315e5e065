/*
 * Runs when the user submits a maximum distance in the filter box. It keeps each legal entity
 * whose distance from the current legal entity, as computed by distanceMeters, is within that
 * limit. It then loads those entities' affiliations into PharmacyVisit.allAppointments and shows
 * them. It also checks the "all" radio and installs a FilterRadioListener bound to the resulting
 * id string, so later radio changes work within the same set.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.KeyEvent;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity;

import java.util.ArrayList;
import java.util.List;

import static java.lang.Double.parseDouble;

class DistanceSearchListener implements TextView.OnEditorActionListener {
    final FilterSelectionListener parent;

    DistanceSearchListener(FilterSelectionListener parent) {
        this.parent = parent;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // The reset runs before any early return, so even rejected input clears the filter fields.
        parent.fragment.resetFilterFieldsKeepGrid();
        List<LegalEntity> list = parent.fragment.legalEntityDao.getAll();
        List<LegalEntity> smallSetList = new ArrayList<>();
        // Without usable coordinates for the current entity nothing can be measured, so the action
        // is not consumed.
        if (PharmacyVisit.currentLegalEntity.getGpsLongitude() == null || PharmacyVisit.currentLegalEntity.getGpsLatitude() == null ||
                PharmacyVisit.currentLegalEntity.getGpsLongitude().equals("null") || PharmacyVisit.currentLegalEntity.getGpsLatitude().equals("null") ||
                PharmacyVisit.currentLegalEntity.getGpsLongitude().equals("") || PharmacyVisit.currentLegalEntity.getGpsLatitude().equals("")) {
            return false;
        }
        final double maxDistance;
        try {
            // parseDouble accepts forms such as "2500" or "2.5e3".
            maxDistance = parseDouble(textView.getText().toString());
        } catch (NumberFormatException e) {
            return false;
        }
        for (LegalEntity item : list) {
            // Entities of type 7 or 3 are skipped, and so are entities with coordinates that are
            // null, "null" or empty.
            if (item.getTypeId() == 7 || item.getTypeId() == 3 || item.getGpsLongitude() == null || item.getGpsLatitude() == null ||
                    item.getGpsLongitude().equals("null") || item.getGpsLatitude().equals("null") ||
                    item.getGpsLongitude().equals("") || item.getGpsLatitude().equals("")) {
                continue;
            }
            // Coordinates are stored as strings and are parsed again for each candidate.
            double distance = parent.fragment.distanceMeters(
                    parseDouble(PharmacyVisit.currentLegalEntity.getGpsLatitude()), parseDouble(PharmacyVisit.currentLegalEntity.getGpsLongitude()),
                    parseDouble(item.getGpsLatitude()), parseDouble(item.getGpsLongitude()));
            // The limit is parsed once from the typed text. Empty or non-numeric text stops the
            // search with false.
            if (distance <= maxDistance) {
                smallSetList.add(item);
            }
        }
        // The id string built here drives the query below and is captured by the new radio
        // listener.
        String ids = parent.fragment.joinClientNames(smallSetList);
        // The radio is checked before the new listener is attached, so any change event reaches
        // the previous listener. The reload below then replaces what that listener showed.
        parent.fragment.radioGroup.check(R.id.frag2radiogroupall);
        parent.fragment.radioGroup.setOnCheckedChangeListener(new FilterRadioListener(this, ids));
        PharmacyVisit.allAppointments = parent.fragment.affiliationDao.getAffiliationDetailsByLegalEntityIds(ids);
        parent.fragment.populateFilters(PharmacyVisit.allAppointments);
        // Returning true consumes the editor action.
        return true;
    }
}
