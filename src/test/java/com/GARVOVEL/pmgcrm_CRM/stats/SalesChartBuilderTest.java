package com.GARVOVEL.pmgcrm_CRM.stats;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.dao.CorporateDao;
import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/**
 * The home table's physician figures, one cell per class, then the total: physicians A1 and A2
 * (class A, value 10 and 4) and B1 (class B, value 5); A1 has two accomplished visits, B1 one
 * planned visit that is not accomplished.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SalesChartBuilderTest {
    Context ctx;

    @Before
    public void seed() throws Exception {
        Field instance = MedRepDatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ctx = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = MedRepDatabaseHelper.getInstance(ctx).openDatabase();
        String frequency = "insert into PhysicianFrequency (PersonID, PhysicianID, LegalEntityID, AffiliationTypeID, Class, PhysicianValue, Frequency) values (7, ?, ?, 2, ?, ?, 2)";
        db.execSQL(frequency, new Object[]{1, 10, "A", 10});
        db.execSQL(frequency, new Object[]{2, 10, "A", 4});
        db.execSQL(frequency, new Object[]{3, 20, "B", 5});
        String activity = "insert into Activity (ID, ActType, Date, CycleID, LegalEntityID, PersonID, Accomplished, CreatedBy, Void) values (?, 2, '01-01-2020', 1, ?, 7, ?, 1, 1)";
        db.execSQL(activity, new Object[]{100, 10, 1});
        db.execSQL(activity, new Object[]{101, 10, 1});
        db.execSQL(activity, new Object[]{102, 20, 0});
        String link = "insert into PhysicianActivity (PhysicianID, ActivityID, IsPrimary) values (?, ?, 1)";
        db.execSQL(link, new Object[]{1, 100});
        db.execSQL(link, new Object[]{1, 101});
        db.execSQL(link, new Object[]{3, 102});
        MedRepDatabaseHelper.getInstance(ctx).closeDatabase();
        settings(0);
    }

    void settings(int groupVisits) {
        new CorporateDao(ctx).deleteAll();
        AppSettings settings = new AppSettings();
        settings.setId(1);
        settings.setName("Pharma");
        settings.setGroupVisitFlag(groupVisits);
        new CorporateDao(ctx).save(settings);
    }

    @Test
    public void physicianFiguresPerClass() {
        SalesChartBuilder builder = new SalesChartBuilder(ctx);
        double[] physicians = builder.loadCategoryTotals();
        double[] visited = builder.loadRecentTotals();
        assertArrayEquals(new double[]{2, 1, 3}, physicians, 0);
        assertArrayEquals(new double[]{1, 0, 1}, visited, 0);
        assertArrayEquals(new double[]{2, 1, 3}, builder.loadNetTotalsA(), 0);
        assertArrayEquals(new double[]{2, 0, 2}, builder.loadDispatchTotals(), 0);
        assertArrayEquals(new double[]{20, 5, 25}, builder.loadReturnTotals(), 0.001);
        assertArrayEquals(new double[]{20, 0, 20}, builder.loadPaidTotals(), 0.001);

        double[] coverage = builder.percentPrimary(visited, physicians);
        assertArrayEquals(new double[]{50, 0, 33.33}, coverage, 0);
        assertArrayEquals(new double[]{1, 1, 2}, builder.subtractPrimary(physicians, visited), 0);
        // The coverage chart shows the total percentage and the rest to 100.
        assertArrayEquals(new double[]{33.33, 66.67}, builder.splitPercentPrimary(coverage), 0);
        assertNull(builder.splitPercentPrimary(new double[0]));
    }

    @Test
    public void actualVisitsLeaveOutVoidedAndOutOfRangeVisits() {
        SQLiteDatabase db = MedRepDatabaseHelper.getInstance(ctx).openDatabase();
        // A2 has a voided accomplished visit and a valid one, both on the next day
        String activity = "insert into Activity (ID, ActType, Date, CycleID, LegalEntityID, PersonID, Accomplished, CreatedBy, Void) values (?, 2, '02-01-2020', 1, 10, 7, 1, 1, ?)";
        db.execSQL(activity, new Object[]{103, 0});
        db.execSQL(activity, new Object[]{104, 1});
        db.execSQL("insert into PhysicianActivity (PhysicianID, ActivityID, IsPrimary) values (2, 103, 1)");
        db.execSQL("insert into PhysicianActivity (PhysicianID, ActivityID, IsPrimary) values (2, 104, 1)");
        MedRepDatabaseHelper.getInstance(ctx).closeDatabase();
        SalesChartBuilder builder = new SalesChartBuilder(ctx);
        assertArrayEquals(new double[]{3, 0, 3}, builder.loadDispatchTotals(), 0);
        assertArrayEquals(new double[]{2, 0, 2}, builder.loadRangeSecondary("01-01-2020", "01-01-2020"), 0);
        // a range across the new year holds the same visits
        assertArrayEquals(new double[]{2, 0, 2}, builder.loadRangeSecondary("31-12-2019", "01-01-2020"), 0);
    }

    @Test
    public void pharmacyScoreInRangeSumsTheValuesOfItsVisits() {
        SQLiteDatabase db = MedRepDatabaseHelper.getInstance(ctx).openDatabase();
        db.execSQL("insert into Activity (ID, ActType, Date, CycleID, LegalEntityID, PersonID, Accomplished, CreatedBy, Void) values (106, 4, '01-01-2020', 1, 20, 7, 1, 1, 1)");
        db.execSQL("insert into PhysicianActivity (PhysicianID, ActivityID, IsPrimary) values (3, 106, 1)");
        MedRepDatabaseHelper.getInstance(ctx).closeDatabase();
        assertArrayEquals(new double[]{0, 5, 5}, new SalesChartBuilder(ctx).loadRangeReturnsAlt("01-01-2020", "01-01-2020"), 0.001);
    }

    @Test
    public void visitedFiguresCountEveryPhysicianAndDepartment() {
        SQLiteDatabase db = MedRepDatabaseHelper.getInstance(ctx).openDatabase();
        // a group visit of a physician with no frequency row, and visit 100 also seeing the
        // departments (speciality 1, legal entity 2) and (2, 1)
        db.execSQL("insert into Activity (ID, ActType, Date, CycleID, LegalEntityID, PersonID, Accomplished, CreatedBy, Void) values (105, 5, '01-01-2020', 1, 10, 7, 1, 1, 1)");
        db.execSQL("insert into GroupVisitPhysician (PhysicianID, ActivityID) values (9, 105)");
        db.execSQL("insert into DepartmentActivity (ActivityID, SpecialityID, LegalEntityID) values (100, 1, 2)");
        db.execSQL("insert into DepartmentActivity (ActivityID, SpecialityID, LegalEntityID) values (100, 2, 1)");
        MedRepDatabaseHelper.getInstance(ctx).closeDatabase();
        SalesChartBuilder builder = new SalesChartBuilder(ctx);
        assertArrayEquals(new double[]{1, 0, 1}, builder.loadVisitedExcludingGroupTotals(), 0);
        double[] departments = builder.loadOpenGroupTotals();
        assertEquals(2, departments[departments.length - 1], 0);
    }

    @Test
    public void groupVisitsAddAnEmptyCellBeforeTheTotal() {
        settings(1);
        assertArrayEquals(new double[]{2, 1, 0, 3}, new SalesChartBuilder(ctx).loadCategoryTotals(), 0);
    }
}
