/*
 * Runs a radius search when the user confirms the search field. It clears earlier results and
 * keeps the legal entities from legalEntityRepo that lie within the typed number of kilometres of
 * the activity's current position. It then loads the affiliation details for those entities into
 * the shared currentItems list. The same filter string goes to a FilteredRadioCheckListener, so
 * the all, updated and not-updated options later work on this set of entities. Returning true
 * marks the action as handled.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.KeyEvent;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity;

import java.util.ArrayList;
import java.util.List;

class DistanceSearchEditorListener implements TextView.OnEditorActionListener {
    final SearchModeSelectedListener searchListener;

    DistanceSearchEditorListener(SearchModeSelectedListener searchListener) {
        this.searchListener = searchListener;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        searchListener.activity.clearSearchResults();
        List<LegalEntity> legalEntities = searchListener.activity.legalEntityRepo.getAll();
        List<LegalEntity> nearbyEntities = new ArrayList<>();

        // The current coordinates are compared through String.valueOf, so a null field becomes
        // "null" and stops the search before any parsing, leaving the results cleared.
        if (String.valueOf(searchListener.activity.currentLongitude).equals("null") || String.valueOf(searchListener.activity.currentLatitude).equals("null") ||
                String.valueOf(searchListener.activity.currentLongitude).equals("") || String.valueOf(searchListener.activity.currentLatitude).equals("")) {
            return false;
        }

        // Keep entities within the entered distance, skipping types 7 and 3 and those without a location
        for (LegalEntity entity : legalEntities) {
            if (entity.getTypeId() == 7 || entity.getTypeId() == 3) {
                continue;
            }

            // Entity coordinates are strings that may be null, the text "null" or empty; such
            // entities are skipped so that parseDouble is never reached for them.
            if (entity.getGpsLongitude() == null || entity.getGpsLatitude() == null
                    || entity.getGpsLongitude().equals("null") || entity.getGpsLatitude().equals("null")
                    || entity.getGpsLongitude().equals("") || entity.getGpsLatitude().equals("")) {
                continue;
            }

            // distanceKm takes latitude before longitude for both the current point and the
            // entity.
            double distance = MedRepActivity.distanceKm(
                    Double.parseDouble(String.valueOf(searchListener.activity.currentLatitude)),
                    Double.parseDouble(String.valueOf(searchListener.activity.currentLongitude)),
                    Double.parseDouble(entity.getGpsLatitude()),
                    Double.parseDouble(entity.getGpsLongitude())
            );

            // The entered text is parsed for each remaining entity. A non-numeric or empty entry
            // leaves the results cleared and returns false. The limit is inclusive, in kilometres.
            double maxDistance;
            try {
                maxDistance = Double.parseDouble(view.getText().toString());
            } catch (NumberFormatException e) {
                return false;
            }
            if (distance <= maxDistance) {
                nearbyEntities.add(entity);
            }
        }

        String query = MedRepActivity.buildLegalEntityFilter(searchListener.activity, nearbyEntities);
        // All is checked before the new listener is attached, so that change reaches only
        // whichever listener was set earlier; the list is then loaded explicitly below.
        searchListener.activity.filterGroup.check(R.id.frag2radiogroupall);
        searchListener.activity.filterGroup.setOnCheckedChangeListener(new FilteredRadioCheckListener(this, query));
        MedRepActivity.currentItems = searchListener.activity.visitRepository.getAffiliationDetailsByLegalEntityIds(query);
        MedRepActivity.showItems(searchListener.activity, MedRepActivity.currentItems);
        return true;
    }
}
