/*
 * Handles a tap on one entry of a next-call objective list. It links the chosen objective to the
 * given activity id and appends the link to the caller's nextObjectives list, which it holds by
 * reference. It then writes every collected link, the activity record and the call record, in that
 * order, and closes the dialog.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.dao.ActivityNextCallObjectiveDao;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityLink;
import com.GARVOVEL.pmgcrm_CRM.model.NextCallObjective;
import com.GARVOVEL.pmgcrm_CRM.model.NextCallObjective2;

import java.util.List;

class AddActivityObjectiveListener implements DialogInterface.OnClickListener {
   final LegalEntityActivity activity;
   final List objectives;
   final int activityId;
   final List nextObjectives;
   final Activity2 activityRecord;
   final ActivityLink callRecord;

   AddActivityObjectiveListener(LegalEntityActivity activity, List objectives,
                                int activityId, List nextObjectives,
                                Activity2 activityRecord, ActivityLink callRecord) {
      this.activity = activity;
      this.objectives = objectives;
      this.activityId = activityId;
      this.nextObjectives = nextObjectives;
      this.activityRecord = activityRecord;
      this.callRecord = callRecord;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // The dialog's item position indexes objectives directly, so the dialog items must come from
      // this list in the same order; a position outside it throws IndexOutOfBoundsException.
      NextCallObjective objective = (NextCallObjective) objectives.get(which);
      NextCallObjective2 objectiveLink = new NextCallObjective2();
      objectiveLink.setActivityId(this.activityId);
      objectiveLink.setNextCallObjectiveId(objective.getId());
      nextObjectives.add(objectiveLink);
      ActivityNextCallObjectiveDao objectiveDao = new ActivityNextCallObjectiveDao(
              activity.getApplicationContext());
      // insertAll gets the whole accumulated list, not only the link just added, so links added on
      // earlier taps are passed again.
      boolean objectivesInserted = objectiveDao.insertAll(nextObjectives);
      Log.i("MedRepAct-AccomplishAct",
              "AddNewActivityNextCallObjective res = " + objectivesInserted);

      // The activity and call inserts go through DAOs owned by the screen; only the objective and
      // activity results are logged.
      boolean res = activity.activityDao.insertActivity(activityRecord);
      Log.i("showCalender", "AddNewActivity in activity table\tresult  : " + res);
      activity.physicianVisitDao.insertActivity(callRecord);
      dialog.dismiss();
   }
}
