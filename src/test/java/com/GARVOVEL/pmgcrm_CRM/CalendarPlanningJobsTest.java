package com.GARVOVEL.pmgcrm_CRM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.dao.BestTimeToVisitDao;
import com.GARVOVEL.pmgcrm_CRM.dao.LegalEntityDao;
import com.GARVOVEL.pmgcrm_CRM.login.LoggedInRep;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity;
import com.GARVOVEL.pmgcrm_CRM.model.Schedule;
import com.GARVOVEL.pmgcrm_CRM.model.Visit;
import com.alamkanak.weekview.WeekViewEvent;
import com.GARVOVEL.server.CrmServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The calendar and the visit planning, for rep2 logged in against the stand-in server: Lina at
 * General Hospital (activity 2 hospital, unprogrammed; 3 face to face; 4 service) and Adam at City
 * Clinic (5 face to face), all unplanned. Activities are planned on today through
 * ActivityDatabase.rescheduleActivity, the call the planning screen makes.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarPlanningJobsTest {
    CrmServer server;

    @Before
    public void logIn() throws Exception {
        server = LoggedInRep.startServerForScreens();
        LoggedInRep.logIn("rep2", "secret2");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    static String today() {
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(RuntimeEnvironment.getApplication())));
        return format.format(Calendar.getInstance().getTime());
    }

    /** Plans an activity on today, as the planning screen's day tap does. */
    static void planToday(int activityId) {
        new ActivityDatabase(RuntimeEnvironment.getApplication()).rescheduleActivity(activityId, today());
    }

    static <T extends android.app.Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }

    /** The event texts in today's column of the week calendar. */
    static TextView eventOfToday(CalenderTest calendar, int index) {
        int[] columns = {R.id.relativeLayoutSunday, R.id.relativeLayoutMonDay, R.id.relativeLayoutTueDay,
                R.id.relativeLayoutWedDay, R.id.relativeLayoutThuDay, R.id.relativeLayoutFriDay, R.id.relativeLayoutSatDay};
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(calendar)));
        RelativeLayout column = calendar.findViewById(columns[now.get(Calendar.DAY_OF_WEEK) - 1]);
        ViewGroup events = (ViewGroup) column.getChildAt(0);
        return (TextView) ((ViewGroup) events.getChildAt(index * 2)).getChildAt(1);
    }

    static String count(Targeted_Visit_PlanningActivity planning) { return planning.countText.getText().toString(); }

    /** The view of the list row that holds the given activity. */
    static View row(Targeted_Visit_PlanningActivity planning, int activityId, int view) {
        for (int i = 0; i < planning.visitAdapter.visibleItems.size(); i++) {
            if (planning.visitAdapter.visibleItems.get(i).getActivityId() == activityId) {
                return planning.visitAdapter.getView(i, null, planning.visitList).findViewById(view);
            }
        }
        throw new AssertionError("no row for activity " + activityId);
    }

    /** The view of the month grid's cell for today. */
    static View todayCell(Targeted_Visit_PlanningActivity planning, int view) {
        String[] day = today().split("-");
        String tag = Integer.parseInt(day[0]) + "-" + day[1] + "-" + day[2];
        for (int i = 0; i < planning.calendarAdapter.getCount(); i++) {
            View cell = planning.calendarAdapter.getView(i, null, planning.calendarGrid).findViewById(view);
            if (tag.equals(cell.getTag())) {
                return cell;
            }
        }
        throw new AssertionError("no cell for " + tag);
    }

    static String dateOf(int activityId) {
        return new ActivityDatabase(RuntimeEnvironment.getApplication()).getActivityById(activityId).getDate();
    }

    static AlertDialog alert() { return (AlertDialog) ShadowDialog.getLatestDialog(); }

    /** Lina's best time at General Hospital in the previous cycle falls on today's week and weekday. */
    static void bestTimeForToday() {
        Schedule slot = new Schedule(); // entity, physician, team, cycle, roster
        slot.setLegalEntityId(2);
        slot.setPhysicianId(2);
        slot.setTeamId(1);
        slot.setHour(0);
        slot.setMinute(1);
        slot.setTimeSlot(AppUtils.weekLabelForDate(today()));
        new BestTimeToVisitDao(RuntimeEnvironment.getApplication()).replaceAll(Arrays.asList(slot));
    }

    @Test
    public void weekCalendarShowsPlannedVisitsAndMovesByWeek() {
        planToday(3);
        CalenderTest calendar = open(CalenderTest.class);
        TextView title = calendar.findViewById(R.id.textViewDate);
        String week = title.getText().toString();
        assertEquals("Lina Haddad", eventOfToday(calendar, 0).getText().toString());
        calendar.findViewById(R.id.textViewNextDate).performClick();
        assertFalse(week.equals(title.getText().toString()));
        calendar.findViewById(R.id.textViewPrevDate).performClick();
        assertEquals(week, title.getText().toString());
        View hours = calendar.findViewById(R.id.scrollView1); // a swipe to the left shows the next week
        hours.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 300, 100, 0));
        hours.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 50, 100, 0));
        assertFalse(week.equals(title.getText().toString()));
        calendar.findViewById(R.id.textViewPrevDate).performClick();
        assertEquals("Lina Haddad", eventOfToday(calendar, 0).getText().toString());
    }

    @Test
    public void openingAnEventStartsTheVisitOrAccomplishesAService() {
        planToday(3);
        planToday(4);
        CalenderTest calendar = open(CalenderTest.class);
        eventOfToday(calendar, 0).performClick();
        Intent visit = shadowOf(calendar).getNextStartedActivity();
        assertEquals(MedRepActivity.class.getName(), visit.getComponent().getClassName());
        assertEquals("CalenderActivity", visit.getStringExtra("CallingActivityPage"));
        eventOfToday(calendar, 1).performClick();
        assertEquals("Accomplish Service Visit! ", shadowOf(alert()).getTitle().toString());
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, new ActivityDatabase(calendar).getActivityById(4).getAccomplished());
        // the accomplished service visit now shows its purposes
        eventOfToday(open(CalenderTest.class), 1).performClick();
        assertEquals("Service Visit Purpose", shadowOf(alert()).getTitle().toString());
        assertEquals("Product presentation", shadowOf(alert()).getMessage().toString());
    }

    @Test
    public void longPressUnplansAnEvent() {
        planToday(3);
        CalenderTest calendar = open(CalenderTest.class);
        eventOfToday(calendar, 0).performLongClick();
        assertEquals("Un Plan Activity", shadowOf(alert()).getTitle().toString()); // activity 3 is programmed (CreatedBy 1)
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("01-01-1900", dateOf(3));
        assertTrue(calendar.isFinishing());
    }

    @Test
    public void aCoachingVisitShowsAsOneAndIsNotUnplanned() {
        planToday(3);
        CalenderTest calendar = open(CalenderTest.class);
        eventOfToday(calendar, 0).performLongClick();
        android.database.sqlite.SQLiteDatabase db = com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper.getInstance(calendar).openDatabase();
        // a sync makes it a supervisor's coaching visit while the dialog is open
        db.execSQL("update Activity set CreatedBy = 0, PlannedAccompaniedVisit = 1, CoachingVisitID = 4 where ID = 3");
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Coaching Visits can't be unplanned ", ShadowToast.getTextOfLatestToast());
        assertEquals(1, android.database.DatabaseUtils.longForQuery(db, "select count(*) from Activity where ID = 3", null)); // no copy
        com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper.getInstance(calendar).closeDatabase();
        TextView event = eventOfToday(open(CalenderTest.class), 0);
        assertEquals(0xff0080ff, ((android.graphics.drawable.ColorDrawable) event.getBackground()).getColor());
    }

    @Test
    public void weekViewShowsThePlannedVisits() {
        planToday(3);
        Calendar2 week = open(Calendar2.class);
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(week)));
        List<? extends WeekViewEvent> events = week.onMonthChange(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
        assertEquals(1, events.size());
        assertEquals("Lina Haddad", events.get(0).getName());
    }

    /** The activities of the rows that the planning list shows, once its count agrees with them. */
    static List<Integer> listed(Targeted_Visit_PlanningActivity planning) {
        List<Integer> ids = new ArrayList<>();
        for (Visit visit : planning.visitAdapter.visibleItems) ids.add(visit.getActivityId());
        assertEquals(String.valueOf(ids.size()), count(planning));
        return ids;
    }

    @Test
    public void planningListsShowTheVisitsByKind() {
        Targeted_Visit_PlanningActivity planning = open(Targeted_Visit_PlanningActivity.class);
        assertTrue(listed(planning).containsAll(Arrays.asList(2, 3, 4, 5)));
        planning.Displayunprog(new View(planning));
        assertEquals("Un-programmed Visits", planning.titleText.getText().toString());
        assertTrue(listed(planning).contains(2) && !listed(planning).contains(3));
        planning.Displayprog(new View(planning));
        assertTrue(listed(planning).containsAll(Arrays.asList(3, 4, 5)) && !listed(planning).contains(2));
        planning.ShowAllVisits(new View(planning)); // "All visits": both kinds
        assertEquals("Unplanned Visits", planning.titleText.getText().toString());
        assertTrue(listed(planning).containsAll(Arrays.asList(2, 3, 4, 5)));
        planning.DisplayPlannedActivities(new View(planning));
        assertTrue(listed(planning).isEmpty());
    }

    @Test
    public void plannedTotalsAddEveryGroupVisit() {
        android.content.Context c = RuntimeEnvironment.getApplication();
        com.GARVOVEL.pmgcrm_CRM.model.CoverageItem omar = new com.GARVOVEL.pmgcrm_CRM.model.CoverageItem();
        omar.setPersonId(8);
        omar.setPhysicianId(9);
        omar.setLegalEntityId(1);
        omar.setPhysicianValue(0.5);
        new com.GARVOVEL.pmgcrm_CRM.dao.PhysicianFrequencyDao(c).insertAll(Arrays.asList(omar));
        for (int physician : new int[] {1, 9}) { // today's group visits to Adam (value 1) and to Omar (0.5)
            Activity2 group = new Activity2();
            group.setId(20 + physician);
            group.setGuid(java.util.UUID.randomUUID());
            group.setActType(5);
            group.setDate(today());
            group.setPersonId(8);
            group.setLegalEntityId(1);
            group.setActive(true);
            new ActivityDatabase(c).insertActivity(group);
            com.GARVOVEL.pmgcrm_CRM.model.ActivityItem link = new com.GARVOVEL.pmgcrm_CRM.model.ActivityItem();
            link.setActivityId(20 + physician);
            link.setPhysicianId(physician);
            new com.GARVOVEL.pmgcrm_CRM.dao.GroupVisitPhysicianDao(c).insert(link);
        }
        Targeted_Visit_PlanningActivity planning = open(Targeted_Visit_PlanningActivity.class);
        assertEquals("2", ((TextView) planning.findViewById(R.id.total_planned_visits_value)).getText().toString());
        assertEquals("1.5", ((TextView) planning.findViewById(R.id.planned_visits_score_value)).getText().toString());
    }

    @Test
    public void filtersAndSortsTheList() throws Exception {
        Targeted_Visit_PlanningActivity planning = open(Targeted_Visit_PlanningActivity.class);
        planning.findViewById(R.id.Specialty).performClick();
        assertEquals("Select Specialities", shadowOf(alert()).getTitle().toString());
        shadowOf(alert()).clickOnItem(1); // General Practice: Lina's visits, not Adam's
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        planning.filterClicked(new View(planning));
        assertTrue(listed(planning).containsAll(Arrays.asList(2, 3, 4)) && !listed(planning).contains(5));
        planning.clearfiltersicon(new View(planning));
        assertTrue(listed(planning).contains(5));
        planning.SortName(new View(planning));
        assertEquals("Residents' House", planning.visitAdapter.visibleItems.get(0).getLegalEntityName());
        planning.SortName(new View(planning));
        assertEquals("City Clinic", planning.visitAdapter.visibleItems.get(0).getLegalEntityName());
        // rep1 from Home, Planning: Uptown (brick 2) is named only by Uptown Clinic's department frequency row
        LoggedInRep.logIn("rep1", "secret");
        Home home = open(Home.class);
        home.GotoVisitPlanning(null);
        planning = Robolectric.buildActivity(Targeted_Visit_PlanningActivity.class, HomeDashboardJobsTest.started(home)).setup().get();
        idle();
        planning.findViewById(R.id.brick).performClick();
        assertEquals(Arrays.asList("Downtown", "Uptown"), LegalEntityJobsTest.rows(alert()));
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        planning.findViewById(R.id.Specialty).performClick();
        shadowOf(alert()).clickOnItem(1); // General Practice alone: the GP Department row at Uptown Clinic
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        planning.filterClicked(new View(planning));
        assertEquals(Arrays.asList(8), listed(planning));
        assertEquals("Uptown Clinic", planning.visitAdapter.visibleItems.get(0).getLegalEntityName());
    }

    @Test
    public void nearByKeepsTheVisitsAroundTheChosenLandmark() {
        LegalEntity landmark = new LegalEntity(); // type 7, about 270 m from City Clinic
        landmark.setId(100);
        landmark.setTypeId(7);
        landmark.setName("Old Bridge");
        landmark.setGpsLatitude("33.896");
        landmark.setGpsLongitude("35.503");
        new LegalEntityDao(RuntimeEnvironment.getApplication()).insertOrReplaceAll(Arrays.asList(landmark));
        Targeted_Visit_PlanningActivity planning = open(Targeted_Visit_PlanningActivity.class);
        planning.ShowNearByDropDownList(null);
        shadowOf(alert()).clickOnItem(0);
        ((EditText) alert().findViewById(R.id.DistanceTextView)).setText("500");
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        planning.filterClicked(new View(planning));
        assertEquals(Arrays.asList(5, 6), listed(planning)); // Adam at City Clinic, not Lina at General Hospital
    }

    @Test
    public void aChangedFilterLooksAtAllVisitsAgain() {
        Targeted_Visit_PlanningActivity planning = open(Targeted_Visit_PlanningActivity.class);
        planning.findViewById(R.id.Specialty).performClick();
        shadowOf(alert()).clickOnItem(1); // General Practice: Lina's visits at General Hospital
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        planning.filterClicked(new View(planning));
        planning.findViewById(R.id.Specialty).performClick();
        shadowOf(alert()).clickOnItem(1);
        shadowOf(alert()).clickOnItem(0); // Cardiology instead: Adam's visit at City Clinic
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        planning.filterClicked(new View(planning));
        assertTrue(listed(planning).contains(5));
    }

    @Test
    public void tappingADayPlansTheCheckedVisits() {
        Targeted_Visit_PlanningActivity planning = open(Targeted_Visit_PlanningActivity.class);
        row(planning, 3, R.id.planning_select_all_check_box).performClick();
        todayCell(planning, R.id.calendar_day_gridcell2).performClick();
        assertEquals(today(), dateOf(3));
        assertEquals("01-01-1900", dateOf(4));
        assertTrue(planning.isFinishing());
    }

    @Test
    public void bestTimeClonesADayFromThePreviousCycle() {
        bestTimeForToday();
        Targeted_Visit_PlanningActivity planning = open(Targeted_Visit_PlanningActivity.class);
        todayCell(planning, R.id.calendar_day_gridcell2).performClick();
        assertEquals("Best Time Planning for " + today(), shadowOf(alert()).getTitle().toString());
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(today(), dateOf(3));
        assertEquals("01-01-1900", dateOf(5));
    }

    @Test
    public void plansTheWholeCycleByBestTime() {
        bestTimeForToday();
        Targeted_Visit_PlanningActivity planning = open(Targeted_Visit_PlanningActivity.class);
        planning.findViewById(R.id.preferedbut).performClick();
        idle();
        assertEquals(today(), dateOf(3));
        assertEquals("01-01-1900", dateOf(4));
        assertTrue(planning.isFinishing());
    }

    @Test
    public void unplansTheCheckedVisits() {
        planToday(3);
        Targeted_Visit_PlanningActivity planning = open(Targeted_Visit_PlanningActivity.class);
        planning.DisplayPlannedActivities(new View(planning));
        row(planning, 3, R.id.planning_select_all_check_box).performClick();
        planning.findViewById(R.id.UnPlanActivity).performClick();
        assertEquals("01-01-1900", dateOf(3));
        planning = open(Targeted_Visit_PlanningActivity.class);
        planning.Displayunprog(new View(planning));
        row(planning, 2, R.id.planning_select_all_check_box).performClick();
        planning.DeleteUnprogrammedActivity(new View(planning));
        assertFalse(new ActivityDatabase(planning).getActivityById(2).isVoid());
    }

    @Test
    public void monthNavigationAndDayDrillDown() {
        planToday(3);
        Targeted_Visit_PlanningActivity planning = open(Targeted_Visit_PlanningActivity.class);
        TextView month = planning.findViewById(R.id.planned_visits_title);
        String shown = month.getText().toString();
        int toasts = ShadowToast.shownToastCount();
        planning.findViewById(R.id.righticonincmonth).performClick(); // the stand-in's cycle is this month
        planning.findViewById(R.id.lefticondecmonth).performClick();
        assertEquals(shown, month.getText().toString());
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals("Out of cycle limits", ShadowToast.getTextOfLatestToast());
        todayCell(planning, R.id.tv_content_gridcell2).performClick();
        assertEquals("Planned Visits on: " + today(), planning.titleText.getText().toString());
        assertEquals(Arrays.asList(3), listed(planning));
    }

    @Test
    public void rowIconStartsTheVisit() {
        Targeted_Visit_PlanningActivity planning = open(Targeted_Visit_PlanningActivity.class);
        row(planning, 3, R.id.affiliation_type_title).performClick();
        Intent visit = shadowOf(planning).getNextStartedActivity();
        assertEquals(MedRepActivity.class.getName(), visit.getComponent().getClassName());
        assertEquals("PlanningActivity", visit.getStringExtra("CallingActivityPage"));
        assertEquals(3, ((Activity2) visit.getSerializableExtra("Activity")).getId());
        row(planning, 2, R.id.affiliation_type_title).performClick(); // hospital visit: the entity planner
        visit = shadowOf(planning).getNextStartedActivity();
        assertEquals("PlanningActivity", visit.getStringExtra("CallingActivityPage"));
        assertEquals(2, ((Activity2) visit.getSerializableExtra("Activity")).getId());
        row(planning, 4, R.id.affiliation_type_title).performClick(); // a service visit: accomplished here
        assertEquals("Accomplish Service Visit! ", shadowOf(alert()).getTitle().toString());
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Activity2 service = new ActivityDatabase(planning).getActivityById(4);
        assertEquals(1, service.getAccomplished());
        assertEquals(1, service.getIsUpdated()); // so it is uploaded
    }

    @Test
    public void weekViewShowsAVisitSavedOnTheVisitScreen() {
        // Adam's visit 5 opened as Home's list opens it and saved there, with the times it came with
        android.content.Context c = RuntimeEnvironment.getApplication();
        com.GARVOVEL.pmgcrm_CRM.model.PhysicianList adam = new com.GARVOVEL.pmgcrm_CRM.model.PhysicianList();
        adam.setPhysicians(new ArrayList<>(Arrays.asList(new com.GARVOVEL.pmgcrm_CRM.dao.PhysicianRepository(c).getPhysicianFrequencyById(1))));
        Intent visit = new Intent(c, MedRepActivity.class).putExtra("Physician", adam).putExtra("CallingActivityPage", "HomeFTFActivity")
                .putExtra("LegalEntity", new com.GARVOVEL.pmgcrm_CRM.dao.LegalEntityDao(c).getById(1))
                .putExtra("Activity", new ActivityDatabase(c).getActivityById(5));
        Robolectric.buildActivity(MedRepActivity.class, visit).setup().get().findViewById(R.id.medrep_save_button).performClick();
        Calendar2 week = open(Calendar2.class);
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(week)));
        List<? extends WeekViewEvent> events = week.onMonthChange(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
        assertEquals("Adam Smith", events.get(0).getName());
    }
}
