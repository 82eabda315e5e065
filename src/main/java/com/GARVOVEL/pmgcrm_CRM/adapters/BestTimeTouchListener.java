/*
 * Refills a row's best-time spinner each time the user presses it, so the dropdown lists the free
 * dates for that visit as of the press. On ACTION_DOWN it reads the row's Visit from
 * adapter.visibleItems and loads week slots for either the physician or the department. It turns
 * each kept slot into a date with AppUtils.weekSlotToDate and drops dates that already have
 * activities or are repeated. It then sorts the dates and installs them with a selection listener
 * that receives this listener. Any exception is swallowed and the rest of that rebuild is skipped.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.GARVOVEL.pmgcrm_CRM.R;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.dao.BestTimeToVisitDao;
import com.GARVOVEL.pmgcrm_CRM.dao.CorporateDao;
import com.GARVOVEL.pmgcrm_CRM.dao.DepartmentBestTimeToVisitDao;
import com.GARVOVEL.pmgcrm_CRM.dao.TeamDao;
import com.GARVOVEL.pmgcrm_CRM.model.AppSettings;
import com.GARVOVEL.pmgcrm_CRM.model.DepartmentBestTimeToVisit;
import com.GARVOVEL.pmgcrm_CRM.model.Schedule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A new instance is made on every TargetVisitAdapter.getView bind, so position and holder match
 * the row shown at that bind.
 */
class BestTimeTouchListener implements View.OnTouchListener {
	final TargetVisitAdapter adapter;
	/**
	 * Indexes adapter.visibleItems as it stood at bind time; a filter change calls
	 * notifyDataSetChanged, which rebinds rows and creates new listeners with fresh positions.
	 */
	final int position;
	final TargetVisitAdapter.TargetVisitHolder holder;

	BestTimeTouchListener(TargetVisitAdapter outer, int pos, TargetVisitAdapter.TargetVisitHolder h){adapter=outer; position=pos; holder=h;}

