/*
 * Return a Calendar for the current moment. Overloads without a locale argument fix the locale to
 * English, and the others pass the caller's locale through unchanged.
 */
package com.GARVOVEL.pmgcrm_CRM.helpers.misc;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class CalendarFactory {

	public static Calendar getCalendar() {
		return Calendar.getInstance(new Locale("en"));
	}

	public static Calendar getCalendar(TimeZone tz) {
		return Calendar.getInstance(tz, new Locale("en"));
	}

	public static Calendar getCalendar(Locale locale) {
		return Calendar.getInstance(locale);
	}

	public static Calendar getCalendar(TimeZone tz, Locale locale) {
		return Calendar.getInstance(tz, locale);
	}
}
