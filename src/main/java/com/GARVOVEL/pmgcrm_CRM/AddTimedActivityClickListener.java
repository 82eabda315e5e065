/*
 * Runs when a service purpose is picked for a visit that starts now. If the logged-in person's
 * team flag demands it, it first checks that the visit's legal entity has GPS coordinates; when
 * they are missing it shows the legal-entity dialog and returns, saving nothing and leaving the
 * dialog open. Otherwise it appends a TaskCounts row for the chosen purpose to the shared list and
 * saves that list. It then stamps the activity record with the current time and an end time,
 * updates the record, inserts the link entry and dismisses the dialog.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;
import android.location.Location;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityServicePurposeStore;
import com.GARVOVEL.pmgcrm_CRM.dao.LegalEntityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.TeamDao;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityLink;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity;
import com.GARVOVEL.pmgcrm_CRM.model.ServicePurpose;
import com.GARVOVEL.pmgcrm_CRM.model.TaskCounts;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

// Dialog click listener that checks the legal entity GPS, stores the chosen service purpose and starts the activity now
class AddTimedActivityClickListener implements DialogInterface.OnClickListener {
    final CoverageListActivity activity;
    final Activity2 activityRecord;
    final List purposes;
    final int purposeIndex;
    final List activities;
    final ActivityLink entry;

    AddTimedActivityClickListener(CoverageListActivity activity, Activity2 activityRecord, List purposes, int purposeIndex, List activities, ActivityLink entry) {
        this.activity = activity;
        this.activityRecord = activityRecord;
        this.purposes = purposes;
        this.purposeIndex = purposeIndex;
        this.activities = activities;
        this.entry = entry;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // Any exception from these lookups, such as a missing legal entity or team row, falls
            // to the outer catch, which skips the GPS check so the purpose and activity are still
            // saved.
            LegalEntity legalEntity = new LegalEntityDao(activity).getById(activityRecord.getLegalEntityId());
            TeamDao teamDao = new TeamDao(activity);
            // For role type 1 the legal entity must have a GPS position, unless its type is 9
            if (teamDao.getByPersonId(AppUtils.getLoginSession(activity).getId()).getIsLEGPSMandatory() == 1 && legalEntity.getTypeId() != 9) {
                Location loc = new Location("network");
                try {
                    loc.setLatitude(Double.parseDouble(legalEntity.getGpsLatitude()));
                    loc.setLongitude(Double.parseDouble(legalEntity.getGpsLongitude()));
                    // Only exactly 0.0 for both values counts as unset: latitude "0" with
                    // longitude "0" shows the dialog, while "0" with "31.2" passes.
                    if (loc.getLatitude() == 0.0 && loc.getLongitude() == 0.0) {
                        AppUtils.showLegalEntityDialog(activity, "Please set Legal Entity GPS first", legalEntity);
                        return;
                    }
                } catch (Exception e2) {
                    // A null or non-numeric coordinate makes parseDouble throw and is handled like
                    // missing GPS: dialog shown, nothing saved, dialog left open.
                    AppUtils.showLegalEntityDialog(activity, "Please set Legal Entity GPS first", legalEntity);
                    return;
                }
            }
        } catch (Exception e) { }

        ServicePurpose purpose = (ServicePurpose) purposes.get(which);
        TaskCounts taskCount = new TaskCounts();
        taskCount.setActivityId(purposeIndex);
        taskCount.setDone(purpose.getId());
        taskCount.setPending(1);
        taskCount.setSkipped(1);
        taskCount.setFailed(0);
        activities.add(taskCount);

        ActivityServicePurposeStore serviceStore = new ActivityServicePurposeStore(activity.getApplicationContext());
        boolean res = serviceStore.saveServicePurposes(activities);
        Log.i("MedRepAct-AccomplishAct", "AddNewActivityservicepurpose res = " + res);

        String currentTimeSt;
        String endTimeSt;
        TimeZone timeZone = TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.context));
        Calendar calendar = CalendarFactory.getCalendar(timeZone);
        // Both times are formatted as 24-hour time of day only, so the end wraps past midnight: a
        // start of 23:55:00 gives an end of 00:07:00.
        SimpleDateFormat simpleDateFormat = DateFormatFactory.createDateFormat("HH:mm:ss");
        new Date();
        currentTimeSt = simpleDateFormat.format(calendar.getTime());
        // End time is twelve minutes after now
        endTimeSt = simpleDateFormat.format(new Date(CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.context))).getTimeInMillis() + 720000L));
        activityRecord.setActType(1);
        activityRecord.setTimeFrom(currentTimeSt);
        activityRecord.setActualStartTime(currentTimeSt);
        activityRecord.setTimeTo(endTimeSt);
        activityRecord.setStatus(0);
        activityRecord.setSynced(1);

        // This is an update, not an insert, so the record must already exist in the activity
        // table; its actual start is set equal to its planned start.
        boolean status = activity.activityRepo.updateActivity(activityRecord);
        Log.i("showCalender", "AddNewActivity in activity table\tresult  : " + status);

        activity.physicianVisitLinkDao.insertActivity(entry);
        dialog.dismiss();
    }
}
