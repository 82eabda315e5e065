/*
 * Background task that asks Home3 whether the installed app is up to date. On the UI thread it
 * then shows the installed version name and colours the version indicator. When the app is
 * outdated, it opens a dialog whose Update button is handled by UpdateClickListener. Finally the
 * result is passed to Home3's alert-icon update.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;

class VersionCheckTask2 extends AsyncTask<String, Integer, Boolean>
{
  final Home3 home;
  
  VersionCheckTask2(Home3 home)
  {
    this.home = home;
  }
  
  protected Boolean doInBackground(String... params)
  {
    return checkVersion(params);
  }
  
  protected void onPostExecute(Boolean upToDate)
  {
    showVersionStatus(upToDate);
  }
  
  protected Boolean checkVersion(String... params)
  {
    return Boolean.valueOf(home.isAppUpToDate());
  }
  
  protected void showVersionStatus(Boolean upToDate)
  {
    home.kpiLabel = ((TextView)home.findViewById(R.id.Versiontext));
    try
    {
      PackageManager packageManager = Home3.currentInstance.getApplicationContext().getPackageManager();
      // The version name comes from the package info of Home3's current instance; if the package
      // is not found, the error is logged and the label keeps its previous text.
      PackageInfo packageInfo = packageManager.getPackageInfo(Home3.currentInstance.getApplicationContext().getPackageName(), 0);
      home.kpiLabel.setText("App Version: " + packageInfo.versionName);
    }
    catch (PackageManager.NameNotFoundException e)
    {
      com.crashlytics.android.Crashlytics.logException(e);
      e.printStackTrace();
    }
    View view = home.findViewById(R.id.viewappversion);
    if (upToDate.booleanValue()) {
      view.setBackgroundResource(R.drawable.circle);
    } else {
      view.setBackgroundResource(R.drawable.circle2);
      AlertDialog.Builder builder = new AlertDialog.Builder(home);
      builder.setTitle("A New version is available");
      builder.setMessage("A New version is now available on the play store");
      builder.setPositiveButton("Update", new UpdateClickListener(this));
      // Not cancelable, so the dialog stays open until its only button, Update, is pressed.
      builder.setCancelable(false);
      DialogUtils.showDialog(builder.create(), home);
    }
    home.updateAlertIcon(upToDate.booleanValue());
  }
}
