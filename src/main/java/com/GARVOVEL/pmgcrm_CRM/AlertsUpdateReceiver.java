/*
 * Broadcast receiver that, on the UPDATEALERTS action, refreshes the counters on the Home3 screen:
 * the no-activity count, approved out-of-territory visits, the not-visited count (or hides it),
 * the target visit total and the saved-activity count. Each refresh runs in its own try block, so
 * a failure in one, such as an empty table or a missing view, does not stop the others. Only the
 * last block reports its exception to Crashlytics; the others are silent.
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

class AlertsUpdateReceiver extends BroadcastReceiver {
    final Home3 home;

    AlertsUpdateReceiver(Home3 home) {
        this.home = home;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only this action triggers the refresh; any other action leaves the screen unchanged.
        if (action.equals("com.GARVOVEL.pmgcrm_CRM.UPDATEALERTS")) {
            try {

                home.updateNoActivityCount();
            } catch (Exception ignored) {
            }
            try {
                home.oftApprovedView = ((TextView) home.findViewById(R.id.approvedOFT));
                PersonCycleDao cycleRepository = new PersonCycleDao(home);
                // get(0) takes the first person-cycle row; an empty list throws and skips the rest
                // of this block, including the not-visited update.
                PersonCycle cycle = cycleRepository.getAll().get(0);
                if (cycle != null) home.oftApprovedView.setText("O.O.T.V: " + cycle.getApprovedOutOfTerritoryVisits());

                CorporateDao corporateDao = new CorporateDao(home);
                AppSettings settings = corporateDao.getAll().get(0);

                // A flag of 1 shows the count of not-visited entries for type 4; any other value
                // hides that view instead.
                if (settings.getNotVisitedPhysicianFlag() == 1) {
                    home.notVisitedView = (TextView) home.findViewById(R.id.notvisitedtv);


                    ActivityDatabase activityRepository = new ActivityDatabase(home);
                    long count = activityRepository.countNotVisitedByType(4);

                    home.notVisitedView.setText("N.V: " + count);
                } else {
                    home.notVisitedView = (TextView) home.findViewById(R.id.notvisitedtv);
                    home.notVisitedView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
            try {
                home.oftTotalView = ((TextView) home.findViewById(R.id.TVOFT));
                PersonCycleDao cycleRepository = new PersonCycleDao(home);
                PersonCycle cycle = cycleRepository.getAll().get(0);
                RosterDao rosterRepository = new RosterDao(home);
                Roster roster = rosterRepository.getByPersonId(AppUtils.getLoginSession(home).getId());

                // Target total is visits per day times the cycle's target point, e.g. 8 per day
                // with a target of 20 gives "T.V: 160".
                int totalVisits = roster.getVisitsPerDay() * cycle.getTargetPoint();

                home.oftTotalView.setText("T.V: " + totalVisits);
            } catch (Exception e) {
            }
            try {

                // Uses Home3's own repository and saved-count view, so both must already be set;
                // otherwise the exception is caught and logged.
                int savedCount = home.activityRepository.countRecentSavedActivities();
                home.savedCountView.setText("No. of saved activities: " + savedCount);

            } catch (Exception e) {

                com.crashlytics.android.Crashlytics.logException(e);
            }
        }
    }
}
