package com.GARVOVEL.pmgcrm_CRM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.adapters.CoverageListAdapter;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityNextCallObjectiveDao;
import com.GARVOVEL.pmgcrm_CRM.dao.CycleDao;
import com.GARVOVEL.pmgcrm_CRM.dao.DepartmentActivityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.DepartmentDao;
import com.GARVOVEL.pmgcrm_CRM.dao.LegalEntityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.NextCallObjectiveDao;
import com.GARVOVEL.pmgcrm_CRM.login.LoggedInRep;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.Department;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity;
import com.GARVOVEL.pmgcrm_CRM.model.NextCallObjective;
import com.GARVOVEL.pmgcrm_CRM.model.PhysicianActivity;
import com.GARVOVEL.server.CrmServer;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The map screens for rep1, whose data came through login from the stand-in server: what the map
 * shows is read from the map that the screen filled.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapJobsTest {
    CrmServer server;

    @Before
    public void logIn() throws Exception {
        server = LoggedInRep.startServerForScreens();
        LoggedInRep.logIn("rep1", "secret");
    }

    @After
    public void stopServer() {
        server.stop();
        Home.todayPlan = null; // set by planner
    }

    static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @SuppressWarnings("unchecked")
    static List<Marker> markers(GoogleMap map) throws Exception {
        return (List<Marker>) field(map, "markers");
    }

    static List<String> titles(GoogleMap map) throws Exception {
        List<String> titles = new ArrayList<>();
        for (Marker m : markers(map)) titles.add(m.getTitle());
        return titles;
    }

    /** The hue of a marker's pin, read below its centre dot. */
    static int hue(Marker marker) {
        Bitmap pin = marker.getIcon().getBitmap();
        float[] hsv = new float[3];
        Color.colorToHSV(pin.getPixel(pin.getWidth() / 2, (int) (pin.getWidth() * 0.8f)), hsv);
        return Math.round(hsv[0]);
    }

    @Test
    public void mapShowsTheRosterCentreAndTheCoveredEntitiesAndSwitchesItsType() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewOnMapActivity.class);
        intent.putStringArrayListExtra("UniqueIDs", new ArrayList<>(Arrays.asList("1", "2", "3")));
        intent.putExtra("LegalEntityToView", 1);
        ViewOnMapActivity screen = Robolectric.buildActivity(ViewOnMapActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the roster centre, the viewed entity, the listed entities that rep1 covers, the green roster centre
        assertEquals(Arrays.asList("Roster Center", "City Clinic", "City Clinic", "General Hospital", "Roster Center"), titles(screen.map));
        Marker clinic = markers(screen.map).get(2);
        assertEquals(33.8938, clinic.getPosition().latitude, 1e-6);
        assertEquals(30, hue(clinic));
        assertEquals(120, hue(markers(screen.map).get(4)));
        // the info window of a covered entity lists its physicians
        GoogleMap.InfoWindowAdapter windows = (GoogleMap.InfoWindowAdapter) field(screen.map, "infoWindowAdapter");
        View window = windows.getInfoContents(clinic);
        assertEquals("Adam Smith", ((TextView) window.findViewById(R.id.tvPhysiciansNames)).getText().toString().trim());
        // General Hospital's pin, found by its position; the window names the entity's last coverage row
        View hospital = windows.getInfoContents(markers(screen.map).get(3));
        assertEquals("General Hospital", ((TextView) hospital.findViewById(R.id.title)).getText().toString());
        assertEquals("Adam Smith", ((TextView) hospital.findViewById(R.id.tvPhysiciansNames)).getText().toString().trim());
        shadowOf(screen).clickMenuItem(R.id.mapTypeSatellite);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, field(screen.map, "mapType"));
        shadowOf(screen).clickMenuItem(R.id.mapTypeTerrain);
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, field(screen.map, "mapType"));
    }

    /** The map opened on City Clinic, whose coverage row (Adam Smith) is picked for planning as a row of this type. */
    static ViewOnMapActivity planner(int type) {
        Home.todayPlan = new CycleDao(RuntimeEnvironment.getApplication()).getAll().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewOnMapActivity.class);
        intent.putExtra("LegalEntityToView", 1);
        ViewOnMapActivity screen = Robolectric.buildActivity(ViewOnMapActivity.class, intent).setup().get();
        screen.legalEntity = new LegalEntityDao(screen).getById(1);
        screen.selectedPhysician = screen.loadPhysicians(1).get(0);
        screen.selectedPhysician.setAffiliationTypeId(type);
        return screen;
    }

    @Test
    public void aDepartmentVisitPlannedWhileASyncIsPendingIsSavedWithThePickedPurpose() throws Exception {
        NextCallObjective purpose = new NextCallObjective();
        purpose.setId(45);
        purpose.setDescription("Check the stock");
        new NextCallObjectiveDao(RuntimeEnvironment.getApplication()).replaceObjectives(Arrays.asList(purpose));
        ViewOnMapActivity screen = planner(1);
        int id = screen.activityTable.getNextActivityId();
        CoverageListAdapter.hasPendingSync = true;
        try {
            screen.addPlannedVisit(new StringBuilder("5-03-2030"));
        } finally {
            CoverageListAdapter.hasPendingSync = false;
        }
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Activity2 visit = screen.activityTable.getVoidActivityById(id);
        assertEquals("05-03-2030", visit.getDate());
        assertEquals(3, visit.getActType());
        assertEquals(45, new ActivityNextCallObjectiveDao(screen).findByActivityId(id).get(0).getNextCallObjectiveId());
    }

    @Test
    public void aPhysicianVisitOnADayThatHasOneIsRefusedWhenPlannedAndWhenStartedToday() throws Exception {
        ViewOnMapActivity screen = planner(2);
        Activity2 visit = screen.activityTable.getActivityById(1); // Adam Smith's visit, moved to today
        SimpleDateFormat day = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        day.setTimeZone(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(screen)));
        visit.setDate(day.format(new Date()));
        screen.activityTable.updateActivity(visit);
        int id = screen.activityTable.getNextActivityId();
        screen.addPlannedVisit(new StringBuilder(visit.getDate()));
        assertEquals("can't add act", ShadowToast.getTextOfLatestToast());
        screen.scheduleVisit();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(screen.activityTable.getVoidActivityById(id));
    }

    /** Opens the map screen with this intent; what reaches the uncaught-exception handler goes to crashes. */
    static ViewOnMapActivity openMap(Intent intent, List<Throwable> crashes) {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            ViewOnMapActivity screen = Robolectric.buildActivity(ViewOnMapActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return screen;
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void aSingleEntityShowsWithTheRosterCentreWithoutTheListOfIds() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewOnMapActivity.class);
        intent.putExtra("LegalEntityToView", 1);
        List<Throwable> crashes = new ArrayList<>();
        ViewOnMapActivity screen = openMap(intent, crashes);
        assertEquals(Collections.emptyList(), crashes);
        assertEquals(Arrays.asList("Roster Center", "City Clinic"), titles(screen.map));
        assertEquals(33.8938, ((com.google.android.gms.maps.model.LatLng) field(screen.map, "target")).latitude, 1e-6);
    }

    @Test
    public void withoutTheLocationPermissionTheMapShowsItsMarkersWithoutMyLocation() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewOnMapActivity.class);
        intent.putStringArrayListExtra("UniqueIDs", new ArrayList<>(Arrays.asList("1", "2", "3")));
        intent.putExtra("LegalEntityToView", 1);
        List<Throwable> crashes = new ArrayList<>();
        ViewOnMapActivity screen = openMap(intent, crashes);
        assertEquals(Collections.emptyList(), crashes);
        assertEquals(Arrays.asList("Roster Center", "City Clinic", "City Clinic", "General Hospital", "Roster Center"), titles(screen.map));
        assertFalse((Boolean) field(screen.map, "myLocationEnabled"));
        shadowOf(screen).clickMenuItem(R.id.mapTypeHybrid);
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, field(screen.map, "mapType"));
    }

    @Test
    public void todaysVisitsAreMarkersWhereTheyTookPlaceGreenWhenDoneYellowWhenPlanned() throws Exception {
        ActivityDatabase activities = new ActivityDatabase(RuntimeEnvironment.getApplication());
        Activity2 visit = activities.getActivityById(1);
        SimpleDateFormat day = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        day.setTimeZone(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(RuntimeEnvironment.getApplication())));
        visit.setDate(day.format(new Date()));
        visit.setAccomplished(1);
        visit.setGpsLatitude("33.8941");
        visit.setGpsLongitude("35.5021");
        activities.updateActivity(visit);
        Activity2 planned = activities.getActivityById(1); // a programmed visit (CreatedBy 1), not yet done
        planned.setId(99);
        planned.setGuid(java.util.UUID.randomUUID());
        planned.setCreatedBy(1);
        planned.setAccomplished(0);
        planned.setGpsLatitude("33.9");
        activities.insertActivity(planned);
        for (int id : new int[]{100, 101}) { // City Clinic's GP department, linked as LegalEntityActivity plans a visit
            planned.setId(id);
            planned.setGuid(java.util.UUID.randomUUID());
            planned.setGpsLatitude(id == 100 ? "33.8945" : null); // 101 has no position of its own
            activities.insertActivity(planned);
            PhysicianActivity department = new PhysicianActivity();
            department.setSpecialityId(2);
            department.setLegalEntityId(1);
            department.setActivityId(id);
            new DepartmentActivityDao(RuntimeEnvironment.getApplication()).insertDepartmentActivity(department);
        }
        // a department visit at Residents' House (4), whose GP department is on the device but the entity is not in rep1's download
        Department residence = new Department();
        residence.setLegalEntityId(4);
        residence.setSpecialityId(2);
        residence.setTeamId(1);
        new DepartmentDao(RuntimeEnvironment.getApplication()).insertDepartments(Arrays.asList(residence));
        planned.setId(102);
        planned.setGuid(java.util.UUID.randomUUID());
        planned.setLegalEntityId(4);
        planned.setGpsLatitude("33.91");
        activities.insertActivity(planned);
        PhysicianActivity elsewhere = new PhysicianActivity();
        elsewhere.setSpecialityId(2);
        elsewhere.setLegalEntityId(4);
        elsewhere.setActivityId(102);
        new DepartmentActivityDao(RuntimeEnvironment.getApplication()).insertDepartmentActivity(elsewhere);
        TodayRouteActivity screen = Robolectric.buildActivity(TodayRouteActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GoogleMap map = (GoogleMap) field(screen, "map");
        assertEquals(5, markers(map).size());
        assertEquals(33.8941, markers(map).get(0).getPosition().latitude, 1e-6);
        assertEquals(120, hue(markers(map).get(0)));
        assertEquals("Adam Smith\nCardiology", markers(map).get(0).getTitle()); // the visited physician
        assertEquals(60, hue(markers(map).get(1))); // the planned one is yellow
        // a department visit names the entity and the department's speciality
        assertEquals("City Clinic\nGeneral Practice", markers(map).get(2).getTitle());
        assertEquals("City Clinic\nGeneral Practice\nCity Clinic", markers(map).get(3).getTitle());
        assertEquals(0, hue(markers(map).get(3))); // red: placed at the entity's position
        // the visit at an entity not on the device keeps its title unset, as a visit with neither link
        assertEquals("null\nnull", markers(map).get(4).getTitle());
    }

    @Test
    public void landmarksWithAPositionShowOnTheMap() throws Exception {
        LegalEntity bridge = new LegalEntity(), tower = new LegalEntity(); // the tower has no position yet
        bridge.setId(50);
        bridge.setTypeId(7);
        bridge.setName("Bridge");
        bridge.setGpsLatitude("33.9");
        bridge.setGpsLongitude("35.51");
        tower.setId(51);
        tower.setTypeId(7);
        new LegalEntityDao(RuntimeEnvironment.getApplication()).insertOrReplaceAll(Arrays.asList(bridge, tower));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewOnMapActivity.class);
        intent.putExtra("LegalEntityToView", 1);
        ViewOnMapActivity screen = openMap(intent, new ArrayList<>());
        assertEquals(Arrays.asList("Roster Center", "City Clinic", "LandMark"), titles(screen.map));
        assertEquals("Bridge", markers(screen.map).get(2).getSnippet());
    }
}
