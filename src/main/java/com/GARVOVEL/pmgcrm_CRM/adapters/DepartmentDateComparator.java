/*
 * Orders the department spinner's dd-MM-yyyy strings by date with the blank entry on top;
 * DateSpinnerTouchListener sorts with it before it builds the spinner adapter.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import java.util.Comparator;

class DepartmentDateComparator implements Comparator {

    final DateSpinnerTouchListener touchListener;

    DepartmentDateComparator(DateSpinnerTouchListener touchListener){
        this.touchListener = touchListener;
    }

    @Override
    public int compare(Object o1, Object o2) {
        String date1 = (String)o1;
        String date2 = (String)o2;
        return compareByDate(date1, date2);
    }

    public int compareByDate(String o1, String o2){
        // the blank first entry has no date parts and stays on top
        if(o1.isEmpty() || o2.isEmpty()){
            // Two empty strings compare equal, and an empty string against a date comes out
            // negative, so the blank stays first.
            return o1.compareTo(o2);
        }
        // Text comparison of year, then month, then day follows date order when parts are
        // zero-padded: "15-06-2024" comes before "02-07-2024" because "06" < "07".
        int result = o1.split("-")[2].compareTo(o2.split("-")[2]);
        if(result != 0){
            return result;
        }
        result = o1.split("-")[1].compareTo(o2.split("-")[1]);
        if(result != 0){
            return result;
        }
        return o1.split("-")[0].compareTo(o2.split("-")[0]);
    }

}
