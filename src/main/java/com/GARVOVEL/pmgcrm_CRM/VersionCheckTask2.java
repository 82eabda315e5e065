package com.GARVOVEL.pmgcrm_CRM;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;

/**
 * Checks in the background whether the app is current, then shows the installed version and, if it
 * is outdated, a non-cancellable update prompt.
 */
class VersionCheckTask2 extends AsyncTask<String, Integer, Boolean>
{
  final Home3 home;
  
  VersionCheckTask2(Home3 paramHome3)
  {
    home = paramHome3;
  }
  
  protected Boolean doInBackground(String... paramVarArgs)
  {
    return checkVersion(paramVarArgs);
  }
  
  protected void onPostExecute(Boolean paramBoolean)
  {
    showVersionStatus(paramBoolean);
  }
  
  protected Boolean checkVersion(String... paramVarArgs)
  {
    // Runs on the task's background thread, not the UI thread.
    return Boolean.valueOf(home.isAppUpToDate());
  }
  
  protected void showVersionStatus(Boolean paramBoolean)
  {
    home.kpiLabel = ((TextView)home.findViewById(R.id.Versiontext));
    try
    {
      // If the package is not found, the label keeps its previous text and the status circle and
      // icon are still updated.
      PackageManager localPackageManager = Home3.currentInstance.getApplicationContext().getPackageManager();
      PackageInfo localPackageInfo = localPackageManager.getPackageInfo(Home3.currentInstance.getApplicationContext().getPackageName(), 0);
      home.kpiLabel.setText("App Version: " + localPackageInfo.versionName);
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
      com.crashlytics.android.Crashlytics.logException(localNameNotFoundException);
      localNameNotFoundException.printStackTrace();
    }
    View view = home.findViewById(R.id.viewappversion);
    // Never null here, since checkVersion always returns Boolean.valueOf.
    if (paramBoolean.booleanValue()) {
      view.setBackgroundResource(R.drawable.circle);
    } else {
      view.setBackgroundResource(R.drawable.circle2);
      AlertDialog.Builder localBuilder = new AlertDialog.Builder(home);
      localBuilder.setTitle("A New version is available");
      localBuilder.setMessage("A New version is now available on the play store");
      localBuilder.setPositiveButton("Update", new UpdateClickListener(this));
      // Back and outside taps cannot dismiss the prompt; only the Update button closes it.
      localBuilder.setCancelable(false);
      DialogUtils.showDialog(localBuilder.create(), home);
    }
    // Updated in both branches so the alert icon always matches the latest check.
    home.updateAlertIcon(paramBoolean.booleanValue());
  }
}
