package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;

import java.util.Comparator;

/**
 * Orders visit items by key, then job, then priority ignoring case. If any getter or comparison
 * throws, the pair counts as equal instead of failing the sort.
 */
class FcKeyComparator implements Comparator {
    FcKeyComparator(Home home) {
        this.home = home;
    }

    public int compare(Object object, Object object2) {
        return this.compareByKeyJobPriority((VisitItem)object, (VisitItem)object2);
    }

    public int compareByKeyJobPriority(VisitItem fc1, VisitItem fc2) {
        try {
            int n2 = Integer.compare(fc1.getKey(), fc2.getKey());
            if (n2 == 0) {
                n2 = Integer.compare(fc1.getJob(), fc2.getJob());
                if (n2 == 0) {
                    return String.CASE_INSENSITIVE_ORDER.compare(fc1.getPriority(), fc2.getPriority());
                }
            }
            return n2;
        }
        catch (Exception ex) {
            return 0;
        }
    }

    final Home home;
}
