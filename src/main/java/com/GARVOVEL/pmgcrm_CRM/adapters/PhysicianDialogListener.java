/*
 * Handles "Create Group Visit": for the chosen row it builds a multi-choice dialog of physicians
 * affiliated with the row's legal entity and not voided on today's date in the country time zone.
 * Checking boxes updates a shared index list through PhysicianCheckListener. OK passes that list,
 * the affiliations, today's date text, its formatter and its calendar to SaveVisitListener, which
 * creates the group visit. Rows whose item type is 1 get no dialog.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.DialogInterface;

import com.GARVOVEL.pmgcrm_CRM.SBPApplicationClass;
import com.GARVOVEL.pmgcrm_CRM.Targeted_Visit_PlanningActivity;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.AffiliationDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianRepository;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;
import com.GARVOVEL.pmgcrm_CRM.model.Shipment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

class PhysicianDialogListener implements android.content.DialogInterface.OnClickListener {
    final VisitChoiceListener parent;

    PhysicianDialogListener(VisitChoiceListener visitChoiceListener) {
        this.parent = visitChoiceListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Calendar calendar = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.context)));
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // currentItem is shared adapter state; it is reset from the displayed list so that this
        // row is the one SaveVisitListener reads later.
        parent.adapter.currentItem = parent.adapter.displayedItems.get(parent.position);
        CoverageItem selectedItem = parent.adapter.currentItem;
        boolean typeOne = parent.adapter.currentItem.getItemType() == 1;
        if (!typeOne) {
            Targeted_Visit_PlanningActivity targeted_visit_planningactivity = new Targeted_Visit_PlanningActivity();
            SimpleDateFormat simpleDateFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.context)));
            Calendar calendar1 = CalendarFactory.getCalendar(
                    TimeZone.getTimeZone(
                            AppUtils.getCountryTimeZone(SBPApplicationClass.context)),
                    Locale.US);
            // today is the dd-MM-yyyy date in the country time zone; it filters the affiliations
            // here and later dates the saved activity, while calendar1 supplies the created and
            // check-in times.
            String today = simpleDateFormat.format(calendar1.getTime());
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(CoverageListAdapter2.appContext);
            builder.setTitle(
                    (new StringBuilder())
                            .append("Select physicians for legal entity ( ")
                            .append(parent.adapter.currentItem.getLegalEntityName())
                            .append(" ): ")
                            .append(parent.adapter.currentItem.getLegalEntityName())
                            .toString());
            AffiliationDao affiliationDao = new AffiliationDao(CoverageListAdapter2.appContext.getApplicationContext());
            // Only affiliations not voided on today's date are offered, so the list can be empty
            // and the dialog then shows no rows.
            List<Shipment> affiliations = affiliationDao.getAffiliationsNotVoidedOnDate(selectedItem.getLegalEntityId(), today);
            // physicianNames is indexed like affiliations, so a checked index picks the matching
            // Shipment in SaveVisitListener.
            CharSequence physicianNames[] = new CharSequence[affiliations.size()];
            int j = 0;
            for (Shipment shipment : affiliations) {
                // Each name comes from a separate PhysicianRepository lookup by the affiliation's
                // physician id; the result is dereferenced, so every listed physician needs a
                // frequency record.
                physicianNames[j] =
                        (new PhysicianRepository(
                                CoverageListAdapter2.appContext.getApplicationContext()))
                                .getPhysicianFrequencyById(shipment.getPhysicianId()).getFirstName();
                j++;
            }
            // This list is shared by reference: the check listener adds and removes indexes, and
            // the save listener reads it when OK is pressed. All boxes start unchecked, so it
            // starts empty.
            ArrayList selectedIndexes = new ArrayList();
            boolean checkedItems[] = new boolean[physicianNames.length];
            builder.setMultiChoiceItems(
                    physicianNames,
                    checkedItems,
                    new PhysicianCheckListener(
                            this,
                            selectedIndexes));
            // OK is the only button; closing the dialog any other way saves nothing.
            builder.setPositiveButton(
                    "OK",
                    new SaveVisitListener(
                            this,
                            today,
                            simpleDateFormat,
                            calendar1,
                            selectedItem,
                            selectedIndexes,
                            affiliations));
            DialogUtils.showDialog(builder.create(),CoverageListAdapter2.appContext);
        }
    }
}
