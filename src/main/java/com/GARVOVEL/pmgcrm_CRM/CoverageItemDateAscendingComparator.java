package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

class CoverageItemDateAscendingComparator implements Comparator {

    final CoverageListActivity activity;

    CoverageItemDateAscendingComparator(CoverageListActivity activity) {

        this.activity = activity;

    }

    @Override public int compare(Object object1, Object object2) {
        return this.compareByDateAscending((CoverageItem) object1, (CoverageItem) object2);
    }

    /**
     * Sorts oldest first when both dates parse, with names breaking ties.
     */
    public int compareByDateAscending(CoverageItem dateFirst, CoverageItem dateSecond) {

        int result;
        Date date1 = new Date();
        Date date2 = new Date();

        // Dates must be day-month-year with dashes; any other shape or a null date does not parse
        // and is handled below.
        SimpleDateFormat sdf = DateFormatFactory.createDateFormat("dd-MM-yyyy");
        Date parsed1 = parseOrNull(sdf, dateFirst.getLastVisitDate());
        Date parsed2 = parseOrNull(sdf, dateSecond.getLastVisitDate());

        if (parsed1 != null && parsed2 != null) {

            date1.setTime(parsed1.getTime());
            date2.setTime(parsed2.getTime());

            result = date1.compareTo(date2);

        } else if (parsed1 != null || parsed2 != null) {
            // Items with a readable date come before those without one.
            result = parsed1 != null ? -1 : 1;
        } else {
            // Fallback compares raw text, which puts the day first, so this order is not
            // chronological. Null text sorts first.
            result = compareText(dateFirst.getLastVisitDate(), dateSecond.getLastVisitDate());
        }

        if (result == 0) {
            result = compareText(dateFirst.getPhysicianFirstName(), dateSecond.getPhysicianFirstName());
        }

        return result;

    }

    private static Date parseOrNull(SimpleDateFormat sdf, String text) {
        try {
            return sdf.parse(text);
        } catch (Exception e) {
            return null;
        }
    }

    private static int compareText(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return String.CASE_INSENSITIVE_ORDER.compare(a, b);
    }
}
