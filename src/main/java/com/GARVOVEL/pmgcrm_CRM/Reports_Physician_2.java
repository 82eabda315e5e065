/*
 * Shows the physician report split into two columns: physicians grouped by brick and physicians
 * grouped by prescription behavior, each with a list and a pie chart. onCreate attaches the layout
 * to the inherited drawer, loads the company logo and starts LoadDataTask2 on the thread pool. The
 * name lists and physician lists must be filled before the title dialogs, applyFilter or the chart
 * updates read them. Pressing a volume key captures the screen and builds a support e-mail with
 * the user, device and sync details; the remaining public methods serve the report and navigation
 * buttons.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.adapters.PhysicianCategoryRowAdapter;
import com.GARVOVEL.pmgcrm_CRM.dao.CorporateDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PieChartHelper;
import com.GARVOVEL.pmgcrm_CRM.network.NetworkUtils;
import com.GARVOVEL.pmgcrm_CRM.model.AppSettings;
import com.github.mikephil.charting.charts.PieChart;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Reports_Physician_2 extends BaseActivity {

    // Layout Components
    ListView brickListView, behaviorListView;
    TextView brickNameTitle, behaviorNameTitle;

    com.GARVOVEL.pmgcrm_CRM.model.Physician3 selectedBrickPhysician, selectedBehaviorPhysician;
    PhysicianDao physicianDao;

    /**
     * Source list for the brick column; applyFilter and computeBrickCounts match it against brick
     * names via getBrickName.
     */
    ArrayList<com.GARVOVEL.pmgcrm_CRM.model.Physician3> allPhysicians = new ArrayList<>();
    /**
     * Source list for the behavior column; updateSecondColumn groups it by getPhysicianClass.
     */
    ArrayList<com.GARVOVEL.pmgcrm_CRM.model.Physician3> allBehaviorPhysicians = new ArrayList<>();
    /**
     * Dialog items are copied in this order, so a clicked position is also an index into this
     * list, which applyFilter depends on.
     */
    ArrayList<String> brickNames = new ArrayList<>();
    ArrayList<String> behaviorNames = new ArrayList<>();

    PhysicianCategoryRowAdapter brickAdapter, behaviorAdapter;

    /**
     * Parallel to brickLabels: entry i is the number of allPhysicians whose brick name equals
     * brickLabels[i]. Both arrays are rebuilt by computeBrickCounts.
     */
    int[] physicianCounts;
    String[] brickLabels;
    TextView salesTeamNameText;
    /**
     * Read once when the activity object is built, so a later change to
     * ReportActivity.teamName shows only after the screen is recreated.
     */
    String teamName = ReportActivity.teamName;
    TextView cycleNameText;
    /**
     * Also copied once at construction, like teamName.
     */
    String cycleName = ReportActivity.cycleName;

    private PieChart behaviorChart, brickChart;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both branches return true, so volume presses are consumed and the volume does not
        // change.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // Volume keys take a screenshot and prepare a support e-mail


            Date now = new Date();
            // hh is the 12-hour hour, so a capture at 09-15-00 in the morning and one at the same
            // time in the evening produce the same name.
            CharSequence formattedNow = android.text.format.DateFormat.format("yyyy-MM-dd_hh-mm-ss", now);
            try {

                // The file name is the formatted time of now; two presses within the same second
                // give the same path and the later file overwrites the earlier one.
                String path = Environment.getExternalStorageDirectory().toString() + "/Support-Screenshots/" + formattedNow + ".jpg";
                // create bitmap screen capture
                View contentView = findViewById(android.R.id.content);
                // The drawing cache must be on for getDrawingCache to return the view's rendering.
                // It is switched off again once the bitmap has been created from it.
                contentView.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(contentView.getDrawingCache());
                contentView.setDrawingCacheEnabled(false);

                File imageFile = new File(path);
                // Only the last path component is created, because the external storage root is
                // expected to exist already.
                File imageFile1 = new File(Environment.getExternalStorageDirectory().toString() + "/Support-Screenshots");
                if (!imageFile1.exists()) {
                    imageFile1.mkdir();
                }

                FileOutputStream outputStream = new FileOutputStream(imageFile);
                int quality = 100;
                // The finally block closes the stream even if compress or flush throws.
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                    outputStream.flush();
                } finally {
                    outputStream.close();
                }
                StringBuilder builder = new StringBuilder();


                // If no person matches Login.userId this throws, and the catch below abandons
                // the whole support flow.
                String person_data = " Person Data: " + new PersonDao(this).getPersonById(Login.userId).getName() + "     " + new PersonDao(this).getPersonById(Login.userId).getCode() + "   \n";
                builder.append(person_data);

                final TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

                String serial = NetworkUtils.getDeviceSerial(getApplicationContext()) + "     \n";
                builder.append(" Device serial: " + serial);

                SharedPreferences prefs = this.getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);

                // When the key is absent SyncTime is null, and the concatenation below writes the
                // text "null".
                String SyncTime = prefs.contains("SyncTime") ? prefs.getString("SyncTime", "") : null;
                String Syncresponse = prefs.getString("Syncresponse", "");

                builder.append(" Sync. status: " + SyncTime + "  Sync Status:  " + Syncresponse + "   \n");
                // All spaces are stripped from versionName before it is appended.
                builder.append(" Version number: " + getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName.replaceAll(" ", "") + "       \n\n\n\n");

                builder.append("* please replace this text with your message explaining the issue *");

                //Email intent
                Intent Email = new Intent(Intent.ACTION_SENDTO);
                Email.setType("text/plain");
                Email.putExtra(Intent.EXTRA_SUBJECT, "Ticket issue");
                Email.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+imageFile.getAbsolutePath()));
                Email.putExtra(Intent.EXTRA_TEXT, builder.toString());
                // The recipient comes from the first corporate record; an empty list throws here
                // and the catch ends the flow.
                Email.putExtra(Intent.EXTRA_EMAIL, new String[]{new CorporateDao(this).getAll().get(0).getEmail()});


                // ACTION_SENDTO with mailto data limits matches to e-mail apps. The chooser starts
                // only if at least one resolves.
                Email.setData(Uri.parse("mailto:")); // email app intent
                Email.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent emailIntent = Intent.createChooser(Email, "Choose App");
                if (Email.resolveActivity(getPackageManager()) != null)
                    startActivity(emailIntent);

                // The dialog is shown whether or not the chooser opened. Its send button passes
                // the collected text, the typed message and the screenshot file to
                // Physician2IssueListener.
                final Dialog dialog00 = new Dialog(this);
                dialog00.setTitle("Enter your message/issue");

                dialog00.setContentView(R.layout.sendmessagedialog);

                final Button sendthroughemailbutton = (Button) dialog00.findViewById(R.id.button1);


                final EditText editText = (EditText) dialog00.findViewById(R.id.messageedittext);

                sendthroughemailbutton.setOnClickListener(new Physician2IssueListener(this, builder, editText, imageFile));
                dialog00.show();
            } catch (Throwable e) {
                // Several errors may come out with file handling
                e.printStackTrace();
            }
        } else {
            // delegate all other keys to default handler.
            super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View myLayout = inflater.inflate(
                R.layout.activity_reports_physician_2, null, false);
        // The report layout goes at index 0 of the inherited mDrawerLayout, ahead of its other
        // children; the activity-level findViewById calls below depend on it being attached.
        mDrawerLayout.addView(myLayout, 0);


        ImageView imgview = (ImageView) myLayout.findViewById(R.id.imageView1);
        // Any failure below, such as an empty settings list or a null logo, drops to the bundled
        // drawable. Both branches load the same storage URL built from the logo name.
        List<AppSettings> settings = new CorporateDao(this.getApplicationContext()).getAll();
        try {
            if (settings.get(0).getLogo().toLowerCase().contains("phoenixlogo")) {
                com.bumptech.glide.Glide.with(this).load(new StringBuilder().append("https://firebasestorage.googleapis.com/v0/b/PROJECT_ID.appspot.com/o/logos%2F").append(settings.get(0).getLogo().toString()).append("?alt=media").toString())
                        .skipMemoryCache(false).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).into(imgview);

            } else {

                com.bumptech.glide.Glide.with(this).load(new StringBuilder().append("https://firebasestorage.googleapis.com/v0/b/PROJECT_ID.appspot.com/o/logos%2F").append(settings.get(0).getLogo().toString()).append("?alt=media").toString())
                        .skipMemoryCache(false).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).into(imgview);
            }
        } catch (Exception e) {
            // Fallback logo, used whenever the remote load could not be set up.
            imgview.setImageResource(R.drawable.phoenixlogo);
        }

        // Map chart ui components
        brickChart = findViewById(R.id.physicianBrickGraph);
        behaviorChart = findViewById(R.id.physicianBehaviorGraph);

        // Map list and other ui components
        brickListView = findViewById(R.id.lv_physicianBrick);
        behaviorListView = findViewById(R.id.lv_physicianBehavior);
        brickNameTitle = findViewById(R.id.BrickNameTitle);
        behaviorNameTitle = findViewById(R.id.BehaviorNameTitle);
        salesTeamNameText = findViewById(R.id.sales_team_name);
        // Displays the team and cycle names captured from ReportActivity when this object was
        // built.
        salesTeamNameText.setText(teamName);
        cycleNameText = findViewById(R.id.cycle_disc);
        cycleNameText.setText(cycleName);
        // Set filter click listener
        brickNameTitle.setOnClickListener(new Physician2Tab1Listener(this));
        behaviorNameTitle.setOnClickListener(new Physician2Tab2Listener(this));

        // The thread-pool executor lets this load run alongside other AsyncTasks instead of
        // queueing on the serial default.
        new LoadDataTask2(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // dialogId 1 selects a brick, 2 selects a behavior
    final void showSelectionDialog(int dialogId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);

        // Any dialogId other than 1 or 2 shows a dialog with no title and no items.
        if (dialogId == 1) {
            CharSequence[] brickItems = new String[brickNames.size()];
            builder.setTitle("Select Brick");

            for (int i = 0; i < brickNames.size(); i++) {
                brickItems[i] = brickNames.get(i);
            }

            builder.setItems(brickItems, new BrickSelectListener(this));
        } else if (dialogId == 2) {
            CharSequence[] behaviorItems = new String[behaviorNames.size()];
            builder.setTitle("Select Behavior");

            for (int i = 0; i < behaviorNames.size(); i++) {
                behaviorItems[i] = behaviorNames.get(i);
            }

            builder.setItems(behaviorItems, new BehaviorSelectListener(this));
        }

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Only dialogId 1 filters anything; other ids change nothing. For example, with brickNames
     * ["A","B"] and itemPosition 1, the title becomes "B" and the list shows only physicians whose
     * brick name equals "B". getBrickName is the receiver of equals, so every physician needs a
     * non-null brick name.
     */
    void applyFilter(int dialogId, int itemPosition) {
        if (dialogId == 1) {
            ArrayList<com.GARVOVEL.pmgcrm_CRM.model.Physician3> filteredPhysiciansByBrick = new ArrayList<>();
            // Apply brick filter on current physicians list
            String brickName = brickNames.get(itemPosition);
            brickNameTitle.setText(brickName);
            for (com.GARVOVEL.pmgcrm_CRM.model.Physician3 physician : allPhysicians) {
                if (physician.getBrickName().equals(brickName)) {
                    filteredPhysiciansByBrick.add(physician);
                }
            }

            // A new adapter is built for each filter, in mode 1 (brick), and replaces the previous
            // one.
            brickAdapter = new PhysicianCategoryRowAdapter(this, filteredPhysiciansByBrick, 1);
            brickListView.setAdapter(brickAdapter);
        }
    }

    /**
     * Resets both columns to their full lists and default titles.
     */
    public void ClearAllFilters(View view) {
        clearBrickFilter(view);
        clearBehaviorFilter(view);
    }

    public void clearBrickFilter(View view) {
        brickNameTitle.setText("All Bricks");
        // A new adapter over the full list replaces any filtered one.
        if (allPhysicians != null) {
            brickAdapter = new PhysicianCategoryRowAdapter(this, allPhysicians, 1);
            brickListView.setAdapter(brickAdapter);
        }
    }

    public void clearBehaviorFilter(View view) {
        behaviorNameTitle.setText("All P. Behaviors");
        if (allBehaviorPhysicians != null) {
            behaviorAdapter = new PhysicianCategoryRowAdapter(this, allBehaviorPhysicians, 2);
            behaviorListView.setAdapter(behaviorAdapter);
        }
    }


    /**
     * Scans the whole physician list once per brick name. For bricks ["A","B"] and physicians with
     * bricks A, B, A, the result is brickLabels ["A","B"] and physicianCounts [2,1]. An empty
     * brickNames gives empty arrays.
     */
    public void computeBrickCounts() {
        physicianCounts = new int[brickNames.size()];
        brickLabels = new String[brickNames.size()];

        for (int i = 0; i < brickNames.size(); i++) {
            String brickName = brickNames.get(i);
            int count = 0;
            for (com.GARVOVEL.pmgcrm_CRM.model.Physician3 physician : allPhysicians) {
                if (physician.getBrickName().equals(brickName)) {
                    count++;
                }
            }
            brickLabels[i] = brickName;
            physicianCounts[i] = count;
        }
    }

    final void renderBrickChart() {
        // The chart draws percentages with a legend. The rendered chart returned by the helper
        // replaces the field.
        PieChartHelper phelper = new PieChartHelper(brickChart, brickLabels, physicianCounts);
        phelper.setLegendEnabled(true);
        phelper.setUsePercent(true);
        brickChart = phelper.render();
    }

    /**
     * Brick column after a load: counts per brick, then its chart.
     */
    final void updateFirstColumn() {
        computeBrickCounts();
        renderBrickChart();
    }

    /**
     * Behavior column after a load: counts the behavior physicians per behavior name (the value
     * the list shows in its second column), then draws the behavior chart.
     */
    final void updateSecondColumn() {
        String[] behaviorLabels = new String[behaviorNames.size()];
        int[] behaviorCounts = new int[behaviorNames.size()];
        for (int i = 0; i < behaviorNames.size(); i++) {
            behaviorLabels[i] = behaviorNames.get(i);
            for (com.GARVOVEL.pmgcrm_CRM.model.Physician3 physician : allBehaviorPhysicians) {
                // The label is the receiver of equals, so a physician with a null class is simply
                // not counted. For example, labels ["X","Y"] with classes X, X, null give counts
                // [2,0].
                if (behaviorLabels[i].equals(physician.getPhysicianClass())) {
                    behaviorCounts[i]++;
                }
            }
        }
        PieChartHelper phelper = new PieChartHelper(behaviorChart, behaviorLabels, behaviorCounts);
        phelper.setLegendEnabled(true);
        phelper.setUsePercent(true);
        behaviorChart = phelper.render();
    }


    public void ShowReportNameDialog(View v) {
        // The item order defines the positions that navigateToReport switches on: 0 to 4.
        final CharSequence[] items = {"Coverage Report", "Physician\u2019s analysis per Class / Specialty",
                "Physician\u2019s analysis per Brick / Prescription Behavior", "Legal Entities analysis per Type / Physicians",
                "Legal Entities analysis per Brick / GPS"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Select Report ");
        builder.setItems(items, new ReportSelectListener(this));
        AlertDialog alert = builder.create();
        try {
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
            // After printing, a failure to show the dialog is passed to the default
            // uncaught-exception handler.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);

        }
    }

    public void navigateToReport(int position) {

        Intent intent = null;
        // Position 2 and any unknown position leave intent null, so nothing is started.
        switch (position) {
            case 0:
                intent = new Intent(this, ReportActivity.class);
                break;
            case 1:
                intent = new Intent(this, Reports_Physician_1.class);
                break;
            case 2:
                // already on this report
                break;
            case 3:
                intent = new Intent(this, Reports_LegalEntity_1.class);
                break;
            case 4:
                intent = new Intent(this, Reports_LegalEntity_2.class);
                break;
        }


        if (intent != null)
            startActivity(intent);
    }

    public void GoToHome(View v) {
        Intent h = new Intent(this, Home.class);
        startActivity(h);
    }

    public void SBPWebSite(View view) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.setData(Uri.parse("http://www.company.example/"));
        startActivity(i);
    }

    public void PhoenixWebSite(View view) {
        try {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            // The URL comes from the first corporate record; an empty list or bad data is caught
            // and only printed.
            i.setData(Uri.parse(new CorporateDao(this).getAll().get(0).getCompanyWebSite()));
            startActivity(i);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public void logout(View v) {
        // Clears the logged-in state before opening the login screen.
        AppUtils.clearLoggedIn(this);
        Intent h = new Intent(this, Login.class);
        startActivity(h);


    }

}
