/*
 * Shows, for one physician, each affiliated legal entity together with its best-time-to-visit
 * slots in a dialog. On click it loads the corporate settings and the logged-in user's roster,
 * each in its own try block, so a failure leaves that value null. It then walks the physician's
 * affiliations from AffiliationDao, gets the slots from BestTimeToVisitDao and builds one
 * BestTimeContact per affiliation. The finished list goes to a BestTimeAdapter in the dialog's
 * RecyclerView, and the dialog is shown last through DialogUtils.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;
import com.GARVOVEL.pmgcrm_CRM.adapters.BestTimeAdapter;
import com.GARVOVEL.pmgcrm_CRM.dao.AffiliationDao;
import com.GARVOVEL.pmgcrm_CRM.dao.BestTimeToVisitDao;
import com.GARVOVEL.pmgcrm_CRM.dao.CorporateDao;
import com.GARVOVEL.pmgcrm_CRM.dao.LegalEntityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.RosterDao;
import com.GARVOVEL.pmgcrm_CRM.model.AppSettings;
import com.GARVOVEL.pmgcrm_CRM.model.BestTimeContact;
import com.GARVOVEL.pmgcrm_CRM.model.Physician;
import com.GARVOVEL.pmgcrm_CRM.model.Roster;
import com.GARVOVEL.pmgcrm_CRM.model.Schedule;
import com.GARVOVEL.pmgcrm_CRM.model.Shipment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class BestTimeContactsClickListener implements View.OnClickListener {

    /**
     * Activity used as the context for every DAO, for the layout inflater and for the dialog
     * builder.
     */
    final ContactActivity activity;

    /**
     * Physician whose affiliations are listed; its ID selects the affiliations and its first name
     * labels each entry.
     */
    final Physician physician;

    BestTimeContactsClickListener(final ContactActivity activity, final Physician physician) {
        this.activity = activity;
        this.physician = physician;
    }

    @Override
    public void onClick(final View view) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setNegativeButton("Dismiss", new BestTimeDialogDismissListener(this));
        // Only the first row of CorporateDao.getAll() is used. An empty list or any other
        // exception is swallowed and leaves appSettings null, which later forces the unfiltered
        // slot query.
        AppSettings appSettings = null;
        try {
            appSettings = new CorporateDao(this.activity).getAll().get(0);
        } catch (Exception ex) {
        }
        // Roster of the person in the login session. If the lookup throws, it stays null and gets
        // the same fallback as missing settings.
        Roster roster = null;
        try {
            roster = new RosterDao(this.activity).getByPersonId(AppUtils.getLoginSession(this.activity).getId());
        } catch (Exception ex) {
        }
        final View dialogView = this.activity.getLayoutInflater().inflate(R.layout.besttime_contacts_dialog, null);
        DisplayMetrics displayMetrics = this.activity.getResources().getDisplayMetrics();

        // The dialog is 80% of screen width by 60% of height; on a 1080x1920 screen that is
        // 864x1152 pixels after the int casts below.
        double width = displayMetrics.widthPixels * 0.80;
        double height = displayMetrics.heightPixels * 0.60;

        builder.setView(dialogView);

        AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setLayout((int) width, (int) height);
        final ArrayList<BestTimeContact> list = new ArrayList();
        final Iterator<Shipment> iterator = new AffiliationDao(this.activity).getAffiliationsByPhysician(this.physician.getID()).iterator();
        while (iterator.hasNext()) {
            final Shipment shipment = iterator.next();
            List<Schedule> schedules;
            // Slots are limited to the user's roster only when both lookups succeeded and
            // getMyBestTimeToVisit equals 1. In every other case, including either lookup failing,
            // the query uses only the physician and the legal entity.
            if (appSettings != null && roster != null) {
                if (appSettings.getMyBestTimeToVisit() == 1) {
                    schedules = new BestTimeToVisitDao(this.activity).findSlotsByPhysicianLegalEntityRoster(shipment.getPhysicianId(), shipment.getLegalEntityId(), roster.getId());
                } else {
                    schedules = new BestTimeToVisitDao(this.activity).findSlotsByPhysicianAndLegalEntity(shipment.getPhysicianId(), shipment.getLegalEntityId());
                }
            } else {
                schedules = new BestTimeToVisitDao(this.activity).findSlotsByPhysicianAndLegalEntity(shipment.getPhysicianId(), shipment.getLegalEntityId());
            }

            // One entry per affiliation, in DAO order; the title comes from the legal entity's
            // name, found by the affiliation's legal entity ID.
            BestTimeContact bestTimeContact = new BestTimeContact();
            bestTimeContact.setSchedules(schedules);
            bestTimeContact.setLegalEntityId(shipment.getLegalEntityId());
            bestTimeContact.setTitle(new LegalEntityDao(this.activity).getById(shipment.getLegalEntityId()).getName());
            bestTimeContact.setPhysicianId(shipment.getPhysicianId());
            bestTimeContact.setPhysicianName(this.physician.getFirstName());
            // The login session is read again for each affiliation to fill personId.
            bestTimeContact.setPersonId(AppUtils.getLoginSession(this.activity).getId());
            bestTimeContact.setAffiliationType(shipment.getAffiliationType());
            list.add(bestTimeContact);
        }
        // The adapter gets the list only after it is fully built; a physician with no affiliations
        // gives an empty list and a dialog with no rows.
        final BestTimeAdapter bestTimeAdapter = new BestTimeAdapter(this.activity, list, this.physician);
        final RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity);
        recyclerView.setLayoutManager(layoutManager);
        // The divider follows the layout manager's orientation, which is vertical for a default
        // LinearLayoutManager, and it is drawn with the app's divider drawable.
        final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this.activity, R.drawable.divider_recyclerview));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(bestTimeAdapter);
        DialogUtils.showDialog(alertDialog, this.activity);
    }
}
