/*
 * Records a quantity typed into a row of a ProductRowAdapter when the editor action fires. A
 * Reading is built from the logged-in user's team id, the static
 * AffiliationParameterActivity.selection (physician and legal entity) and the row's Pharmacy2
 * (product and id). It is passed to adapter.listener.onRxUnitEntered and then merged into the
 * static AffiliationParameterActivity.packs list. An existing entry with the same status, legal
 * entity, physician and product is updated, otherwise the reading is appended.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.AffiliationParameterActivity;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.TeamDao;
import com.GARVOVEL.pmgcrm_CRM.model.Pharmacy2;
import com.GARVOVEL.pmgcrm_CRM.model.Reading;

class AffiliationEditorListener implements TextView.OnEditorActionListener {

    /**
     * Source of the row items, the context and the listener that receives each reading.
     */
    final ProductRowAdapter adapter;
    /**
     * Row index into adapter.items, fixed when the listener is created.
     */
    final int position;
    AffiliationEditorListener(ProductRowAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {

        // The row's item; its product id and id become the reading's depth and status.
        Pharmacy2 pharmacy = adapter.items.get(position);
        // Text that is empty after removing spaces is ignored, so clearing the field changes
        // nothing.
        if (view.getText() != null && !view.getText().toString().replaceAll(" ", "").equals("")) {

            try {
                Reading reading = new Reading();
                // Column holds the team id of the logged-in person, looked up through TeamDao.
                reading.setColumn(new TeamDao(adapter.getContext()).getByPersonId(AppUtils.getLoginSession(adapter.getContext()).getId()).getId());
                reading.setZone(AffiliationParameterActivity.selection.getPhysicianId());
                reading.setRow(AffiliationParameterActivity.selection.getLegalEntityId());
                reading.setDepth(pharmacy.getProductId());
                reading.setStatus(pharmacy.getId());
                // parseInt throws on non-numeric or out-of-int-range text. The catch then
                // flags the field and the entry never reaches the listener or packs.
                reading.setWidth(Integer.parseInt(view.getText().toString()));

                // One-element array used as a mutable flag for the search below.
                final boolean[] found = {false};

                ///////////////////////////////////////// insert in db update if exist///////////////////////////////
                adapter.listener.onRxUnitEntered(reading);

                for (Reading p :
                        AffiliationParameterActivity.packs) {
                    if (
                            p.getStatus() == pharmacy.getId()&&
                            p.getLegalEntityId() == AffiliationParameterActivity.selection.getLegalEntityId()&&
                            p.getPhysicianId() == AffiliationParameterActivity.selection.getPhysicianId()&&
                            p.getProductId() == pharmacy.getProductId()
                            )
                    {
                        // Only the width of the existing entry is overwritten, with the new
                        // reading's quantity; the new Reading object itself is not stored.
                        p.setWidth(reading.getQuantity());
                        found[0] = true;
                        break;
                    }
                }
                // No entry matched on all four keys, so the new reading is appended.
                if (!found[0]) //new
                    AffiliationParameterActivity.packs.add(reading);

            } catch (Exception ex) {
                // Any failure is logged, but only a number-format error marks the field with an
                // error.
                Log.e("AffiliationEditor", "Could not record quantity", ex);
                if (ex instanceof NumberFormatException)
                    view.setError("Invalid quantity");
            }
        }
        // Returning false leaves the editor action unconsumed, so the default handling still runs.
        return false;
    }
}
