/*
 * Fills a row's best-time spinner with free dates when the user touches it, then attaches the
 * comparator and selection listener for the row's kind. Rows of visit type 1 take time slots from
 * the department best-time table by speciality, and other types take the physician's schedule
 * notes. AppUtils turns each scheduled slot into a date, and a date is kept only when the activity
 * database has nothing on it for that affiliation or department. Returning false lets the spinner
 * handle the touch as usual after its list has been replaced.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.GARVOVEL.pmgcrm_CRM.R;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.dao.BestTimeToVisitDao;
import com.GARVOVEL.pmgcrm_CRM.dao.DepartmentBestTimeToVisitDao;
import com.GARVOVEL.pmgcrm_CRM.dao.TeamDao;
import com.GARVOVEL.pmgcrm_CRM.model.DepartmentBestTimeToVisit;
import com.GARVOVEL.pmgcrm_CRM.model.Schedule;

import java.util.ArrayList;
import java.util.Collections;

class DateSpinnerTouchListener implements View.OnTouchListener {

    final TargetVisitAdapter2 adapter;
    /**
     * Adapter index of the row, fixed at bind time; the selection listeners read it back through
     * this object.
     */
    final int position;
    /**
     * Holder of the bound row; its spinner gets the new adapter and listener on each touch.
     */
    final TargetVisitAdapter2.RowViewHolder holder;

    DateSpinnerTouchListener(TargetVisitAdapter2 adapter, int position, TargetVisitAdapter2.RowViewHolder holder){
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // currentVisit is shared by all rows, so point it at this row first
        adapter.currentVisit = adapter.visits.get(position);
        // The list is rebuilt on every touch, so it reflects activities saved since the last
        // touch.
        if(adapter.visits.get(position).getDate() != null){
            // Visit type 1 takes the department path; every other value, including unknown ones,
            // takes the physician path.
            if(adapter.visits.get(position).getVisitType() != 1) {
                BestTimeToVisitDao bestTimeToVisitDao = new BestTimeToVisitDao(adapter.context);
                // Schedules are found by physician, legal entity and the id of the team TeamDao
                // returns for the visit's person; the cast requires the DAO to return an
                // ArrayList.
                ArrayList<Schedule> schedules = (ArrayList<Schedule>)bestTimeToVisitDao.
                        findByPhysicianAndLegalEntity(adapter.currentVisit.getPhysicianId(),
                                adapter.currentVisit.getLegalEntityId(), new TeamDao(adapter.context).getByPersonId(adapter.currentVisit.getPersonId()).getId());
                ArrayList<String> entityDates = new ArrayList<>();
                // The blank entry goes first so that the spinner starts with no date chosen; the
                // selection listeners ignore it.
                entityDates.add("");
                for(Schedule s :schedules){
                    // A slot that AppUtils does not report as scheduled gives no date and is
                    // skipped.
                    if(!AppUtils.isWeekSlotScheduled(s.getNote())) continue;
                    String date = AppUtils.weekSlotToDate(s.getNote());
                    // Each slot opens a new ActivityDatabase and runs one query; the contains test
                    // keeps a date once, so two slots that map to the same day give one entry.
                    if(new ActivityDatabase(adapter.context).getActivitiesForPhysicianOnDate(date,
                            adapter.visits.get(position).getLegalEntityId(), adapter.visits.get(position).getPhysicianId()).isEmpty()
                            && !entityDates.contains(date)){ // no activities on that date for this affiliation
                        entityDates.add(date);
                    }
                }

                // Spinner order is list order, so sorting puts the dates in date order under the
                // blank entry.
                Collections.sort(entityDates, new AffiliationDateComparator(this));

                ArrayAdapter<String> bestTime = new ArrayAdapter<>(adapter.context, R.layout.besttimespinneritem, entityDates);
                holder.bestTimeSpinner.setAdapter(bestTime);
                holder.bestTimeSpinner.setPrompt("select date to plan");
                // Each touch installs a fresh listener tied to this row, replacing the one from an
                // earlier touch.
                holder.bestTimeSpinner.setOnItemSelectedListener(new AffiliationDateSelectListener(this));
            }else{
                // Department slots are keyed by the visit's speciality instead of its physician,
                // with the same legal entity and team lookup.
                DepartmentBestTimeToVisitDao bestTimeToVisitDao = new DepartmentBestTimeToVisitDao(adapter.context);
                ArrayList<DepartmentBestTimeToVisit> schedules = (ArrayList<DepartmentBestTimeToVisit>)bestTimeToVisitDao.
                        getBySpecialityLegalEntityTeam(adapter.currentVisit.getSpecialityId(),
                        adapter.currentVisit.getLegalEntityId(), new TeamDao(adapter.context).getByPersonId(adapter.currentVisit.getPersonId()).getId());
                ArrayList<String> entityDates = new ArrayList<>();
                entityDates.add("");
                for(DepartmentBestTimeToVisit s :schedules){
                    if(!AppUtils.isWeekSlotScheduled(s.getTimeSlot())) continue;
                    String date = AppUtils.weekSlotToDate(s.getTimeSlot());
                    // A date is free here when there is no department activity for this legal
                    // entity and speciality.
                    if(new ActivityDatabase(adapter.context).getDepartmentActivitiesOnDate(date,
                            adapter.visits.get(position).getLegalEntityId(), adapter.visits.get(position).getSpecialityId()).isEmpty()
                            && !entityDates.contains(date)){ // no activities on that date for this department
                        entityDates.add(date);
                    }
                }
                Collections.sort(entityDates, new DepartmentDateComparator(this));
                ArrayAdapter<String> bestTime = new ArrayAdapter<>(adapter.context, R.layout.besttimespinneritem, entityDates);
                holder.bestTimeSpinner.setAdapter(bestTime);
                holder.bestTimeSpinner.setPrompt("select date to plan");
                holder.bestTimeSpinner.setOnItemSelectedListener(new DepartmentDateSelectListener(this));
            }
        }else if("01-01-1900".equals(adapter.visits.get(position).getDate())){
            if(adapter.visits.get(position).getVisitType() != 1) {
                BestTimeToVisitDao bestTimeToVisitDao = new BestTimeToVisitDao(adapter.context);
                ArrayList<Schedule> schedules = (ArrayList<Schedule>)bestTimeToVisitDao.
                        findByPhysicianAndLegalEntity(adapter.currentVisit.getPhysicianId(),
                                adapter.currentVisit.getLegalEntityId(), new TeamDao(adapter.context).getByPersonId(adapter.currentVisit.getPersonId()).getId());
                ArrayList<String> entityDates = new ArrayList<>();
                entityDates.add("");
                for(Schedule s :schedules){
                    if(!AppUtils.isWeekSlotScheduled(s.getNote())) continue;
                    String date = AppUtils.weekSlotToDate(s.getNote());
                    if(new ActivityDatabase(adapter.context).getActivitiesForPhysicianOnDate(date,
                            adapter.visits.get(position).getLegalEntityId(), adapter.visits.get(position).getPhysicianId()).isEmpty()
                            && !entityDates.contains(date)){ // no activities on that date for this affiliation
                        entityDates.add(date);
                    }
                }

                Collections.sort(entityDates, new AffiliationDateComparatorAlt(this));

                ArrayAdapter<String> bestTime = new ArrayAdapter<>(adapter.context, R.layout.besttimespinneritem, entityDates);
                holder.bestTimeSpinner.setAdapter(bestTime);
                holder.bestTimeSpinner.setPrompt("select date to plan");
                holder.bestTimeSpinner.setOnItemSelectedListener(new AffiliationDateSelectListenerAlt(this));

            }else{
                DepartmentBestTimeToVisitDao bestTimeToVisitDao = new DepartmentBestTimeToVisitDao(adapter.context);
                ArrayList<DepartmentBestTimeToVisit> schedules = (ArrayList<DepartmentBestTimeToVisit>)bestTimeToVisitDao.
                        getBySpecialityLegalEntityTeam(adapter.currentVisit.getSpecialityId(),
                                adapter.currentVisit.getLegalEntityId(), new TeamDao(adapter.context).getByPersonId(adapter.currentVisit.getPersonId()).getId());
                ArrayList<String> entityDates = new ArrayList<>();
                entityDates.add("");
                for(DepartmentBestTimeToVisit s :schedules){
                    if(!AppUtils.isWeekSlotScheduled(s.getTimeSlot())) continue;
                    String date = AppUtils.weekSlotToDate(s.getTimeSlot());
                    if(new ActivityDatabase(adapter.context).getDepartmentActivitiesOnDate(date,
                            adapter.visits.get(position).getLegalEntityId(), adapter.visits.get(position).getSpecialityId()).isEmpty()
                            && !entityDates.contains(date)){ // no activities on that date for this department
                        entityDates.add(date);
                    }
                }

                Collections.sort(entityDates, new DepartmentDateComparatorAlt(this));

                ArrayAdapter<String> bestTime = new ArrayAdapter<>(adapter.context, R.layout.besttimespinneritem, entityDates);
                holder.bestTimeSpinner.setAdapter(bestTime);
                holder.bestTimeSpinner.setPrompt("select date to plan");
                holder.bestTimeSpinner.setOnItemSelectedListener(new DepartmentDateSelectListener2(this));

            }
        }

        return false;
    }
}
