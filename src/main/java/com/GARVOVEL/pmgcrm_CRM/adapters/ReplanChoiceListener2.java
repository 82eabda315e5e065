/*
 * Handles a tap in the replan list that PlanDateClickListener builds. It takes the chosen
 * activity, refreshes the adapter's currentCoverage from the row position and opens a date picker
 * on today's date, whose result goes to PlanDateSetListener3. The DAOs passed in are kept so that
 * PlanDateSetListener3 can reach them through its owner field.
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
import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

class ReplanChoiceListener2 implements DialogInterface.OnClickListener {
final PlanDateClickListener owner;
/**
 * A raw List holding Activity2 elements, hence the cast in onClick.
 */
final List filteredActivities;
final PhysicianActivityDao itemDao;
final ActivityDatabase activityDao;
    ReplanChoiceListener2(PlanDateClickListener owner, List filteredActivities, PhysicianActivityDao itemDao, ActivityDatabase activityDao) {
        this.owner = owner;
        this.filteredActivities = filteredActivities;
        this.itemDao = itemDao;
        this.activityDao = activityDao;
    }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // which indexes labels built from filteredActivities2. The caller shows this list only
            // when that list equals filteredActivities, so the index matches.
            final Activity2 activity = (Activity2) filteredActivities.get(which);
            itemDao.getByActivityId(activity.getId());
            // The picker is preset to today in the country time zone.
            Calendar now = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
            int year = now.get(Calendar.YEAR);
            int month = now.get(Calendar.MONTH);
            int day = now.get(Calendar.DAY_OF_MONTH);

            // PlanDateSetListener3 reads currentCoverage through owner.owner.owner.owner, so it is
            // set before the picker can fire.
            owner.owner.owner.currentCoverage = owner.owner.owner.coverages.get(owner.owner.position);
            CoverageItem currentCoverage = owner.owner.owner.currentCoverage;

            DatePickerDialog dpd = new DatePickerDialog(owner.owner.owner.getContext(), new PlanDateSetListener3(this, activity), year, month, day);
            DialogUtils.showDialog(dpd, CoverageListAdapter.context);
            // The choice dialog is closed after the picker is shown; the picker keeps its own
            // reference to the new listener and activity.
            dialog.dismiss();
        }
}
