/*
 * Sorts CoverageItem objects by group and breaks ties by physician first name, both ascending and
 * both ignoring case.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;

import java.util.Comparator;

// Comparator sorting by group then name
class GroupThenNameComparator implements Comparator {
    final CoverageListActivity activity;

    GroupThenNameComparator(CoverageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareGroupThenName((CoverageItem) lhs, (CoverageItem) rhs);
    }

    public int compareGroupThenName(CoverageItem lhs, CoverageItem rhs) {
        String group1 = lhs.getGroup();
        String group2 = rhs.getGroup();
        // Example: groups "beta" and "Alpha" put Alpha first; a null group or name makes
        // CASE_INSENSITIVE_ORDER throw NullPointerException.
        int groupCmp = String.CASE_INSENSITIVE_ORDER.compare(group1, group2);
        if (groupCmp != 0) {
            return groupCmp;
        }
        String name1 = lhs.getPhysicianFirstName();
        String name2 = rhs.getPhysicianFirstName();
        return String.CASE_INSENSITIVE_ORDER.compare(name1, name2);
    }
}
