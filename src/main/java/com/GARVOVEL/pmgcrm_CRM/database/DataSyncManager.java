/*
 * Moves CRM data between local SQLite tables, reached through DAO and store classes, and
 * DataBundle objects exchanged with the server. loadAllData gathers pending rows into an upload
 * bundle and leaves joined id lists in static fields. insertAll empties tables through
 * deleteAllData and refills them from a downloaded bundle, and isDataComplete then checks that key
 * tables hold rows. updateExistingData and remapIds write a server reply back; remapIds first
 * moves child rows to each saved activity's new id. syncSettings applies only country and
 * corporate settings, and refreshIfExpired reloads everything once the current cycle reaches the
 * team's refresh days.
 */
package com.GARVOVEL.pmgcrm_CRM.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.SBPApplicationClass;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.AccompaniedVisitCancellationReasonDao;
import com.GARVOVEL.pmgcrm_CRM.dao.AccompaniedVisitDao;
import com.GARVOVEL.pmgcrm_CRM.dao.AccompaniedVisitObjectiveDao;
import com.GARVOVEL.pmgcrm_CRM.dao.AccompaniedVisitStatusDao;
import com.GARVOVEL.pmgcrm_CRM.dao.AccompaniedVisitTypeDao;
import com.GARVOVEL.pmgcrm_CRM.dao.AcademicDegreeDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ActionPlanDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityCommentDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityCompetitorDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityNextCallObjectiveDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityParameterDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityPharmacyCompatitorDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityPharmacyProductDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityPostCallAnalysisDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityProductDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityPromotionalMaterialDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityRequestStore;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivitySampleStore;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityServicePurposeStore;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityTypeStore;
import com.GARVOVEL.pmgcrm_CRM.dao.AdoptionStatusDao;
import com.GARVOVEL.pmgcrm_CRM.dao.AffiliationDao;
import com.GARVOVEL.pmgcrm_CRM.dao.AffiliationNextCallObjectiveDao;
import com.GARVOVEL.pmgcrm_CRM.dao.AffiliationPackDao;
import com.GARVOVEL.pmgcrm_CRM.dao.AffiliationParameterDao;
import com.GARVOVEL.pmgcrm_CRM.dao.AffiliationProductPackDao;
import com.GARVOVEL.pmgcrm_CRM.dao.AffiliationRoleDao;
import com.GARVOVEL.pmgcrm_CRM.dao.AffiliationTypeDao;
import com.GARVOVEL.pmgcrm_CRM.dao.BestTimeToVisitDao;
import com.GARVOVEL.pmgcrm_CRM.dao.BranchDao;
import com.GARVOVEL.pmgcrm_CRM.dao.BrickDao;
import com.GARVOVEL.pmgcrm_CRM.dao.BrochureDao;
import com.GARVOVEL.pmgcrm_CRM.dao.CoachingActionPlanDao;
import com.GARVOVEL.pmgcrm_CRM.dao.CoachingCriteriaDao;
import com.GARVOVEL.pmgcrm_CRM.dao.CoachingCriteriaExpectedBehaviorDao;
import com.GARVOVEL.pmgcrm_CRM.dao.CoachingCriteriaExpectedBehaviourDao;
import com.GARVOVEL.pmgcrm_CRM.dao.CoachingVisitActivityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.CoachingVisitDao;
import com.GARVOVEL.pmgcrm_CRM.dao.CoachingVisitStatusDao;
import com.GARVOVEL.pmgcrm_CRM.dao.CompetitorDao;
import com.GARVOVEL.pmgcrm_CRM.dao.CorporateDao;
import com.GARVOVEL.pmgcrm_CRM.dao.CountryDao;
import com.GARVOVEL.pmgcrm_CRM.dao.CycleDao;
import com.GARVOVEL.pmgcrm_CRM.dao.DepartmentActivityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.DepartmentBestTimeToVisitDao;
import com.GARVOVEL.pmgcrm_CRM.dao.DepartmentDao;
import com.GARVOVEL.pmgcrm_CRM.dao.DepartmentFrequencyDao;
import com.GARVOVEL.pmgcrm_CRM.dao.DepartmentNextCallObjectiveDao;
import com.GARVOVEL.pmgcrm_CRM.dao.DepartmentParameterDao;
import com.GARVOVEL.pmgcrm_CRM.dao.DepartmentPhysicianDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ExceptionLogDao;
import com.GARVOVEL.pmgcrm_CRM.dao.GroupVisitPhysicianDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ImsBrickDao;
import com.GARVOVEL.pmgcrm_CRM.dao.IndicationDao;
import com.GARVOVEL.pmgcrm_CRM.dao.JsonObjectDao;
import com.GARVOVEL.pmgcrm_CRM.dao.LegalEntityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.LegalEntityTypeDao;
import com.GARVOVEL.pmgcrm_CRM.dao.LinkedAffiliationPharmacyStore;
import com.GARVOVEL.pmgcrm_CRM.dao.LocationLogStore;
import com.GARVOVEL.pmgcrm_CRM.dao.MultiplePhysicianActivityStore;
import com.GARVOVEL.pmgcrm_CRM.dao.NewsDao;
import com.GARVOVEL.pmgcrm_CRM.dao.NextCallObjectiveDao;
import com.GARVOVEL.pmgcrm_CRM.dao.NotVisitedReasonDao;
import com.GARVOVEL.pmgcrm_CRM.dao.OrderTakingDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ParameterDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ParameterGroupDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ParameterGroupHierarchyDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ParameterValueDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonCycleDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonTeamDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonVacationDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PharmacyActivityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PharmacyCompetitorDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PharmacyDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianActivityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianFrequencyDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianParameterDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianRepository;
import com.GARVOVEL.pmgcrm_CRM.dao.PlannedCoachingCriteriaDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PostCallAnalysisDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ProductCompetitorDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ProductDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ProductFamilyCommentDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ProductFamilyDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ProductSampleDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PromotionalMaterialDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PublicHolidayDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ReferencePharmacyDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ReportToDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ResidentActivityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.RequestDao;
import com.GARVOVEL.pmgcrm_CRM.dao.RosterBrickDao;
import com.GARVOVEL.pmgcrm_CRM.dao.RosterDao;
import com.GARVOVEL.pmgcrm_CRM.dao.RosterHospitalDao;
import com.GARVOVEL.pmgcrm_CRM.dao.RosterPersonDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ServicePurposeDao;
import com.GARVOVEL.pmgcrm_CRM.dao.SettingsDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ShiftDao;
import com.GARVOVEL.pmgcrm_CRM.dao.SlideDao;
import com.GARVOVEL.pmgcrm_CRM.dao.SpecialityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.StatusDao;
import com.GARVOVEL.pmgcrm_CRM.dao.TargetDao;
import com.GARVOVEL.pmgcrm_CRM.dao.TargetVisitDao;
import com.GARVOVEL.pmgcrm_CRM.dao.TeamDao;
import com.GARVOVEL.pmgcrm_CRM.dao.TeamSpecialityParameterDao;
import com.GARVOVEL.pmgcrm_CRM.dao.TeamSpecialityParameterValueDao;
import com.GARVOVEL.pmgcrm_CRM.dao.TerritoryDao;
import com.GARVOVEL.pmgcrm_CRM.dao.VacationTypeDao;
import com.GARVOVEL.pmgcrm_CRM.dao.VisitedPhysicianHistoryDao;
import com.GARVOVEL.pmgcrm_CRM.dao.WeekendRepository;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.login.LoginDataLoader;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityLink;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityLogEntry;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.AppSettings;
import com.GARVOVEL.pmgcrm_CRM.model.Country;
import com.GARVOVEL.pmgcrm_CRM.model.Cycle;
import com.GARVOVEL.pmgcrm_CRM.model.DataBundle;
import com.GARVOVEL.pmgcrm_CRM.model.ExceptionLog;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity;
import com.GARVOVEL.pmgcrm_CRM.model.PersonCycle;
import com.GARVOVEL.pmgcrm_CRM.model.Team;
import com.GARVOVEL.pmgcrm_CRM.model.VisitRecord;
import com.GARVOVEL.pmgcrm_CRM.model.Schedule;
import com.crashlytics.android.Crashlytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DataSyncManager {
    /**
     * Context given to every DAO and store this class creates, and to AppUtils when time zones and
     * counts are read or saved.
     */
    private Context context;
    /**
     * Obtained from MedRepDatabaseHelper.getInstance in the constructor and closed by closeDb; the
     * DAOs created in each method are built from the context, not from this field.
     */
    public MedRepDatabaseHelper dbHelper;
    public static SQLiteDatabase database;
    /**
     * Bundle most recently given to remapIds. That method rewrites activity ids inside its lists
     * in place before saving them. Because the field is static, the bundle stays reachable after
     * the call and from every instance.
     */
    public static DataBundle pendingSyncData;
    /**
     * Set by loadAllData to the pending activities' GUIDs, each wrapped in double quotes and
     * joined with " , ". It is overwritten on every load.
     */
    public static String quotedAccountIds;
    /**
     * Set by loadAllData to the pending activities' ids joined with " , ", for example 5 , 9. It
     * is passed to the child-row lookups there and is empty when no activity is pending.
     */
    public static String accountIds;
    /**
     * Set by loadAllData to the ids of the unsubmitted best-time-to-visit entries, joined with " ,
     * ".
     */
    public static String regionIds;
    /**
     * Set by loadAllData to the ids of the pending legal entities, joined with " , ".
     */
    public static String countryIds;
    public static String lastSyncTag;
    public static String savedStateKey;

    /**
     * Only stores the context and fetches the helper; no table is read until a method is called.
     */
    public DataSyncManager(Context context) {
        this.context = context;
        this.dbHelper = MedRepDatabaseHelper.getInstance(context);
    }

    public void closeDb() {
        if (this.dbHelper != null) {
            this.dbHelper.close();
        }
    }

    /**
     * Builds the upload bundle. Activities are read first because their ids, joined into
     * accountIds, filter most of the child-row queries that follow. Other parts, such as legal
     * entities, affiliations, departments, vacations and location logs, are read as whole pending
     * sets. Besides filling the bundle, the method sets the static id strings and empties the
     * exception log table.
     */
    public DataBundle loadAllData() {
        DataBundle data = new DataBundle();
        ActivityDatabase db = new ActivityDatabase(context);
        AccompaniedVisitDao accompaniedDao = new AccompaniedVisitDao(this.context);
        ActivityNextCallObjectiveDao nextObjDao = new ActivityNextCallObjectiveDao(this.context);
        ActivityPostCallAnalysisDao postDao = new ActivityPostCallAnalysisDao(this.context);
        ActivityProductDao productDao = new ActivityProductDao(this.context);
        ActivityCommentDao commentDao = new ActivityCommentDao(this.context);
        ActivityCompetitorDao competitorDao = new ActivityCompetitorDao(this.context);
        PharmacyActivityDao pharmacyActivityDao = new PharmacyActivityDao(this.context);
        PhysicianActivityDao physicianActivityDao = new PhysicianActivityDao(this.context);
        PharmacyCompetitorDao pharmacyCompetitorDao = new PharmacyCompetitorDao(this.context);
        ActivityPromotionalMaterialDao materialDao = new ActivityPromotionalMaterialDao(this.context);
        DepartmentActivityDao departmentActivityDao = new DepartmentActivityDao(this.context);
        ActivityRequestStore requestStore = new ActivityRequestStore(this.context);
        ActivitySampleStore sampleStore = new ActivitySampleStore(this.context);
        LegalEntityDao legalEntityDao = new LegalEntityDao(this.context);
        AffiliationDao affiliationDao = new AffiliationDao(this.context);
        PersonDao personDao = new PersonDao(this.context);
        ActivityParameterDao parameterDao = new ActivityParameterDao(this.context);
        RosterDao rosterDao = new RosterDao(this.context);
        CycleDao cycleDao = new CycleDao(this.context);
        ExceptionLogDao exceptionLogDao = new ExceptionLogDao(this.context);
        JsonObjectDao jsonObjectDao = new JsonObjectDao(this.context);
        BestTimeToVisitDao bestTimeToVisitDao = new BestTimeToVisitDao(this.context);
        DepartmentBestTimeToVisitDao departmentBestTimeToVisitDao = new DepartmentBestTimeToVisitDao(this.context);

        // Must stay before the two join calls below. The lookups that follow read the static
        // accountIds, so moving this later would make them filter by the previous load's ids.
        data.activities = db.getUnsyncedActivities();
        // Example: GUIDs a1 and b2 give the text "a1" , "b2", with each GUID inside double quotes.
        quotedAccountIds = joinQuotedCodes(data.activities);
        // Joined without quotes, so activities with ids 5 and 9 give 5 , 9. With no pending
        // activity the text is empty, and each lookup below receives an empty id list.
        accountIds = joinNames(data.activities);
        data.legalEntities = legalEntityDao.getPendingUpdates();
        // These lookups get the joined id text rather than a list, so every one of them sees
        // exactly the ids set on the line above.
        data.activityNextCallObjectives = nextObjDao.findByActivityIds(accountIds);
        data.activityPostCallAnalyses = postDao.findByActivityIds(accountIds);
        data.activitySamples = sampleStore.getSamplesByActivityIds(accountIds);
        data.accompaniedVisits= accompaniedDao.getByActivityIds(accountIds);
        data.physicianActivities = physicianActivityDao.getByActivityIds(accountIds);
        data.multiplePhysicianActivities=new MultiplePhysicianActivityStore(this.context).getByActivityIds(accountIds);
        data.activityRequests = requestStore.getRequestsByActivityIds(accountIds);
        data.pharmacyCompetitors=pharmacyCompetitorDao.getCompetitorsByIds(accountIds);
        data.pharmacyActivities=pharmacyActivityDao.getPharmacyActivitiesByIds(accountIds);
        data.activityPromotionalMaterials=materialDao.getMaterialsByActivityIds(accountIds);
        data.departmentActivities = departmentActivityDao.getDepartmentActivitiesByActivityIds(accountIds);
        data.activityComments = commentDao.getCommentsByActivityIds(accountIds);
        data.activityCompetitors = competitorDao.getCompetitorsByActivityIds(accountIds);
        data.activityProducts = productDao.findByActivityIds(accountIds);
        // Only the current user is sent, not the whole person table.
        data.persons = personDao.getCurrentUser();
        data.activityParameters = parameterDao.findByActivityIds(accountIds);
        // Both lists are sent empty; nothing is read from the database for them.
        data.parameterGroupHierarchyUpdates = new ArrayList<>();
        data.parameterValueUpdates = new ArrayList<>();

        // The exception log table is emptied here, and none of its rows are added to the bundle
        // before that.
        exceptionLogDao.deleteAll();

        // Today's date is taken in the country's time zone and formatted as two-digit day,
        // two-digit month and four-digit year. getCycleByDate is given that same text form to find
        // the running cycle.
        SimpleDateFormat simpleDateFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy");
        data.rosters = rosterDao.getAll();
        // The zone id comes from AppUtils.getCountryTimeZone, which remapIds and syncSettings
        // update from the country record. TimeZone.getTimeZone returns GMT for an id it does not
        // recognise, so an unknown id dates everything in GMT.
        TimeZone tz = TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext));

        Calendar calendar = CalendarFactory.getCalendar(tz);

        String currentDate = simpleDateFormat.format(calendar.getTime()).toString();

        // Near midnight, the country-zone date can differ from the device's own date by a day, and
        // that choice decides which cycle is sent.
        data.cycle = cycleDao.getCycleByDate(currentDate);
        data.bestTimesToVisit = bestTimeToVisitDao.getUnsubmitted();
        data.departmentBestTimesToVisit = departmentBestTimeToVisitDao.getPendingUpdates();
        // An empty PersonCycle is sent; none is read from the database here.
        data.personCycle= new PersonCycle();
        // Built from the best-time-to-visit entries read two lines above, so it has to stay after
        // that call.
        regionIds = joinScheduleIds(data.bestTimesToVisit);
        // This and the later activity-based lookups rely on the accountIds value set near the top,
        // not on the activities list itself.
        data.activityServicePurposes = new ActivityServicePurposeStore(this.context).getServicePurposesByActivityIds(accountIds);
        data.orderTakings=new OrderTakingDao(this.context).getByActivityIds(accountIds);
        data.linkedAffiliationPharmacies =new LinkedAffiliationPharmacyStore(this.context).getUnsubmitted();
        data.activityPharmacyProducts=new ActivityPharmacyProductDao(this.context).findByActivityIds(accountIds);
        data.activityPharmacyCompetitors=new ActivityPharmacyCompatitorDao(this.context).findByActivityIds(accountIds);;
        data.affiliations=affiliationDao.getUnsubmittedAffiliations();
        data.departments=new DepartmentDao(this.context).getPendingDepartments();
        data.personVacations=new PersonVacationDao(this.context).getUnsubmitted();
        // Built from data.legalEntities, which was read near the top of the method.
        countryIds = joinLegalEntityIds(data.legalEntities);
        data.affiliationProductPacks = new AffiliationProductPackDao(this.context).getPendingPacks();
        data.affiliationPacks = new AffiliationPackDao(this.context).getPendingPacks();
        data.residentActivities=new ResidentActivityDao(this.context).getByIds(accountIds);
        // Only the physicians the repository reports as updated are sent.
        data.physicians=new PhysicianRepository(this.context).getUpdatedPhysicians();
        data.groupVisitPhysicians=new GroupVisitPhysicianDao(this.context).getByActivityIds(accountIds);
        // Settings are sent in full, not as a pending subset.
        data.settings=new SettingsDao(this.context).getAll();
        data.locationLogs=new LocationLogStore(this.context).getUnsubmitted();
        return data;
    }

    /**
     * Joins the activities' GUIDs into a comma-separated string of quoted values.
     */
    private String joinQuotedCodes(List<Activity2> data) {
        // Each GUID is wrapped in double quotes, and " , " is appended after every element except
        // the one whose getGuid() result is == to the last element's; a, b, c become "a" , "b" ,
        // "c". An empty list never reaches data.get inside the loop and returns an empty string.
        StringBuilder allData = new StringBuilder();
        for (Activity2 data1 : data) {
            allData.append("\"" + data1.getGuid() + "\"");
            if (data1.getGuid() == data.get(data.size() - 1).getGuid()) {
                allData.append("");
            } else {
                allData.append(" , ");
            }
        }
        if (allData.toString().length() == 0) {
            allData.append("");
        }
        return allData.toString();
    }

    /**
     * Joins the activities' ids into a comma-separated string.
     */
    private String joinNames(List<Activity2> data) {
        // Same pattern as joinQuotedCodes, but with getId values and no quotes: ids 5, 9 and 12
        // give 5 , 9 , 12. data.get is only called inside the loop, so an empty list returns an
        // empty string without an index error.
        StringBuilder allData = new StringBuilder();
        for (Activity2 data1 : data) {
            allData.append(data1.getId());
            if (data1.getId() == data.get(data.size() - 1).getId()) {
                allData.append("");
            } else {
                allData.append(" , ");
            }
        }
        if (allData.toString().length() == 0) {
            allData.append("");
        }
        return allData.toString();
    }

    /**
     * Joins the ids of the given entries into a comma-separated string.
     */
    private String joinExceptionLogIds(List<ExceptionLog> data) {
        // Same join as joinNames, applied to ExceptionLog ids: ids 4 and 7 give 4 , 7, and an
        // empty list gives an empty string.
        StringBuilder allData = new StringBuilder();
        for (ExceptionLog data1 : data) {
            allData.append(data1.getId());
            if (data1.getId() == data.get(data.size() - 1).getId()) {
                allData.append("");
            } else {
                allData.append(" , ");
            }
        }
        if (allData.toString().length() == 0) {
            allData.append("");
        }
        return allData.toString();
    }

    /**
     * Joins the ids of the given entries into a comma-separated string.
     */
    private String joinActivityLogEntryIds(List<ActivityLogEntry> data) {
        // Same join as joinNames, applied to ActivityLogEntry ids: ids 2 and 3 give 2 , 3, and an
        // empty list gives an empty string.
        StringBuilder allData = new StringBuilder();
        for (ActivityLogEntry data1 : data) {
            allData.append(data1.getId());
            if (data1.getId() == data.get(data.size() - 1).getId()) {
                allData.append("");
            } else {
                allData.append(" , ");
            }
        }
        if (allData.toString().length() == 0) {
            allData.append("");
        }
        return allData.toString();
    }

    /**
     * Joins the ids of the given entries into a comma-separated string.
     */
    private String joinScheduleIds(List<Schedule> data) {
        // Used by loadAllData for regionIds. Schedule ids 11 and 20 give 11 , 20, and no entries
        // give an empty string.
        StringBuilder allData = new StringBuilder();
        for (Schedule data1 : data) {
            allData.append(data1.getId());
            if (data1.getId() == data.get(data.size() - 1).getId()) {
                allData.append("");
            } else {
                allData.append(" , ");
            }
        }
        if (allData.toString().length() == 0) {
            allData.append("");
        }
        return allData.toString();
    }

    /**
     * Joins the ids of the given legal entities into a comma-separated string.
     */
    private String joinLegalEntityIds(List<LegalEntity> data) {
        // Used by loadAllData for countryIds. Legal entity ids 1, 6 and 8 give 1 , 6 , 8, and no
        // entities give an empty string.
        StringBuilder allData = new StringBuilder();
        for (LegalEntity data1 : data) {
            allData.append(data1.getId());
            if (data1.getId() == data.get(data.size() - 1).getId()) {
                allData.append("");
            } else {
                allData.append(" , ");
            }
        }
        if (allData.toString().length() == 0) {
            allData.append("");
        }
        return allData.toString();
    }

    /**
     * Replaces local data with a downloaded bundle. deleteAllData runs first, so the tables it
     * clears end up holding only this bundle's rows. No transaction is opened here, so an
     * exception partway through leaves those tables cleared and only partly refilled. The
     * exception reaches the caller; otherwise the result is true.
     */
    @SuppressWarnings("deprecation")
    public boolean insertAll(DataBundle updatedData) {
        deleteAllData();
        // Crashlytics breadcrumb, so a crash report shows that the delete finished before the
        // inserts began.
        Crashlytics.log("insertData method - data is deleted before insert");

        BrochureDao brochureDao = new BrochureDao(this.context);
        BrickDao brickDao = new BrickDao(this.context);
        CompetitorDao competitorDao = new CompetitorDao(this.context);
        AffiliationDao affiliationDao = new AffiliationDao(this.context);
        AdoptionStatusDao adoptionStatusDao = new AdoptionStatusDao(this.context);
        IndicationDao indicationDao = new IndicationDao(this.context);
        LegalEntityDao legalEntityDao = new LegalEntityDao(this.context);
        NextCallObjectiveDao nextCallObjectiveDao = new NextCallObjectiveDao(this.context);
        PersonDao personDao = new PersonDao(this.context);
        PhysicianRepository physicianRepository = new PhysicianRepository(this.context);
        ProductDao productDao = new ProductDao(this.context);
        ProductFamilyDao productFamilyDao = new ProductFamilyDao(this.context);
        ProductFamilyCommentDao productFamilyCommentDao = new ProductFamilyCommentDao(this.context);
        PostCallAnalysisDao postCallAnalysisDao = new PostCallAnalysisDao(this.context);
        PharmacyDao pharmacyDao = new PharmacyDao(this.context);
        PromotionalMaterialDao materialDao = new PromotionalMaterialDao(this.context);
        ReferencePharmacyDao referencePharmacyDao = new ReferencePharmacyDao(this.context);
        RequestDao requestDao = new RequestDao(this.context);
        SpecialityDao specialityDao = new SpecialityDao(this.context);
        AffiliationRoleDao affiliationRoleDao = new AffiliationRoleDao(this.context);
        LegalEntityTypeDao legalEntityTypeDao = new LegalEntityTypeDao(this.context);
        TerritoryDao territoryDao = new TerritoryDao(this.context);
        TargetDao targetDao = new TargetDao(this.context);
        AffiliationParameterDao affiliationParameterDao = new AffiliationParameterDao(this.context);
        ParameterDao parameterDao = new ParameterDao(this.context);
        ParameterGroupDao parameterGroupDao = new ParameterGroupDao(this.context);
        ParameterGroupHierarchyDao parameterGroupHierarchyDao = new ParameterGroupHierarchyDao(this.context);
        ParameterValueDao parameterValueDao = new ParameterValueDao(this.context);
        ShiftDao shiftDao = new ShiftDao(this.context);
        SlideDao slideDao = new SlideDao(this.context);
        StatusDao statusDao = new StatusDao(this.context);
        BestTimeToVisitDao bestTimeToVisitDao = new BestTimeToVisitDao(this.context);
        RosterDao rosterDao = new RosterDao(this.context);
        RosterHospitalDao rosterHospitalDao = new RosterHospitalDao(this.context);
        RosterPersonDao rosterPersonDao = new RosterPersonDao(this.context);
        ImsBrickDao imsBrickDao = new ImsBrickDao(this.context);
        RosterBrickDao rosterBrickDao = new RosterBrickDao(this.context);
        PhysicianFrequencyDao physicianFrequencyDao = new PhysicianFrequencyDao(this.context);
        PhysicianActivityDao physicianActivityDao = new PhysicianActivityDao(this.context);
        PhysicianParameterDao physicianFrequencyParameterDao = new PhysicianParameterDao(this.context);
        ActivityDatabase db = new ActivityDatabase(this.context);
        ActivityPostCallAnalysisDao postCallActivityDao = new ActivityPostCallAnalysisDao(this.context);
        ActivityNextCallObjectiveDao nextCallActivityDao = new ActivityNextCallObjectiveDao(this.context);
        ActivityPromotionalMaterialDao materialActivityDao = new ActivityPromotionalMaterialDao(this.context);
        ActivityProductDao productActivityDao = new ActivityProductDao(this.context);
        ActivityCommentDao commentActivityDao = new ActivityCommentDao(this.context);
        ActivityCompetitorDao competitorActivityDao = new ActivityCompetitorDao(this.context);
        ActivityRequestStore requestActivityStore = new ActivityRequestStore(this.context);
        ActivitySampleStore sampleActivityStore = new ActivitySampleStore(this.context);
        AffiliationTypeDao affiliationTypeDao = new AffiliationTypeDao(this.context);
        CycleDao cycleDao = new CycleDao(this.context);
        TeamDao teamDao = new TeamDao(this.context);
        AcademicDegreeDao academicDegreeDao = new AcademicDegreeDao(this.context);
        DepartmentDao departmentDao = new DepartmentDao(this.context);
        DepartmentActivityDao departmentActivityDao = new DepartmentActivityDao(this.context);
        DepartmentFrequencyDao departmentFrequencyDao = new DepartmentFrequencyDao(this.context);
        DepartmentParameterDao departmentParameterDao = new DepartmentParameterDao(this.context);
        DepartmentPhysicianDao departmentPhysicianDao = new DepartmentPhysicianDao(this.context);
        VacationTypeDao vacationTypeDao = new VacationTypeDao(this.context);
        NewsDao newsDao = new NewsDao(this.context);
        // TeamDao.replaceAll and CycleDao.insertCycles take lists, so the bundle's single team and
        // cycle are each wrapped in a one-element list.
        List<Team> teams = new ArrayList<>();
        List<Cycle> cycles = new ArrayList<>();
        teams.add(updatedData.team);
        cycles.add(updatedData.cycle);
        PersonTeamDao personTeamDao = new PersonTeamDao(this.context);
        TeamSpecialityParameterDao teamSpecialityParameterDao = new TeamSpecialityParameterDao(this.context);
        TeamSpecialityParameterValueDao teamSpecialityParameterValueDao = new TeamSpecialityParameterValueDao(this.context);
        CorporateDao corporateDao = new CorporateDao(this.context);
        AffiliationNextCallObjectiveDao affiliationNextCallObjectiveDao = new AffiliationNextCallObjectiveDao(this.context);
        DepartmentNextCallObjectiveDao departmentNextCallObjectiveDao = new DepartmentNextCallObjectiveDao(this.context);
        // The reference tables written from here on were emptied by deleteAllData just above.
        brickDao.insertAll(updatedData.bricks);
        physicianRepository.insertPhysicians(updatedData.physicians);
        nextCallObjectiveDao.replaceObjectives(updatedData.nextCallObjectives);
        postCallAnalysisDao.savePostCallAnalyses(updatedData.postCallAnalyses);
        productFamilyCommentDao.insertAll(updatedData.productFamilyComments);
        productFamilyDao.saveAll(updatedData.productFamilies);
        specialityDao.replaceAll(updatedData.specialities);
        competitorDao.saveAll(updatedData.competitors);
        legalEntityDao.insertOrReplaceAll(updatedData.legalEntities);
        affiliationDao.insertSubmittedAffiliations(updatedData.affiliations);
        requestDao.saveRequests(updatedData.requests);
        materialDao.insertAll(updatedData.promotionalMaterials);
        adoptionStatusDao.insertAll(updatedData.adoptionStatuses);
        indicationDao.saveAll(updatedData.indications);
        productDao.saveAll(updatedData.products);
        personDao.insertPersons(updatedData.persons);
        affiliationRoleDao.insertAll(updatedData.affiliationRoles);
        legalEntityTypeDao.insertAll(updatedData.legalEntityTypes);
        territoryDao.insertAll(updatedData.territories);
        affiliationParameterDao.insertAll(updatedData.affiliationParameters);
        parameterDao.insertParameters(updatedData.parameters);
        parameterValueDao.insertParameterValues(updatedData.parameterValues);
        // deleteAllData does not clear the shift, best-time-to-visit, roster-brick, IMS-brick,
        // roster-hospital or cycle tables. Their rows are written here through each DAO's own
        // replace or insert call.
        shiftDao.replaceAll(updatedData.shifts);
        bestTimeToVisitDao.replaceAll(updatedData.bestTimesToVisit);
        rosterDao.insertAll(updatedData.rosters);
        rosterPersonDao.insertAll(updatedData.rosterPersons);
        imsBrickDao.saveAll(updatedData.imsBricks);
        rosterBrickDao.insertAll(updatedData.rosterBricks);
        physicianFrequencyDao.insertAll(updatedData.physicianFrequencies);
        referencePharmacyDao.insertAll(updatedData.referencePharmacies);
        // Activities are inserted before the per-activity rows that follow, the same order that
        // updateExistingData and remapIds use.
        db.insertActivities(updatedData.activities);
        // Per-activity DAOs here take the application context plus the flag pair false, true, the
        // same pair remapIds passes; updateExistingData passes false, false instead.
        physicianActivityDao.saveActivities(updatedData.physicianActivities, this.context.getApplicationContext(), false, true);
        affiliationTypeDao.insertAll(updatedData.affiliationTypes);
        cycleDao.insertCycles(cycles);
        teamDao.replaceAll(teams);
        String departments = "" + departmentDao.insertDepartments(updatedData.departments);
        departmentActivityDao.insertDepartmentActivities(updatedData.departmentActivities);
        departmentFrequencyDao.insertAll(updatedData.departmentFrequencies);
        departmentParameterDao.saveAll(updatedData.departmentParameters);
        departmentPhysicianDao.saveAll(updatedData.departmentPhysicians);
        vacationTypeDao.insertAll(updatedData.vacationTypes);

        postCallActivityDao.saveAll(updatedData.activityPostCallAnalyses, this.context.getApplicationContext(), false, true);
        nextCallActivityDao.replaceForActivity(updatedData.activityNextCallObjectives, this.context.getApplicationContext(), false, true);
        materialActivityDao.saveMaterials(updatedData.activityPromotionalMaterials, this.context.getApplicationContext(), false, true);
        productActivityDao.saveAll(updatedData.activityProducts, this.context.getApplicationContext(), false, true);
        commentActivityDao.saveComments(updatedData.activityComments, this.context.getApplicationContext(), false, true);
        competitorActivityDao.saveCompetitors(updatedData.activityCompetitors, this.context.getApplicationContext(), false, true);
        requestActivityStore.saveRequests(updatedData.activityRequests, this.context.getApplicationContext(), false, true);
        sampleActivityStore.saveSamples(updatedData.activitySamples, this.context.getApplicationContext(), false, true);
        newsDao.insertNews(updatedData.news);
        academicDegreeDao.insertAll(updatedData.academicDegrees);
        brochureDao.insertAll(updatedData.brochures);
        parameterGroupDao.insertParameterGroups(updatedData.parameterGroups);
        parameterGroupHierarchyDao.insertParameterGroupHierarchies(updatedData.parameterGroupHierarchies);
        pharmacyDao.savePharmacies(updatedData.pharmacies);
        physicianFrequencyParameterDao.saveParameters(updatedData.physicianParameters);
        rosterHospitalDao.insertAll(updatedData.rosterHospitals);
        slideDao.replaceAll(updatedData.slides);
        statusDao.replaceAll(updatedData.statuses);
        targetDao.replaceAll(updatedData.targets);
        personTeamDao.insertAll(updatedData.personTeams);
        teamSpecialityParameterDao.insertAll(updatedData.teamSpecialityParameters);
        teamSpecialityParameterValueDao.insertAll(updatedData.teamSpecialityParameterValues);
        // Corporate settings arrive as one object and are saved singly; isDataComplete later reads
        // the first corporate row.
        corporateDao.save(updatedData.corporate);
        affiliationNextCallObjectiveDao.replaceByActivity(updatedData.affiliationNextCallObjectives, this.context.getApplicationContext(), false, true);

        // Written only here and in remapIds. isDataComplete reads the first row's cycle id and
        // activity count.
        new PersonCycleDao(this.context).insert(updatedData.personCycle);
        new ServicePurposeDao(this.context).insertAll(updatedData.servicePurposes);
        new ActivityServicePurposeStore(this.context).saveServicePurposes(updatedData.activityServicePurposes);
        new ActivityPharmacyProductDao(this.context).saveAll(updatedData.activityPharmacyProducts);
        new LinkedAffiliationPharmacyStore(this.context).saveList(updatedData.linkedAffiliationPharmacies);
        new ActivityPharmacyCompatitorDao(this.context).saveAll(updatedData.activityPharmacyCompetitors);
        new ProductCompetitorDao(this.context).saveAll(updatedData.productCompetitors);
        new OrderTakingDao(this.context).replaceOrderTakings(updatedData.orderTakings);
        new PublicHolidayDao(this.context).insertAll(updatedData.publicHolidays);
        new WeekendRepository(this.context).saveAll(updatedData.weekends);
        new CountryDao(this.context).saveAll(updatedData.countries);
        new PersonVacationDao(this.context).insertAll(updatedData.personVacations);
        new DepartmentBestTimeToVisitDao(this.context).insertAll(updatedData.departmentBestTimesToVisit);
        new DepartmentNextCallObjectiveDao(this.context).replaceForActivity(updatedData.departmentNextCallObjectives, this.context.getApplicationContext(), false, true);
        new AffiliationProductPackDao(this.context).insertAll(updatedData.affiliationProductPacks);
        new AffiliationPackDao(this.context).insertAll(updatedData.affiliationPacks);
        new ResidentActivityDao(this.context).saveResidentActivities(updatedData.residentActivities, this.context.getApplicationContext(), false, true);
        new PharmacyActivityDao(this.context).savePharmacyActivities(updatedData.pharmacyActivities, this.context.getApplicationContext(), false, true);
        new PharmacyCompetitorDao(this.context).saveCompetitors(updatedData.pharmacyCompetitors, this.context.getApplicationContext(), false, true);
        new ReportToDao(this.context).insertAll(updatedData.reportTos);
        new ActionPlanDao(this.context).insertAll(updatedData.actionPlans);
        new CoachingCriteriaDao(this.context).insertAll(updatedData.coachingCriteria);
        new CoachingCriteriaExpectedBehaviourDao(this.context).insertAll(updatedData.coachingCriteriaExpectedBehaviours);
        new CoachingVisitDao(this.context).insertAll(updatedData.coachingVisits);
        new CoachingVisitActivityDao(this.context).saveAll(updatedData.coachingVisitActivities);
        new CoachingVisitStatusDao(this.context).saveAll(updatedData.coachingVisitStatuses);
        new PlannedCoachingCriteriaDao(this.context).savePlannedCoachingCriteria(updatedData.plannedCoachingCriteria);
        new CoachingActionPlanDao(this.context).insertAll(updatedData.coachingActionPlans);
        new CoachingCriteriaExpectedBehaviorDao(this.context).insertAll(updatedData.coachingCriteriaExpectedBehaviors);
        new AccompaniedVisitCancellationReasonDao(this.context).insertCancellationReasons(updatedData.accompaniedVisitCancellationReasons);
        new AccompaniedVisitObjectiveDao(this.context).saveAll(updatedData.accompaniedVisitObjectives);
        new AccompaniedVisitStatusDao(this.context).insertAll(updatedData.accompaniedVisitStatuses);
        new AccompaniedVisitTypeDao(this.context).insertAll(updatedData.accompaniedVisitTypes);
        // This store takes the context a second time as an argument.
        new ActivityTypeStore(this.context).saveActivityTypes(updatedData.activityTypes,this.context);
        new VisitedPhysicianHistoryDao(this.context).insertAll(updatedData.visitedPhysicianHistories);
        new NotVisitedReasonDao(this.context).replaceReasons(updatedData.notVisitedReasons);
        new GroupVisitPhysicianDao(this.context).saveAll(updatedData.groupVisitPhysicians, this.context.getApplicationContext(), false, true);
        new ProductSampleDao(this.context).insertAll(updatedData.productSamples);
        // Passes this.context itself, whereas the other activity-linked saves above pass the
        // application context.
        new MultiplePhysicianActivityStore(this.context).saveList(updatedData.multiplePhysicianActivities, this.context, false, true);
        // The result is true whenever the calls above finish without throwing.
        return true;
    }

    /**
     * Checks after a load that the local tables look usable, reading every value from the
     * database.
     */
    public boolean isDataComplete(DataBundle updatedData) {
        try {
            ActivityDatabase activityDatabase = new ActivityDatabase(context);
            PhysicianActivityDao activityDao = new PhysicianActivityDao(this.context);
            CorporateDao corporateDao = new CorporateDao(this.context);
            CountryDao countryDao = new CountryDao(this.context);
            CycleDao cycleDao = new CycleDao(this.context);
            TeamDao teamDao = new TeamDao(this.context);

            LegalEntityDao legalEntityDao = new LegalEntityDao(this.context);
            AffiliationDao affiliationDao = new AffiliationDao(this.context);
            PersonDao personDao = new PersonDao(this.context);
            PhysicianRepository physicianDao = new PhysicianRepository(this.context);

            RosterDao rosterDao = new RosterDao(this.context);
            PersonCycleDao personCycleDao = new PersonCycleDao(this.context);
            BrickDao brickDao = new BrickDao(this.context);
            SpecialityDao specialityDao = new SpecialityDao(this.context);
            ProductFamilyDao productFamilyDao = new ProductFamilyDao(this.context);
            PostCallAnalysisDao postCallAnalysisDao = new PostCallAnalysisDao(this.context);
            NextCallObjectiveDao nextCallObjectiveDao = new NextCallObjectiveDao(this.context);

            IndicationDao indicationDao = new IndicationDao(this.context);
            ServicePurposeDao servicePurposeDao = new ServicePurposeDao(this.context);
            AdoptionStatusDao adoptionStatusDao = new AdoptionStatusDao(this.context);
            LegalEntityTypeDao legalEntityTypeDao = new LegalEntityTypeDao(this.context);
            RosterBrickDao rosterBrickDao = new RosterBrickDao(this.context);
            RosterPersonDao rosterPersonDao = new RosterPersonDao(this.context);
            PersonTeamDao personTeamDao = new PersonTeamDao(this.context);
            PhysicianFrequencyDao frequencyDao = new PhysicianFrequencyDao(this.context);
            List<Activity2> allVoidActivity = activityDatabase.getAllVoidActivities();
            List<ActivityLink> activityLinkList = activityDao.getAllPhysicianActivities();
            // get(0) throws on an empty corporate, country, cycle, team or person-cycle table, and
            // the catch at the end turns that into false.
            AppSettings settings = corporateDao.getAll().get(0);
            Country country = countryDao.getAll().get(0);
            Cycle cycle = cycleDao.getAll().get(0);
            Team team = teamDao.getAll().get(0);
            List entity = legalEntityDao.getAll();
            List affiliation = affiliationDao.getAllAffiliations();
            List allPhysician = physicianDao.getAllPhysicians();
            List allPerson = personDao.getAllPersons();
            List allRosters = rosterDao.getAll();
            PersonCycle personCycle = personCycleDao.getAll().get(0);
            List allBrick = brickDao.getAll();
            List allSpeciality = specialityDao.getAll();
            List allProductFamily = productFamilyDao.getAll();
            List allPostCallAnalysis = postCallAnalysisDao.getAllPostCallAnalyses();
            List allnextCallObjective = nextCallObjectiveDao.getAllObjectives();
            List indication = indicationDao.getAll();
            List servicePurpose = servicePurposeDao.getAll();
            List adoptionStatus = adoptionStatusDao.getAll();
            List legalEntityType = legalEntityTypeDao.getUsedTypes();
            List rosterBrick = rosterBrickDao.getAll();
            List rosterPerson = rosterPersonDao.getAll();
            List personTeam = personTeamDao.getAll();
            List physicianFrequency = frequencyDao.getAllFrequencies();

            boolean complete = false;

            // Activity count rule: with no void activities, the person cycle's activity count must
            // be 0; otherwise there must be at least that many void activities. A count of 12
            // fails with 10 and passes with 12 or 15, and a count of 0 passes with none. Every
            // other list except legalEntityType must be non-empty, and each single row needs a
            // non-zero id. legalEntityType is only null-checked, so an empty list still passes.
            if (allVoidActivity != null && activityLinkList != null && settings != null && country != null && cycle != null && team != null && entity != null && affiliation != null && allPhysician != null
                && allPerson != null && allRosters != null && personCycle != null && allBrick != null && allSpeciality != null && allProductFamily != null && allPostCallAnalysis != null && allnextCallObjective != null && indication != null && servicePurpose != null
                && adoptionStatus != null && legalEntityType != null && rosterBrick != null && rosterPerson != null && personTeam != null && physicianFrequency != null
                && (allVoidActivity.size() == 0 ? personCycle.getActivityCount() == 0 : allVoidActivity.size() >= personCycle.getActivityCount())
                && activityLinkList.size() > 0 && allPerson.size() > 0 && allRosters.size() > 0 && personCycle.getCycleId() != 0
                && settings.getId() != 0 && country.getId() != 0 && cycle.getId() != 0 && team.getId() != 0
                && entity.size() > 0 && affiliation.size() > 0 && allPhysician.size() > 0 && allPerson.size() > 0
                && allRosters.size() > 0 && personCycle.getCycleId() != 0 && allBrick.size() > 0 && allSpeciality.size() > 0
                && allProductFamily.size() > 0 && allPostCallAnalysis.size() > 0 && allnextCallObjective.size() > 0
                && indication.size() > 0 && servicePurpose.size() > 0 && adoptionStatus.size() > 0
                && rosterBrick.size() > 0 && rosterPerson.size() > 0 && personTeam.size() > 0 && physicianFrequency.size() > 0) {
                complete = true;
            }
            return complete;
        } catch (Exception e){
            // Any exception, including one from a DAO query, is reported as incomplete data
            // instead of being rethrown.
            return false;
        }
    }

    /**
     * Empties the tables one DAO call at a time with no transaction opened here, so a failure
     * partway leaves the later tables untouched. insertAll calls it first. loadAllData reads
     * pending rows from several of these tables, including activities, affiliations, departments,
     * vacations and location logs, so a bundle built after this call finds none of them.
     */
    public void deleteAllData() {
        PhysicianFrequencyDao physicianFrequencyDao = new PhysicianFrequencyDao(this.context);
        PhysicianActivityDao physicianActivityDao = new PhysicianActivityDao(this.context);
        PhysicianParameterDao physicianParameterDao = new PhysicianParameterDao(this.context);
        TargetVisitDao targetVisitDao = new TargetVisitDao(this.context);
        DepartmentFrequencyDao departmentFrequencyDao = new DepartmentFrequencyDao(this.context);
        AccompaniedVisitDao accompaniedDao = new AccompaniedVisitDao(this.context);
        ActivityDatabase db = new ActivityDatabase(this.context);
        ActivityPostCallAnalysisDao postCallActivityDao = new ActivityPostCallAnalysisDao(this.context);
        ActivityNextCallObjectiveDao nextCallActivityDao = new ActivityNextCallObjectiveDao(this.context);
        ActivityPromotionalMaterialDao materialActivityDao = new ActivityPromotionalMaterialDao(this.context);
        ActivityProductDao productActivityDao = new ActivityProductDao(this.context);
        ActivityCommentDao commentActivityDao = new ActivityCommentDao(this.context);
        ActivityCompetitorDao competitorActivityDao = new ActivityCompetitorDao(this.context);
        ActivityRequestStore requestActivityStore = new ActivityRequestStore(this.context);
        ActivitySampleStore sampleActivityStore = new ActivitySampleStore(this.context);
        BranchDao branchDao = new BranchDao(this.context);
        BrochureDao brochureDao = new BrochureDao(this.context);
        BrickDao brickDao = new BrickDao(this.context);
        CompetitorDao competitorDao = new CompetitorDao(this.context);
        AffiliationDao affiliationDao = new AffiliationDao(this.context);
        AdoptionStatusDao adoptionStatusDao = new AdoptionStatusDao(this.context);
        IndicationDao indicationdao = new IndicationDao(this.context);
        LegalEntityDao legalEntityDao = new LegalEntityDao(this.context);
        NextCallObjectiveDao nextCallObjectiveDao = new NextCallObjectiveDao(this.context);
        PhysicianRepository physicianRepository = new PhysicianRepository(this.context);
        ProductDao productDao = new ProductDao(this.context);
        ProductFamilyDao productFamilyDao = new ProductFamilyDao(this.context);
        ProductFamilyCommentDao productFamilyCommentDao = new ProductFamilyCommentDao(this.context);
        PostCallAnalysisDao postCallAnalysisDao = new PostCallAnalysisDao(this.context);
        PharmacyDao pharmacyDao = new PharmacyDao(this.context);
        PromotionalMaterialDao materialDao = new PromotionalMaterialDao(this.context);
        ReferencePharmacyDao referencePharmacyDao = new ReferencePharmacyDao(this.context);
        RequestDao requestDao = new RequestDao(this.context);
        SpecialityDao specialityDao = new SpecialityDao(this.context);
        SlideDao slideDao = new SlideDao(this.context);
        StatusDao statusDao = new StatusDao(this.context);
        TargetDao targetDao = new TargetDao(this.context);
        AcademicDegreeDao academicDegreeDao = new AcademicDegreeDao(this.context);
        PersonTeamDao personTeamDao = new PersonTeamDao(this.context);
        NewsDao newsDao = new NewsDao(this.context);
        CorporateDao corporateDao = new CorporateDao(this.context);
        AffiliationNextCallObjectiveDao affiliationNextCallObjectiveDao = new AffiliationNextCallObjectiveDao(this.context);

        brickDao.deleteAll();
        physicianRepository.deleteAllPhysicians();
        nextCallObjectiveDao.deleteAllObjectives();
        postCallAnalysisDao.deleteAllPostCallAnalyses();
        productFamilyCommentDao.deleteAll();
        productDao.deleteAll();
        specialityDao.deleteAll();
        competitorDao.deleteAll();
        pharmacyDao.deleteAllPharmacies();
        referencePharmacyDao.deleteAll();
        legalEntityDao.deleteAll();
        affiliationDao.deleteAll();
        requestDao.deleteAllRequests();
        materialDao.deleteAll();
        indicationdao.deleteAll();
        adoptionStatusDao.deleteAll();
        productFamilyDao.deleteAll();
        physicianFrequencyDao.deleteAllRows();
        departmentFrequencyDao.deleteAll();
        accompaniedDao.deleteAll();
        db.deleteAllActivities();
        postCallActivityDao.deleteAll();
        nextCallActivityDao.deleteAll();
        materialActivityDao.deleteAllMaterials();
        productActivityDao.deleteAll();
        commentActivityDao.deleteAllComments();
        competitorActivityDao.deleteAllCompetitors();
        requestActivityStore.deleteAll();
        sampleActivityStore.deleteAll();
        academicDegreeDao.deleteAll();
        branchDao.deleteAll();
        brochureDao.deleteAll();
        physicianParameterDao.deleteAllPhysicianParameters();
        slideDao.deleteAll();
        statusDao.deleteAll();
        targetDao.deleteAll();
        personTeamDao.deleteAll();
        newsDao.deleteAllNews();
        physicianActivityDao.deleteAllPhysicianActivities();
        // From here on, each DAO is created just before its delete call instead of at the top;
        // each call still empties its own table.
        LegalEntityTypeDao legalEntityTypeDao = new LegalEntityTypeDao(this.context);
        legalEntityTypeDao.deleteAll();

        PersonDao personDao = new PersonDao(this.context);
        personDao.deleteAllPersons();
        AffiliationTypeDao affiliationTypeDao = new AffiliationTypeDao(this.context);
        affiliationTypeDao.deleteAll();
        AffiliationRoleDao affiliationRoleDao = new AffiliationRoleDao(this.context);
        affiliationRoleDao.deleteAll();
        AffiliationParameterDao affiliationParameterDao = new AffiliationParameterDao(this.context);
        affiliationParameterDao.deleteAll();
        ParameterDao parameterDao = new ParameterDao(this.context);
        parameterDao.deleteAllParameters();
        ParameterGroupDao parameterGroupDao = new ParameterGroupDao(this.context);
        parameterGroupDao.deleteAllParameterGroups();
        ParameterValueDao parameterValueDao = new ParameterValueDao(this.context);
        parameterValueDao.deleteAllParameterValues();
        RosterDao rosterDao = new RosterDao(this.context);
        rosterDao.deleteAll();
        RosterPersonDao rosterPersonDao = new RosterPersonDao(this.context);
        rosterPersonDao.deleteAll();
        TeamDao teamDao = new TeamDao(this.context);
        teamDao.deleteAll();
        VacationTypeDao vacationTypeDao = new VacationTypeDao(this.context);
        vacationTypeDao.deleteAll();
        corporateDao.deleteAll();
        affiliationNextCallObjectiveDao.deleteAll();

        // Once the person cycle table is cleared, isDataComplete's get(0) on it throws, so it
        // returns false until insertAll has written a new person cycle.
        PersonCycleDao personCycleDao = new PersonCycleDao(this.context);
        personCycleDao.deleteAll();
        ServicePurposeDao servicePurposeDao = new ServicePurposeDao(this.context);
        servicePurposeDao.deleteAll();
        ActivityServicePurposeStore activityServicePurposeStore = new ActivityServicePurposeStore(this.context);
        activityServicePurposeStore.deleteAll();
        ActivityPharmacyProductDao activityPharmacyProductDao = new ActivityPharmacyProductDao(this.context);
        activityPharmacyProductDao.deleteAll();
        LinkedAffiliationPharmacyStore affiliationPharmacyStore = new LinkedAffiliationPharmacyStore(this.context);
        affiliationPharmacyStore.deleteAll();
        ActivityPharmacyCompatitorDao activityPharmacyCompatitorDao = new ActivityPharmacyCompatitorDao(this.context);
        activityPharmacyCompatitorDao.deleteAll();
        ProductCompetitorDao productCompetitorDao =new ProductCompetitorDao(this.context);
        productCompetitorDao.deleteAll();
        OrderTakingDao orderTakingDao = new OrderTakingDao(this.context);
        orderTakingDao.deleteAllOrderTakings();
        PublicHolidayDao publicHolidayDao = new PublicHolidayDao(this.context);
        publicHolidayDao.deleteAll();
        WeekendRepository weekendRepository = new WeekendRepository(this.context);
        weekendRepository.deleteAll();
        // The country and corporate rows cleared here carry the time zones, but the zone strings
        // saved through AppUtils are not touched, so loadAllData keeps using the last saved zone.
        CountryDao countryDao = new CountryDao(this.context);
        countryDao.deleteAll();
       DepartmentBestTimeToVisitDao departmentBestTimeToVisitDao =new DepartmentBestTimeToVisitDao(this.context);
       departmentBestTimeToVisitDao.deleteAll();
        DepartmentNextCallObjectiveDao departmentNextCallObjectiveDao= new DepartmentNextCallObjectiveDao(this.context);
        departmentNextCallObjectiveDao.deleteAll();
        AffiliationProductPackDao affiliationProductPackDao=new AffiliationProductPackDao(this.context);
        affiliationProductPackDao.deleteAll();
        AffiliationPackDao affiliationPackDao=new AffiliationPackDao(this.context);
        affiliationPackDao.deleteAll();
        PersonVacationDao personVacationDao =new PersonVacationDao(this.context);
        personVacationDao.deleteAll();
        ResidentActivityDao residentActivityDao =new ResidentActivityDao(this.context);
        residentActivityDao.deleteAll();
        PharmacyActivityDao pharmacyActivityDao=new PharmacyActivityDao(this.context);
        pharmacyActivityDao.deleteAllPharmacyActivities();
        PharmacyCompetitorDao pharmacyCompetitorDao=new PharmacyCompetitorDao(this.context);
        pharmacyCompetitorDao.deleteAllCompetitors();
        ReportToDao reportToDao=new ReportToDao(this.context);
        reportToDao.deleteAll();
        ActionPlanDao actionPlanDao =new ActionPlanDao(this.context);
        actionPlanDao.deleteAll();
        CoachingCriteriaDao coachingCriteriaDao = new CoachingCriteriaDao(this.context);
        coachingCriteriaDao.deleteAll();
        CoachingCriteriaExpectedBehaviourDao coachingCriteriaExpectedBehaviourDao=new CoachingCriteriaExpectedBehaviourDao(this.context);
        coachingCriteriaExpectedBehaviourDao.deleteAll();
        CoachingVisitDao coachingVisitDao=new CoachingVisitDao(this.context);
        coachingVisitDao.deleteAll();

        CoachingVisitActivityDao coachingVisitActivityDao = new CoachingVisitActivityDao(this.context);
        coachingVisitActivityDao.deleteAll();
        CoachingVisitStatusDao coachingVisitStatusDao = new CoachingVisitStatusDao(this.context);
        coachingVisitStatusDao.deleteAll();
        PlannedCoachingCriteriaDao plannedCoachingCriteriaDao =new PlannedCoachingCriteriaDao(this.context);
        plannedCoachingCriteriaDao.deleteAllPlannedCoachingCriteria();
        CoachingActionPlanDao coachingActionPlanDao=new CoachingActionPlanDao(this.context);
        coachingActionPlanDao.deleteAll();
        CoachingCriteriaExpectedBehaviorDao coachingCriteriaExpectedBehaviorDao=new CoachingCriteriaExpectedBehaviorDao(this.context);
        coachingCriteriaExpectedBehaviorDao.deleteAll();

        AccompaniedVisitCancellationReasonDao accompaniedVisitCancellationReasonDao=new AccompaniedVisitCancellationReasonDao(this.context);
        accompaniedVisitCancellationReasonDao.deleteAllCancellationReasons();

        AccompaniedVisitObjectiveDao accompaniedVisitObjectiveDao=new AccompaniedVisitObjectiveDao(this.context);
        accompaniedVisitObjectiveDao.deleteAll();

        AccompaniedVisitStatusDao accompaniedVisitStatusDao=new AccompaniedVisitStatusDao(this.context);
        accompaniedVisitStatusDao.deleteAll();

        AccompaniedVisitTypeDao accompaniedVisitTypeDao=new AccompaniedVisitTypeDao(this.context);
        accompaniedVisitTypeDao.deleteAll();

        ActivityTypeStore activityTypeStore=new ActivityTypeStore(this.context);
        activityTypeStore.deleteAll();
        VisitedPhysicianHistoryDao visitedPhysicianHistoryDao=new VisitedPhysicianHistoryDao(this.context);
        visitedPhysicianHistoryDao.deleteAll();
        NotVisitedReasonDao notVisitedReasonDao=new NotVisitedReasonDao(this.context);
        notVisitedReasonDao.deleteAllReasons();

        GroupVisitPhysicianDao groupVisitPhysicianDao = new GroupVisitPhysicianDao(this.context);
        groupVisitPhysicianDao.deleteAll();
        ProductSampleDao productSampleDao=new ProductSampleDao(this.context);
        productSampleDao.deleteAll();
        MultiplePhysicianActivityStore multiplePhysicianActivityStore = new MultiplePhysicianActivityStore(this.context);
        multiplePhysicianActivityStore.deleteAll();
        // Departments and their activity, parameter and physician rows are cleared last; insertAll
        // refills them through insertDepartments, insertDepartmentActivities and saveAll.
        DepartmentDao departmentDao=new DepartmentDao(this.context);
        departmentDao.deleteAllDepartments();
        DepartmentActivityDao departmentActivityDao =new DepartmentActivityDao(this.context);
        departmentActivityDao.deleteAllDepartmentActivities();
        DepartmentParameterDao departmentParameterDao = new DepartmentParameterDao(this.context);
        departmentParameterDao.deleteAll();
        DepartmentPhysicianDao departmentPhysicianDao=new DepartmentPhysicianDao(this.context);
        departmentPhysicianDao.deleteAll();
        LocationLogStore locationLogStore=new LocationLogStore(this.context);
        locationLogStore.deleteAll();

    }

    /**
     * Writes a server reply into the tables without clearing them and without remapping ids. Child
     * rows must therefore already carry the activity ids their activities get from
     * saveActivitiesFromSync. Per-activity saves pass the flag pair false, false, unlike insertAll
     * and remapIds, and activity competitors go through replaceCompetitors. The result is true
     * whenever no call throws.
     */
    public boolean updateExistingData(DataBundle updatedData) {
        ActivityDatabase db = new ActivityDatabase(this.context);
        PhysicianActivityDao activityDao = new PhysicianActivityDao(this.context);
        ActivityNextCallObjectiveDao nextCallActivityDao = new ActivityNextCallObjectiveDao(this.context);
        ActivityPostCallAnalysisDao postCallActivityDao = new ActivityPostCallAnalysisDao(this.context);
        ActivitySampleStore sampleActivityStore = new ActivitySampleStore(this.context);
        ActivityProductDao productActivityDao = new ActivityProductDao(this.context);
        ActivityCommentDao commentActivityDao = new ActivityCommentDao(this.context);
        ActivityParameterDao parameterActivityDao = new ActivityParameterDao(this.context);
        ActivityCompetitorDao competitorActivityDao = new ActivityCompetitorDao(this.context);
        ActivityPromotionalMaterialDao materialActivityDao = new ActivityPromotionalMaterialDao(this.context);
        ActivityRequestStore requestActivityStore = new ActivityRequestStore(this.context);
        BestTimeToVisitDao bestTimeToVisitDao = new BestTimeToVisitDao(this.context);
        // Activities are saved before any of the rows that refer to them, the same order insertAll
        // uses.
        db.saveActivitiesFromSync(updatedData.activities);
        nextCallActivityDao.replaceForActivity(updatedData.activityNextCallObjectives, this.context.getApplicationContext(), false, false);
        postCallActivityDao.saveAll(updatedData.activityPostCallAnalyses, this.context.getApplicationContext(), false, false);
        sampleActivityStore.saveSamples(updatedData.activitySamples, this.context.getApplicationContext(), false, false);
        productActivityDao.saveAll(updatedData.activityProducts, this.context.getApplicationContext(), false, false);
        commentActivityDao.saveComments(updatedData.activityComments, this.context.getApplicationContext(), false, false);
        competitorActivityDao.replaceCompetitors(updatedData.activityCompetitors, this.context.getApplicationContext(), false, false);
        materialActivityDao.saveMaterials(updatedData.activityPromotionalMaterials, this.context.getApplicationContext(), false, false);
        activityDao.saveActivities(updatedData.physicianActivities, this.context.getApplicationContext(), false, false);
        parameterActivityDao.insertIfActivityExists(updatedData.activityParameters);
        requestActivityStore.saveRequests(updatedData.activityRequests, this.context.getApplicationContext(), false, false);
        // Best times to visit go through replaceAll here, while remapIds uses insertSubmitted for
        // the same list.
        bestTimeToVisitDao.replaceAll(updatedData.bestTimesToVisit);

        return true;
    }

    /**
     * Saves each activity from the reply, then moves its child rows to the id that the save
     * returned before storing them. Afterwards it applies, when present, the person cycle,
     * countries, corporate settings, team, current person and visited-physician history. The
     * result is true whenever nothing throws.
     */
    public boolean remapIds(DataBundle updatedData) {
        // Same object as updatedData, not a copy, so every setId and setActivityId below also
        // changes the caller's bundle.
        pendingSyncData = updatedData;
        ActivityDatabase db = new ActivityDatabase(this.context);
        PhysicianActivityDao activityDao = new PhysicianActivityDao(this.context);
        ActivityNextCallObjectiveDao nextCallActivityDao = new ActivityNextCallObjectiveDao(this.context);
        ActivityPostCallAnalysisDao postCallActivityDao = new ActivityPostCallAnalysisDao(this.context);
        ActivitySampleStore sampleActivityStore = new ActivitySampleStore(this.context);
        ActivityProductDao productActivityDao = new ActivityProductDao(this.context);
        ActivityCommentDao commentActivityDao = new ActivityCommentDao(this.context);
        ActivityParameterDao parameterActivityDao = new ActivityParameterDao(this.context);
        ActivityCompetitorDao competitorActivityDao = new ActivityCompetitorDao(this.context);
        ActivityPromotionalMaterialDao materialActivityDao = new ActivityPromotionalMaterialDao(this.context);
        ActivityRequestStore requestActivityStore = new ActivityRequestStore(this.context);
        BestTimeToVisitDao bestTimeToVisitDao = new BestTimeToVisitDao(this.context);
        AffiliationDao affiliationDao= new AffiliationDao(this.context);
        if (pendingSyncData != null && pendingSyncData.activities != null) {
            // Example: if an activity has id 17 in the bundle and saveActivity returns 240, the
            // activity gets id 240. Every objective, sample, product, comment and other child row
            // below with activity id 17 is also set to 240, and this happens before any child row
            // is saved.
            for (int i = 0; i < pendingSyncData.activities.size(); i++) {
                int oldActivityId = pendingSyncData.activities.get(i).getId();

                // Save the activity and get its new ID
                int newActivityId = db.saveActivity(pendingSyncData.activities.get(i));

                // When the returned id equals the old one, nothing is rewritten and the child rows
                // keep their activity ids.
                if (oldActivityId != newActivityId) {
                    // Update the activity ID
                    pendingSyncData.activities.get(i).setId(newActivityId);

                    // Update related data (NextCallObjective, PostCallAnalysis, Material, etc.)
                    if (pendingSyncData.activityNextCallObjectives != null && !pendingSyncData.activityNextCallObjectives.isEmpty()) {
                        // Each child list is scanned in full for every remapped activity, so the
                        // work grows with activities times child rows; null or empty lists are
                        // skipped.
                        for (int j = 0; j < pendingSyncData.activityNextCallObjectives.size(); j++) {
                            if (pendingSyncData.activityNextCallObjectives.get(j).getActivityId() == oldActivityId) {
                                pendingSyncData.activityNextCallObjectives.get(j).setActivityId(newActivityId);
                            }
                        }
                    }

                    if (pendingSyncData.activityPostCallAnalyses != null && !pendingSyncData.activityPostCallAnalyses.isEmpty()) {
                        for (int j = 0; j < pendingSyncData.activityPostCallAnalyses.size(); j++) {
                            if (pendingSyncData.activityPostCallAnalyses.get(j).getActivityId() == oldActivityId) {
                                pendingSyncData.activityPostCallAnalyses.get(j).setActivityId(newActivityId);
                            }
                        }
                    }

                    if (pendingSyncData.activitySamples != null && !pendingSyncData.activitySamples.isEmpty()) {
                        for (int j = 0; j < pendingSyncData.activitySamples.size(); j++) {
                            if (pendingSyncData.activitySamples.get(j).getActivityId() == oldActivityId) {
                                pendingSyncData.activitySamples.get(j).setActivityId(newActivityId);
                            }
                        }
                    }

                    if (pendingSyncData.activityProducts != null && !pendingSyncData.activityProducts.isEmpty()) {
                        for (int j = 0; j < pendingSyncData.activityProducts.size(); j++) {
                            if (pendingSyncData.activityProducts.get(j).getActivityId() == oldActivityId) {
                                pendingSyncData.activityProducts.get(j).setActivityId(newActivityId);
                            }
                        }
                    }

                    if (pendingSyncData.activityComments != null && !pendingSyncData.activityComments.isEmpty()) {
                        for (int j = 0; j < pendingSyncData.activityComments.size(); j++) {
                            if (pendingSyncData.activityComments.get(j).getActivityId() == oldActivityId) {
                                pendingSyncData.activityComments.get(j).setActivityId(newActivityId);
                            }
                        }
                    }

                    if (pendingSyncData.activityCompetitors != null && !pendingSyncData.activityCompetitors.isEmpty()) {
                        for (int j = 0; j < pendingSyncData.activityCompetitors.size(); j++) {
                            if (pendingSyncData.activityCompetitors.get(j).getActivityId() == oldActivityId) {
                                pendingSyncData.activityCompetitors.get(j).setActivityId(newActivityId);
                            }
                        }
                    }

                    if (pendingSyncData.activityPromotionalMaterials != null && !pendingSyncData.activityPromotionalMaterials.isEmpty()) {
                        for (int j = 0; j < pendingSyncData.activityPromotionalMaterials.size(); j++) {
                            if (pendingSyncData.activityPromotionalMaterials.get(j).getActivityId() == oldActivityId) {
                                pendingSyncData.activityPromotionalMaterials.get(j).setActivityId(newActivityId);
                            }
                        }
                    }

                    // Handle physician activities
                    if (pendingSyncData.physicianActivities != null && !pendingSyncData.physicianActivities.isEmpty()) {
                        for (int j = 0; j < pendingSyncData.physicianActivities.size(); j++) {
                            if (pendingSyncData.physicianActivities.get(j).getActivityId() == oldActivityId) {
                                pendingSyncData.physicianActivities.get(j).setActivityId(newActivityId);
                            }
                        }
                    }
                    if (pendingSyncData.multiplePhysicianActivities != null && !pendingSyncData.multiplePhysicianActivities.isEmpty()) {
                        for (int j = 0; j < pendingSyncData.multiplePhysicianActivities.size(); j++) {
                            if (pendingSyncData.multiplePhysicianActivities.get(j).getActivityId() == oldActivityId) {
                                pendingSyncData.multiplePhysicianActivities.get(j).setActivityId(newActivityId);
                            }
                        }
                    }
                    if (pendingSyncData.groupVisitPhysicians != null && !pendingSyncData.groupVisitPhysicians.isEmpty()) {
                        for (int j = 0; j < pendingSyncData.groupVisitPhysicians.size(); j++) {
                            if (pendingSyncData.groupVisitPhysicians.get(j).getActivityId() == oldActivityId) {
                                pendingSyncData.groupVisitPhysicians.get(j).setActivityId(newActivityId);
                            }
                        }
                    }
                    if (pendingSyncData.departmentActivities != null && !pendingSyncData.departmentActivities.isEmpty()) {
                        for (int j = 0; j < pendingSyncData.departmentActivities.size(); j++) {
                            if (pendingSyncData.departmentActivities.get(j).getActivityId() == oldActivityId) {
                                pendingSyncData.departmentActivities.get(j).setActivityId(newActivityId);
                            }
                        }
                    }

                    if (pendingSyncData.activityParameters != null && !pendingSyncData.activityParameters.isEmpty()) {
                        for (int j = 0; j < pendingSyncData.activityParameters.size(); j++) {
                            if (pendingSyncData.activityParameters.get(j).getActivityId() == oldActivityId) {
                                pendingSyncData.activityParameters.get(j).setActivityId(newActivityId);
                            }
                        }
                    }

                    if (pendingSyncData.activityRequests != null && !pendingSyncData.activityRequests.isEmpty()) {
                        for (int j = 0; j < pendingSyncData.activityRequests.size(); j++) {
                            if (pendingSyncData.activityRequests.get(j).getActivityId() == oldActivityId) {
                                pendingSyncData.activityRequests.get(j).setActivityId(newActivityId);
                            }
                        }
                    }
                    if (pendingSyncData.activityServicePurposes != null && !pendingSyncData.activityServicePurposes.isEmpty()) {
                        for (int j = 0; j < pendingSyncData.activityServicePurposes.size(); j++) {
                            if (pendingSyncData.activityServicePurposes.get(j).getActivityId() == oldActivityId) {
                                pendingSyncData.activityServicePurposes.get(j).setActivityId(newActivityId);
                            }
                        }
                    }
                    if (pendingSyncData.activityPharmacyProducts != null && !pendingSyncData.activityPharmacyProducts.isEmpty()) {
                        for (int j = 0; j < pendingSyncData.activityPharmacyProducts.size(); j++) {
                            if (pendingSyncData.activityPharmacyProducts.get(j).getActivityId() == oldActivityId) {
                                pendingSyncData.activityPharmacyProducts.get(j).setActivityId(newActivityId);
                            }
                        }
                    }
                    if (pendingSyncData.activityPharmacyCompetitors != null && !pendingSyncData.activityPharmacyCompetitors.isEmpty()) {
                        for (int j = 0; j < pendingSyncData.activityPharmacyCompetitors.size(); j++) {
                            if (pendingSyncData.activityPharmacyCompetitors.get(j).getActivityId() == oldActivityId) {
                                pendingSyncData.activityPharmacyCompetitors.get(j).setActivityId(newActivityId);
                            }
                        }
                    }
                    if (pendingSyncData.residentActivities != null && !pendingSyncData.residentActivities.isEmpty()) {
                        for (int j = 0; j < pendingSyncData.residentActivities.size(); j++) {
                            if (pendingSyncData.residentActivities.get(j).getActivityId() == oldActivityId) {
                                pendingSyncData.residentActivities.get(j).setActivityId(newActivityId);
                            }
                        }
                    }
                    if (pendingSyncData.pharmacyActivities != null && !pendingSyncData.pharmacyActivities.isEmpty()) {
                        for (int j = 0; j < pendingSyncData.pharmacyActivities.size(); j++) {
                            if (pendingSyncData.pharmacyActivities.get(j).getActivityId() == oldActivityId) {
                                pendingSyncData.pharmacyActivities.get(j).setActivityId(newActivityId);
                            }
                        }
                    }
                    if (pendingSyncData.pharmacyCompetitors != null && !pendingSyncData.pharmacyCompetitors.isEmpty()) {
                        for (int j = 0; j < pendingSyncData.pharmacyCompetitors.size(); j++) {
                            if (pendingSyncData.pharmacyCompetitors.get(j).getActivityId() == oldActivityId) {
                                pendingSyncData.pharmacyCompetitors.get(j).setActivityId(newActivityId);
                            }
                        }
                    }
                    if (pendingSyncData.orderTakings != null && !pendingSyncData.orderTakings.isEmpty()) {
                        for (int j = 0; j < pendingSyncData.orderTakings.size(); j++) {
                            if (pendingSyncData.orderTakings.get(j).getActivityId() == oldActivityId) {
                                pendingSyncData.orderTakings.get(j).setActivityId(newActivityId);
                            }
                        }
                    }

                }
            }
        }

        // Now save all related data using the updated references
        nextCallActivityDao.replaceForActivity(pendingSyncData.activityNextCallObjectives, this.context.getApplicationContext(), false, true);
        // These saves use the flag pair false, true, as insertAll does, while competitors go
        // through replaceCompetitors, as in updateExistingData.
        postCallActivityDao.saveAll(pendingSyncData.activityPostCallAnalyses, this.context.getApplicationContext(), false, true);
        sampleActivityStore.saveSamples(pendingSyncData.activitySamples, this.context.getApplicationContext(), false, true);
        productActivityDao.saveAll(pendingSyncData.activityProducts, this.context.getApplicationContext(), false, true);
        commentActivityDao.saveComments(pendingSyncData.activityComments, this.context.getApplicationContext(), false, true);
        competitorActivityDao.replaceCompetitors(pendingSyncData.activityCompetitors, this.context.getApplicationContext(), false, true);
        materialActivityDao.saveMaterials(pendingSyncData.activityPromotionalMaterials, this.context.getApplicationContext(), false, true);
        activityDao.saveActivities(pendingSyncData.physicianActivities, this.context.getApplicationContext(), false, true);
        new MultiplePhysicianActivityStore(this.context).saveList(pendingSyncData.multiplePhysicianActivities, this.context.getApplicationContext(), false, true);
        new GroupVisitPhysicianDao(this.context).saveAll(pendingSyncData.groupVisitPhysicians, this.context.getApplicationContext(), false, true);
        // Department activities use syncDepartmentActivities here, not the
        // insertDepartmentActivities call that insertAll makes.
        new DepartmentActivityDao(this.context).syncDepartmentActivities(pendingSyncData.departmentActivities, this.context.getApplicationContext(), false, true);

        parameterActivityDao.insertIfActivityExists(pendingSyncData.activityParameters);
        requestActivityStore.saveRequests(pendingSyncData.activityRequests, this.context.getApplicationContext(), false, true);

        // Best times to visit and department best times go through their submitted-insert calls,
        // not the replaceAll used by updateExistingData.
        bestTimeToVisitDao.insertSubmitted(pendingSyncData.bestTimesToVisit);
        new DepartmentBestTimeToVisitDao(this.context).insertAllSubmitted(pendingSyncData.departmentBestTimesToVisit);
        // A person cycle with cycle id 0 is treated as absent, and the stored one is kept.
        // Otherwise the table is emptied and the new row written, which leaves a single row.
        if (pendingSyncData.personCycle!=null && pendingSyncData.personCycle.getCycleId()!=0) {
            new PersonCycleDao(this.context).deleteAll();
            new PersonCycleDao(this.context).insert(pendingSyncData.personCycle);
        }
        new ActivityServicePurposeStore(this.context).saveServicePurposes(pendingSyncData.activityServicePurposes);
        new ActivityPharmacyProductDao(this.context).saveAll(pendingSyncData.activityPharmacyProducts);
        new LinkedAffiliationPharmacyStore(this.context).saveList(pendingSyncData.linkedAffiliationPharmacies);
        new ActivityPharmacyCompatitorDao(this.context).saveAll(pendingSyncData.activityPharmacyCompetitors);
        new OrderTakingDao(this.context).replaceOrderTakings(pendingSyncData.orderTakings);
        affiliationDao.replaceSubmittedAffiliations(pendingSyncData.affiliations);
        new DepartmentDao(this.context).saveSubmittedDepartments(pendingSyncData.departments);
        // The boolean result is only logged further down.
        boolean vacationsUpdated = new PersonVacationDao(this.context).updateAll(pendingSyncData.personVacations);
        new LegalEntityDao(this.context).markSubmittedAll(pendingSyncData.legalEntities);
        new ResidentActivityDao(this.context).saveResidentActivities(pendingSyncData.residentActivities, this.context.getApplicationContext(), false, true);
        new PharmacyActivityDao(this.context).savePharmacyActivities(pendingSyncData.pharmacyActivities, this.context.getApplicationContext(), false, true);
        new PharmacyCompetitorDao(this.context).saveCompetitors(pendingSyncData.pharmacyCompetitors, this.context.getApplicationContext(), false, true);
        // Countries are replaced only when the first one has a non-zero id. The stored country
        // time zone is rewritten only when it differs from that country's zone, and loadAllData
        // and refreshIfExpired read it back to date their calculations.
        if (pendingSyncData.countries!=null && pendingSyncData.countries.size()>0 &&pendingSyncData.countries.get(0).getId()!=0) {
            new CountryDao(this.context).deleteAll();
            new CountryDao(this.context).saveAll(pendingSyncData.countries);
            if (!AppUtils.getCountryTimeZone(this.context).equals(pendingSyncData.countries.get(0).getTimeZone())){
                AppUtils.saveCountryTimeZone(this.context,pendingSyncData.countries.get(0).getTimeZone());
            }
        }
        // Same rule for corporate settings: a non-zero id replaces the stored row, and the server
        // time zone saved through AppUtils is updated when it differs.
        if (pendingSyncData.corporate!=null && pendingSyncData.corporate.getId()!=0) {
            new CorporateDao(this.context).deleteAll();
            new CorporateDao(this.context).save(pendingSyncData.corporate);
            if (!AppUtils.getServerTimeZone(this.context).equals(pendingSyncData.corporate.getTimeZone())){
                AppUtils.saveServerTimeZone(this.context,pendingSyncData.corporate.getTimeZone());
            }
       }
        // A team with id 0 leaves the stored team in place. Otherwise the table is cleared and the
        // single team is written as a one-element list, as insertAll does.
        if (pendingSyncData.team!=null && pendingSyncData.team.getId()!=0){
            new TeamDao(this.context).deleteAll();
            List<Team> teams = new ArrayList<>();
            teams.add(pendingSyncData.team);
            new TeamDao(this.context).replaceAll(teams);
        }
        // Filled only when visited-physician histories are present; otherwise it stays empty and
        // is not passed anywhere.
        String physicianIdList="";
        // Logs whether the vacation update reported success; nothing else reads the value.
        Log.d("asd",""+vacationsUpdated);
        // Only the first person in the list is written, through updatePerson rather than an
        // insert.
        if (pendingSyncData.persons!=null && !pendingSyncData.persons.isEmpty()){
            new PersonDao(this.context).updatePerson(pendingSyncData.persons.get(0));
        }
        if (pendingSyncData.visitedPhysicianHistories!=null && !pendingSyncData.visitedPhysicianHistories.isEmpty()){
            // The HashSet keeps each physician id once even when several visits share it.
            // deleteByPhysicianIdList is given every physician that appears in the reply before
            // the reply's rows are inserted, so physicians absent from the reply keep their stored
            // history.
            HashSet<Integer> physicianIds=new HashSet<>();
            for (VisitRecord visit:pendingSyncData.visitedPhysicianHistories){
                physicianIds.add(visit.getPhysicianId());
            }
            int index=0;
            // Builds a list of the distinct physician ids, each padded with spaces. The last id,
            // found when physicianIds.size() - index is 1, gets no trailing comma. Example: ids 3 and 8 give "
            // 3 ,  8 ". HashSet order is not fixed, so the ids may come out in either order.
            for (Integer physicianId : physicianIds) {
                if(physicianIds.size() - index == 1) {
                    physicianIdList = physicianIdList + " " + physicianId + " ";
                } else {
                    physicianIdList = physicianIdList + " " + physicianId + " , ";
                }
                index++;
            }
            new VisitedPhysicianHistoryDao(this.context).deleteByPhysicianIdList(physicianIdList);
            new VisitedPhysicianHistoryDao(this.context).insertAll(pendingSyncData.visitedPhysicianHistories);
        }
        // true is returned whenever nothing above throws.
        return true;
    }

    /**
     * Applies only the country and corporate parts of a bundle, with the same non-zero-id and
     * time-zone rules as remapIds. For example, when the stored country zone differs from the
     * first country's zone, the new zone is saved. Everything else in the bundle is ignored, and
     * the result is true whenever nothing throws.
     */
    public boolean syncSettings(DataBundle updatedData){
        if (updatedData.countries!=null && updatedData.countries.size()>0 &&updatedData.countries.get(0).getId()!=0) {
            new CountryDao(this.context).deleteAll();
            new CountryDao(this.context).saveAll(updatedData.countries);
            if (!AppUtils.getCountryTimeZone(this.context).equals(updatedData.countries.get(0).getTimeZone())){
                AppUtils.saveCountryTimeZone(this.context,updatedData.countries.get(0).getTimeZone());
            }
        }
        if (updatedData.corporate!=null && updatedData.corporate.getId()!=0) {
            new CorporateDao(this.context).deleteAll();
            new CorporateDao(this.context).save(updatedData.corporate);
            if (!AppUtils.getServerTimeZone(this.context).equals(updatedData.corporate.getTimeZone())){
                AppUtils.saveServerTimeZone(this.context,updatedData.corporate.getTimeZone());
            }
       }
        return true;
    }

    public Boolean refreshIfExpired(int peronId, int cycleId, String activationCode){
        // Reloads all data once the cycle has run for at least the team's refresh days.
        TeamDao teamDao = new TeamDao(this.context);
        Team team = teamDao.getByPersonId(peronId);
        CycleDao cycleDao = new CycleDao(this.context);

        // A null cycle makes getStartDate throw inside the first try, and the second catch
        // swallows that.
        Cycle cycle = cycleDao.getCycleById(cycleId);
        TimeZone tz = TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext));

        Calendar presentDate = CalendarFactory.getCalendar(tz);
        Calendar cycleDate = CalendarFactory.getCalendar(tz);
        // Same pattern as loadAllData, parsed with an English locale.
        SimpleDateFormat formatter = DateFormatFactory.createDateFormat("dd-MM-yyyy", Locale.ENGLISH);

        // If parsing fails or the cycle is missing, cycleDate keeps the current time and the
        // difference below is 0. A refresh then happens only when the team's refresh days are 0 or
        // less.
        try {
            Date startDate = formatter.parse(cycle.getStartDate());
            cycleDate.setTime(startDate);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception m){

        }
        // Both times are divided into days since the epoch by 86,400,000 ms, so day boundaries
        // fall at UTC midnight whatever the calendars' zone. Example: a start in epoch day N and
        // now in day N+14 give 14, and a team refresh value of 14 or less triggers the reload. A
        // start minutes before a UTC midnight already counts as one day old just after it.
        int presentTime = (int)(presentDate.getTimeInMillis()/(24 * 60 * 60 * 1000));
        int earlierTime = (int)(cycleDate.getTimeInMillis()/(24 * 60 * 60 * 1000));
        int differenceDate = presentTime - earlierTime;

        // A null team makes getRefreshDays throw, and the empty catch then skips the reload
        // without logging.
        try {
            if (team.getRefreshDays() <= differenceDate) {
                // The fetched bundle goes straight into insertAll, which first clears the local
                // tables; this method gathers no pending local data for upload before doing so.
                DataBundle data = LoginDataLoader.fetchUserData(peronId, activationCode);
                boolean dataInserted = this.insertAll(data);
                // The saved value is the bundle's totalActivities minus the accomplished
                // activities counted for the new cycle: 40 total with 15 accomplished saves 25.
                AppUtils.saveAccomplishedCount(this.context, data.totalActivities - new ActivityDatabase(this.context).countAccomplishedActivities(data.cycle.getId()));
            }
        } catch (Exception e){

        }
        // Returned on every path, including after a successful reload, so the result does not show
        // whether data was refreshed.
        return false;
    }
}
