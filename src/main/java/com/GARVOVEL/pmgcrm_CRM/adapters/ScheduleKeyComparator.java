package com.GARVOVEL.pmgcrm_CRM.adapters;

import java.util.Comparator;

/**
 * Orders the "dd-MM-yyyy" entries of a best-time spinner by year, month, then day; the blank first
 * entry stays on top.
 */
class ScheduleKeyComparator implements Comparator<String> {
    final BestTimeTouchListener touchListener;

    ScheduleKeyComparator(BestTimeTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public int compare(String o1, String o2) {
        if (o1.isEmpty() || o2.isEmpty()) {
            return o1.compareTo(o2);
        }
        String[] a = o1.split("-");
        String[] b = o2.split("-");
        int result = a[2].compareTo(b[2]);
        if (result != 0) {
            return result;
        }
        result = a[1].compareTo(b[1]);
        if (result != 0) {
            return result;
        }
        return a[0].compareTo(b[0]);
    }
}
