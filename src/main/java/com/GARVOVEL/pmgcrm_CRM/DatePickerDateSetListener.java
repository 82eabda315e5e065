/*
 * Receives the date chosen in a date picker and writes it into a text field as dd-MM-yyyy. The
 * date is built in a calendar set to the country time zone that AppUtils reports for the activity.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.widget.DatePicker;
import android.widget.EditText;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;

import java.util.Calendar;
import java.util.TimeZone;

class DatePickerDateSetListener implements android.app.DatePickerDialog.OnDateSetListener
{
  final MedRepActivity activity;
  final EditText dateField;
  
  DatePickerDateSetListener(MedRepActivity activity, EditText dateField)
  {
    this.activity = activity;
    this.dateField = dateField;
  }
  
  public void onDateSet(DatePicker picker, int year, int month, int day)
  {
	Calendar calendar = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(this.activity)));
    // The picker gives a zero-based month, which Calendar.set also expects. For example, month 2
    // and day 5 become "05-03-" followed by the year.
    calendar.set(year, month, day);
    this.dateField.setText(DateFormatFactory.createDateFormat("dd-MM-yyyy").format(calendar.getTime()));
  }
}
