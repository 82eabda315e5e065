/*
 * Handles a tap on one row of the replan list built by DetailingVisitClickListener. It takes the
 * tapped activity and opens a date picker on today in the country time zone, handing the choice to
 * ReplanDateSetListener. It then dismisses the list. Its fields carry the DAOs and the parent
 * listener, which ReplanDateSetListener reads through replanListener.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.GARVOVEL.pmgcrm_CRM.SBPApplicationClass;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianActivityDao;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

class ReplanChoiceListener implements DialogInterface.OnClickListener {
    final DetailingVisitClickListener detailingListener;
    /**
     * This is the matchingActivities list from DetailingVisitClickListener, which in the replan
     * path equals the list shown to the user.
     */
    final List<Activity2> activities;
    final PhysicianActivityDao physicianActivityDao;
    final ActivityDatabase activityDatabase;

    ReplanChoiceListener(DetailingVisitClickListener detailingListener, List<Activity2> activities, PhysicianActivityDao dao, ActivityDatabase activityDatabase) {
        this.detailingListener = detailingListener;
        this.activities = activities;
        physicianActivityDao = dao;
        this.activityDatabase = activityDatabase;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row. It indexes activities, which holds the same entries in the same
        // order as the shown list.
        Activity2 activity2 = activities.get(which);
        physicianActivityDao.getByActivityId(activity2.getId());
        Calendar calendar = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
        // MONTH is zero-based.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // currentCoverage is reset from the stored position just before the picker opens, because
        // ReplanDateSetListener reads the physician and legal entity ids from it.
        detailingListener.visitTypeListener.adapter.currentCoverage = detailingListener.visitTypeListener.adapter.coverages.get(detailingListener.visitTypeListener.position);
        DialogUtils.showDialog(new DatePickerDialog(detailingListener.visitTypeListener.adapter.getContext(), new ReplanDateSetListener(this, activity2), year, month, day),
                CoverageListAdapter.context);
        // Dismissing the choice list leaves only the date picker on screen.
        dialog.dismiss();
    }
}
