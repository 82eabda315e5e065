/*
 * Handles the Detailing Visit button of the visit-type dialog for one coverage row. It finds
 * pending activities of the row's legal entity that the row's physician links to. With none, it
 * passes the row to CoverageListActivity.addActivity. Otherwise it takes the first match, stops
 * with a toast when another activity already holds today's date, moves the activity to today if
 * needed and opens MedRepActivity with the physician, legal entity and activity as extras. The
 * adapter's currentCoverage field is set here, and CoverageListAdapter.context must be a
 * CoverageListActivity for the fallback cast.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.CoverageListActivity;
import com.GARVOVEL.pmgcrm_CRM.MedRepActivity;
import com.GARVOVEL.pmgcrm_CRM.SBPApplicationClass;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.dao.LegalEntityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianActivityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianRepository;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityLink;
import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;
import com.GARVOVEL.pmgcrm_CRM.model.Physician;
import com.GARVOVEL.pmgcrm_CRM.model.PhysicianList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

class DetailingVisitListener implements DialogInterface.OnClickListener {
/**
 * Through owner the listener reaches the adapter (owner.owner) and the clicked row index
 * (owner.position).
 */
final VisitTypeClickListener3 owner;
    DetailingVisitListener(VisitTypeClickListener3 owner) {
        this.owner = owner;
    }

        @Override
        public void onClick(DialogInterface dialog, int which) {

            // Clears the static flag on CoverageListAdapter; ServiceVisitListener sets the same
            // flag to true instead.
            CoverageListAdapter.hasPendingSync = false;
            // Stores the clicked row in the adapter's shared currentCoverage before any lookup, so
            // every later read through owner.owner sees this row.
            owner.owner.currentCoverage = owner.owner.coverages.get(owner.position);
            CoverageItem currentCoverage = owner.owner.currentCoverage;

            ActivityDatabase activityDao = new ActivityDatabase(CoverageListAdapter.context);
            PhysicianActivityDao itemDao = new PhysicianActivityDao(CoverageListAdapter.context);
            // The candidates are the pending activities of the row's legal entity and every
            // activity link of the row's physician; both lists are narrowed below.
            List<Activity2> activities = activityDao.getPendingActivitiesForEntity(owner.owner.coverages.get(owner.position).getLegalEntityId());
            List<ActivityLink> links = itemDao.getByPhysicianId(owner.owner.coverages.get(owner.position).getPhysicianId());
            List<Activity2> filteredActivities = new ArrayList<>();
            List<ActivityLink> filteredLinks = new ArrayList<>();
            for (ActivityLink link : links) {
                if (link.getPhysicianId() == currentCoverage.getPhysicianId()) {
                    filteredLinks.add(link);
                }
            }
            // An activity is added once for each link that names it, so two links to activity 12
            // add it twice; only filteredActivities.get(0) is used later, so order matters and
            // count does not.
            for (Activity2 act : activities) {
                for(ActivityLink link : links) {
                    if (act.getLegalEntityId() == currentCoverage.getLegalEntityId() && act.getId() == link.getActivityId()) {
                        filteredActivities.add(act);
                    }
                }
            }

            // Both lists must be non-empty to resume an existing activity; otherwise the else
            // branch asks CoverageListActivity to add a new one for this row.
            if(!filteredActivities.isEmpty() && !filteredLinks.isEmpty()) {

                final Activity2 activity = filteredActivities.get(0);
                itemDao.getByActivityId(activity.getId());

                owner.owner.currentCoverage = owner.owner.coverages.get(owner.position);
                currentCoverage = owner.owner.currentCoverage;
                // finalDateA is today's date as dd-MM-yyyy in the country time zone, the text form
                // compared with stored activity dates below.
                SimpleDateFormat sdf = DateFormatFactory.createDateFormat("dd-MM-yyyy");
                Calendar nowdateA = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
                String finalDateA = sdf.format(nowdateA.getTime());

                // selectedIds holds only the chosen activity, so the conflict check can skip it.
                List<Integer> selectedIds = new ArrayList<>();
                selectedIds.add(activity.getId());

                List<Activity2> samedateactivities = new ArrayList<>();
                List<ActivityLink> onecoveragelinks = itemDao.getByPhysicianId(currentCoverage.getPhysicianId());


                // Collects each activity linked to the physician that getVoidActivityById returns
                // with a date string equal to today's; null results are skipped.
                for (int y = 0; y < onecoveragelinks.size(); y++) {
                    if (activityDao.getVoidActivityById(onecoveragelinks.get(y).getActivityId()) != null && activityDao.getVoidActivityById(onecoveragelinks.get(y).getActivityId()).getDate().equals(finalDateA))
                        samedateactivities.add(activityDao.getVoidActivityById(onecoveragelinks.get(y).getActivityId()));
                }

                // A today-dated activity of this legal entity, other than the selected one, blocks
                // the visit when the physician links to a different activity id, unless the coverage
                // type is 9. Only a toast is shown, and no screen opens.
                for (Activity2 samedateactivity : samedateactivities) {
                    if (samedateactivity.getLegalEntityId() == currentCoverage.getLegalEntityId() && !selectedIds.contains(samedateactivity.getId())) {
                        for (ActivityLink linkA : onecoveragelinks) {
                            if (samedateactivity.getId() != linkA.getActivityId() && linkA.getPhysicianId() == currentCoverage.getPhysicianId() && currentCoverage.getAffiliationTypeId() != 9) {
                                Toast.makeText(owner.owner.getContext(), "Can't Change Activity Date Because there is a similar activity in this date", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                }

                // When the chosen activity is dated another day, it is moved to today. The plan
                // time is reset to midnight, the in-memory date is updated so the Intent extra
                // carries it, and the same date is written through rescheduleActivity.
                if(!activity.getDate().equals(DateFormatFactory.createDateFormat("dd-MM-yyyy").format(CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext))).getTime()))) {
                    activity.setPlanTime("00:00:00");
                    activity.setDate(DateFormatFactory.createDateFormat("dd-MM-yyyy").format(CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext))).getTime()));
                    activityDao.rescheduleActivity(activity.getId(), DateFormatFactory.createDateFormat("dd-MM-yyyy").format(CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext))).getTime()));
                }
                // MedRepActivity receives a PhysicianList with the single physician, the legal
                // entity, the activity and the caller tag "ContactsActivity".
                Intent medRepIntent = new Intent(CoverageListAdapter.context, MedRepActivity.class);
                List<Physician> physicians = new ArrayList<>();
                PhysicianRepository physicianRepository = new PhysicianRepository(owner.owner.getContext());
                physicians.add(physicianRepository.getPhysicianFrequencyById(currentCoverage.getPhysicianId()));
                PhysicianList physicianList = new PhysicianList();
                physicianList.setPhysicians(physicians);
                medRepIntent.putExtra("Physician", physicianList);
                LegalEntityDao legalEntityDao = new LegalEntityDao(owner.owner.getContext());
                medRepIntent.putExtra("LegalEntity", legalEntityDao.getById(currentCoverage.getLegalEntityId()));
                medRepIntent.putExtra("CallingActivityPage", "ContactsActivity");
                medRepIntent.putExtra("Activity", activity);
                CoverageListAdapter.context.startActivity(medRepIntent);
            }
            else {
                ((CoverageListActivity) CoverageListAdapter.context).addActivity(owner.position);
            }
        }
}
