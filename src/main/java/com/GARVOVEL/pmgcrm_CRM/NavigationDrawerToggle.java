/*
 * Drawer toggle that, whenever the drawer opens or closes, invalidates the host activity's options
 * menu so it is rebuilt for the new drawer state. On the first open it also records in the default
 * shared preferences that the user has learned the drawer. Both callbacks return early when the
 * fragment is no longer added, since its activity may be gone.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;

class NavigationDrawerToggle extends ActionBarDrawerToggle {
    final NavigationDrawerFragment fragment;

    NavigationDrawerToggle(NavigationDrawerFragment fragment, Activity activity, DrawerLayout drawerLayout, int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.fragment = fragment;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        if (!fragment.isAdded())
            return;

        fragment.getActivity().invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        if (!fragment.isAdded())
            return;

        // The flag makes the preference write happen only on the first open;
        // "navigation_drawer_learned" is saved with apply, which writes in the background.
        if (!fragment.mUserLearnedDrawer) {
            // The user opened the drawer; remember this in the preferences.
            fragment.mUserLearnedDrawer = true;
            SharedPreferences sp = PreferenceManager
                    .getDefaultSharedPreferences(fragment.getActivity());
            sp.edit()
                    .putBoolean("navigation_drawer_learned",
                            true).apply();
        }

        fragment.getActivity().invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
    }
}
