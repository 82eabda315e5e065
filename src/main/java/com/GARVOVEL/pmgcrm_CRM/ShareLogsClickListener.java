/*
 * Builds an emergency support mail that can carry two database copies and a dump of the app's
 * settings. On click it copies sbp_medrep.db and sbp_medrep_activitylog.db into the external files
 * directory under login-based names. It then collects the user name, device serial, sync status,
 * the Firebase device token and the stored preferences from two preference files, skipping any key
 * named password. After adding the app version it opens a chooser for a multi-attachment send.
 * Errors in the token and preference steps are swallowed so the mail is still offered.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonDao;
import com.GARVOVEL.pmgcrm_CRM.network.NetworkUtils;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.Set;

class ShareLogsClickListener implements View.OnClickListener {
    final SettingDetailsFragment fragment;
    final Activity activity;

    ShareLogsClickListener(SettingDetailsFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        {

            CharSequence timestamp = DateFormat.format("yyyy-MM-dd_hh:mm:ss", new Date());
            try{

                String actualPath="";
                File currentDB=null;
                File backupDB=null;

                // From API 17 the databases folder is found by swapping files for databases in the
                // files-dir path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    actualPath=activity.getFilesDir().getAbsolutePath().replace("files", "databases") + File.separator;
                }else{
                    actualPath=activity.getFilesDir().getPath()+activity.getPackageName()+ "/databases/";
                }


                File sd = activity.getExternalFilesDir(null);

                // Both copies need writable external storage; without it both backup files stay
                // null and nothing is attached.
                if (sd != null && sd.canWrite()) {
                    String  currentDBPath = activity.getDatabasePath("sbp_medrep.db").toString();
                    // The name is built from the login: a login of user1 gives backupname-user1.db
                    // in the external files directory, and a later share overwrites it.
                    String backupDBPath = "backupname-" + AppUtils.getLoginSession(fragment.getActivity()).getLogin() + ".db";
                    // The getDatabasePath value above is replaced by the derived path; it is used
                    // again only as the fallback when no file exists there.
                    currentDBPath = (new File(actualPath,"sbp_medrep.db")).toString();
                    currentDB = new File(currentDBPath);
                    backupDB = new File(sd, backupDBPath);
                    if(!currentDB.exists()){
                        currentDBPath = activity.getDatabasePath("sbp_medrep.db").toString();
                        currentDB = new File(currentDBPath);

                    }
                    if (currentDB.exists()) {
                        FileChannel src = null;
                        FileChannel dst = null;
                        try {
                            src = new FileInputStream(currentDB).getChannel();
                            dst = new FileOutputStream(backupDB).getChannel();
                            // Copy errors are ignored, and finally closes both channels in every
                            // case.
                            dst.transferFrom(src, 0, src.size());
                        }catch (Exception e){

                        } finally {
                            closeQuietly(src);
                            closeQuietly(dst);
                        }
                    }
                }


                // The same path derivation and copy are repeated for the activity-log database, so
                // either copy can succeed without the other.
                String diagnosisactualpath="";
                File diagnosiscurrentDB=null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    diagnosisactualpath=activity.getFilesDir().getAbsolutePath().replace("files", "databases") + File.separator;
                }else{
                    diagnosisactualpath=activity.getFilesDir().getPath()+activity.getPackageName()+ "/databases/";
                }

                File diagnosissd = activity.getExternalFilesDir(null);
                File diagnosisbackupDB =null;
                if (diagnosissd != null && diagnosissd.canWrite()) {
                    String  diagnosiscurrentDBPath = activity.getDatabasePath("sbp_medrep_activitylog.db").toString();
                    // For example, a login of user1 gives backupname-diagnosis-user1.db.
                    // ShareDiagnosisClickListener writes the same name, so each share overwrites
                    // the other's copy.
                    String diagnosisbackupDBPath = "backupname-diagnosis-" + AppUtils.getLoginSession(fragment.getActivity()).getLogin() + ".db";
                    diagnosiscurrentDBPath = (new File(diagnosisactualpath,"sbp_medrep_activitylog.db")).toString();
                    diagnosiscurrentDB = new File(diagnosiscurrentDBPath);
                    diagnosisbackupDB = new File(diagnosissd, diagnosisbackupDBPath);
                    if(!diagnosiscurrentDB.exists()){
                        diagnosiscurrentDBPath = activity.getDatabasePath("sbp_medrep_activitylog.db").toString();
                        diagnosiscurrentDB = new File(diagnosiscurrentDBPath);

                    }
                    if (diagnosiscurrentDB.exists()) {
                        FileChannel src = null;
                        FileChannel dst = null;
                        try {
                            src = new FileInputStream(diagnosiscurrentDB).getChannel();
                            dst = new FileOutputStream(diagnosisbackupDB).getChannel();
                            dst.transferFrom(src, 0, src.size());
                        }catch (Exception e){

                        } finally {
                            closeQuietly(src);
                            closeQuietly(dst);
                        }
                    }
                }
                StringBuilder builderText = new StringBuilder();

                TelephonyManager manager = (TelephonyManager) activity.getSystemService(activity.TELEPHONY_SERVICE);

                SharedPreferences sharedPref =  activity.getApplicationContext().getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);
                int  userId=0;
                // userId is 0 without a stored userName, or -1 when userName exists but userId
                // does not.
                if (sharedPref.contains("userName")) {
                    userId = sharedPref.getInt("userId", -1);
                }
                PersonDao personDao = new PersonDao(activity.getApplicationContext());

                PersonDao personDao1 = new PersonDao(activity);

                // An exception from either person lookup ends the click in the outer catch, so no
                // mail is offered.
                builderText.append(" Person Data: "+personDao.getPersonById(userId).getName()+"     "+personDao1.getPersonById(userId).getLastName()+"   \n");

                builderText.append(" Device serial: "+NetworkUtils.getDeviceSerial(activity.getApplicationContext())+"     \n");

                SharedPreferences sharedPref1 =  activity.getApplicationContext().getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);
                String SyncTime = null;

                // When SyncTime was never stored it appears as null, while a missing Syncresponse
                // appears as empty.
                if(sharedPref1.contains("SyncTime")){
                    SyncTime = sharedPref1.getString("SyncTime", "");
                }

                String syncResponse = sharedPref1.getString("Syncresponse", "");

                builderText.append(" Sync. status: "+SyncTime+"  Sync Status:  "+syncResponse+"   \n"+"\n");

                // Errors from the token lookup are ignored so the rest of the report still builds.
                try {
                    builderText.append(" device token: "+ FirebaseInstanceId.getInstance().getToken()+"   \n"+"\n");

                } catch (Exception e) {

                }

                // Writes every entry of sp_medicalrep_data as a key: value line, skipping only the
                // key named password. Any exception stops the dump for this file only, and lines
                // already added stay in the report.
                try{
                    sharedPref = activity.getApplicationContext().getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);
                    Map<String, ?> prefs = sharedPref.getAll();;
                    Set<String> prefsKeys = prefs.keySet();
                    for(String prefKey : prefsKeys){
                        if(!prefKey.equals("password")){
                            builderText.append(prefKey + ": " + prefs.get(prefKey).toString()  +"\n");
                        }
                    }
                }catch (Exception e){}

                // Same dump for the settings file, which also holds the list entry that the logout
                // click parses.
                try {
                    sharedPref = activity.getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
                    Map<String, ?> prefs = sharedPref.getAll();;
                    Set<String> prefsKeys = prefs.keySet();
                    for(String prefKey : prefsKeys){
                        if(!prefKey.equals("password")){
                            builderText.append(prefKey + ": " + prefs.get(prefKey).toString()  +"\n");
                        }
                    }
                } catch (Exception e) {}

                builderText.append(" Version number: "+activity.getPackageManager().getPackageInfo(activity.getApplicationContext().getPackageName(), 0).versionName.replaceAll(" ", "")+"       \n"+"\n"+"\n"+"\n");

                // ACTION_SEND_MULTIPLE takes its attachments as a list of Uris, so each non-null
                // backup file is added below; the list can be empty.
                final Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                emailIntent.setType("text/plain");
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Emergency issue");
                ArrayList<Uri> uris = new ArrayList<Uri>();
                if (backupDB != null) {
                    uris.add(Uri.parse("file://" + backupDB.getAbsolutePath()));
                }
                if (diagnosisbackupDB != null) {
                    uris.add(Uri.parse("file://" + diagnosisbackupDB.getAbsolutePath()));
                }
                emailIntent.putExtra(Intent.EXTRA_STREAM, uris);
                emailIntent.putExtra(Intent.EXTRA_TEXT, builderText.toString());
                emailIntent.setType("plain/text");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {"support@helpdesk.example", "escalation@helpdesk.example" } );
                Intent shareIntent = Intent.createChooser(emailIntent, "Choose App");
                // The chooser opens only when some activity resolves the send intent; otherwise
                // the click ends silently.
                if (emailIntent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
                    fragment.startActivity(shareIntent);
                }

            }catch(Throwable e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes a channel if it is not null and ignores an IOException on close, so the finally
     * blocks above cannot throw.
     */
    private static void closeQuietly(FileChannel channel) {
        if (channel != null) {
            try {
                channel.close();
            } catch (IOException ignored) {
            }
        }
    }
}
