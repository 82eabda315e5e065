package com.GARVOVEL.pmgcrm_CRM;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.GARVOVEL.pmgcrm_CRM.login.LoggedInRep;
import com.GARVOVEL.server.CrmServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Each screen of the root package opens for a logged-in rep (data downloaded from the stand-in
 * server) and shows its page inside BaseActivity's drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class RootScreensTest {
    CrmServer server;

    @Before
    public void logIn() throws Exception {
        server = LoggedInRep.startServerForScreens();
        LoggedInRep.logIn("rep1", "secret");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void opens(Class<? extends Activity> screen, int viewOfItsPage) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.getSimpleName(), activity.isFinishing());
        assertNotNull(screen.getSimpleName(), activity.findViewById(viewOfItsPage));
    }

    @Test public void home() { opens(Home.class, R.id.lv_todayVisit); }
    @Test public void home2() { opens(Home2.class, R.id.imageView1); }
    @Test public void home3() { opens(Home3.class, R.id.homelinear); }
    @Test public void home4() { opens(Home4.class, R.id.homelinear); }
    @Test public void calendar() { opens(CalenderTest.class, R.id.scrollView1); }
    @Test public void contacts() { opens(ContactActivity.class, R.id.visithistory); }
    @Test public void legalEntities() { opens(LegalEntityActivity.class, R.id.GetLocationTextView); }
    @Test public void planning() { opens(Targeted_Visit_PlanningActivity.class, R.id.planactivity); }
    @Test public void todayRoute() { opens(TodayRouteActivity.class, R.id.map); }
    @Test public void map() { opens(ViewOnMapActivity.class, R.id.imageView1); }
    @Test public void physicianReports() {
        opens(Reports_Physician_1.class, R.id.physicianClassGraph);
        opens(Reports_Physician_2.class, R.id.physicianBrickGraph);
    }
    @Test public void legalEntityReports() {
        opens(Reports_LegalEntity_1.class, R.id.legalEntityNameTypeGraph);
        opens(Reports_LegalEntity_2.class, R.id.legalEntityNameTypeGraph);
    }
    @Test public void coverageReport() {
        // the report reads the class columns that Home (always opened first) builds
        opens(Home.class, R.id.lv_todayVisit);
        opens(ReportActivity.class, R.id.from_date);
    }
    @Test public void settings() { opens(Setting.class, R.id.imageView1); }
}
