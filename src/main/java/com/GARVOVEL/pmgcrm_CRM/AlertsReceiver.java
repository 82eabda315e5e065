/*
 * Refreshes the Home4 alert area when a com.GARVOVEL.pmgcrm_CRM.UPDATEALERTS broadcast arrives;
 * other actions are ignored. It updates the no-activity count, the approved out-of-territory
 * visits label and the saved-activities count. Each step sits in its own try block, so one failure
 * does not stop the others.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.dao.PersonCycleDao;
import com.GARVOVEL.pmgcrm_CRM.model.PersonCycle;
import com.crashlytics.android.Crashlytics;

import java.util.List;

class AlertsReceiver extends BroadcastReceiver{
	
	final Home4 home;

	AlertsReceiver(Home4 home){
		this.home = home;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {

		// The receiver expects every intent to carry an action; senders must use exactly this
		// string.
		if(intent.getAction().equals("com.GARVOVEL.pmgcrm_CRM.UPDATEALERTS")){
			
			try{
				home.showNoActivityCount();
			}
			catch(Exception e){}
			
			 try{
			  home.oftApprovedView = (TextView) home.findViewById(R.id.approvedOFT);
				
			  PersonCycleDao personCycleDao=new PersonCycleDao(home);
			  List<PersonCycle> cycles = personCycleDao.getAll();
			  // Only the first cycle from getAll() is read. An empty list throws inside the try,
			  // which leaves the label unchanged.
			  PersonCycle cycle = cycles.get(0);

			  if(cycle!=null)
				  home.oftApprovedView.setText("O.O.T.V: " + String.valueOf(cycle.getApprovedOutOfTerritoryVisits()));
			 }
			 catch(Exception e){}
			 	
			try{
			 home.oftTotalView = (TextView) home.findViewById(R.id.TVOFT);
			}
			catch(Exception e){}
			try{
			home.savedCountView.setText("No. of saved activities: " + home.activityDatabase.countRecentSavedActivities());

			} catch (Exception e) {
				Crashlytics.logException(e);
			}			

	}
 }
	
}
