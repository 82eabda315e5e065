/*
 * Handles the UPDATEALERTS broadcast by refreshing the Home2 dashboard counters in four
 * independent try blocks, so a failure in one block does not stop the others. The blocks cover
 * out-of-territory alerts with the activity count, approved out-of-territory visits with the
 * not-visited count, target visits from the roster and cycle, and recent saved activities. Each
 * block reads its data from the DAOs again and rebinds its view onto a Home2 field.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.dao.CorporateDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonCycleDao;
import com.GARVOVEL.pmgcrm_CRM.dao.RosterDao;
import com.GARVOVEL.pmgcrm_CRM.model.AppSettings;
import com.GARVOVEL.pmgcrm_CRM.model.PersonCycle;
import com.GARVOVEL.pmgcrm_CRM.model.Roster;
import com.crashlytics.android.Crashlytics;

import java.util.List;

class UpdateAlertsReceiver extends BroadcastReceiver {
    final Home2 home;

    UpdateAlertsReceiver(Home2 home) {
        this.home = home;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only this action triggers a refresh. Any other action returns without touching the
        // views.
        if (intent.getAction().equals("com.GARVOVEL.pmgcrm_CRM.UPDATEALERTS")) {
            try {

                //refresh out of territory alerts
                home.loadOutOfTerritoryAlerts();

                home.showActivityCount();

            } catch (Exception ex) {
            }
            // This block swallows its failures without logging. An empty cycle list throws at
            // get(0), before the null check, and also skips the not-visited label.
            try {
                home.approvedOftView = (TextView) home.findViewById(R.id.approvedOFT);
                PersonCycleDao dao = new PersonCycleDao(home);
                List<PersonCycle> personCyclesList = dao.getAll();
                PersonCycle cycle = personCyclesList.get(0);
                if (cycle != null) {
                    home.approvedOftView.setText("O.O.T.V: " + cycle.getApprovedOutOfTerritoryVisits());
                }
                CorporateDao coDao = new CorporateDao(home);
                // Only the first settings row decides whether the not-visited label is shown.
                List<AppSettings> settings = coDao.getAll();
                // The not visited count is shown only when the not-visited flag is 1. Any other value hides the
                // label.
                if (settings.get(0).getNotVisitedPhysicianFlag() == 1) {
                    home.notVisitedView = (TextView) home.findViewById(R.id.notvisitedtv);
                    ActivityDatabase database = new ActivityDatabase(home);
                    home.notVisitedView.setText("N.V: " + database.countNotVisitedByType(1));

                } else {
                    home.notVisitedView = (TextView) home.findViewById(R.id.notvisitedtv);
                    home.notVisitedView.setVisibility(View.GONE);
                }


            } catch (Exception e) {
            }

            try {


                home.tvOftView = (TextView) home.findViewById(R.id.TVOFT);
                PersonCycleDao dao = new PersonCycleDao(home);
                List<PersonCycle> personCyclesList = dao.getAll();
                // An empty list throws here and is logged, so the T.V label keeps its previous
                // text.
                PersonCycle cycle = personCyclesList.get(0);

                //load the roster
                RosterDao rDao = new RosterDao(home);
                // The roster is looked up by the id of the person in the current login session.
                Roster roster = rDao.getByPersonId(AppUtils.getLoginSession(home).getId());

                // Example: getVisitsPerDay() of 5 and a target point of 4 give "T.V: 20". A missing roster or cycle skips
                // the label and is logged.
                home.tvOftView.setText("T.V: " + (roster.getVisitsPerDay() * cycle.getTargetPoint()));
            } catch (Exception e) {
                Crashlytics.logException(e);
            }

            try {

                // savedActivitiesView is not looked up here, so it must already be bound on Home2.
                // A null field throws, and the exception is logged.
                home.savedActivitiesView.setText("No. of saved activities: " + home.activityRepository.countRecentSavedActivities());
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }
    }
}
