package com.GARVOVEL.pmgcrm_CRM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.login.LoggedInRep;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity;
import com.GARVOVEL.pmgcrm_CRM.model.Physician;
import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;
import com.GARVOVEL.server.CrmServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The row actions of today's visits on the Home screen, for rep2 logged in against the stand-in
 * server, with its downloaded activities 2 (type 1), 3 (type 2) and 4 (service visit, type 3) at
 * General Hospital moved to today as the planning screens do (ActivityDatabase.rescheduleActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class TodayVisitJobsTest {
    CrmServer server;

    @Before
    public void logIn() throws Exception {
        server = LoggedInRep.startServerForScreens();
        LoggedInRep.logIn("rep2", "secret2");
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(RuntimeEnvironment.getApplication())));
        for (int id : new int[]{2, 3, 4}) {
            new ActivityDatabase(RuntimeEnvironment.getApplication()).rescheduleActivity(id, format.format(Calendar.getInstance().getTime()));
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    Home home;

    /** The row of today's list that shows the given activity, as the list draws it (opens Home when none is open). */
    View row(int activityId) {
        if (home == null) {
            home = Robolectric.buildActivity(Home.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListView list = home.findViewById(R.id.lv_todayVisit);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((VisitItem) adapter.getItem(i)).getId() == activityId) {
                return adapter.getView(i, null, list);
            }
        }
        throw new AssertionError("no row for activity " + activityId);
    }

    Intent started() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void typeOrStatusTapOpensTheVisitByItsType() throws Exception {
        row(3).findViewById(R.id.TypeImageView).performClick();
        Intent visit = started();
        assertEquals(MedRepActivity.class.getName(), visit.getComponent().getClassName());
        assertEquals(3, ((Activity2) visit.getSerializableExtra("Activity")).getId());
        assertEquals(true, visit.getBooleanExtra("fromF2f", false));
        row(2).findViewById(R.id.statusTextView).performClick();
        visit = started();
        assertEquals(2, ((Activity2) visit.getSerializableExtra("Activity")).getId());
        assertEquals(false, visit.getBooleanExtra("fromF2f", true));
        MedRepActivity screen = Robolectric.buildActivity(MedRepActivity.class, visit).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        // rep1's department visit 8 (Uptown Clinic's GP department) opens with the department's physician and saves
        LoggedInRep.logIn("rep1", "secret");
        HomeDashboardJobsTest.planToday(8);
        home = null;
        row(8).findViewById(R.id.statusTextView).performClick();
        screen = Robolectric.buildActivity(MedRepActivity.class, started()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView contacts = screen.findViewById(R.id.medrep_contacts_list);
        assertEquals(1, contacts.getAdapter().getCount());
        assertEquals("Lina Haddad", ((TextView) contacts.getAdapter().getView(0, null, contacts).findViewById(R.id.tvNameStyle)).getText().toString());
        screen.findViewById(R.id.medrep_save_button).performClick();
        assertEquals("Activity Saved Successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serviceVisitIsAccomplishedThenShowsItsPurpose() throws Exception {
        HomeDashboardJobsTest.sync(); // the planned visits went up: none waits for upload
        row(4).findViewById(R.id.TypeImageView).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Accomplish Service Visit! ", shadowOf(confirm).getTitle().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, new ActivityDatabase(home).getActivityById(4).getAccomplished());
        assertEquals(1, new ActivityDatabase(home).getActivityById(4).getIsUpdated()); // it goes up with the next sync
        home = null; // Home opened again reads the visit from the database
        row(4).findViewById(R.id.TypeImageView).performClick();
        AlertDialog purpose = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Service Visit Purpose", shadowOf(purpose).getTitle().toString());
        assertEquals("Product presentation", shadowOf(purpose).getMessage().toString());
        assertEquals("1", ((TextView) home.findViewById(R.id.noacti)).getText().toString()); // Unsynced
    }

    @Test
    public void nameOrPhysicianTapOpensTheContactOrTheEntity() {
        row(3).findViewById(R.id.nameTextView).performClick();
        Intent contact = started();
        assertEquals(ContactActivity.class.getName(), contact.getComponent().getClassName());
        assertEquals(2, ((Physician) contact.getSerializableExtra("MyPhysician")).getID());
        row(3).findViewById(R.id.PhysicianTextView).performClick();
        Intent entity = started();
        assertEquals(LegalEntityActivity.class.getName(), entity.getComponent().getClassName());
        assertEquals("General Hospital", ((LegalEntity) entity.getSerializableExtra("MyLegalEntity")).getName());
        row(2).findViewById(R.id.nameTextView).performClick();
        assertEquals(LegalEntityActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void directionsOpenARouteToTheEntity() {
        row(3).findViewById(R.id.directionsimageview).performClick();
        Intent route = started();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        assertEquals("http://maps.google.com/maps?daddr=33.889,35.495", route.getDataString());
    }

    @Test
    public void saveIconSavesTheVisitOnSiteThenOffersToUnsaveIt() {
        row(3).findViewById(R.id.saveImageView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity2 saved = new ActivityDatabase(home).getActivityById(3);
        assertEquals(1, saved.getSaved());
        assertNotEquals("00:00:00", saved.getTimeFrom());
        home = null; // Home opened again reads the visit from the database
        row(3).findViewById(R.id.saveImageView).performClick();
        AlertDialog unsave = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Unsave Activity", shadowOf(unsave).getTitle().toString());
        unsave.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, new ActivityDatabase(home).getActivityById(3).getSaved());
    }
}
