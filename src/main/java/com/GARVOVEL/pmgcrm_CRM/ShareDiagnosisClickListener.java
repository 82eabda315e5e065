/*
 * Lets the user mail the activity-log database and device details to support. On click it copies
 * sbp_medrep_activitylog.db into the app's external files directory under a name built from the
 * login. It then gathers the user's name, device serial, last sync time and response, and the app
 * version into a text body. Finally it opens a mail chooser, attaching the copy when it exists.
 * Any error anywhere is printed, and the click then does nothing more.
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

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.Date;

class ShareDiagnosisClickListener implements View.OnClickListener {
    final SettingDetailsFragment fragment;
    final Activity activity;

    ShareDiagnosisClickListener(SettingDetailsFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        {

            CharSequence timestamp = DateFormat.format("yyyy-MM-dd_hh:mm:ss", new Date());
            try{
                File backupDB=null;
                String actualPath="";
                File currentDB=null;

                // From API 17 the databases folder sits beside files, so swapping the folder name
                // in the files path gives it; for example, /data/user/0/app/files becomes
                // /data/user/0/app/databases/.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    actualPath=activity.getFilesDir().getAbsolutePath().replace("files", "databases") + File.separator;
                }else{
                    actualPath=activity.getFilesDir().getPath()+activity.getPackageName()+ "/databases/";
                }


                File sd = activity.getExternalFilesDir(null);

                // The copy only happens when external storage is available and writable; otherwise
                // backupDB stays null and the mail goes without an attachment.
                if (sd != null && sd.canWrite()) {
                    String currentDBPath =  activity.getDatabasePath("sbp_medrep_activitylog.db").toString();
                    // For example, a login of user1 gives backupname-diagnosis-user1.db; a later
                    // share overwrites the same file.
                    String backupDBPath = "backupname-diagnosis-" + AppUtils.getLoginSession(fragment.getActivity()).getLogin() + ".db";
                    currentDB = new File(actualPath,"sbp_medrep_activitylog.db");
                    backupDB = new File(sd, backupDBPath);
                    // If the derived path holds no file, the code falls back to the path Android
                    // reports for this database name.
                    if(!currentDB.exists()){
                        currentDBPath = activity.getDatabasePath("sbp_medrep_activitylog.db").toString();
                        currentDB = new File(currentDBPath);

                    }
                    if (currentDB.exists()) {
                        FileChannel src = null;
                        FileChannel dst = null;
                        try {
                            src = new FileInputStream(currentDB).getChannel();
                            dst = new FileOutputStream(backupDB).getChannel();
                            // Copies the whole file in one transfer starting at offset 0, with
                            // src.size() as the byte count.
                            dst.transferFrom(src, 0, src.size());
                            src.close();
                            dst.close();
                        }catch (Exception e){
                            closeQuietly(src);
                            closeQuietly(dst);
                            backupDB.delete();
                            backupDB = null;
                        }
                    } else {
                        backupDB = null;
                    }
                }


                StringBuilder builderText = new StringBuilder();

                TelephonyManager manager = (TelephonyManager) activity.getSystemService(activity.TELEPHONY_SERVICE);

                SharedPreferences sharedPref =  activity.getApplicationContext().getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);
                int  userId=0;
                // userId is 0 without a stored userName, or -1 when userName exists without
                // userId.
                if (sharedPref.contains("userName")) {
                    userId = sharedPref.getInt("userId", -1);
                }
                PersonDao personDao = new PersonDao(activity.getApplicationContext());

                PersonDao personDao1 = new PersonDao(activity);

                // An exception from either person lookup ends the whole click in the catch below,
                // so no mail is offered.
                builderText.append(" Person Data: "+personDao.getPersonById(userId).getName()+"     "+personDao1.getPersonById(userId).getLastName()+"   \n");

                builderText.append(" Device serial: "+NetworkUtils.getDeviceSerial(activity.getApplicationContext())+"     \n");

                SharedPreferences sharedPref1 =  activity.getApplicationContext().getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);
                String SyncTime = null;

                // When SyncTime was never stored it is appended as the text null, while a missing
                // Syncresponse is appended as an empty string.
                if(sharedPref1.contains("SyncTime")){
                    SyncTime = sharedPref1.getString("SyncTime", "");
                }

                String syncResponse = sharedPref1.getString("Syncresponse", "");

                builderText.append(" Sync. status: "+SyncTime+"  Sync Status:  "+syncResponse+"   \n");

                builderText.append(" Version number: "+activity.getPackageManager().getPackageInfo(activity.getApplicationContext().getPackageName(), 0).versionName.replaceAll(" ", "")+"       \n"+"\n"+"\n"+"\n");

                final Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("text/plain");
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Emergency issue - Diagnosis");
                if (backupDB != null && backupDB.exists()) {
                    emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + backupDB.getAbsolutePath()));
                }
                emailIntent.putExtra(Intent.EXTRA_TEXT, builderText.toString());
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {"support@helpdesk.example", "escalation@helpdesk.example" } );
                // The mailto selector limits which apps can take the intent to mail apps, while
                // the chosen app still receives the ACTION_SEND intent with its extras.
                emailIntent.setSelector(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
                emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent shareIntent = Intent.createChooser(emailIntent, "Choose App");
                // The chooser is started only when some activity handles the mail intent; on a
                // device without one the click ends silently.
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
     * Closes any Closeable and ignores null and close errors, so cleanup in the copy failure path
     * cannot throw.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }
}
