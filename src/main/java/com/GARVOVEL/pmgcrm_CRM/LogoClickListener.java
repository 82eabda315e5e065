/*
 * Opens the company web site when the CRM icon set up by LogoLoadTask2 is clicked. It reads the
 * first stored AppSettings row, parses its web site into a URI and starts an ACTION_VIEW intent
 * from Home4. An empty table, or no app able to handle the intent, is caught and logged.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.dao.CorporateDao;
import com.GARVOVEL.pmgcrm_CRM.model.AppSettings;
import com.crashlytics.android.Crashlytics;

import java.util.List;

class LogoClickListener implements View.OnClickListener{
	
	final LogoLoadTask2 task;
		
	LogoClickListener(LogoLoadTask2 task){
		this.task = task;
	}

	@Override
	public void onClick(View view) {
		try{
			
			CorporateDao corporateDao = new CorporateDao(task.home);
			List<AppSettings> corporateInfoList = corporateDao.getAll();
			
			final Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(corporateInfoList.get(0).getCompanyWebSite()));
			task.home.startActivity(intent);
		}
		catch(Exception e){
			Crashlytics.logException(e);	
			e.printStackTrace();
		}
		
	}
}
