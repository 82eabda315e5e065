package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.Physician2;

import java.util.Comparator;

/**
 * Helpers of the report screens.
 */
class ReportsUtils {

    /**
     * Orders the rows of the physician report by physician name.
     */
    static class SortClass implements Comparator<Physician2> {
        @Override
        public int compare(Physician2 first, Physician2 second) {
            return String.valueOf(first.getFirstName()).compareToIgnoreCase(String.valueOf(second.getFirstName()));
        }
    }
}
