/*
 * Handles a pick in a list of activities: the chosen Activity2 becomes the one to plan, the
 * coverage row at owner.owner.position becomes the shared current coverage, and a date picker
 * opens on today in the country time zone. The picked date goes to PlanDateSetListener2, which
 * reaches the two DAOs and the coverage through this listener, so its fields must stay set. The
 * list dialog is dismissed once the picker is shown.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.GARVOVEL.pmgcrm_CRM.SBPApplicationClass;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.dao.DepartmentActivityDao;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

class PlanDateChoiceListener implements DialogInterface.OnClickListener {
    final DetailingVisitClickListener2 owner;
    /**
     * This raw list is indexed by the dialog's which value, and each element is cast to Activity2.
     */
    final List items;
    final DepartmentActivityDao scheduleDao;
    final ActivityDatabase activityDao;

    PlanDateChoiceListener(DetailingVisitClickListener2 owner, List items,
                           DepartmentActivityDao scheduleDao, ActivityDatabase activityDao) {
        this.owner = owner;
        this.items = items;
        this.scheduleDao = scheduleDao;
        this.activityDao = activityDao;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The index which selects the activity, so items must hold Activity2 objects in the same order
        // as the dialog's entries.
        Activity2 activity = (Activity2) items.get(which);
        scheduleDao.getDepartmentActivitiesByActivityId(activity.getId());
        // Calendar.MONTH counts from 0, the same base DatePickerDialog expects, so month passes
        // through unchanged.
        final Calendar c = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.context)));
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // PlanDateSetListener2 reads currentCoverage for its speciality and entity checks, so it
        // is set before the picker opens.
        owner.owner.owner.currentCoverage=owner.owner.owner.coverages.get(owner.owner.position);
        CoverageItem currentCoverage=owner.owner.owner.currentCoverage;
        DialogUtils.show(new DatePickerDialog(owner.owner.owner.getContext(),
                        new PlanDateSetListener2(this,activity), year, month,
                        day),
                CoverageListAdapter.context);
        dialog.dismiss();

    }
}
