/*
 * Handles a tap on a report row's view button by loading the row's activity from ActivityDatabase
 * and taking one of three paths. An activity of type 3 shows its stored service purpose when
 * already accomplished. Otherwise, after a legal entity GPS check when required, it opens the
 * adapter's accomplish dialog. An unaccomplished activity dated 01-01-1900 opens only when no
 * other activity exists today for the same affiliation or department. Any other activity opens its
 * details only when accomplished. Any exception on the way is printed, and the tap then has no
 * further effect.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.AlertDialog;
import android.location.Location;
import android.view.View;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.ReportActivity;
import com.GARVOVEL.pmgcrm_CRM.SBPApplicationClass;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityServicePurposeStore;
import com.GARVOVEL.pmgcrm_CRM.dao.LegalEntityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.TeamDao;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity;

import java.util.Calendar;
import java.util.TimeZone;

class ActivityRowClickListener implements View.OnClickListener {
    private final ReportActivitiesAdapter adapter;
    /**
     * Row index captured when getView bound the row; it indexes the adapter's items list at tap
     * time.
     */
    private final int position;

    ActivityRowClickListener(ReportActivitiesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            ActivityDatabase db = new ActivityDatabase(
                    this.adapter.context);
            Activity2 activity = db.getVoidActivityById(this.adapter.items
                    .get(this.position).getActivityId());
            Calendar currentDate = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
            Calendar userSelectedDate = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
            // The stored date is split as dd-MM-yyyy and Calendar months are zero-based, so a
            // month part of "03" becomes 2. A null date or one without three numeric parts throws
            // here, and the outer catch ends the tap.
            String date[] = activity.getDate().split("-");
            userSelectedDate.set(Calendar.YEAR, Integer.parseInt(date[2]));
            userSelectedDate.set(Calendar.MONTH, Integer.parseInt(date[1]) - 1);
            userSelectedDate.set(Calendar.DAY_OF_MONTH, Integer.parseInt(date[0]));

            if (activity.getActType() == 3) {
                if(activity.getAccomplished() == 1){
                    // An accomplished service activity only shows its purpose text, looked up by
                    // activity id, and returns without offering the accomplish dialog again.
                    AlertDialog alertDialog = new AlertDialog.Builder(
                            this.adapter.context).setTitle("Service Visit Purpose").setMessage(
                            new ActivityServicePurposeStore(this.adapter.context).getServicePurposeDescription
                                    (activity.getId())).show();
                    return;
                }

                try {

                    LegalEntity tempLegal = new LegalEntityDao(
                            this.adapter.getContext()).getById(activity
                            .getLegalEntityId());
                    // The GPS check runs only when the logged-in person's team has
                    // IsLEGPSMandatory equal to 1, and only for legal entities whose type id is
                    // not 9.
                    if (new TeamDao(this.adapter
                            .getContext()).getByPersonId(
                            AppUtils.getLoginSession(
                                    this.adapter.getContext())
                                    .getId()).getIsLEGPSMandatory() == 1) {
                        if (tempLegal.getTypeId() != 9) {
                            Location currLocation = new Location("network");

                            // Both coordinates must parse as doubles; a null or non-numeric value
                            // throws and shows the same prompt as an unset position.
                            try {
                                currLocation
                                        .setLatitude(Double
                                                .parseDouble(tempLegal
                                                        .getGpsLatitude()));
                                currLocation
                                        .setLongitude(Double
                                                .parseDouble(tempLegal
                                                        .getGpsLongitude()));

                                // Only the exact pair 0,0 counts as unset; a single zero
                                // coordinate passes.
                                if (currLocation.getLatitude() == 0
                                        && currLocation.getLongitude() == 0) {

                                    AppUtils.showLegalEntityDialog(this.adapter.getContext(),
                                            "Please set Legal Entity GPS first",
                                            tempLegal);

                                    return;
                                }
                            } catch (Exception e) {
                                AppUtils.showLegalEntityDialog(this.adapter.getContext(),
                                        "Please set Legal Entity GPS first",
                                        tempLegal);

                                return;
                            }

                        }
                    }

                } catch (Exception e) {
                    // on failure the accomplish dialog is still shown
                }

                // The position becomes the adapter's selectedPosition, which
                // AccomplishClickListener reads when Yes is pressed.
                this.adapter.showAccomplishDialog(this.position);
                return;
            }
            // Duplicates are looked up against today's date, not against the stored 01-01-1900
            // date.
            if (activity.getAccomplished() == 0
                    && activity.getDate() != null
                    && activity.getDate().equals("01-01-1900")) {
                String currentDateNow = DateFormatFactory.createDateFormat("dd-MM-yyyy")
                        .format(CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext))).getTime());
                // The first query looks for an activity today with the same legal entity and the
                // row's affiliation id, and the second for one with the row's specialty. Either
                // match blocks opening and shows a toast.
                if (!(new ActivityDatabase(
                        this.adapter.getContext())
                        .getActivitiesForPhysicianOnDate(
                                currentDateNow,
                                activity.getLegalEntityId(),
                                this.adapter.items.get(this.position).getAffiliationId()))
                        .isEmpty()) {
                    Toast.makeText(this.adapter.getContext(),
                            "you have another Activity today for this Affiliation ",
                            Toast.LENGTH_SHORT).show();
                } else if (
                        !new ActivityDatabase(
                                this.adapter.getContext())
                                .getDepartmentActivitiesOnDate(
                                        currentDateNow,
                                        activity.getLegalEntityId(),
                                        this.adapter.items.get(this.position).getSpecialty())
                                .isEmpty()) {
                    Toast.makeText(this.adapter.getContext(),
                            "you have another Activity today for this Department",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // The adapter context must be a ReportActivity; type 1 opens visit details and
                    // every other type opens activity details.
                    ReportActivity ra = (ReportActivity) this.adapter.context;
                    if (activity.getAccomplished() == 0) {
                        if (activity.getActType() == 1)
                            ra.openVisitDetails(activity.getId());
                        else
                            ra.openActivityDetails(activity.getId());
                    }
                }
            } else {
                // On this path only accomplished activities open, so a tap on an unaccomplished
                // activity with a real date does nothing.
                ReportActivity ra = (ReportActivity) this.adapter.context;
                if (activity.getAccomplished() == 1) {
                    if (activity.getActType() == 1)
                        ra.openVisitDetails(activity.getId());
                    else
                        ra.openActivityDetails(activity.getId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
