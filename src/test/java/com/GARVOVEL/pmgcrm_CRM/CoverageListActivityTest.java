package com.GARVOVEL.pmgcrm_CRM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.adapters.CoverageListAdapter2;
import com.GARVOVEL.pmgcrm_CRM.dao.*;
import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.login.LoggedInRep;
import com.GARVOVEL.pmgcrm_CRM.model.*;
import com.GARVOVEL.server.CrmServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The coverage list, run through the screen and its row listeners on a database filled through the
 * app's DAOs. Rows: Sara (face to face, Alpha Clinic, brick North) and Omar (pharmacy, Beta
 * Pharmacy, brick South).
 */
@RunWith(RobolectricTestRunner.class)
public class CoverageListActivityTest {
    static final int USER = 7;
    Context ctx;

    static String day(int offset) {
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return format.format(calendar.getTime());
    }

    @Before
    public void seed() throws Exception {
        Field instance = MedRepDatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        CoverageListActivity.hasActiveFilter = false;
        CoverageListAdapter2.hasPendingRefresh = false;
        ctx = RuntimeEnvironment.getApplication();
        ctx.getSharedPreferences("sp_medicalrep_data", 0).edit().putString("userName", "rep")
                .putInt("userId", USER).putString("countrytimezone", "UTC").commit();

        Cycle cycle = new Cycle();
        cycle.setId(1);
        cycle.setStartDate(day(-10));
        cycle.setEndDate(day(20));
        new CycleDao(ctx).insertCycles(Arrays.asList(cycle));
        LoginResult person = new LoginResult();
        person.setId(USER);
        new PersonDao(ctx).insertPersons(Arrays.asList(person));
        Team team = new Team();
        team.setId(3);
        new TeamDao(ctx).replaceAll(Arrays.asList(team));
        LoginRecord personTeam = new LoginRecord();
        personTeam.setPersonId(USER);
        personTeam.setTeamId(3);
        personTeam.setBeginDate(day(-30));
        new PersonTeamDao(ctx).insertAll(Arrays.asList(personTeam));
        AppSettings settings = new AppSettings();
        settings.setId(1);
        settings.setName("Corp");
        settings.setCompanyWebSite("http://localhost/site");
        settings.setGroupVisitFlag(1);
        new CorporateDao(ctx).save(settings);
        Country country = new Country();
        country.setId(1);
        country.setTimeZone("UTC");
        country.setPotentialityAndLoyalityCalculation(1);
        new CountryDao(ctx).saveAll(Arrays.asList(country));
        new LegalEntityDao(ctx).insertOrReplaceAll(Arrays.asList(
                entity(10, "Alpha Clinic", "30.0", "31.0"), entity(20, "Beta Pharmacy", "30.5", "31.5")));
        new PhysicianFrequencyDao(ctx).insertAll(Arrays.asList(
                coverage(100, "Sara", 10, "Alpha Clinic", 2, 1, "A"), coverage(200, "Omar", 20, "Beta Pharmacy", 4, 2, "B")));
        new AffiliationDao(ctx).insertSubmittedAffiliations(Arrays.asList(affiliation(100, 10), affiliation(200, 20)));
        new PhysicianRepository(ctx).insertPhysicians(Arrays.asList(physician(100, "Sara"), physician(200, "Omar")));
        new BrickDao(ctx).insertAll(Arrays.asList(brick(1, "North"), brick(2, "South")));
        Speciality speciality = new Speciality();
        speciality.setId(5);
        speciality.setDescription("Cardiology");
        new SpecialityDao(ctx).replaceAll(Arrays.asList(speciality));
        LegalEntityType entityType = new LegalEntityType();
        entityType.setId(6);
        entityType.setDescription("Clinic");
        new LegalEntityTypeDao(ctx).insertAll(Arrays.asList(entityType));
        new AffiliationTypeDao(ctx).insertAll(Arrays.asList(affiliationType(2, "Face to face"), affiliationType(4, "Pharmacy")));
        ServicePurpose purpose = new ServicePurpose();
        purpose.setId(1);
        purpose.setDescription("Delivery");
        new ServicePurposeDao(ctx).insertAll(Arrays.asList(purpose));
    }

