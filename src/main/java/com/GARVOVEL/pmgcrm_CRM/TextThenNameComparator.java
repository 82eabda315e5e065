/*
 * Sorts CoverageItem objects by their text value and then by physician first name, both ascending
 * and both ignoring case.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;

import java.util.Comparator;

// Comparator sorting by text then name
class TextThenNameComparator implements Comparator {
    final CoverageListActivity activity;

    TextThenNameComparator(CoverageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareTextThenName((CoverageItem) lhs, (CoverageItem) rhs);
    }

    public int compareTextThenName(CoverageItem lhs, CoverageItem rhs) {
        String text1 = lhs.getText();
        String text2 = rhs.getText();
        // Names decide only when texts match ignoring case, e.g. "Visit" and "visit" tie here; a
        // null text or name throws NullPointerException.
        int textCmp = String.CASE_INSENSITIVE_ORDER.compare(text1, text2);
        if (textCmp != 0) {
            return textCmp;
        }
        String name1 = lhs.getPhysicianFirstName();
        String name2 = rhs.getPhysicianFirstName();
        return String.CASE_INSENSITIVE_ORDER.compare(name1, name2);
    }
}
