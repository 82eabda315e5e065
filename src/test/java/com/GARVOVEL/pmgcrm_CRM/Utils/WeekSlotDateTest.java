package com.GARVOVEL.pmgcrm_CRM.Utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.GARVOVEL.pmgcrm_CRM.SBPApplicationClass;
import com.GARVOVEL.pmgcrm_CRM.dao.CycleDao;
import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.Cycle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.Arrays;
import java.util.TimeZone;

/**
 * The country time zone that the date helpers read, and the best-time slot arithmetic that turns
 * "week - day - slot" into a date of the current month (weeks start on Monday).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeekSlotDateTest {
    Context ctx;
    String zone = TimeZone.getDefault().getID();

    @Before
    public void seed() throws Exception {
        Field instance = MedRepDatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ctx = RuntimeEnvironment.getApplication();
        SBPApplicationClass.appContext = ctx;
        AppUtils.saveCountryTimeZone(ctx, zone);
        Cycle cycle = new Cycle();
        cycle.setId(1);
        cycle.setStartDate("01-01-2020");
        cycle.setEndDate("31-12-2099");
        new CycleDao(ctx).insertCycles(Arrays.asList(cycle));
    }

    @Test
    public void serverAndCountryZonesAreKeptApart() {
        AppUtils.saveServerTimeZone(ctx, "Europe/Paris");
        AppUtils.saveCountryTimeZone(ctx, "Asia/Beirut");
        assertEquals("Europe/Paris", AppUtils.getServerTimeZone(ctx));
        assertEquals("Asia/Beirut", AppUtils.getCountryTimeZone(ctx));
    }

    @Test
    public void weekSlotGivesTheDayOfThatWeekOfTheMonth() {
        LocalDate firstMonday = LocalDate.now(ZoneId.of(zone)).withDayOfMonth(1)
                .with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        // Week 2, day 3 (Tuesday), slot T2 (11:00).
        LocalDate expected = firstMonday.plusDays(7 + 1);
        assertEquals(expected.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), AppUtils.weekSlotToDate("2 - 3 - T2"));
        assertEquals(expected.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")) + " 11:00:00",
                AppUtils.weekSlotToDateTime("2 - 3 - T2"));
    }
}
