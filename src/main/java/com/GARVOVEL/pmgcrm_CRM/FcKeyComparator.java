/*
 * Sorts visit items in ascending order by status id, then by save state, then by time string
 * compared case-insensitively. Any exception inside the comparison, such as a null item or a null
 * time, makes the pair compare equal.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;

import java.util.Comparator;

class FcKeyComparator implements Comparator {
    FcKeyComparator(Home home) {
        this.home = home;
    }

    public int compare(Object first, Object second) {
        return this.compareByKeyJobPriority((VisitItem)first, (VisitItem)second);
    }

    public int compareByKeyJobPriority(VisitItem fc1, VisitItem fc2) {
        try {
            int result = Integer.compare(fc1.getStatusId(), fc2.getStatusId());
            if (result == 0) {
                result = Integer.compare(fc1.getSaveState(), fc2.getSaveState());
                // Time decides only when both status and save state tie. Times compare as text, so
                // "9" sorts after "10".
                if (result == 0) {
                    return String.CASE_INSENSITIVE_ORDER.compare(fc1.getTime(), fc2.getTime());
                }
            }
            return result;
        }
        catch (Exception ex) {
            return 0;
        }
    }

    final Home home;
}
