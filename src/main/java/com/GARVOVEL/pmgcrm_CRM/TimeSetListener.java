/*
 * Formats the chosen time as HH:mm:00 and stores it in startTime or endTime, depending on the
 * view's id. It reaches the VacationFragment through TimeClickListener and then DateSetListener2,
 * and shows the same string in the matching view. These strings are what submitVacation parses
 * with the pattern HH:mm:ss.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

/*  This is the timeSetListener of the VacationFragment
* */
class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final TimeClickListener timeClickListener;
	final TextView timeView;

	TimeSetListener(TimeClickListener timeClickListener, TextView timeTextView) {
		this.timeClickListener = timeClickListener;
		this.timeView = timeTextView;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		String hour, minutes;
		// Both parts are zero-padded to two digits. For example, hour 9 and minute 5 give
		// "09:05:00", while 14 and 30 give "14:30:00".
		if (hourOfDay < 10) {
			hour = "0" + hourOfDay;
		} else {
			hour = hourOfDay + "";
		}

		if (minute < 10) {
			minutes = "0" + minute;
		} else {
			minutes = minute + "";
		}

		final VacationFragment vacationFragment = timeClickListener.dateSetHandler.vacationFragment;

		// check which view called this method
		int viewID = timeView.getId();
		// A view with any other id leaves both times unchanged.
		switch (viewID) {
		case R.id.tvTimeFrom:
			vacationFragment.startTime = hour + ":" + minutes + ":" + "00";
			vacationFragment.timeFromView.setText(vacationFragment.startTime);
			break;

		case R.id.tvTimeTo:
			vacationFragment.endTime = hour + ":" + minutes + ":" + "00";
			vacationFragment.timeToView.setText(vacationFragment.endTime);
			break;
		}
	}
}
