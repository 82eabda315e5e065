/*
 * Receives the date chosen in the picker that VacationFragment.ShowDatePickerDialog opens. It
 * writes the year, month and day back to the fragment so the next picker opens on that date. The
 * date is formatted as an unpadded day-month-year string into startDate or endDate, depending on
 * which TextView opened the picker. Finally it shows the time rows when both dates fall on the
 * same day, or hides them and clears the times otherwise.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;

/*
* Date set listener of the VacationFragment's DatePickerDialog
* */
class DateSetListener2 implements DatePickerDialog.OnDateSetListener {
	final VacationFragment vacationFragment;
	final TextView dateView;

	DateSetListener2( VacationFragment fragment, TextView view) {
		vacationFragment = fragment;
		dateView = view;
	}

	// when dialog box is closed, below method will be called.
	@Override
	public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
		vacationFragment.year = selectedYear;
		vacationFragment.month = selectedMonth;
		vacationFragment.day = selectedDay;
		// DatePicker months are zero-based, so a selectedMonth of 2 is written as 3 in the string.
		// The day and month are not zero-padded, for example "5-3-" followed by the year.
		int month = vacationFragment.month + 1;

		// The id of the view that opened the picker decides which field is set. A view with any
		// other id sets neither field.
		switch (dateView.getId()) {
		case R.id.tvStartDate:
			vacationFragment.startDate = vacationFragment.day + "-" + month + "-" + vacationFragment.year;
			dateView.setText(vacationFragment.startDate);
			break;
		case R.id.tvEndDate:
			vacationFragment.endDate = vacationFragment.day + "-" + month + "-" + vacationFragment.year;
			dateView.setText(vacationFragment.endDate);
			break;
		}

		// Add time selection if startDate == endDate
		if (AppUtils.isSameDay(vacationFragment.startDate, vacationFragment.endDate)) {
			vacationFragment.timeFromRow.setVisibility(View.VISIBLE);
			vacationFragment.timeToRow.setVisibility(View.VISIBLE);

			TimeClickListener timeClickListener = new TimeClickListener(this);

			vacationFragment.timeFromView.setOnClickListener(timeClickListener);
			vacationFragment.timeToView.setOnClickListener(timeClickListener);
		} else { // remove time selection
			vacationFragment.timeFromRow.setVisibility(View.GONE);
			vacationFragment.timeToRow.setVisibility(View.GONE);

			// Resetting startTime and endTime to "" makes every record of a multi-day request
			// carry empty times, and a later same-day choice requires new times.
			vacationFragment.timeFromView.setText("00:00:00");
			vacationFragment.timeToView.setText("00:00:00");

			vacationFragment.startTime = "";
			vacationFragment.endTime = "";
		}
	}
}