    static LegalEntity entity(int id, String name, String latitude, String longitude) {
        LegalEntity entity = new LegalEntity();
        entity.setId(id);
        entity.setName(name);
        entity.setGpsLatitude(latitude);
        entity.setGpsLongitude(longitude);
        return entity;
    }

    static CoverageItem coverage(int physicianId, String name, int entityId, String entityName, int type, int brickId, String itemClass) {
        CoverageItem item = new CoverageItem();
        item.setPersonId(USER);
        item.setPhysicianId(physicianId);
        item.setPhysicianFirstName(name);
        item.setPhysicianSecondName("Doc");
        item.setLegalEntityId(entityId);
        item.setLegalEntityName(entityName);
        item.setAffiliationTypeId(type);
        item.setBrickId(brickId);
        item.setBrickName(brickId == 1 ? "North" : "South");
        item.setPhysicianClass(itemClass);
        item.setAffiliationSpecialityId(5);
        item.setAffiliationSpecialityDescription("Cardiology");
        item.setLegalEntityTypeId(6);
        item.setFrequency(2);
        return item;
    }

    static Shipment affiliation(int physicianId, int entityId) {
        Shipment affiliation = new Shipment();
        affiliation.setAddress(entityId);
        affiliation.setCity(physicianId);
        affiliation.setSlot(1);
        affiliation.setNote(day(-3));
        return affiliation;
    }

    static Physician physician(int id, String name) {
        Physician physician = new Physician();
        physician.setID(id);
        physician.setFirstName(name);
        return physician;
    }

    static Region affiliationType(int id, String name) {
        Region type = new Region();
        type.setRegionCode(id);
        type.setRegionName(name);
        return type;
    }

    static Swatch brick(int id, String name) {
        Swatch brick = new Swatch();
        brick.setId(id);
        brick.setName(name);
        return brick;
    }

    /** An activity of the physician at the entity on the date, with its physician link. */
    void visit(int id, int physicianId, int entityId, String date, boolean accomplished) {
        Activity2 activity = new Activity2();
        activity.setId(id);
        activity.setGuid(java.util.UUID.randomUUID());
        activity.setActType(2);
        activity.setDate(date);
        activity.setTimeFrom("10:00:00");
        activity.setLegalEntityId(entityId);
        activity.setActive(true);
        activity.setAccomplished(accomplished);
        new ActivityDatabase(ctx).insertActivity(activity);
        ActivityLink link = new ActivityLink();
        link.setActivityId(id);
        link.setPhysicianId(physicianId);
        new PhysicianActivityDao(ctx).insertActivity(link);
    }

