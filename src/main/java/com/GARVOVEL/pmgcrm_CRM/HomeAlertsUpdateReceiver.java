/*
 * Broadcast receiver that refreshes the Home screen's header counters and lists when it gets the
 * app's UPDATEALERTS action. It runs six independent try blocks in order: alerts and activity
 * count, the accomplished counter, the out-of-territory and not-visited counters, target visits,
 * the saved-activity count, and today's visit list. Each block catches its own failure, so a
 * missing row or view in one step does not stop the later ones; only the target and saved-activity
 * blocks log to Crashlytics. Several of the view references it looks up are written back onto
 * Home's fields.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.adapters.TodayVisitAdapter;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.dao.CorporateDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonCycleDao;
import com.GARVOVEL.pmgcrm_CRM.dao.RosterDao;
import com.GARVOVEL.pmgcrm_CRM.model.AppSettings;
import com.GARVOVEL.pmgcrm_CRM.model.PersonCycle;
import com.GARVOVEL.pmgcrm_CRM.model.Roster;
import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;

class HomeAlertsUpdateReceiver extends BroadcastReceiver {
    HomeAlertsUpdateReceiver(Home home) {
        this.home = home;
    }

    public void onReceive(Context context, Intent intent) {
        // Intents with any other action do nothing.
        if (intent.getAction().equals("com.GARVOVEL.pmgcrm_CRM.UPDATEALERTS")) {
            try {
                this.home.loadAlerts();
                this.home.loadActivityCount();
            }
            catch (Exception exception) {}
            try {
                TextView textView = (TextView)this.home.findViewById(R.id.accomplishedindicatior);
                // The count is read once for the zero check and again for the text, so both
                // queries run whenever it is non-zero.
                if (AppUtils.getAccomplishedCount(this.home.getApplicationContext()) == 0) {
                    textView.setText("0");
                } else {
                    textView.setText("" + AppUtils.getAccomplishedCount(this.home.getApplicationContext()));
                }
            }
            catch (Exception exception) {}
            try {
                this.home.outOfTerritoryText = (TextView)this.home.findViewById(R.id.approvedOFT);
                // get(0) expects at least one person-cycle row. An empty list throws and skips the
                // rest of this block, including the not-visited counter.
                PersonCycle personCycle = new PersonCycleDao(this.home).getAll().get(0);
                if (personCycle != null) {
                    this.home.outOfTerritoryText.setText(this.home.getString(R.string.homef2f_header_outofterritorycounter) + " " + personCycle.getApprovedOutOfTerritoryVisits());
                }
                // A not-visited flag of 1 shows the count for type 2; any other value hides the
                // view.
                if (new CorporateDao(this.home).getAll().get(0).getNotVisitedPhysicianFlag() == 1) {
                    this.home.notVisitedText = (TextView)this.home.findViewById(R.id.notvisitedtv);
                    this.home.notVisitedText.setText(this.home.getString(R.string.homef2f_header_notvisitedcounter) + " " + new ActivityDatabase(this.home).countNotVisitedByType(2));
                } else {
                    this.home.notVisitedText = (TextView)this.home.findViewById(R.id.notvisitedtv);
                    this.home.notVisitedText.setVisibility(View.GONE);
                }
            }
            catch (Exception exception) {}
            try {
                this.home.targetVisitsText = (TextView)this.home.findViewById(R.id.TVOFT);
                PersonCycle personCycle = new PersonCycleDao(this.home).getAll().get(0);
                Roster roster = new RosterDao(this.home).getById(AppUtils.getLoginSession(this.home).getId());
                // Target visits is the roster's count times the cycle's target points; for
                // example, 40 times 3 gives 120. A missing roster or login session throws, and the
                // exception is sent to Crashlytics.
                this.home.targetVisitsText.setText(this.home.getString(R.string.homef2f_header_targetvisitscounter) + " " + roster.getCount().intValue() * personCycle.getTargetPoint());
            }
            catch (Exception exception) {
                Crashlytics.logException(exception);
            }
            try {
                this.home.savedActs.setText(this.home.getString(R.string.homef2f_middle_noofsavedactivities) + " " + this.home.activityDatabase.countRecentSavedActivities());
            }
            catch (Exception exception) {
                Crashlytics.logException(exception);
            }
            try {
                // The adapter is rebuilt only when today's list has items, so an empty list leaves
                // the previous adapter in place.
                if (this.home.todayFtfItems.size() > 0) {
                    this.home.todayAdapter = new TodayVisitAdapter(this.home, (ArrayList)this.home.todayFtfItems);
                    this.home.todayListView.setAdapter(this.home.todayAdapter);
                }
            }
            catch (Exception exception) {
                // empty catch block
            }
        }
    }

    final Home home;
}
