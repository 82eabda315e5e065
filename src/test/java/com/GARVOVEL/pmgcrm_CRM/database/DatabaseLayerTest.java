package com.GARVOVEL.pmgcrm_CRM.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityLogDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityCommentDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityParameterDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityProductDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityRequestStore;
import com.GARVOVEL.pmgcrm_CRM.dao.AffiliationDao;
import com.GARVOVEL.pmgcrm_CRM.dao.CorporateDao;
import com.GARVOVEL.pmgcrm_CRM.dao.CycleDao;
import com.GARVOVEL.pmgcrm_CRM.dao.LegalEntityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.LocationLogStore;
import com.GARVOVEL.pmgcrm_CRM.dao.NewsDao;
import com.GARVOVEL.pmgcrm_CRM.dao.OrderTakingDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonVacationDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianFrequencyDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianRepository;
import com.GARVOVEL.pmgcrm_CRM.dao.ProductDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ProductFamilyDao;
import com.GARVOVEL.pmgcrm_CRM.dao.SettingsDao;
import com.GARVOVEL.pmgcrm_CRM.dao.VisitDao;
import com.GARVOVEL.pmgcrm_CRM.dao.WeekendRepository;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityCode;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityLogEntry2;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityParameter;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityRequest;
import com.GARVOVEL.pmgcrm_CRM.model.DataBundle;
import com.GARVOVEL.pmgcrm_CRM.model.DeviceLog;
import com.GARVOVEL.pmgcrm_CRM.model.InvoiceLine;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity;
import com.GARVOVEL.pmgcrm_CRM.model.LoginResult;
import com.GARVOVEL.pmgcrm_CRM.model.News;
import com.GARVOVEL.pmgcrm_CRM.model.VacationRequest;
import com.GARVOVEL.pmgcrm_CRM.parser.ResponseParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

