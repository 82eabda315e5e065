/*
 * Runs when "Detailing Visit" is chosen in the replan dialog. It finds the unsaved pending
 * activities of the row's legal entity that the physician links to directly, then picks one of
 * three paths. If every match has a real date, the matches are listed for a choice. If some match
 * is unplanned and linked, a date picker opens for the first unplanned one. If nothing matches, or
 * no unplanned match is linked, the purpose dialog opens. The chosen date is handled by
 * ReplanSlotSelectListener or ActivityDateSetListener, which share this method's dao instances.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.GARVOVEL.pmgcrm_CRM.CoverageListActivity;
import com.GARVOVEL.pmgcrm_CRM.SBPApplicationClass;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianActivityDao;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityLink;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

class ReplanDetailingVisitListener implements DialogInterface.OnClickListener {
    final ReplanVisitClickListener owner;

    ReplanDetailingVisitListener(ReplanVisitClickListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        CoverageListAdapter2.hasPendingRefresh = false;
        this.owner.adapter.currentItem = this.owner.adapter.displayedItems.get(this.owner.position);
        ActivityDatabase adb = new ActivityDatabase(CoverageListAdapter2.appContext);
        PhysicianActivityDao padb = new PhysicianActivityDao(CoverageListAdapter2.appContext);
        // Unlike the date-tap detailing path, multi-physician references are not merged in, so
        // only direct physician links count here.
        List<Activity2> totalPending = adb.getUnsavedPendingActivitiesForEntity(this.owner.adapter.displayedItems.get(this.owner.position).getLegalEntityId());
        List<ActivityLink> relatedActivities = padb.getByPhysicianId(this.owner.adapter.displayedItems.get(this.owner.position).getPhysicianId());
        List<Activity2> similarOtherActivites = new ArrayList<>();
        List<ActivityLink> correspondingActivityLink = new ArrayList<>();

        // An empty result here sends the row to the purpose dialog in the final else.
        for (ActivityLink link : relatedActivities) {
            if (link.getPhysicianId() == this.owner.adapter.currentItem.getPhysicianId()) {
                correspondingActivityLink.add(link);
            }
        }

        for (Activity2 act : totalPending) {
            for (ActivityLink link : relatedActivities) {
                if (act.getLegalEntityId() == this.owner.adapter.currentItem.getLegalEntityId() && act.getId() == link.getActivityId()) {
                    similarOtherActivites.add(act);
                }
            }
        }

        if (!similarOtherActivites.isEmpty() && !correspondingActivityLink.isEmpty()) {
            List<Activity2> options_in = new ArrayList<>();

            for (Activity2 act : similarOtherActivites) {
                // Activities carrying the placeholder date are kept out of the choice list.
                if (!act.getDate().equals("01-01-1900")) {
                    options_in.add(act);
                }
            }

            // The list dialog is used only when no match has the placeholder date. For example,
            // three matches with one unplanned give options_in a size of 2, which differs from 3,
            // so the else branch runs.
            if (!options_in.isEmpty() && similarOtherActivites.size() - options_in.size() == 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CoverageListAdapter2.appContext);
                builder.setTitle("Important, Select which Activity you want to Replan");
                builder.setCancelable(true);
                CharSequence[] sequences = new CharSequence[options_in.size()];

                for (int i = 0; i < options_in.size(); ++i) {
                    // Each entry shows the activity date, the physician's first name and the
                    // speciality, separated by two spaces.
                    sequences[i] = options_in.get(i).getDate() + "  " + this.owner.adapter.currentItem.getPhysicianFirstName() + "  " + this.owner.adapter.currentItem.getAffiliationSpecialityDescription();
                }

                // Index 0 is preselected. The listener gets similarOtherActivites, which in this
                // branch has the same elements and order as options_in, so a tapped index maps to
                // the activity shown.
                builder.setSingleChoiceItems(sequences, 0, new ReplanSlotSelectListener(this, similarOtherActivites, padb, adb));
                if (!((CoverageListActivity) CoverageListAdapter2.appContext).isFinishing()) {
                    com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils.showDialog(builder.create(), CoverageListAdapter2.appContext);
                }
            } else {
                List<Activity2> options = new ArrayList<>();

                // Unplanned activities (placeholder date) linked to the current physician
                for (Activity2 act : similarOtherActivites) {
                    if (act.getDate().equals("01-01-1900")) {
                        // Links are read again for each placeholder activity, and the activity is
                        // added once for each link that names it.
                        List<ActivityLink> tempRefs = new PhysicianActivityDao(CoverageListAdapter2.appContext).getByPhysicianId(this.owner.adapter.currentItem.getPhysicianId());

                        for (int ii = 0; ii < tempRefs.size(); ++ii) {
                            if (tempRefs.get(ii).getActivityId() == act.getId()) {
                                options.add(act);
                            }
                        }
                    }
                }

                // With no unplanned activity linked to the physician, the purpose dialog opens
                // with argument 1, the same call the service path makes.
                if (options.size() == 0) {
                    CoverageListActivity availableCoverage = (CoverageListActivity) CoverageListAdapter2.appContext;
                    if (!((CoverageListActivity) CoverageListAdapter2.appContext).isFinishing()) {
                        availableCoverage.openPurposeDialog(this.owner.position, 1);
                    }

                    return;
                }

                // Only the first unplanned activity is offered for replanning. The picker opens on
                // today in the country time zone, and ActivityDateSetListener handles the pick.
                Activity2 topPending = options.get(0);
                List<ActivityLink> linkedActs = padb.getByActivityId(topPending.getId());
                Calendar cldr = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(com.GARVOVEL.pmgcrm_CRM.SBPApplicationClass.context)));
                // MONTH is zero-based. The picker opens on today in the country time zone.
                int coverageYear = cldr.get(Calendar.YEAR);
                int coverageMonth = cldr.get(Calendar.MONTH);
                int coverageDay = cldr.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog todayPicker = new DatePickerDialog(CoverageListAdapter2.appContext, new ActivityDateSetListener(this, topPending, padb, adb), coverageYear, coverageMonth, coverageDay);
                com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils.showDialog(todayPicker, CoverageListAdapter2.appContext);
            }
        } else {
            CoverageListActivity availabCoverageListActivity = (CoverageListActivity)com.GARVOVEL.pmgcrm_CRM.adapters.CoverageListAdapter2.appContext;
            if (!((CoverageListActivity)com.GARVOVEL.pmgcrm_CRM.adapters.CoverageListAdapter2.appContext).isFinishing()) {
                availabCoverageListActivity.openPurposeDialog(this.owner.position, 1);
            }
        }
    }
}
