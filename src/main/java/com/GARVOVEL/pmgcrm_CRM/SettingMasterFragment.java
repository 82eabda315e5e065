/*
 * Master pane of a settings screen that behaves like a tab bar: five buttons each swap a different
 * detail fragment into the SettingDetailsFragment1 container. Every show method replaces the
 * container's fragment, commits, then disables the button of the section now shown and enables the
 * other four, so exactly one section button is disabled at a time. Views are found through the
 * host activity once it is created, the personal info section is shown first, and the company logo
 * is loaded from the first settings row.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.GARVOVEL.pmgcrm_CRM.dao.CorporateDao;
import com.GARVOVEL.pmgcrm_CRM.model.AppSettings;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class SettingMasterFragment extends Fragment {
    /**
     * The five section buttons are fields because every show method toggles all of them; they stay
     * null until onActivityCreated assigns them.
     */
    Button personalInfoButton;
    Button rosterCenterButton;
    Button reportsButton;
    Button teamButton;
    Button accountButton;
    static View footerView;
    static View headerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Only the layout is inflated here; the buttons are looked up later through the activity,
        // once this view is part of its hierarchy.
        View view = inflater.inflate(R.layout.setting_master_fragment, container, false);

        return view;
    }
    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Activity activity = getActivity();

        // Each button gets a listener object that keeps a reference to this fragment.
        personalInfoButton = (Button)activity.findViewById(R.id.btn_edit_personal_info);
        personalInfoButton.setOnClickListener(new SettingActionOneListener(this));

        rosterCenterButton = (Button) activity.findViewById(R.id.btn_edit_roster_center);
        rosterCenterButton.setOnClickListener(new SettingActionTwoListener(this));

        reportsButton = (Button) activity.findViewById(R.id.button3);
        reportsButton.setOnClickListener(new SettingActionThreeListener(this));

        teamButton = (Button) activity.findViewById(R.id.button4);
        teamButton.setOnClickListener(new SettingActionFourListener(this));

        accountButton = (Button) activity.findViewById(R.id.button5);
        accountButton.setOnClickListener(new SettingActionFiveListener(this));

        // This call must come after all five buttons are assigned, because it sets the enabled
        // state of each and would throw on a null field.
        showPersonalInfoDetails();

        Button logoutButton = (Button) activity.findViewById(R.id.button6);
        logoutButton.setOnClickListener(new LogoutClickListener(this));

        ImageView imageView = (ImageView) activity.findViewById(R.id.imageView1);

        // An empty settings list or a null logo name throws and falls back to the bundled
        // drawable; Glide is bound to this fragment's lifecycle.
        CorporateDao corporateDao = new CorporateDao(activity);

        List<AppSettings> appSettingsList = corporateDao.getAll();

        try {
            if (appSettingsList.get(0).getLogo().toLowerCase().contains("phoenixlogo")) {
                Glide
                        .with(this)
                        .load("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/logos%2F" + appSettingsList.get(0).getLogo().toString() + "?alt=media")
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            } else {
                Glide
                        .with(this)
                        .load("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/logos%2F" + appSettingsList.get(0).getLogo().toString() + "?alt=media")
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            }
        } catch (Exception e) {
            imageView.setImageResource(R.drawable.phoenixlogo);
        }
    }

    final void showPersonalInfoDetails() {
        // The ProfileFragment receives key1 = button1 in its arguments; replace drops whichever
        // detail fragment the container held before.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        ProfileFragment monthSchedule = new ProfileFragment();
        Bundle args = new Bundle();
        args.putString("key1", "button1");
        monthSchedule.setArguments(args);
        transaction.replace(R.id.SettingDetailsFragment1, monthSchedule);
        // commit schedules the transaction to run later on the main thread, so the new fragment
        // attaches after this method returns while the button states change at once.
        transaction.commit();
        personalInfoButton.setEnabled(false);
        rosterCenterButton.setEnabled(true);
        reportsButton.setEnabled(true);
        teamButton.setEnabled(true);
        accountButton.setEnabled(true);
    }

    /**
     * The remaining show methods repeat this pattern, differing only in the fragment placed (a
     * roster center map, a landmark map, a vacation fragment or SettingDetailsFragment) and in
     * which button is disabled.
     */
    final void showRosterCenterDetails() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        RosterCenterMapFragment rosterCenterMapFragment = new RosterCenterMapFragment();
        transaction.replace(R.id.SettingDetailsFragment1, rosterCenterMapFragment);
        transaction.commit();
        personalInfoButton.setEnabled(true);
        rosterCenterButton.setEnabled(false);
        reportsButton.setEnabled(true);
        teamButton.setEnabled(true);
        accountButton.setEnabled(true);
    }



    final void showReportsDetails() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        LandmarkMapFragment landmarkMapFragment = new LandmarkMapFragment();


        transaction.replace(R.id.SettingDetailsFragment1, landmarkMapFragment);
        transaction.commit();
        personalInfoButton.setEnabled(true);
        rosterCenterButton.setEnabled(true);
        reportsButton.setEnabled(false);
        teamButton.setEnabled(true);
        accountButton.setEnabled(true);
    }



    final void showTeamDetails() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.SettingDetailsFragment1, new VacationFragment());
        transaction.commit();
        personalInfoButton.setEnabled(true);
        rosterCenterButton.setEnabled(true);
        reportsButton.setEnabled(true);
        teamButton.setEnabled(false);
        accountButton.setEnabled(true);

    }

    final void showAccountDetails() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.SettingDetailsFragment1, new SettingDetailsFragment());
        transaction.commit();
        personalInfoButton.setEnabled(true);
        rosterCenterButton.setEnabled(true);
        reportsButton.setEnabled(true);
        teamButton.setEnabled(true);
        accountButton.setEnabled(false);
    }
}
