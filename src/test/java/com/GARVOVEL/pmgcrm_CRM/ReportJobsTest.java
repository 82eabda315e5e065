package com.GARVOVEL.pmgcrm_CRM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.dao.LegalEntityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.VisitReport;
import com.GARVOVEL.pmgcrm_CRM.login.LoggedInRep;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity;
import com.GARVOVEL.pmgcrm_CRM.model.ReportRow;
import com.GARVOVEL.server.CrmServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The coverage report and the four Reports_* screens, for rep1 logged in against the stand-in
 * server, each driven through the views and dialogs the user taps.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {
    CrmServer server;

    @Before
    public void logIn() throws Exception {
        java.lang.reflect.Field helper = com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
        ReportActivity.firstLaunch = true;
        server = LoggedInRep.startServerForScreens();
        LoggedInRep.logIn("rep1", "secret");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }

    ReportActivity report() {
        // the report reads the class columns that Home (always opened first) builds
        open(Home.class);
        return open(ReportActivity.class);
    }


    static AlertDialog pick(View title, int item) {
        title.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(item);
        idle();
        return dialog;
    }

    /** The visit screen's accomplish: activity 1 done today. */
    static void accomplishToday(int id) {
        ActivityDatabase db = new ActivityDatabase(RuntimeEnvironment.getApplication());
        Activity2 visit = db.getActivityById(id);
        visit.setDate(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date()));
        visit.setAccomplished(1);
        visit.setIsUpdated(1);
        db.updateActivity(visit);
    }

    @Test
    public void coverageSummaryByCategory() throws Exception {
        accomplishToday(1);
        ReportActivity report = report();
        assertEquals(1, report.summaryGrid.getAdapter().getCount()); // the "Visits" row
        AlertDialog categories = pick(report.categoryTitle, 1);
        assertEquals("Select Category", shadowOf(categories).getTitle().toString());
        assertEquals(2, report.summaryGrid.getAdapter().getCount()); // two specialties: Cardiology, General Practice
        assertEquals("1", report.totalVisitsActual.getText().toString());
        // picking the cycle shown loads the same figures
        AlertDialog cycles = pick(report.cycleDisc, 0);
        assertEquals("Select Cycle", shadowOf(cycles).getTitle().toString());
        assertEquals("Current cycle", report.cycleDisc.getText().toString());
        pick(report.categoryTitle, 1);
        assertEquals("1", report.totalVisitsActual.getText().toString());
    }

    @Test
    public void reportsKeepToTheChosenDates() {
        // activity 1 (class A, legal entity type 1) done on the first day of the month
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, 1);
        String first = format.format(day.getTime());
        ActivityDatabase db = new ActivityDatabase(RuntimeEnvironment.getApplication());
        Activity2 visit = db.getActivityById(1);
        visit.setDate(first);
        visit.setAccomplished(1);
        db.updateActivity(visit);
        day.add(Calendar.DAY_OF_MONTH, 1);
        String second = format.format(day.getTime());
        VisitReport report = new VisitReport(RuntimeEnvironment.getApplication());
        ReportRow classA = report.getStatsByClass(first, second).get(0);
        assertEquals("A", classA.getCategory());
        assertEquals(1, (int) classA.getVisitsActual());
        assertEquals(0.0, report.getLegalEntityTypeCounts(1, second, second).get(5), 0);
    }

    @Test
    public void activityListForADateRange() {
        accomplishToday(1);
        ReportActivity report = report();
        String today = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
        Calendar day = Calendar.getInstance();
        setDate(report, report.fromDateButton, day);
        assertEquals(today, report.fromDateButton.getText().toString());
        assertEquals(1, report.coverageGrid.getAdapter().getCount());
        report.ShowPendingVisits(report.findViewById(R.id.to_date));
        idle();
        assertEquals(0, report.coverageGrid.getAdapter().getCount());
        report.ShowDoneVisits(null);
        assertEquals(1, report.coverageGrid.getAdapter().getCount());
        assertEquals(today, report.visitSummaries.get(0).getVisitDate());
        report.SortVisitDate(null);
        report.SortName(null);
        // a from date after the to date is kept out of the list and refused by the filter
        day.add(Calendar.MONTH, 2);
        setDate(report, report.fromDateButton, day);
        assertEquals(today, report.fromDateButton.getText().toString());
        report.filterClicked(report.findViewById(R.id.to_date));
        assertEquals("Date From must be Before Date To !", ShadowToast.getTextOfLatestToast());
    }

    static void setDate(ReportActivity report, View button, Calendar day) {
        report.ShowDatePickerDialog(button);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    static View row(ListView list, int visitId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((com.GARVOVEL.pmgcrm_CRM.model.PhysicianVisitRecord) list.getAdapter().getItem(i)).getActivityId() == visitId) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        throw new AssertionError("no row for visit " + visitId);
    }

    @Test
    public void openAVisitFromAReportRow() {
        accomplishToday(1);
        ReportActivity report = report();
        row(report.coverageGrid, 1).findViewById(R.id.view_visit).performClick();
        idle();
        Intent opened = shadowOf(report).getNextStartedActivity();
        assertEquals(MedRepActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("ReportsActivity", opened.getStringExtra("CallingActivityPage"));
        assertEquals(1, ((Activity2) opened.getSerializableExtra("Activity")).getId());
    }

    @Test
    public void accomplishAServiceVisitFromAReportRow() {
        ActivityDatabase db = new ActivityDatabase(RuntimeEnvironment.getApplication());
        Activity2 service = db.getActivityById(1);
        service.setActType(3); // a service visit, today
        service.setDate(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date()));
        db.updateActivity(service);
        ReportActivity report = report();
        setDate(report, report.fromDateButton, Calendar.getInstance());
        report.ShowPendingVisits(report.findViewById(R.id.to_date));
        idle();
        row(report.coverageGrid, 1).findViewById(R.id.view_visit).performClick();
        AlertDialog accomplish = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Accomplish Service Visit! ", shadowOf(accomplish).getTitle().toString());
        accomplish.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Activity2 visit = db.getActivityById(1);
        assertEquals(1, visit.getAccomplished());
        assertEquals(1, visit.getIsUpdated()); // so it is uploaded
    }

    @Test
    public void physiciansByClassAndSpecialty() throws Exception {
        Reports_Physician_1 screen = open(Reports_Physician_1.class);
        assertEquals(3, screen.classListView.getAdapter().getCount());
        AlertDialog classes = pick(screen.classNameText, 0);
        assertEquals("Select Class", shadowOf(classes).getTitle().toString());
        assertEquals("A", screen.classNameText.getText().toString());
        assertEquals(2, screen.classListView.getAdapter().getCount());
        pick(screen.specialtyNameText, 0);
        assertEquals("CAR", screen.specialtyNameText.getText().toString());
        assertEquals(2, screen.specialtyListView.getAdapter().getCount());
        screen.ClearAllFilters(null);
        assertEquals("All Classes", screen.classNameText.getText().toString());
        assertEquals("All Specialties", screen.specialtyNameText.getText().toString());
    }

    @Test
    public void physiciansByBrick() throws Exception {
        Reports_Physician_2 screen = open(Reports_Physician_2.class);
        AlertDialog bricks = pick(screen.brickNameTitle, 0);
        assertEquals("Select Brick", shadowOf(bricks).getTitle().toString());
        assertEquals("Downtown", screen.brickNameTitle.getText().toString());
        assertEquals(3, screen.brickListView.getAdapter().getCount());
        screen.ClearAllFilters(null);
        assertEquals("All Bricks", screen.brickNameTitle.getText().toString());
    }

    @Test
    public void legalEntitiesByType() throws Exception {
        Reports_LegalEntity_1 screen = open(Reports_LegalEntity_1.class);
        AlertDialog types = pick(screen.mTypeNameTitle, 0);
        assertEquals("Select Legal Entity Type", shadowOf(types).getTitle().toString());
        assertEquals("Clinic", screen.mTypeNameTitle.getText().toString());
        assertEquals(2, screen.mLegalEntityNameTypeList.getAdapter().getCount());
        pick(screen.mTypePhysicianTitle, 0);
        assertEquals(1, screen.mPhysicianLegalTypeList.getAdapter().getCount());
    }

    @Test
    public void anEntityWhosePositionIsTheTextNullIsWithoutGps() throws Exception {
        LegalEntityDao entities = new LegalEntityDao(RuntimeEnvironment.getApplication());
        LegalEntity clinic = entities.getById(1);
        clinic.setGpsLatitude("null");
        clinic.setGpsLongitude("null");
        entities.updateLocation(clinic);
        Reports_LegalEntity_2 screen = open(Reports_LegalEntity_2.class);
        pick(screen.specialtyTitle, 1);
        assertEquals(1, screen.physicianList.getAdapter().getCount()); // City Clinic; General Hospital has a position
    }

    @Test
    public void legalEntitiesByBrickAndGpsAndSwitching() throws Exception {
        Reports_LegalEntity_2 screen = open(Reports_LegalEntity_2.class);
        pick(screen.brickTitle, 0);
        assertEquals("Downtown", screen.brickTitle.getText().toString());
        assertEquals(3, screen.legalEntityList.getAdapter().getCount());
        pick(screen.specialtyTitle, 1);
        assertEquals("Without Gps", screen.specialtyTitle.getText().toString());
        // "Select Report": the coverage report, and the current screen starts nothing
        screen.ShowReportNameDialog(null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        idle();
        assertNull(shadowOf(screen).getNextStartedActivity());
        screen.ShowReportNameDialog(null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        assertEquals(ReportActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
