/*
 * Reacts to a pick in the single-choice replan list by opening a date picker for the chosen
 * activity. The index which is looked up in activities, which ReplanClickListener2 fills with the
 * same activities in the same order as the shown labels. Before the picker appears it refreshes
 * currentItem from displayedItems, which ActivityDateSetListener2 reads when the date is set, and
 * then closes the list.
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

class ReplanChoiceListener3 implements DialogInterface.OnClickListener {
    final ReplanClickListener2 parent;
    /**
     * Raw list indexed by the dialog position; each element is cast to Activity2.
     */
    final List activities;
    /**
     * Both stores are reached by ActivityDateSetListener2 through its parent field.
     */
    final PhysicianActivityDao planStore;
    final ActivityDatabase activityStore;

    ReplanChoiceListener3(ReplanClickListener2 parent, List activities, PhysicianActivityDao planStore, ActivityDatabase activityStore) {
        this.parent = parent;
        this.activities = activities;
        this.planStore = planStore;
        this.activityStore = activityStore;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final Activity2 visit = (Activity2) activities.get(which);
        planStore.getByActivityId(visit.getId());
        // The picker starts on today's day in the country time zone, with the zero-based month
        // DatePickerDialog takes.
        final Calendar mcurrentDate = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.context)));

        final int year = mcurrentDate.get(Calendar.YEAR);
        final int month = mcurrentDate.get(Calendar.MONTH);
        final int day = mcurrentDate.get(Calendar.DAY_OF_MONTH);
        this.parent.state.activity.currentItem = this.parent.state.activity.displayedItems.get(this.parent.state.position);
        final CoverageItem currentItem = this.parent.state.activity.currentItem;
        final DatePickerDialog datePicker = new DatePickerDialog(CoverageListAdapter2.appContext, new ActivityDateSetListener2(this, visit), year, month, day);
        DialogUtils.showDialog(datePicker, CoverageListAdapter2.appContext);
        // Closing the choice list after showing the picker leaves only the picker on screen.
        dialog.dismiss();
    }
}
