package com.GARVOVEL.pmgcrm_CRM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.dao.LegalEntityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonVacationDao;
import com.GARVOVEL.pmgcrm_CRM.dao.RosterDao;
import com.GARVOVEL.pmgcrm_CRM.login.LoggedInRep;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity;
import com.GARVOVEL.server.CrmServer;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.List;

/**
 * The panes of the settings screen, for rep1 logged in against the stand-in server, each driven
 * through the buttons, fields and dialogs the user taps.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {
    CrmServer server;
    Setting setting;

    @Before
    public void logIn() throws Exception {
        server = LoggedInRep.startServerForScreens();
        LoggedInRep.logIn("rep1", "secret");
        setting = Robolectric.buildActivity(Setting.class).setup().get();
        idle();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a button of the master pane and returns the pane it shows. */
    Fragment pane(int button) throws Exception {
        if (setting.findViewById(button).isEnabled()) { // the button of the pane shown is disabled
            setting.findViewById(button).performClick();
            idle();
        }
        return setting.getFragmentManager().findFragmentById(R.id.SettingDetailsFragment1);
    }

    static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    @Test
    public void savePersonalInfo() throws Exception {
        pane(R.id.btn_edit_personal_info);
        assertEquals("rep1", ((EditText) setting.findViewById(R.id.et_userName)).getText().toString());
        assertEquals("rep1@demo-pharma.test", ((EditText) setting.findViewById(R.id.et_userEmail)).getText().toString());
        type(setting, R.id.et_userEmail, "rita@demo-pharma.test");
        type(setting, R.id.et_userPhone, "555-9999");
        setting.findViewById(R.id.btn_submit).performClick();
        assertEquals("Done ", ShadowToast.getTextOfLatestToast());
        assertEquals("rita@demo-pharma.test", new PersonDao(setting).getPersonById(7).getEmail());
        assertEquals("555-9999", new PersonDao(setting).getPersonById(7).getPhoneNumber());
    }

    @Test
    public void changePassword() throws Exception {
        pane(R.id.btn_edit_personal_info);
        setting.findViewById(R.id.passwordchangebutton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.et_userOldPassword, "wrong");
        type(dialog, R.id.et_userNewPassword, "s3cret");
        type(dialog, R.id.et_userConfirmPassword, "s3cret");
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals("This Password does not match the old one !", ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.et_userOldPassword, "secret");
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals("Done ", ShadowToast.getTextOfLatestToast());
        assertEquals("s3cret", new PersonDao(setting).getPersonById(7).getPassword());
    }

    static void type(Dialog dialog, int field, String text) {
        ((EditText) dialog.findViewById(field)).setText(text);
    }

    @Test
    public void profilePhotoIsUploaded() throws Exception {
        ProfileFragment profile = (ProfileFragment) pane(R.id.btn_edit_personal_info);
        setting.findViewById(R.id.personphoto).performClick();
        Intent chooser = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        profile.onActivityResult(42, Activity.RESULT_OK, photo);
        idle();
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        HttpURLConnection stored = (HttpURLConnection) new URL(server.url() + "/Service/PhotoSvc.svc/WebEndPoint/DoWork?name=img_7.jpeg").openConnection();
        assertEquals(200, stored.getResponseCode());
    }

    @Test
    public void rosterCentreLongPress() throws Exception {
        RosterCenterMapFragment pane = (RosterCenterMapFragment) pane(R.id.btn_edit_roster_center);
        assertNotNull(pane.map);
        new RosterCenterLongClickListener(pane).onMapLongClick(new LatLng(33.9, 35.51));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update Roster Center", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("33.9", new RosterDao(setting).getByPersonId(7).getLatitude());
        assertEquals("Done ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addALandmark() throws Exception {
        LandmarkMapFragment pane = (LandmarkMapFragment) pane(R.id.button3);
        new LandmarkLongClickListener(pane).onMapLongClick(new LatLng(33.95, 35.52));
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update Land Mark ", shadowOf(choose).getTitle().toString());
        choose.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        Dialog add = ShadowDialog.getLatestDialog();
        type(add, R.id.editTextlandmark, "Old Bridge");
        add.findViewById(R.id.buttonaddlandmark).performClick();
        idle();
        List<LegalEntity> landmarks = new LegalEntityDao(setting).getByTypeId(7);
        assertEquals(1, landmarks.size());
        assertEquals("Old Bridge", landmarks.get(0).getName());
        assertEquals("33.95", landmarks.get(0).getGpsLatitude());
        // the pane, opened again, shows it
        pane(R.id.btn_edit_roster_center);
        LandmarkMapFragment again = (LandmarkMapFragment) pane(R.id.button3);
        assertEquals("Old Bridge", again.landmarkNames.get(0));
    }

    @Test
    public void aLandmarkWithoutAPositionIsListedAndTheOnePickedIsMoved() throws Exception {
        LegalEntityDao store = new LegalEntityDao(setting);
        int id = store.getNextId();
        String[][] rows = {{"Ring Road", "null"}, {"Old Bridge", "33.896"}}; // Ring Road came without coordinates
        for (String[] row : rows) {
            LegalEntity landmark = new LegalEntity();
            landmark.setId(id++);
            landmark.setTypeId(7);
            landmark.setName(row[0]);
            landmark.setGpsLatitude(row[1]);
            landmark.setGpsLongitude(row[1]);
            store.insertOrReplaceAll(java.util.Arrays.asList(landmark));
        }
        LandmarkMapFragment pane = (LandmarkMapFragment) pane(R.id.button3);
        // the roster centre and Old Bridge, under its own name
        assertEquals(2, MapJobsTest.markers(pane.map).size());
        assertEquals("Old Bridge", MapJobsTest.markers(pane.map).get(1).getSnippet());
        new LandmarkLongClickListener(pane).onMapLongClick(new LatLng(33.95, 35.52));
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Old Bridge", choose.getListView().getAdapter().getItem(1).toString());
        shadowOf(choose).clickOnItem(1);
        idle();
        pane(R.id.btn_edit_roster_center); // leaving the pane saves the landmarks
        List<LegalEntity> landmarks = new LegalEntityDao(setting).getByTypeId(7);
        assertEquals("null", landmarks.get(0).getGpsLatitude());
        assertEquals("33.95", landmarks.get(1).getGpsLatitude());
    }

    @Test
    public void shareLogsAndDiagnosis() throws Exception {
        pane(R.id.button5);
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "mail.app";
        mail.activityInfo.name = "mail.app.Compose";
        shadowOf(setting.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("plain/text"), mail);
        setting.findViewById(R.id.buttonsubmit).performClick();
        Intent chooser = shadowOf(setting).getNextStartedActivity();
        assertNotNull(chooser);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals(2, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        // the copies go to the app's own folder, not the shared root that any app can read
        java.io.File copy = new java.io.File(setting.getExternalFilesDir(null), "backupname-rep1.db");
        assertTrue(copy.length() > 0);
        assertEquals("file://" + copy.getAbsolutePath(), send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0).toString());
        assertEquals(false, new java.io.File(android.os.Environment.getExternalStorageDirectory(), "backupname-rep1.db").exists());
        assertEquals(false, new java.io.File(android.os.Environment.getExternalStorageDirectory(), "backupname-diagnosis-rep1.db").exists());
        // a send, so that mail apps take the attachment, which the mailto selector keeps to mail apps
        shadowOf(setting.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), mail);
        setting.findViewById(R.id.buttonsubmit2).performClick();
        Intent diagnosis = shadowOf(setting).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, diagnosis.getAction());
        assertEquals("mailto:", diagnosis.getSelector().getDataString());
        assertEquals("file://" + new java.io.File(setting.getExternalFilesDir(null), "backupname-diagnosis-rep1.db").getAbsolutePath(), diagnosis.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void logoutIsBlockedWhileUnsyncedThenGoesToLogin() throws Exception {
        type(setting, R.id.et_userPhone, "555-0000");
        setting.findViewById(R.id.btn_submit).performClick(); // the person is now unsynced
        setting.findViewById(R.id.button6).performClick();
        assertEquals("Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        LoggedInRep.logIn("rep1", "secret"); // a fresh download: nothing unsynced
        setting.findViewById(R.id.button6).performClick();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Warning", shadowOf(warning).getTitle().toString());
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent login = shadowOf(setting).getNextStartedActivity();
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(setting.isFinishing());
        assertEquals(false, setting.getSharedPreferences("sp_medicalrep_data", 0).contains("userId"));
    }

    @Test
    public void requestLeaveAndDeleteARejectedRequest() throws Exception {
        pane(R.id.button4);
        ListView list = setting.findViewById(R.id.lvSelectedVacations);
        assertEquals(1, list.getAdapter().getCount()); // the rejected request that came with the download
        Calendar day = Calendar.getInstance();
        pickDate(setting.findViewById(R.id.tvStartDate), day, 1);
        pickDate(setting.findViewById(R.id.tvEndDate), day, 2);
        type(setting, R.id.et_vacationReason, "Family");
        setting.findViewById(R.id.btn_submit2).performClick();
        idle();
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(3, new PersonVacationDao(setting).getAll().size());
        assertEquals(2, new PersonVacationDao(setting).getUnsubmitted().size()); // the new ones go up with the sync
        // a request awaiting approval can't be deleted, the rejected one can
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            String status = ((TextView) row.findViewById(R.id.tvVacationStatus)).getText().toString();
            row.findViewById(R.id.tvVacationDelete).performClick();
            if (!status.equals("Rejected")) {
                assertEquals("Only rejected Requests can be deleted", ShadowToast.getTextOfLatestToast());
            }
        }
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(2, new PersonVacationDao(setting).getAll().size());
    }

    static void pickDate(TextView view, Calendar month, int dayOfMonth) {
        view.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(month.get(Calendar.YEAR), month.get(Calendar.MONTH), dayOfMonth);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
    }
}
