/*
 * Holds the two filter choices "With Gps" and "Without Gps", at indexes 0 and 1, for
 * Reports_LegalEntity_2.
 */
package com.GARVOVEL.pmgcrm_CRM;

import java.util.ArrayList;

class GpsOptionList extends ArrayList<String> {
    final Reports_LegalEntity_2 owner;

    GpsOptionList(Reports_LegalEntity_2 owner) {
        this.owner = owner;

        add("With Gps");
        add("Without Gps");
    }
}
