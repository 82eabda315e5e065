package com.GARVOVEL.pmgcrm_CRM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.dao.CycleDao;
import com.GARVOVEL.pmgcrm_CRM.dao.LegalEntityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianActivityDao;
import com.GARVOVEL.pmgcrm_CRM.login.LoggedInRep;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityLink;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity;
import com.GARVOVEL.server.CrmServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The legal-entity screens, run by tapping the screen's views for rep1, whose data came through
 * login from the stand-in server: City Clinic (type 1, a General Practice department and Adam
 * Smith's Cardiology affiliation), General Hospital and Cedar Polyclinic (no GPS position yet), all
 * in brick 1 Downtown; and Uptown Clinic (type 1), whose brick 2 "Uptown" only its department
 * frequency row names.
 */
@RunWith(RobolectricTestRunner.class)
public class LegalEntityJobsTest {
    CrmServer server;
    LegalEntityActivity screen;

    @Before
    public void logIn() throws Exception {
        server = LoggedInRep.startServerForScreens();
        LoggedInRep.logIn("rep1", "secret");
        screen = Robolectric.buildActivity(LegalEntityActivity.class).setup().get();
        idle();
    }

    @After
    public void stopServer() {
        server.stop();
        // the visit-type dialogs set it for the screens that follow
        com.GARVOVEL.pmgcrm_CRM.adapters.CoverageListAdapter.hasPendingSync = false;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view that shows this text (the buttons call the screen's methods named in the layout). */
    static void tap(View root, String text, int occurrence) {
        List<View> found = new ArrayList<>();
        find(root, text, found);
        found.get(occurrence).performClick();
        idle();
    }

    static void find(View v, String text, List<View> found) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) found.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), text, found);
    }

    void tap(String text) {
        tap(screen.getWindow().getDecorView(), text, 0);
    }

    void pickEntity(String name) {
        ListView list = screen.findViewById(R.id.lvlegalentity);
        for (int i = 0; i < list.getCount(); i++) {
            if (((LegalEntity) list.getItemAtPosition(i)).getName().equals(name)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError(name);
    }

    String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString().trim();
    }

    static AlertDialog latestAlert() {
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    /** Now in the country's time zone, as the screens date their visits. */
    static Calendar now() {
        return Calendar.getInstance(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(RuntimeEnvironment.getApplication())));
    }

    static String today() {
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        format.setTimeZone(now().getTimeZone());
        return format.format(new Date());
    }

    /** Near by: the first landmark picked, the metres typed, ok, then Filter; the entities listed. */
    List<String> nearBy(String metres) {
        tap("Near by");
        AlertDialog dialog = latestAlert();
        dialog.getListView().performItemClick(dialog.getListView().getAdapter().getView(0, null, dialog.getListView()), 0, 0);
        ((android.widget.EditText) dialog.findViewById(R.id.DistanceTextView)).setText(metres);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        tap("Filter");
        return listed();
    }

    List<String> listed() {
        ListView list = screen.findViewById(R.id.lvlegalentity);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) names.add(((LegalEntity) list.getItemAtPosition(i)).getName());
        return names;
    }

    /** The texts of a dialog's rows, each laid out as its list lays it out. */
    static List<String> rows(AlertDialog dialog) {
        ListView rows = dialog.getListView();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) texts.add(((TextView) rows.getAdapter().getView(i, null, rows)).getText().toString());
        return texts;
    }

    /** The Brick icon, the brick at this row checked, ok, then Filter; the entities listed. */
    List<String> brick(int row) {
        tap("Clear filters");
        screen.findViewById(R.id.brick).performClick();
        AlertDialog dialog = latestAlert();
        dialog.getListView().performItemClick(dialog.getListView().getAdapter().getView(row, null, dialog.getListView()), row, row);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        tap("Filter");
        return listed();
    }

    @Test
    public void typeFilterNarrowsTheListAndClearShowsAllAgain() {
        Home home = HomeDashboardJobsTest.open(Home.class); // Home, Physicians, Legal entity
        home.goToContactsActivity(null);
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class, HomeDashboardJobsTest.started(home)).setup().get();
        contacts.GoToLegalEntity(null);
        screen = Robolectric.buildActivity(LegalEntityActivity.class, HomeDashboardJobsTest.started(contacts)).setup().get();
        idle();
        assertEquals("4", text(R.id.selectedcontacts_p1));
        // Uptown (brick 2) is named only by Uptown Clinic's department frequency row, not in Brick
        screen.findViewById(R.id.brick).performClick();
        assertEquals(Arrays.asList("Downtown", "Uptown"), rows(latestAlert()));
        assertEquals(Arrays.asList("Uptown Clinic"), brick(1));
        assertEquals(Arrays.asList("City Clinic", "General Hospital", "Cedar Polyclinic"), brick(0));
        tap("Clear filters");
        pickEntity("Uptown Clinic");
        assertEquals(" Uptown", ((TextView) screen.findViewById(R.id.legalEntityBrickTextView)).getText().toString());
        assertEquals("1", text(R.id.le_dep_value2)); // its department row's PhysicianValue
        pickEntity("General Hospital");
        assertEquals("General Hospital", text(R.id.legalEntityNameeTextView));
        assertEquals("Hospital", text(R.id.legalEntityTypeTextView));
        screen.findViewById(R.id.letypefiltericon).performClick();
        AlertDialog types = latestAlert();
        assertEquals("Clinic", types.getListView().getItemAtPosition(0).toString());
        types.getListView().performItemClick(types.getListView().getAdapter().getView(0, null, types.getListView()), 0, 0);
        press(types, DialogInterface.BUTTON_POSITIVE);
        tap("Filter");
        assertEquals(Arrays.asList("City Clinic", "Uptown Clinic"), listed());
        assertEquals("2", text(R.id.selectedcontacts_p1));
        assertEquals("4", text(R.id.selectedcontacts_p3));
        assertEquals("City Clinic", text(R.id.legalEntityNameeTextView));
        tap("Clear filters");
        assertEquals("4", text(R.id.selectedcontacts_p1));
        // a landmark (type 7, as the landmark screen adds it) about 270 m from City Clinic
        LegalEntity landmark = new LegalEntity();
        landmark.setId(new LegalEntityDao(screen).getNextId());
        landmark.setTypeId(7);
        landmark.setName("Old Bridge");
        landmark.setGpsLatitude("33.896");
        landmark.setGpsLongitude("35.503");
        new LegalEntityDao(screen).insertOrReplaceAll(Arrays.asList(landmark));
        screen = Robolectric.buildActivity(LegalEntityActivity.class).setup().get();
        idle();
        assertEquals(Arrays.asList("City Clinic", "General Hospital"), nearBy("5000"));
        tap("Clear filters");
        assertEquals(Arrays.asList("City Clinic"), nearBy("500"));
    }

    @Test
    public void nextStepsFromTheHospitalDepartmentToTheClinicAffiliation() {
        pickEntity("City Clinic");
        assertEquals("1", text(R.id.DepartmentPositionTextView));
        assertEquals("2", text(R.id.countDepartmentTextView));
        assertEquals("General Practice", text(R.id.ledepartmentname));
        assertEquals("Hospital Department", text(R.id.ledepartment_type));
        assertEquals("Mona Saleh", text(R.id.le_department_assistantname1));
        assertEquals("Adam Smith", text(R.id.DepartmentContactName));
        tap(screen.getWindow().getDecorView(), "Next", 0);
        assertEquals("2", text(R.id.DepartmentPositionTextView));
        assertEquals("Cardiology", text(R.id.ledepartmentname));
        assertEquals("2", text(R.id.le_dep_frequency2));
        assertEquals("1", text(R.id.countPhysicianTextView));
        tap(screen.getWindow().getDecorView(), "Next", 1);
        assertEquals("Adam Smith", text(R.id.DepartmentContactName));
        tap(screen.getWindow().getDecorView(), "Next", 0);
        assertEquals("General Practice", text(R.id.ledepartmentname));
    }

    @Test
    public void setGpsSavesTheReportedFixAndItsAddress() throws Exception {
        List<Runnable> background = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        Address address = new Address(Locale.US);
        address.setAddressLine(0, "9 Cedar Street");
        address.setAddressLine(1, "Downtown");
        shadowOf(new android.location.Geocoder(screen)).setFromLocation(Arrays.asList(address));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(33.9);
        fix.setLongitude(35.51);
        fix.setAccuracy(8f);
        fix.setTime(System.currentTimeMillis());
        shadowOf(screen.getSystemService(LocationManager.class)).simulateLocation(fix);
        idle();
        pickEntity("Cedar Polyclinic");
        tap("Get location");
        AlertDialog map = latestAlert();
        assertEquals("Map View for: Cedar Polyclinic", shadowOf(map).getTitle().toString());
        String before = new LegalEntityDao(screen).getById(3).getGpsLatitude();
        press(map, DialogInterface.BUTTON_POSITIVE);
        // the address lookup and the save are left to a background task, not done on the UI thread
        assertEquals(before, new LegalEntityDao(screen).getById(3).getGpsLatitude());
        Thread task = new Thread(background.get(0));
        task.start();
        task.join();
        idle();
        LegalEntity saved = new LegalEntityDao(screen).getById(3);
        assertEquals("33.9", saved.getGpsLatitude());
        assertEquals("35.51", saved.getGpsLongitude());
        assertEquals("33.9 . 35.51", text(R.id.legalEntityLocationTextView));
        assertEquals("9 Cedar Street", text(R.id.legalEntityAddressTextView));
    }

    @Test
    public void mapOpensTheMapScreenWithTheListedEntities() {
        pickEntity("City Clinic");
        tap("Map");
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ViewOnMapActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("LegalEntityToView", 0));
        assertEquals(4, next.getStringArrayListExtra("UniqueIDs").size());
    }

    @Test
    public void detailingPlanMovesThePendingVisitToThePickedDay() {
        pickEntity("City Clinic");
        tap("Plan");
        press(latestAlert(), DialogInterface.BUTTON_NEGATIVE);
        DatePickerDialog picker = (DatePickerDialog) latestAlert();
        Calendar now = now();
        picker.updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        press(picker, DialogInterface.BUTTON_POSITIVE);
        assertEquals(today(), new ActivityDatabase(screen).getActivityById(1).getDate());
    }

    @Test
    public void servicePlanStoresAServiceVisitOnThePickedDateWithItsPurpose() {
        pickEntity("City Clinic");
        tap("Plan");
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        DatePickerDialog picker = (DatePickerDialog) latestAlert();
        Calendar now = now();
        picker.updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        press(picker, DialogInterface.BUTTON_POSITIVE);
        AlertDialog purposes = latestAlert();
        assertEquals("Select Service Visit Purpose", shadowOf(purposes).getTitle().toString());
        purposes.getListView().performItemClick(purposes.getListView().getAdapter().getView(0, null, purposes.getListView()), 0, 0);
        idle();
        List<Activity2> planned = new ActivityDatabase(screen).getActivitiesForDate(today());
        assertEquals(1, planned.size());
        assertEquals(3, planned.get(0).getActType());
        assertEquals(1, planned.get(0).getLegalEntityId());
    }

    @Test
    public void detailingVisitTodayOpensTheVisitScreen() {
        pickEntity("City Clinic");
        tap("Add visit");
        press(latestAlert(), DialogInterface.BUTTON_NEGATIVE);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MedRepActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("LegalEntityActivity", next.getStringExtra("CallingActivityPage"));
        Activity2 visit = (Activity2) next.getSerializableExtra("Activity");
        assertEquals(today(), visit.getDate());
        assertEquals(today(), new ActivityDatabase(screen).getActivityById(visit.getId()).getDate());
    }

    @Test
    public void aDeletedVisitsLinkBlocksNeitherPlanNorAddVisit() {
        // a second visit of Adam Smith at City Clinic, deleted again; its physician link stays
        ActivityDatabase db = new ActivityDatabase(screen);
        Activity2 second = db.getActivityById(1);
        second.setId(9);
        second.setGuid(java.util.UUID.randomUUID());
        db.insertActivity(second);
        ActivityLink link = new ActivityLink();
        link.setActivityId(9);
        link.setPhysicianId(1);
        new PhysicianActivityDao(screen).insertActivity(link);
        db.deleteUnprogrammedActivity(db.getActivityById(9));
        pickEntity("City Clinic");
        tap("Plan");
        press(latestAlert(), DialogInterface.BUTTON_NEGATIVE);
        DatePickerDialog picker = (DatePickerDialog) latestAlert();
        Calendar now = now();
        picker.updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        press(picker, DialogInterface.BUTTON_POSITIVE);
        assertEquals(today(), db.getActivityById(1).getDate());
        tap("Add visit");
        press(latestAlert(), DialogInterface.BUTTON_NEGATIVE);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MedRepActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, ((Activity2) next.getSerializableExtra("Activity")).getId());
    }

    @Test
    public void addressScreensOpenAndLeadHomeOrToLogin() {
        System.setProperty("crm.geocode.url", server.url());
        CustomActivity_LegalEntityAddress addresses = Robolectric.buildActivity(CustomActivity_LegalEntityAddress.class).setup().get();
        idle();
        assertTrue(addresses.findViewById(android.R.id.content) != null);
        AddEditLegalEntityActivity edit = Robolectric.buildActivity(AddEditLegalEntityActivity.class).setup().get();
        tap(edit.getWindow().getDecorView(), "Home", 0);
        assertEquals(Home.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        tap(edit.getWindow().getDecorView(), "Logout", 0);
        assertEquals(Login.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!AppUtils.isLoggedIn(edit));
    }

    @Test
    public void withNoCycleTheScreenOpensAndAVisitIsRefused() {
        new CycleDao(screen).deleteAll(); // a cycle ended, the next not yet synced
        screen = Robolectric.buildActivity(LegalEntityActivity.class).setup().get();
        idle();
        pickEntity("City Clinic");
        tap("Add visit");
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Can't add act. , Cycle ended", ShadowToast.getTextOfLatestToast());
    }
}
