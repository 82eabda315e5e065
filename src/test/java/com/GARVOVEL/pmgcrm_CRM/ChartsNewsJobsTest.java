package com.GARVOVEL.pmgcrm_CRM;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.dao.CycleDao;
import com.GARVOVEL.pmgcrm_CRM.dao.NewsDao;
import com.GARVOVEL.pmgcrm_CRM.login.LoggedInRep;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.Cycle;
import com.GARVOVEL.pmgcrm_CRM.model.News;
import com.GARVOVEL.server.CrmServer;
import com.github.mikephil.charting.charts.PieChart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The home table and charts, the KPI dialog, the cycle completion, the report pie charts, the news
 * and the alerts, for a rep logged in against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartsNewsJobsTest {
    CrmServer server;

    @Before
    public void startServer() throws Exception {
        server = LoggedInRep.startServerForScreens();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static Home home() {
        Home home = Robolectric.buildActivity(Home.class).setup().windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** The texts of the table's rows (LinearLayouts of TextViews), a line each, each cell followed by '|'. */
    static String rows(ViewGroup table) {
        StringBuilder s = new StringBuilder();
        for (int r = 0; r < table.getChildCount(); r++) {
            if (table.getChildAt(r) instanceof ViewGroup) {
                ViewGroup row = (ViewGroup) table.getChildAt(r);
                for (int i = 0; i < row.getChildCount(); i++) s.append(((TextView) row.getChildAt(i)).getText()).append('|');
                s.append('\n');
            }
        }
        return s.toString();
    }

    /** rep2, with its downloaded physician visit 3 (class B, General Hospital) accomplished today. */
    static void rep2WithVisit3Accomplished() throws Exception {
        LoggedInRep.logIn("rep2", "secret2");
        ActivityDatabase activities = new ActivityDatabase(RuntimeEnvironment.getApplication());
        Activity2 visit = activities.getActivityById(3);
        visit.setDate(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date()));
        visit.setAccomplished(1);
        activities.updateActivity(visit);
    }

    @Test
    public void tableHasAColumnPerPhysicianClassAndAChartTapEnlargesIt() throws Exception {
        rep2WithVisit3Accomplished();
        Home home = home();
        ViewGroup table = home.findViewById(R.id.RowsContainer);
        String rows = rows(table);
        assertTrue(rows, rows.startsWith(" |B|A|Net total|\nPhysicians|2|2|4|\nVisited physicians|1|0|1|\n"));
        assertTrue(rows, rows.contains("\nCoverage|50|0|25|\n"));
        home.c1Chart.performClick();
        assertEquals(View.VISIBLE, home.graphLargerContainer.getVisibility());
        assertEquals("Coverage", home.largeGraphTitle.getText().toString());
        home.graphLargerContainer.performClick();
        assertEquals(View.GONE, home.graphLargerContainer.getVisibility());
        assertEquals(View.VISIBLE, home.allGraphsContainer.getVisibility());
    }

    @Test
    public void kpiDialogShowsTheVisitsPerDayAndDaysInTerritory() throws Exception {
        rep2WithVisit3Accomplished();
        Home home = home();
        home.findViewById(R.id.textViewKPI).performClick();
        String kpi = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(kpi, kpi.contains("Average visits per day: 1.0 / 13\n"));
        assertTrue(kpi, kpi.contains("Days in territory: 1 / "));
    }

    @Test
    public void daysInTerritoryCountsTwoDatesWithTheSameDayOfMonthApart() throws Exception {
        LoggedInRep.logIn("rep2", "secret2");
        ActivityDatabase activities = new ActivityDatabase(RuntimeEnvironment.getApplication());
        for (int id = 2; id <= 3; id++) {
            Activity2 visit = activities.getActivityById(id);
            visit.setDate(id == 2 ? "10-11-2026" : "10-12-2026");
            visit.setAccomplished(1);
            activities.updateActivity(visit);
        }
        home().findViewById(R.id.textViewKPI).performClick();
        String kpi = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(kpi, kpi.contains("Days in territory: 2 / "));
    }

    @Test
    public void kpiDialogShowsBeforeTheFirstDayInTerritory() throws Exception {
        rep2WithVisit3Accomplished();
        // a day counts in territory from two accomplished visits on; rep2 has one today
        com.GARVOVEL.pmgcrm_CRM.dao.CorporateDao corporate = new com.GARVOVEL.pmgcrm_CRM.dao.CorporateDao(RuntimeEnvironment.getApplication());
        com.GARVOVEL.pmgcrm_CRM.model.AppSettings settings = corporate.getAll().get(0);
        settings.setDaysInTerritoryCalculationParameter(2);
        corporate.deleteAll();
        corporate.save(settings);
        Home home = home();
        home.findViewById(R.id.textViewKPI).performClick();
        String kpi = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(kpi, kpi.contains("Average visits per day: 0.0 / 13\n"));
        assertTrue(kpi, kpi.contains("Days in territory: 0 / "));
    }

    @Test
    public void cycleCompletionIsTheElapsedShareOfThisMonthsCycle() throws Exception {
        LoggedInRep.logIn("rep1", "secret");
        Home home = home();
        Calendar today = Calendar.getInstance(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(home)));
        int expected = (today.get(Calendar.DAY_OF_MONTH) - 1) * 100 / (today.getActualMaximum(Calendar.DAY_OF_MONTH) - 1);
        assertEquals(String.valueOf(expected), ((TextView) home.findViewById(R.id.cycle_completion_per_value)).getText().toString());
    }

    @Test
    public void cycleCompletionCountsTheDaysAcrossAMonthEnd() throws Exception {
        LoggedInRep.logIn("rep1", "secret");
        CycleDao cycles = new CycleDao(RuntimeEnvironment.getApplication());
        Cycle cycle = cycles.getAll().get(0);
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(RuntimeEnvironment.getApplication())));
        Calendar day = Calendar.getInstance(format.getTimeZone());
        int elapsed = day.get(Calendar.DAY_OF_MONTH) + 5; // a 40-day cycle that began late last month
        day.add(Calendar.DAY_OF_MONTH, -elapsed);
        cycle.setStartDate(format.format(day.getTime()));
        day.add(Calendar.DAY_OF_MONTH, 40);
        cycle.setEndDate(format.format(day.getTime()));
        cycles.deleteAll();
        cycles.insertCycles(Collections.singletonList(cycle));
        Home3 home = Robolectric.buildActivity(Home3.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(String.valueOf(elapsed * 100 / 40), ((TextView) home.findViewById(R.id.cycle_completion_per_value)).getText().toString());
    }

    @Test
    public void physicianReportDrawsAPiePerClassAndSpeciality() throws Exception {
        LoggedInRep.logIn("rep1", "secret");
        Reports_Physician_1 report = Robolectric.buildActivity(Reports_Physician_1.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new String[]{"A : 2", "B : 1"}, ((PieChart) report.findViewById(R.id.physicianClassGraph)).getLegend().getLabels());
        assertArrayEquals(new String[]{"CAR : 2", "GP : 1"}, ((PieChart) report.findViewById(R.id.physicianSpecialtyGraph)).getLegend().getLabels());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void twoArcViewShowsTheGreenSliceAndTheRedRest() {
        PieChartView view = new PieChartView(RuntimeEnvironment.getApplication(), new int[]{10, 10, 0, 0});
        Bitmap drawn = Bitmap.createBitmap(view.getLayoutParams().width, view.getLayoutParams().height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        int centre = drawn.getWidth() / 2;
        assertEquals(Color.GREEN, drawn.getPixel(centre + 20, centre - 30)); // between twelve and two o'clock
        assertEquals(Color.RED, drawn.getPixel(centre, centre + 30)); // six o'clock
    }

    @Test
    public void home4ShowsOneChartPerAreaAndATapEnlargesTheTappedOne() throws Exception {
        rep2WithVisit3Accomplished();
        Home4 home = Robolectric.buildActivity(Home4.class).setup().get();
        long end = System.currentTimeMillis() + 30000;
        while (home.graph4DrawArea.getChildCount() == 0) { // the charts come with the loaded figures
            assertTrue("no charts", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, home.graph4DrawArea.getChildCount()); // its two values in one chart
        home.graph4DrawArea.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, home.graphLargerContainer.getVisibility());
        home.graphLargerContainer.performClick();
        View chart1 = home.graph1DrawArea.getChildAt(0);
        chart1.performClick();
        assertEquals(1, home.largeDrawArea.getChildCount());
        assertTrue(home.largeDrawArea.getChildAt(0) == chart1);
    }

    @Test
    public void newsDialogListsTheNewsAndATapShowsItAndMarksItRead() throws Exception {
        LoggedInRep.logIn("rep1", "secret");
        Home home = home();
        home.ShowNews(null);
        Dialog news = ShadowDialog.getLatestDialog();
        ListView list = news.findViewById(R.id.lv_news_dialog_v);
        assertEquals(2, list.getAdapter().getCount());
        TextView unread = list.getAdapter().getView(0, null, list).findViewById(R.id.txt_PostCallName_v);
        assertEquals("New cycle targets", unread.getText().toString());
        assertEquals(home.getResources().getColor(R.color.transparentorange), ((ColorDrawable) unread.getBackground()).getColor());
        unread.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("The targets of the new cycle are in the planning page.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        news.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        for (News item : new NewsDao(home).getAllNews()) {
            assertEquals(item.getTitle(), 1, item.getIsSeen());
        }
    }

    @Test
    public void alertsPopupListsThePlannedCountsAndCloses() throws Exception {
        LoggedInRep.logIn("rep1", "secret");
        Home home = home();
        home.ShowAlerts(home.findViewById(R.id.imageView5));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.popupWindow.isShowing());
        RecyclerView alerts = home.popupWindow.getContentView().findViewById(R.id.tv);
        assertEquals(2, alerts.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = alerts.getAdapter().createViewHolder(alerts, 0);
        alerts.getAdapter().bindViewHolder(first, 0);
        assertTrue(((TextView) first.itemView.findViewById(R.id.textViewtext)).getText().toString().startsWith("Planned activities not accomplished: "));
        home.popupWindow.getContentView().findViewById(R.id.ib_close).performClick();
        assertFalse(home.popupWindow.isShowing());
    }
}