/**
 * The schema, then for each group of tables one download through DataSyncManager.insertAll with
 * a small bundle (parsed as the server's reply is), and the reads and writes the screens make.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseLayerTest {
    private Context context;
    private String today;

    @Before
    public void download() throws Exception {
        java.lang.reflect.Field instance = MedRepDatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        context = RuntimeEnvironment.getApplication();
        // no country time zone is stored, so the DAOs date "today" in GMT
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        today = format.format(day.getTime());
        day.add(Calendar.DAY_OF_MONTH, -10);
        String start = format.format(day.getTime());
        day.add(Calendar.DAY_OF_MONTH, 40);
        String end = format.format(day.getTime());
        String json = "{"
                + "'cycle': {'id': 4, 'name': 'C4', 'startDate': '" + start + "', 'endDate': '" + end + "'},"
                + "'team': {'id': 1, 'name': 'Cardio', 'gracePeriod': 3},"
                + "'corporate': {'id': 1, 'name': 'Demo Pharma'},"
                + "'weekends': [{'countryId': 1, 'dayName': 'Friday'}],"
                + "'publicHolidays': [{'countryId': 1, 'typeId': 1, 'date': '" + end + "'}],"
                + "'legalEntities': [{'id': 1, 'typeId': 1, 'name': 'City Clinic', 'brickId': 1}],"
                + "'physicians': [{'ID': 5, 'firstName': 'Adam', 'specialityID': 1}],"
                + "'affiliations': [{'address': 1, 'city': 5, 'width': 1, 'length': 1, 'lane': 1}],"
                + "'physicianFrequencies': [{'personId': 7, 'physicianId': 5, 'legalEntityId': 1,"
                + " 'physicianFirstName': 'Adam', 'legalEntityName': 'City Clinic', 'frequency': 2,"
                + " 'physicianClass': 'A', 'affiliationSpecialityShortDescription': 'CAR'}],"
                + "'activities': ["
                + " {'id': 11, 'guid': '" + UUID.randomUUID() + "', 'actType': 2, 'date': '" + today + "',"
                + "  'cycleId': 4, 'personId': 7, 'legalEntityId': 1, 'isSubmitted': 1, 'isVoid': true, 'createdBy': 1},"
                + " {'id': 12, 'guid': '" + UUID.randomUUID() + "', 'actType': 2, 'date': '01-01-1900',"
                + "  'cycleId': 4, 'personId': 7, 'legalEntityId': 1, 'isSubmitted': 1, 'isVoid': true, 'createdBy': 1},"
                + " {'id': 13, 'actType': 2, 'date': '01-01-1900',"
                + "  'cycleId': 4, 'personId': 7, 'legalEntityId': 1, 'isSubmitted': 1, 'isVoid': true, 'createdBy': 1}],"
                + "'physicianActivities': [{'physicianId': 5, 'activityId': 11, 'isPrimary': 1},"
                + " {'physicianId': 5, 'activityId': 12, 'isPrimary': 1}],"
                + "'productFamilies': [{'id': 3, 'name': 'Cardiox'}],"
                + "'products': [{'id': 30, 'name': 'Cardiox 10 mg', 'productFamilyId': 3, 'unitPrice': 12.5}],"
                + "'vacationTypes': [{'id': 2, 'name': 'Annual'}],"
                + "'personVacations': [{'personId': 7, 'vacationTypeId': 2, 'date': '" + start + "',"
                + " 'approved': 1, 'isSubmitted': 1, 'isUpdated': 0}],"
                + "'news': [{'id': 9, 'title': 'Launch', 'detail': 'Cardiox is out', 'isSeen': 0}]"
                + "}";
        DataBundle bundle = ResponseParser.parseMasterData(json.replace('\'', '"'));
        assertTrue(new DataSyncManager(context).insertAll(bundle));
    }

    @Test
    public void schemaCreatesOnAFreshDatabase() {
        SQLiteDatabase db = MedRepDatabaseHelper.getInstance(context).openDatabase();
        try {
            assertEquals(126, count(db, "select count(*) from sqlite_master where type = 'table'"
                    + " and name not like 'android%' and name not like 'sqlite%'"));
        } finally {
            MedRepDatabaseHelper.getInstance(context).closeDatabase();
        }
        SQLiteDatabase log = new ActivityLogDbHelper(context).getReadableDatabase();
        assertEquals(1, count(log, "select count(*) from sqlite_master where name = 'ActivityLog'"));
        log.close();
    }

    @Test
    public void anUpgradeKeepsOldRowsAndAddsTheNewColumns() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("create table ActivityPharmacy (ActivityID INTEGER, LegalEntityID INTEGER, PhysicianID INTEGER, ProductID INTEGER, RXUnit INTEGER)");
        db.execSQL("insert into ActivityPharmacy values (11, 1, 5, 30, 4)");
        db.execSQL("create table BestTimeToVisit (ShiftID INTEGER, LegalEntityID INTEGER, PhysicianID INTEGER, TeamID INTEGER, TimeSlot TEXT)");
        db.execSQL("create table AffiliationProductPack (PhysicianID INTEGER, LegalEntityID INTEGER, TeamID INTEGER, ProductPackID INTEGER, RXUnit INTEGER)");
        db.execSQL("insert into AffiliationProductPack values (5, 1, 1, 3, 2)");
        MedRepDatabaseHelper.getInstance(context).onUpgrade(db, 119, 120);
        assertEquals(4, count(db, "select RXUnit from ActivityPharmacyProduct"));
        assertEquals(0, count(db, "select count(CycleID) + count(RosterID) from BestTimeToVisit"));
        assertEquals(0, count(db, "select count(PersonID) + count(TargetUnit) + count(Comments) from AffiliationProductPack"));
        db.close();
    }

    @Test
    public void activitiesAndVisits() {
        ActivityDatabase activities = new ActivityDatabase(context);
        // planning and the calendar
        assertEquals(11, activities.getActivitiesForDate(today).get(0).getId());
        assertEquals(1, activities.countPhysicianVisitsByDate(today));
        // the activity list of the reports
        assertEquals(1, new VisitDao(context).listPendingPhysicianVisits(today, today).size());
        // best-time planning moves the unplanned visit to today
        List<Activity2> unplanned = activities.getUnplannedPhysicianActivities(1, 5);
        assertEquals(12, unplanned.get(0).getId());
        assertTrue(activities.rescheduleActivity(12, today));
        assertEquals(2, activities.countPhysicianVisitsByDate(today));
        // and the next upload carries it with its link
        DataBundle upload = new DataSyncManager(context).loadAllData();
        assertEquals(1, upload.activities.size());
        assertEquals(12, upload.activities.get(0).getId());
        assertEquals(12, upload.physicianActivities.get(0).getActivityId());
    }

    @Test
    public void anUploadCarriesTheDoneRequestsAndSubmittedParametersOfAVisit() {
        assertTrue(new ActivityDatabase(context).rescheduleActivity(12, today));
        ActivityRequest request = new ActivityRequest();
        request.setActivityId(12);
        request.setDone(true);
        new ActivityRequestStore(context).saveRequests(Collections.singletonList(request), context, false, false);
        ActivityParameter parameter = new ActivityParameter();
        parameter.setActivityId(12);
        parameter.setIsSubmitted(1);
        new ActivityParameterDao(context).insert(parameter);
        DataBundle upload = new DataSyncManager(context).loadAllData();
        assertTrue(upload.activityRequests.get(0).isDone());
        assertEquals(1, upload.activityParameters.get(0).getIsSubmitted());
    }

    @Test
    public void savingNoProductsOrCommentsForTheOpenVisitReturnsFalse() {
        assertFalse(new ActivityProductDao(context).saveAll(null, context, true, true));
        assertFalse(new ActivityCommentDao(context).saveComments(null, context, true, true));
    }

    @Test
    public void theNextVisitIsTheEarliestLaterOpenOne() {
        SQLiteDatabase db = MedRepDatabaseHelper.getInstance(context).openDatabase();
        String activity = "insert into Activity (ID, ActType, Date, CycleID, LegalEntityID, PersonID, Accomplished, Void) values (?, 2, ?, 4, 1, 7, 0, 1)";
        db.execSQL(activity, new Object[]{20, "01-12-2098"});
        db.execSQL(activity, new Object[]{21, "15-01-2099"});
        db.execSQL(activity, new Object[]{22, "31-12-2098"});
        for (int id = 20; id <= 22; id++) {
            db.execSQL("insert into PhysicianActivity (PhysicianID, ActivityID, IsPrimary) values (5, ?, 1)", new Object[]{id});
        }
        MedRepDatabaseHelper.getInstance(context).closeDatabase();
        assertEquals("31-12-2098", new VisitDao(context).listPendingPhysicianVisits("01-12-2098", "01-12-2098").get(0).getNextVisitName());
        // a month's list holds that month's visits only, not today's nor January 2099's
        assertEquals(2, new VisitDao(context).listPendingPhysicianVisits("01-12-2098", "31-12-2098").size());
    }

    @Test
    public void anActivityDownloadedWithoutAGuidGetsNoneOfAnother() {
        assertNull(new ActivityDatabase(context).getActivityById(13).getGuid());
    }

    @Test
    public void physiciansAndLegalEntities() {
        assertEquals("Adam", new PhysicianRepository(context).getPhysiciansByLegalEntity(1).get(0).getFirstName());
        assertNotNull(new AffiliationDao(context).findAffiliation(5, 1));
        assertEquals(2, new PhysicianFrequencyDao(context).findByPhysicianAndEntity(5, 1).getFrequency());
        // a new GPS position of the clinic is uploaded
        LegalEntityDao entities = new LegalEntityDao(context);
        LegalEntity clinic = entities.getById(1);
        assertEquals("City Clinic", clinic.getName());
        clinic.setGpsLatitude("33.9");
        entities.updateLocation(clinic);
        List<LegalEntity> pending = new DataSyncManager(context).loadAllData().legalEntities;
        assertEquals("33.9", pending.get(0).getGpsLatitude());
    }

    @Test
    public void aLegalEntitysGovernorateIsUploadedWithItsPosition() {
        LegalEntityDao entities = new LegalEntityDao(context);
        LegalEntity clinic = entities.getById(1);
        clinic.setAddressLine4("Beirut");
        entities.updateLocation(clinic);
        assertEquals("Beirut", new DataSyncManager(context).loadAllData().legalEntities.get(0).getGovernorate());
    }

    @Test
    public void aPersonUpdateForAnUnstoredIdDoesNotCrash() {
        LoginResult person = new LoginResult();
        person.setId(99);
        assertTrue(new PersonDao(context).updatePerson(person));
    }

    @Test
    public void productsAndOrders() {
        assertEquals(3, new ProductFamilyDao(context).getAll().get(0).getId());
        assertEquals("Cardiox 10 mg", new ProductDao(context).findByFamily(3).get(0).getName());
        InvoiceLine line = new InvoiceLine();
        line.setActivityId(11);
        line.setProductId(30);
        line.setOrderQty(4);
        OrderTakingDao orders = new OrderTakingDao(context);
        orders.replaceOrderTakings(Collections.singletonList(line));
        assertEquals(4, orders.getByActivityId(11).get(0).getOrderQty());
    }

    @Test
    public void cycleAndSettings() {
        CycleDao cycles = new CycleDao(context);
        assertEquals(4, cycles.getCycleByDate(today).getId());
        assertNull(cycles.getCycleByDate("01-01-2000"));
        assertEquals("Demo Pharma", new CorporateDao(context).getAll().get(0).getName());
        assertEquals(1, new WeekendRepository(context).findByDay("Friday").size());
        assertTrue(new WeekendRepository(context).findByDay("Monday").isEmpty());
        // the connection settings that login stores
        ActivityCode code = new ActivityCode();
        code.setHost("127.0.0.1");
        code.setPort("8080");
        code.setTestPort("8081");
        code.setEnvironment("Test");
        SettingsDao settings = new SettingsDao(context);
        settings.deleteAll();
        settings.insert(code);
        assertEquals("http://127.0.0.1:8081", settings.getServerUrl(true));
        assertEquals(1, new DataSyncManager(context).loadAllData().settings.size());
        // logout clears the cycles
        assertTrue(cycles.deleteAll());
        assertNull(cycles.getCycleByDate(today));
    }

    @Test
    public void vacations() {
        PersonVacationDao vacations = new PersonVacationDao(context);
        VacationRequest request = new VacationRequest();
        request.setPersonId(7);
        request.setVacationTypeId(2);
        request.setDate(today);
        request.setIsUpdated(1);
        request.setIsSubmitted(0);
        vacations.insertAll(new ArrayList<>(Collections.singletonList(request)));
        assertEquals(2, vacations.getAll().size());
        List<VacationRequest> upload = new DataSyncManager(context).loadAllData().personVacations;
        assertEquals(1, upload.size());
        assertEquals(today, upload.get(0).getDate());
    }

    @Test
    public void news() {
        NewsDao newsDao = new NewsDao(context);
        List<News> news = newsDao.getAllNews();
        assertEquals("Launch", news.get(0).getTitle());
        news.get(0).setIsSeen(1);
        newsDao.replaceNews(news);
        assertEquals(1, newsDao.getAllNews().get(0).getIsSeen());
    }

    @Test
    public void locationLogs() {
        DeviceLog log = new DeviceLog();
        log.setPersonId(7);
        log.setGpsLatitude("33.9");
        log.setGpsLongitude("35.5");
        log.setLogDateTime(today + " 10:00:00");
        LocationLogStore store = new LocationLogStore(context);
        store.save(log);
        List<DeviceLog> upload = new DataSyncManager(context).loadAllData().locationLogs;
        assertEquals("33.9", upload.get(upload.size() - 1).getGpsLatitude());
        store.markSubmitted(upload);
        assertTrue(store.getUnsubmitted().isEmpty());
    }

    @Test
    public void activityLog() {
        ActivityDatabase activities = new ActivityDatabase(context);
        Activity2 visit = activities.getActivityById(11);
        // unplanning a visit from the calendar, and a screen's own log line, go to the second file
        assertTrue(activities.changeActivityDate(11, "01-01-1900"));
        AppUtils.logActivity(context, "Visit opened", visit.getGuid().toString(), "from Home");
        List<ActivityLogEntry2> entries = new ActivityLogDao(context).getByGuid(visit.getGuid().toString());
        assertTrue(entries.get(entries.size() - 2).getMoreinfo().contains("UnPlanned"));
        assertEquals("Visit opened", entries.get(entries.size() - 1).getSqliteQuery());
    }

    private static int count(SQLiteDatabase db, String sql) {
        Cursor cursor = db.rawQuery(sql, null);
        try {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }
}
