/*
 * Opens a TimePickerDialog for whichever from or to time view was clicked. The picker starts at
 * 00:00 and follows the device's 24-hour setting. A new TimeSetListener bound to that view writes
 * the result back. It uses the static VacationFragment.hostActivity, so the fragment must have
 * been bound first.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.TimePickerDialog;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;

/*
* This class is the OnClickListener for TimeFrom and TimeTo fields
* */
class TimeClickListener implements View.OnClickListener {
	final DateSetListener2 dateSetHandler;

	TimeClickListener(DateSetListener2 dateSetListener) {
		dateSetHandler = dateSetListener;
	}

	@Override
	public void onClick(View v) {
		// The cast relies on this listener being attached only to the TextViews timeFromView and
		// timeToView.
		TextView timeTextView = (TextView) v;
		TimeSetListener timeSetListener = new TimeSetListener(this, timeTextView);

		TimePickerDialog timePickerDialog = new TimePickerDialog(VacationFragment.hostActivity, timeSetListener, 0, 0, DateFormat.is24HourFormat(VacationFragment.hostActivity));
		DialogUtils.showDialog(timePickerDialog, VacationFragment.hostActivity);
	}
}
