/*
 * Supplies WeekView's labels. It builds the day header from the weekday and the month and day, and
 * gives hour labels on a 12-hour clock.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import com.alamkanak.weekview.DateTimeInterpreter;

class WeekViewDateFormatter implements DateTimeInterpreter {
    final Calendar2 view;
    final boolean shortWeekdays;

    WeekViewDateFormatter(Calendar2 view, boolean shortWeekdays) {
        this.view = view;
        this.shortWeekdays = shortWeekdays;
    }

    @Override
    public String interpretDate(Calendar day) {
        // In English locales "EEE" gives "Mon". It is upper-cased to "MON", or cut to "M" when
        // shortWeekdays is set, and followed by a space and month/day without leading zeros.
        String weekday = DateFormatFactory.createDateFormat("EEE", Locale.getDefault()).format(day.getTime());
        SimpleDateFormat format = DateFormatFactory.createDateFormat(" M/d", Locale.getDefault());
        return (shortWeekdays ? String.valueOf(weekday.charAt(0)) : weekday).toUpperCase() + format.format(day.getTime());
    }

    @Override
    public String interpretTime(int hour) {
        // 0 gives "12 AM", 9 gives "9 AM", 12 gives "12 PM" and 15 gives "3 PM".
        return hour > 11 ? (hour == 12 ? 12 : hour - 12) + " PM" : (hour == 0 ? "12 AM" : hour + " AM");
    }
}
