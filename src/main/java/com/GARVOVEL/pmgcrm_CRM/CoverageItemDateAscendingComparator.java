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

        // Dates must be day-month-year with dashes; any other shape or a null date throws and is
        // caught below.
        SimpleDateFormat sdf = DateFormatFactory.createDateFormat("dd-MM-yyyy");
        try {

            date1.setTime(sdf.parse(dateFirst.getDate()).getTime());
            date2.setTime(sdf.parse(dateSecond.getDate()).getTime());

            result = date1.compareTo(date2);

            if (result == 0) {
                result = String.CASE_INSENSITIVE_ORDER.compare(dateFirst.getName(), dateSecond.getName());
            }

        } catch (Exception e) {

            try {

                // Fallback compares raw text, which puts the day first, so this order is not
                // chronological.
                result = String.CASE_INSENSITIVE_ORDER.compare(dateFirst.getDate(), dateSecond.getDate());

                if (result == 0) {
                    result = String.CASE_INSENSITIVE_ORDER.compare(dateFirst.getName(), dateSecond.getName());
                }

            } catch (Exception e1) {
                // Reached when a date or name is null; such items compare as equal.
                result = 0;
            }

        }

        return result;

    }
}
