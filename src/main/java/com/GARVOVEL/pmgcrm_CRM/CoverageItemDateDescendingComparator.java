package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;

import java.util.Comparator;

class CoverageItemDateDescendingComparator implements Comparator {

    final CoverageListActivity activity;

    CoverageItemDateDescendingComparator(CoverageListActivity activity) {

        this.activity = activity;

    }

    @Override public int compare(Object object1, Object object2) {
        return this.compareByDateDescending((CoverageItem) object1, (CoverageItem) object2);
    }

    /**
     * The reverse of CoverageItemDateAscendingComparator: newest first when both dates parse,
     * names break ties in reverse order, and items without a readable date come first.
     */
    public int compareByDateDescending(CoverageItem dateFirst, CoverageItem dateSecond) {
        return new CoverageItemDateAscendingComparator(activity).compareByDateAscending(dateSecond, dateFirst);
    }
}
