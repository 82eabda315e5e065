package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * One row of the navigation drawer: an icon resource and a title.
 */
public class DrawerItem {

    public int iconRes;
    public String title;

    public DrawerItem(int iconRes, String title) {
        this.iconRes = iconRes;
        this.title = title;
    }
}
