/*
 * Handles a tap in the replan choice list. The tapped index picks an activity from options, the
 * row is made the adapter's current item again, and a date picker opened on today in the country
 * time zone passes the pick to PlanDateSetListener4. The two daos are kept as fields so that
 * listener can use them through its owner.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.GARVOVEL.pmgcrm_CRM.SBPApplicationClass;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianActivityDao;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityLink;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

class ReplanSlotSelectListener implements DialogInterface.OnClickListener {
    /**
     * A raw List whose elements are cast to Activity2. The which index must follow the same order
     * as the dialog's entries.
     */
    final List options;
    final PhysicianActivityDao padb;
    final ActivityDatabase adb;
    final ReplanDetailingVisitListener owner;

    ReplanSlotSelectListener(ReplanDetailingVisitListener owner, List options, PhysicianActivityDao padb, ActivityDatabase adb) {
        this.owner = owner;
        this.options = options;
        this.padb = padb;
        this.adb = adb;
    }

    public void onClick(DialogInterface dialog, int which) {
        Activity2 topPending = ((Activity2)this.options.get(which));
        List<ActivityLink> linkedActs = this.padb.getByActivityId(topPending.getId());
        Calendar cldr = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(com.GARVOVEL.pmgcrm_CRM.SBPApplicationClass.context)));
        int year = cldr.get(Calendar.YEAR);
        int month = cldr.get(Calendar.MONTH);
        int day = cldr.get(Calendar.DAY_OF_MONTH);
        // The current item is set again before the picker opens, because PlanDateSetListener4
        // reads physician and legal entity ids from it.
        this.owner.owner.adapter.currentItem = this.owner.owner.adapter.displayedItems.get(this.owner.owner.position);
        DatePickerDialog todayPicker = new DatePickerDialog(CoverageListAdapter2.appContext, new PlanDateSetListener4(this, topPending), year, month, day);
        com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils.showDialog(todayPicker, CoverageListAdapter2.appContext);
        // The choice list is dismissed after the picker is shown, because a tap on a single-choice
        // item does not close the dialog by itself.
        dialog.dismiss();
    }
}
