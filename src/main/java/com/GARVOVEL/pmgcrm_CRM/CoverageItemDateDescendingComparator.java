package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

class CoverageItemDateDescendingComparator implements Comparator {

    final CoverageListActivity activity;

    CoverageItemDateDescendingComparator(CoverageListActivity activity) {

        this.activity = activity;

    }

    @Override public int compare(Object object1, Object object2) {
        return this.compareByDateDescending((CoverageItem) object1, (CoverageItem) object2);
    }

    /**
     * Sorts newest first when both dates parse; names break ties in reverse order.
     */
    public int compareByDateDescending(CoverageItem dateFirst, CoverageItem dateSecond) {

        int result;
        Date date1 = new Date();
        Date date2 = new Date();

        // Dates must be day-month-year with dashes; otherwise the catch takes over.
        SimpleDateFormat sdf = DateFormatFactory.createDateFormat("dd-MM-yyyy");
        try {

            date1.setTime(sdf.parse(dateFirst.getDate()).getTime());
            date2.setTime(sdf.parse(dateSecond.getDate()).getTime());

            // Arguments are swapped so later dates come first.
            result = date2.compareTo(date1);

            if (result == 0) {
                result = String.CASE_INSENSITIVE_ORDER.compare(dateSecond.getName(), dateFirst.getName());
            }

        } catch (Exception e) {

            try {

                // Fallback uses reversed raw text order, day first, not chronological.
                result = String.CASE_INSENSITIVE_ORDER.compare(dateSecond.getDate(), dateFirst.getDate());

                if (result == 0) {
                    result = String.CASE_INSENSITIVE_ORDER.compare(dateSecond.getName(), dateFirst.getName());
                }

            } catch (Exception e1) {
                // Reached when a date or name is null; such items compare as equal.
                result = 0;
            }

        }

        return result;

    }
}