	/**
	 * Only ACTION_DOWN rebuilds anything; other actions fall straight to the final return.
	 */
	public boolean onTouch(View v, MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			try {
				if (adapter.visibleItems.get(position).getDate() != null) {
					// When getVisitType() is 1 the department DAO is used, keyed by getSpecialityId(); other values use
					// BestTimeToVisitDao keyed by getPhysicianId(). Both pass the getId() of the team found for
					// getPersonId().
					if (adapter.visibleItems.get(position).getVisitType() != 1) {

						// The team comes from the visit's getPersonId(). If that lookup or the
						// cast to ArrayList throws, the catch below ends the rebuild and the
						// spinner keeps its old adapter.
						ArrayList<Schedule> schedules = (ArrayList<Schedule>) new BestTimeToVisitDao(adapter.context)
								.findByPhysicianAndLegalEntity(adapter.visibleItems.get(position).getPhysicianId(), adapter.visibleItems.get(position).getLegalEntityId(), new TeamDao(adapter.context).getByPersonId(adapter.visibleItems.get(position).getPersonId()).getId());
						List<String> scheduleKeys = new ArrayList<String>();
						// The blank entry is added before any dates, so the spinner list is never
						// empty even when no slot qualifies.
						scheduleKeys.add("");
						CorporateDao corporateDao = new CorporateDao(adapter.context);
						// Only the first corporate settings row is read; an empty table throws
						// here and nothing is rebuilt.
						AppSettings appSettings = corporateDao.getAll().get(0);
						for (Schedule schedule : schedules) {
							// A slot is kept when it is scheduled and either past planning is allowed
							// or the slot is not past, so a setting of 0 hides past slots.
							if (AppUtils.isWeekSlotScheduled(schedule.getNote()) && (appSettings.getPlannedAndAccomplishInPast() != 0 || !AppUtils.isWeekSlotPast(schedule.getNote())) ) {
								String bestTimeDate = AppUtils.weekSlotToDate(schedule.getNote());
								// One activity query runs per kept slot. A date is added only when
								// this physician has no activity on it at this legal entity and
								// the date isn't already listed, so two slots falling on the same
								// date give one entry.
								if (new ActivityDatabase(adapter.context).getActivitiesForPhysicianOnDate(bestTimeDate, adapter.visibleItems.get(position).getLegalEntityId(),adapter.visibleItems.get(position).getPhysicianId()).isEmpty() && !scheduleKeys.contains(bestTimeDate)) {
									scheduleKeys.add(bestTimeDate);
								}
							}
						}
						// Sorting runs after de-duplication, over the blank entry and the date
						// strings, in whatever order ScheduleKeyComparator defines.
						Collections.sort(scheduleKeys, new ScheduleKeyComparator(this));
						// A new ArrayAdapter replaces the old one on every press, so dates from an
						// earlier press never linger.
						ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(adapter.context, R.layout.besttimespinneritem, scheduleKeys);
						holder.bestTimeSpinner.setAdapter(spinnerAdapter);
						holder.bestTimeSpinner.setPrompt("select date to plan");
						// The physician path selects through AffiliationVisitSelectListener and
						// the department path through DepartmentVisitSelectListener; both are
						// given this listener.
						holder.bestTimeSpinner.setOnItemSelectedListener(new AffiliationVisitSelectListener(this));

					} else {
						ArrayList<DepartmentBestTimeToVisit> depSchedules = (ArrayList<DepartmentBestTimeToVisit>) new DepartmentBestTimeToVisitDao(adapter.context)
								.getBySpecialityLegalEntityTeam(adapter.visibleItems.get(position).getSpecialityId(), adapter.visibleItems.get(position).getLegalEntityId(), new TeamDao(adapter.context).getByPersonId(adapter.visibleItems.get(position).getPersonId()).getId());
						List<String> scheduleKeys = new ArrayList<String>();
						scheduleKeys.add("");
						for (DepartmentBestTimeToVisit schedule : depSchedules) {
							// Unlike the physician path, only isWeekSlotScheduled filters here:
							// there is no settings lookup and past slots are kept.
							if (AppUtils.isWeekSlotScheduled(schedule.getTimeSlot())) {
								String bestTimeDate = AppUtils.weekSlotToDate(schedule.getTimeSlot());
								// Existing activities are checked per department, keyed by
								// getSpecialityId() instead of a physician id.
								if (new ActivityDatabase(adapter.context).getDepartmentActivitiesOnDate(bestTimeDate, adapter.visibleItems.get(position).getLegalEntityId(),adapter.visibleItems.get(position).getSpecialityId()).isEmpty() && !scheduleKeys.contains(bestTimeDate)) {
									scheduleKeys.add(bestTimeDate);
								}
							}
						}
						Collections.sort(scheduleKeys, new ScheduleKeyComparator(this));
						ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(adapter.context, R.layout.besttimespinneritem, scheduleKeys);
						holder.bestTimeSpinner.setAdapter(spinnerAdapter);
						holder.bestTimeSpinner.setPrompt("select date to plan");
						holder.bestTimeSpinner.setOnItemSelectedListener(new DepartmentVisitSelectListener(this));
					}

				} else if ("01-01-1900".equals(adapter.visibleItems.get(position).getDate())) {
					if (adapter.visibleItems.get(position).getVisitType() != 1) {
						ArrayList<Schedule> schedules = (ArrayList<Schedule>) new BestTimeToVisitDao(adapter.context)
								.findByPhysicianAndLegalEntity(adapter.visibleItems.get(position).getPhysicianId(), adapter.visibleItems.get(position).getLegalEntityId(), new TeamDao(adapter.context).getByPersonId(adapter.visibleItems.get(position).getPersonId()).getId());
						List<String> scheduleKeys = new ArrayList<String>();
						scheduleKeys.add("");
						CorporateDao corporateDao = new CorporateDao(adapter.context);
						AppSettings appSettings = corporateDao.getAll().get(0);
						for (Schedule schedule : schedules) {
							if (AppUtils.isWeekSlotScheduled(schedule.getNote()) && (appSettings.getPlannedAndAccomplishInPast() != 0 || !AppUtils.isWeekSlotPast(schedule.getNote())) ) {
								String bestTimeDate = AppUtils.weekSlotToDate(schedule.getNote());
								if (new ActivityDatabase(adapter.context).getActivitiesForPhysicianOnDate(bestTimeDate, adapter.visibleItems.get(position).getLegalEntityId(),adapter.visibleItems.get(position).getPhysicianId()).isEmpty() && !scheduleKeys.contains(bestTimeDate)) {
									scheduleKeys.add(bestTimeDate);
								}
							}
						}
						Collections.sort(scheduleKeys, new ScheduleKeyComparator(this));
						ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(adapter.context, R.layout.besttimespinneritem, scheduleKeys);
						holder.bestTimeSpinner.setAdapter(spinnerAdapter);
						holder.bestTimeSpinner.setPrompt("select date to plan");
						holder.bestTimeSpinner.setOnItemSelectedListener(new AffiliationVisitSelectListener(this));

					} else {
						ArrayList<DepartmentBestTimeToVisit> depSchedules = (ArrayList<DepartmentBestTimeToVisit>) new DepartmentBestTimeToVisitDao(adapter.context)
								.getBySpecialityLegalEntityTeam(adapter.visibleItems.get(position).getSpecialityId(), adapter.visibleItems.get(position).getLegalEntityId(), new TeamDao(adapter.context).getByPersonId(adapter.visibleItems.get(position).getPersonId()).getId());
						List<String> scheduleKeys = new ArrayList<String>();
						scheduleKeys.add("");
						for (DepartmentBestTimeToVisit schedule : depSchedules) {
							if (AppUtils.isWeekSlotScheduled(schedule.getTimeSlot())) {
								String bestTimeDate = AppUtils.weekSlotToDate(schedule.getTimeSlot());
								if (new ActivityDatabase(adapter.context).getDepartmentActivitiesOnDate(bestTimeDate, adapter.visibleItems.get(position).getLegalEntityId(),adapter.visibleItems.get(position).getSpecialityId()).isEmpty() && !scheduleKeys.contains(bestTimeDate)) {
									scheduleKeys.add(bestTimeDate);
								}
							}
						}
						Collections.sort(scheduleKeys, new ScheduleKeyComparator(this));
						ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(adapter.context, R.layout.besttimespinneritem, scheduleKeys);
						holder.bestTimeSpinner.setAdapter(spinnerAdapter);
						holder.bestTimeSpinner.setPrompt("select date to plan");
						holder.bestTimeSpinner.setOnItemSelectedListener(new DepartmentVisitSelectListener(this));
					}
				}
				// Returning false leaves the event unconsumed, so the spinner still handles the
				// press itself and shows the list just installed.
				return false;
			} catch (Exception ignored) {
			}
		}
		return false;
	}
}