    CoverageListActivity open() {
        CoverageListActivity activity = Robolectric.buildActivity(CoverageListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View cell(CoverageListActivity activity, int position, int id) {
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        activity.recyclerView.layout(0, 0, 2000, 2000);
        return activity.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    static AlertDialog alert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void click(int button) {
        alert().getButton(button).performClick();
        idle();
    }

    /** Picks the date in the latest date picker. */
    static void pick(String date) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        String[] parts = date.split("-");
        picker.updateDate(Integer.parseInt(parts[2]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[0]));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static Intent next(CoverageListActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensFromTheDrawerAndListsTheCoverage() {
        CoverageListActivity activity = open();
        assertEquals(2, activity.adapter.getItemCount());
        assertEquals("Sara Doc", ((TextView) cell(activity, 0, R.id.physicians_name_title)).getText().toString());
        assertEquals("Beta Pharmacy", ((TextView) cell(activity, 1, R.id.legal_entity_name_title)).getText().toString());
        new DrawerItemClickListener(activity).onItemClick(null, null, 1, 1);
        Intent intent = next(activity);
        assertEquals(CoverageListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Test
    public void filtersByBrickSearchesAndFiltersByDistance() throws Exception {
        visit(600, 100, 10, day(-2), true);
        CoverageListActivity activity = open();
        activity.ShowBricksDropDownList(null);
        shadowOf(alert()).clickOnItem(0);
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("North", ((TextView) activity.findViewById(R.id.coverage_brick_label)).getText().toString());
        activity.filterClicked(null);
        assertEquals(1, activity.adapter.getItemCount());
        assertEquals(100, activity.adapter.displayedItems.get(0).getPhysicianId());
        // the filtered row keeps Sara's last visit
        assertEquals(day(-2), ((TextView) cell(activity, 0, R.id.last_visit_date_title)).getText().toString());

        activity.clearfiltersicon(null);
        idle();
        new CoverageSearchQueryListener(activity).onQueryTextChange("sara");
        Thread.sleep(2300);
        idle();
        assertEquals(1, activity.adapter.getItemCount());
        assertEquals(100, activity.adapter.displayedItems.get(0).getPhysicianId());

        activity.clearfiltersicon(null);
        idle();
        activity.ShowNearByDropDownList(null);
        AlertDialog nearBy = alert();
        shadowOf(nearBy).clickOnItem(0);
        ((EditText) nearBy.findViewById(R.id.DistanceTextView)).setText("10");
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, activity.adapter.getItemCount());
        assertEquals(10, activity.adapter.displayedItems.get(0).getLegalEntityId());
    }

    @Test
    public void nameHeaderTapsFlipTheRowOrder() {
        CoverageListActivity activity = open();
        View header = activity.findViewById(R.id.coverage_sort_name);
        header.performClick();
        assertEquals("Omar Doc", ((TextView) cell(activity, 0, R.id.physicians_name_title)).getText().toString());
        assertEquals("Sara Doc", ((TextView) cell(activity, 1, R.id.physicians_name_title)).getText().toString());
        header.performClick();
        assertEquals("Sara Doc", ((TextView) cell(activity, 0, R.id.physicians_name_title)).getText().toString());
        assertEquals("Omar Doc", ((TextView) cell(activity, 1, R.id.physicians_name_title)).getText().toString());
    }

    @Test
    public void detailingVisitAddsTodaysVisitAndOpensMedRep() {
        CoverageListActivity activity = open();
        cell(activity, 0, R.id.add_visit_button).performClick();
        click(DialogInterface.BUTTON_NEGATIVE);
        Intent intent = next(activity);
        assertEquals(MedRepActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("ContactsActivity", intent.getStringExtra("CallingActivityPage"));
        List<ActivityLink> links = new PhysicianActivityDao(ctx).getByPhysicianId(100);
        assertEquals(1, links.size());
        assertEquals(day(0), new ActivityDatabase(ctx).getVoidActivityById(links.get(0).getActivityId()).getDate());
    }

    @Test
    public void aPendingVisitAlreadyDatedTodayOpens() {
        visit(500, 100, 10, day(0), false);
        visit(501, 100, 10, day(3), false);
        visit(700, 200, 20, day(0), false);
        visit(701, 200, 20, day(3), false);
        CoverageListActivity activity = open();
        int sara = activity.adapter.displayedItems.get(0).getPhysicianId() == 100 ? 0 : 1;
        cell(activity, sara, R.id.add_visit_button).performClick(); // face to face
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(500, ((Activity2) next(activity).getSerializableExtra("Activity")).getId());
        cell(activity, 1 - sara, R.id.add_visit_button).performClick(); // pharmacy
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(700, ((Activity2) next(activity).getSerializableExtra("Activity")).getId());
    }

    @Test
    public void aDepartmentRowsVisitKeepsItsFractionalValue() {
        BrandRecord department = new BrandRecord();
        department.setPersonId(USER);
        department.setLegalEntityId(10);
        department.setLegalEntityName("Alpha Clinic");
        department.setAffiliationTypeId(1);
        department.setSpecialityId(5);
        department.setDepartmentDescription("Cardiology Department");
        department.setBrickId(1);
        department.setPhysicianValue(2.5);
        new DepartmentFrequencyDao(ctx).insertAll(Arrays.asList(department));
        CoverageListActivity activity = open();
        int row = 0;
        while (activity.adapter.displayedItems.get(row).getAffiliationTypeId() != 1) row++;
        cell(activity, row, R.id.add_visit_button).performClick();
        click(DialogInterface.BUTTON_NEGATIVE);
        int id = ((Activity2) next(activity).getSerializableExtra("Activity")).getId();
        assertEquals(2.5, new ActivityDatabase(ctx).getVoidActivityById(id).getActivityValue(), 0);
    }

    @Test
    public void theDepartmentSearchKeepsTheChosenPreferredStateOnly() {
        android.database.sqlite.SQLiteDatabase db = MedRepDatabaseHelper.getInstance(ctx).openDatabase();
        db.execSQL("insert into DepartmentFrequency (PersonID, LegalEntityID, LegalEntityTypeID, AffiliationTypeID, SpecialityID,"
                + " BrickID, Frequency, ClassDescription) values (7, 10, 6, 1, 5, 1, 2, 'A')");
        db.execSQL("insert into Department (LegalEntityID, SpecialityID, Preffered) values (10, 5, 0)");
        MedRepDatabaseHelper.getInstance(ctx).closeDatabase();
        List<String> done = Arrays.asList("0");
        for (String preferred : new String[]{"false", "true"}) {
            assertEquals(preferred.equals("false") ? 1 : 0, new DepartmentFrequencyDao(ctx).queryFilteredSummaries(Arrays.asList("6"),
                    Arrays.asList("1"), Arrays.asList("1"), Arrays.asList("5"), Arrays.asList("A"), Arrays.asList("2"), done, done,
                    Arrays.asList(preferred), false).size());
        }
    }

    @Test
    public void servicePurposePlansTheVisit() {
        CoverageListActivity activity = open();
        cell(activity, 0, R.id.plan_visit_button).performClick();
        click(DialogInterface.BUTTON_POSITIVE);
        pick(day(3));
        shadowOf(alert()).clickOnItem(0);
        idle();
        List<ActivityLink> links = new PhysicianActivityDao(ctx).getByPhysicianId(100);
        assertEquals(1, links.size());
        int activityId = links.get(0).getActivityId();
        assertEquals(day(3), new ActivityDatabase(ctx).getVoidActivityById(activityId).getDate());
        assertEquals(1, new ActivityServicePurposeStore(ctx).getServicePurposesByActivity(activityId).size());
    }

    @Test
    public void replansAPlannedVisit() {
        visit(500, 100, 10, day(2), false);
        CoverageListActivity activity = open();
        cell(activity, 0, R.id.plan_visit_button).performClick();
        click(DialogInterface.BUTTON_NEGATIVE);
        shadowOf(alert()).clickOnItem(0);
        idle();
        pick(day(5));
        assertEquals(day(5), new ActivityDatabase(ctx).getVoidActivityById(500).getDate());
    }

    @Test
    public void replanningACoachingVisitKeepsItsDateAndSaysSo() {
        visit(500, 100, 10, day(2), false);
        ActivityDatabase db = new ActivityDatabase(ctx);
        Activity2 coaching = db.getVoidActivityById(500);
        coaching.setPlannedAccompaniedVisit(1);
        coaching.setCoachingVisitId(4);
        db.updateActivity(coaching);
        CoverageListActivity activity = open();
        cell(activity, 0, R.id.plan_visit_button).performClick();
        click(DialogInterface.BUTTON_NEGATIVE);
        shadowOf(alert()).clickOnItem(0);
        idle();
        pick(day(5));
        assertEquals(day(2), db.getVoidActivityById(500).getDate());
        assertEquals("Selected Activity is a Coaching Visit, Can't change date", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void createsAGroupVisit() {
        CoverageListActivity activity = open();
        cell(activity, 0, R.id.legal_entity_name_title).performClick();
        click(DialogInterface.BUTTON_NEUTRAL);
        shadowOf(alert()).clickOnItem(0);
        click(DialogInterface.BUTTON_POSITIVE);
        List<ActivityItem> links = new GroupVisitPhysicianDao(ctx).getByPhysicianId(100);
        assertEquals(1, links.size());
        assertEquals(10, new ActivityDatabase(ctx).getVoidActivityById(links.get(0).getActivityId()).getLegalEntityId());
    }

    @Test
    public void showsDoneAndLastVisits() {
        visit(600, 100, 10, day(-2), true);
        CoverageListActivity activity = open();
        TextView done = (TextView) cell(activity, 0, R.id.done_title);
        assertEquals("1", done.getText().toString());
        done.performClick();
        idle();
        assertEquals("Done Visits Date And Time", shadowOf(alert()).getTitle().toString());
        assertTrue(shadowOf(alert()).getMessage().toString().contains(day(-2)));
        cell(activity, 0, R.id.last_visit_date_title).performClick();
        idle();
        assertEquals("Last Visit Date And type", shadowOf(alert()).getTitle().toString());
        assertTrue(shadowOf(alert()).getMessage().toString().startsWith(day(-3)));
    }

    @Test
    public void aPhysicianCoveredTwiceCountsEachVisitOnceAndShowsTheNewestDate() {
        new PhysicianFrequencyDao(ctx).insertAll(Arrays.asList(coverage(100, "Sara", 20, "Beta Pharmacy", 2, 2, "A")));
        visit(600, 100, 10, "03-02-2026", true);
        visit(601, 100, 10, "28-01-2026", true);
        CoverageListActivity activity = open();
        assertEquals("2", ((TextView) cell(activity, 0, R.id.done_title)).getText().toString());
        assertEquals("03-02-2026", ((TextView) cell(activity, 0, R.id.last_visit_date_title)).getText().toString());
    }

    @Test
    public void affiliationIconOpensTheParameters() {
        CoverageListActivity activity = open();
        cell(activity, 0, R.id.affiliation_type_title).performClick();
        Intent intent = next(activity);
        assertEquals(AffiliationParameterActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("obj").contains("\"physicianId\":100"));
        cell(activity, 1, R.id.affiliation_type_title).performClick();
        assertEquals(null, next(activity));
    }

    @Test
    public void rowTapsOpenThePhysicianTheEntityAndTheWebSite() {
        CoverageListActivity activity = open();
        cell(activity, 0, R.id.physicians_name_title).performClick();
        Intent physician = next(activity);
        assertEquals(ContactActivity.class.getName(), physician.getComponent().getClassName());
        assertEquals(100, ((Physician) physician.getSerializableExtra("MyPhysician")).getID());
        cell(activity, 1, R.id.legal_entity_name_title).performClick();
        click(DialogInterface.BUTTON_POSITIVE);
        Intent entity = next(activity);
        assertEquals(LegalEntityActivity.class.getName(), entity.getComponent().getClassName());
        assertEquals(20, ((LegalEntity) entity.getSerializableExtra("MyLegalEntity")).getId());
        cell(activity, 0, R.id.brick_name_title).performClick();
        assertEquals("North", ((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.popuptext)).getText().toString());
        assertEquals(1, CoverageListActivity.cyclePercent);
        activity.findViewById(R.id.coverage_website).performClick();
        assertEquals("http://localhost/site", next(activity).getDataString());
    }

    @Test
    public void aDepartmentRowShowsItsNameAndSpeciality() throws Exception {
        CrmServer server = LoggedInRep.startServerForScreens();
        try {
            LoggedInRep.logIn("rep1", "secret");
            CoverageListActivity activity = open();
            int row = 0;
            while (activity.adapter.displayedItems.get(row).getSpecialityId() != 2) row++;
            assertEquals("GP Department", ((TextView) cell(activity, row, R.id.physicians_name_title)).getText().toString().trim());
            assertEquals("General Practice", ((TextView) cell(activity, row, R.id.specialty_title)).getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aDepartmentRowsDetailingVisitOpensItsPendingVisit() throws Exception {
        CrmServer server = LoggedInRep.startServerForScreens();
        try {
            LoggedInRep.logIn("rep1", "secret");
            int stored = new ActivityDatabase(ctx).getAllVoidActivities().size();
            CoverageListActivity activity = open();
            int row = 0;
            while (activity.adapter.displayedItems.get(row).getSpecialityId() != 2
                    || activity.adapter.displayedItems.get(row).getLegalEntityId() != 5) row++; // GP Department | CL | Uptown Clinic
            cell(activity, row, R.id.add_visit_button).performClick();
            click(DialogInterface.BUTTON_NEGATIVE);
            assertEquals(8, ((Activity2) next(activity).getSerializableExtra("Activity")).getId());
            SimpleDateFormat today = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            today.setTimeZone(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(ctx)));
            assertEquals(today.format(new Date()), new ActivityDatabase(ctx).getVoidActivityById(8).getDate());
            assertEquals(stored, new ActivityDatabase(ctx).getAllVoidActivities().size());
        } finally {
            server.stop();
        }
    }
}
