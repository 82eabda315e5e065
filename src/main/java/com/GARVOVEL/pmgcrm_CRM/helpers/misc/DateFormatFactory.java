/*
 * Static helpers that create a SimpleDateFormat for a pattern. The locale is English unless the
 * caller passes one.
 */
package com.GARVOVEL.pmgcrm_CRM.helpers.misc;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormatFactory extends SimpleDateFormat {

	public static SimpleDateFormat createDateFormat(String pattern) {
		return new SimpleDateFormat(pattern, new Locale("en"));
	}

	public static SimpleDateFormat createDateFormat(String pattern, Locale locale) {
		return new SimpleDateFormat(pattern, locale);
	}
}
