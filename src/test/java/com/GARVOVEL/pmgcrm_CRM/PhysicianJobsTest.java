package com.GARVOVEL.pmgcrm_CRM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.dao.AffiliationProductPackDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianFrequencyDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianRepository;
import com.GARVOVEL.pmgcrm_CRM.login.LoggedInRep;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity;
import com.GARVOVEL.pmgcrm_CRM.model.Physician;
import com.GARVOVEL.pmgcrm_CRM.model.PhysicianList;
import com.GARVOVEL.server.CrmServer;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

/** The jobs of the physician screen (ContactActivity) for a rep whose data came through login. */
@RunWith(RobolectricTestRunner.class)
public class PhysicianJobsTest {
    CrmServer server;
    ContactActivity screen;

    @Before
    public void open() throws Exception {
        server = LoggedInRep.startServerForScreens();
        LoggedInRep.logIn("rep1", "secret");
        screen = Robolectric.buildActivity(ContactActivity.class).setup().get();
        idle();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    String text(int id) {
        return text(screen, id);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }

    static String text(android.view.View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString().trim();
    }

    static AlertDialog alert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void browseAndFilterPhysicians() {
        ListView list = screen.findViewById(R.id.lvContacts_v);
        assertEquals(2, list.getCount());
        screen.ShowSpecialitiesDropDownList(null);
        assertEquals("Cardiology", alert().getListView().getAdapter().getItem(0).toString());
        shadowOf(alert()).clickOnItem(0);
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        screen.filterClicked(null);
        assertEquals(1, list.getCount());
        assertEquals("1", text(R.id.selectedcontacts_p1));
        assertEquals("2", text(R.id.selectedcontacts_p3));
        screen.ShowPrescriptionBehavior(null);
        shadowOf(alert()).clickOnItem(1);
        assertEquals("Early adopters", text(R.id.loyalityparameter));
        screen.clearfiltersicon(null);
        assertEquals(2, list.getCount());
        // classes of the physicians' and the departments' coverage rows ("A", and Lina's "B")
        screen.ShowClassDropDownList(null);
        idle();
        assertEquals(2, alert().getListView().getAdapter().getCount());
        shadowOf(alert()).clickOnItem(0);
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        screen.filterClicked(null);
        assertEquals(1, list.getCount());
    }

    @Test
    public void viewAPhysician() {
        ListView list = screen.findViewById(R.id.lvContacts_v);
        shadowOf(list).performItemClick(0);
        assertEquals("Adam Smith", text(R.id.physicianNameTextView));
        assertEquals("Cardiology", text(R.id.specialityTextView));
        assertEquals("adam.smith@clinic.test", text(R.id.emailTextView1));
        assertEquals("City Clinic", text(R.id.legalEntityNameeTextView));
        assertEquals("Clinic", text(R.id.legalEntityTypeTextView));
        assertEquals("Downtown", text(R.id.brickTextView));
        assertEquals("Head of Department", text(R.id.affiliationroleTextView));
        assertEquals("1", text(R.id.affiliationvalueTextView));
        assertEquals("2", text(R.id.affiliationfrequancyTextView));
    }

    @Test
    public void editAndSaveAPhysician() {
        screen.findViewById(R.id.imageView_edit).performClick();
        EditText email = screen.findViewById(R.id.emailTextView1);
        assertTrue(email.isEnabled());
        email.setText("adam@newclinic.test");
        ((EditText) screen.findViewById(R.id.MobileTextView1)).setText("555-0999");
        ((EditText) screen.findViewById(R.id.date1)).setText("12-03-1970");
        screen.findViewById(R.id.addleicon).performClick();
        assertTrue(!email.isEnabled());
        List<Physician> toSync = new PhysicianRepository(screen).getUpdatedPhysicians();
        assertEquals(1, toSync.size());
        assertEquals("adam@newclinic.test", toSync.get(0).getEmail());
        assertEquals("555-0999", toSync.get(0).getMobileNumber());
        assertEquals("12-03-1970", toSync.get(0).getBirthDate());
    }

    @Test
    public void anEmailAtASubdomainIsSaved() {
        screen.findViewById(R.id.imageView_edit).performClick();
        ((EditText) screen.findViewById(R.id.emailTextView1)).setText("adam@mail.city-clinic.test");
        screen.findViewById(R.id.addleicon).performClick();
        assertEquals("adam@mail.city-clinic.test", new PhysicianRepository(screen).getUpdatedPhysicians().get(0).getEmail());
    }

    @Test
    public void visitHistory() {
        screen.findViewById(R.id.visithistory).performClick();
        idle();
        AlertDialog history = alert();
        assertEquals("05-01-2024 10:30 , Rita Rep ,  Face to face Activity",
                history.getListView().getAdapter().getItem(0).toString());
        shadowOf(history.getListView()).performItemClick(0);
        idle();
        Dialog details = ShadowDialog.getLatestDialog();
        String products = ((TextView) details.findViewById(R.id.productstv)).getText().toString();
        assertTrue(products, products.contains("Cardiox 20 mg"));
    }

    @Test
    public void bestTimeToVisit() {
        screen.findViewById(R.id.besttimetovisit).performClick();
        idle();
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        assertEquals(2, rows.getAdapter().getItemCount()); // City Clinic, General Hospital
        android.view.View row = rows.getChildAt(0);
        assertEquals("City Clinic", ((TextView) row.findViewById(R.id.item_txt_title)).getText().toString());
        assertEquals("08:00:00 To 09:59:00", ((TextView) row.findViewById(R.id.item_txt_message1)).getText().toString());
        row.findViewById(R.id.item_txt_linear1).performClick();
        idle();
        assertEquals("08:00:00 To 09:59:00", shadowOf(alert()).getMessage().toString().trim());
    }

    @Test
    public void eachPhysicianAtEachEntityShownHasTheRepsCoverageRow() throws Exception {
        everyPairShownIsCovered();
        LoggedInRep.logIn("rep2", "secret2");
        screen = Robolectric.buildActivity(ContactActivity.class).setup().get();
        idle();
        everyPairShownIsCovered();
    }

    /** Each physician of the list, and Next through each of their entities: New activity's lookup finds the pair. */
    private void everyPairShownIsCovered() {
        ListView list = screen.findViewById(R.id.lvContacts_v);
        for (int i = 0; i < list.getCount(); i++) {
            shadowOf(list).performItemClick(i);
            for (int e = 0; e < screen.legalEntities.size(); e++, screen.SwitchLegalEntity(null)) {
                String pair = screen.selectedPhysician.getFirstName() + " at " + text(R.id.legalEntityNameeTextView);
                assertEquals(pair, screen.selectedLegalEntity.getId(), screen.affiliationLookupDao
                        .findByPhysicianAndEntity(screen.selectedPhysician.getID(), screen.selectedLegalEntity.getId()).getLegalEntityId());
            }
        }
    }

    /** Picks today in the date picker shown and returns it as the activities store it. */
    private static String pickToday() {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar today = Calendar.getInstance();
        picker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
        return new java.text.SimpleDateFormat("dd-MM-yyyy").format(today.getTime());
    }

    @Test
    public void planAServiceVisit() {
        screen.PlanButton(null);
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        String date = pickToday();
        AlertDialog purpose = alert();
        assertEquals("Select Service Visit Purpose", shadowOf(purpose).getTitle().toString());
        shadowOf(purpose).clickOnItem(0);
        idle();
        assertEquals(1, new ActivityDatabase(screen).getActivitiesForPhysicianOnDate(date, 1, 1).size());
        // saved as a service visit (type 3), so the day's activities list it
        assertEquals(3, new ActivityDatabase(screen).getActivitiesForDate(date).get(0).getActType());
    }

    @Test
    public void thePlanDatePickerOpensOnToday() {
        screen.PlanButton(null);
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // Service Visit
        idle();
        android.widget.DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.YEAR) + "-" + today.get(Calendar.MONTH), picker.getYear() + "-" + picker.getMonth());
    }

    @Test
    public void newActivityOpensTheVisit() {
        // City Clinic's pending activity 1 of Adam moves to today and opens in the visit screen
        screen.createActivity(null);
        alert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // Detailing Visit
        idle();
        Intent visit = shadowOf(screen).getNextStartedActivity();
        assertEquals(MedRepActivity.class.getName(), visit.getComponent().getClassName());
        assertEquals(1, ((Activity2) visit.getSerializableExtra("Activity")).getId());
        assertEquals(1, ((LegalEntity) visit.getSerializableExtra("LegalEntity")).getId());
        screen.createActivity(null);
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // Service Visit
        idle();
        visit = shadowOf(screen).getNextStartedActivity();
        assertEquals(1, ((Activity2) visit.getSerializableExtra("Activity")).getId());
        // Lina Haddad, after Adam at General Hospital, with no visit there: a new visit of hers opens
        shadowOf((ListView) screen.findViewById(R.id.lvContacts_v)).performItemClick(1);
        screen.createActivity(null);
        alert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // Detailing Visit
        idle();
        visit = shadowOf(screen).getNextStartedActivity();
        assertEquals(2, ((PhysicianList) visit.getSerializableExtra("Physician")).getPhysicians().get(0).getID());
        assertEquals(2, ((LegalEntity) visit.getSerializableExtra("LegalEntity")).getId());
    }

    @Test
    public void newActivityReopensTheVisitMovedToTodayWhenThePhysicianHasAnotherVisit() {
        screen.createActivity(null); // Adam's pending activity 1 at City Clinic moves to today
        alert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // Detailing Visit
        idle();
        shadowOf(screen).getNextStartedActivity();
        screen.SwitchLegalEntity(null); // a service visit of his at General Hospital today
        assertEquals("General Hospital", text(R.id.legalEntityNameeTextView));
        screen.PlanButton(null);
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // Service Visit
        idle();
        pickToday();
        shadowOf(alert()).clickOnItem(0);
        idle();
        screen.SwitchLegalEntity(null);
        screen.createActivity(null);
        alert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // Detailing Visit
        idle();
        Intent visit = shadowOf(screen).getNextStartedActivity();
        assertEquals(1, ((Activity2) visit.getSerializableExtra("Activity")).getId());
    }

    @Test
    public void planForTheSecondPhysicianAtAnEntity() throws Exception {
        // Lina Haddad, after Adam Smith at General Hospital: Plan plans her visit, New activity opens it
        shadowOf((ListView) screen.findViewById(R.id.lvContacts_v)).performItemClick(1);
        assertEquals("General Hospital", text(R.id.legalEntityNameeTextView));
        screen.PlanButton(null);
        alert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // Detailing Visit
        idle();
        String date = pickToday();
        List<Activity2> planned = new ActivityDatabase(screen).getActivitiesForPhysicianOnDate(date, 2, 2);
        assertEquals(1, planned.size());
        screen.createActivity(null);
        alert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // Detailing Visit
        idle();
        Intent visit = shadowOf(screen).getNextStartedActivity();
        assertEquals(planned.get(0).getId(), ((Activity2) visit.getSerializableExtra("Activity")).getId());
        // Plan again: her planned visit is offered for replanning
        screen.PlanButton(null);
        alert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // Detailing Visit
        idle();
        assertEquals("Important, Select which Activity you want to Replan", shadowOf(alert()).getTitle().toString());
        // rep2 from Home, Physicians: Adam Smith, Next to Cedar Polyclinic, Plan a Detailing Visit on today;
        // it is stored for rep2 (person 8) to go up, so Home lists it and the next sync takes it to the stand-in
        LoggedInRep.logIn("rep2", "secret2");
        Home home = HomeDashboardJobsTest.open(Home.class);
        home.goToContactsActivity(null);
        screen = Robolectric.buildActivity(ContactActivity.class, HomeDashboardJobsTest.started(home)).setup().get();
        idle();
        shadowOf((ListView) screen.findViewById(R.id.lvContacts_v)).performItemClick(0);
        screen.SwitchLegalEntity(null);
        assertEquals("Adam Smith at Cedar Polyclinic", text(R.id.physicianNameTextView) + " at " + text(R.id.legalEntityNameeTextView));
        screen.PlanButton(null);
        alert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // Detailing Visit
        idle();
        Activity2 stored = new ActivityDatabase(screen).getActivitiesForPhysicianOnDate(pickToday(), 3, 1).get(0);
        assertEquals("PersonID 8, IsUpdated 1", "PersonID " + stored.getPersonId() + ", IsUpdated " + stored.getIsUpdated());
        home = HomeDashboardJobsTest.open(Home.class);
        ListView today = home.findViewById(R.id.lv_todayVisit);
        assertEquals(1, today.getAdapter().getCount());
        android.view.View row = today.getAdapter().getView(0, null, today);
        assertEquals("HO | Cedar Polyclinic | Adam Smith", text(row, R.id.LegalEntityTypeTextView) + " | "
                + text(row, R.id.nameTextView) + " | " + text(row, R.id.PhysicianTextView));
        assertTrue("its visit screen opens", !MedRepActivityTest.visit(stored.getId()).isFinishing());
        HomeDashboardJobsTest.sync();
        boolean uploaded = false;
        for (Activity2 onServer : MedRepActivityTest.download(server).activities) {
            uploaded |= stored.getGuid().equals(onServer.getGuid());
        }
        assertTrue("the planned visit is on the stand-in", uploaded);
    }

    @Test
    public void addOrEditAContact() {
        screen.AddEditContact(null);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddEditContactActivity.class.getName(), started.getComponent().getClassName());
        AddEditContactActivity form = Robolectric.buildActivity(AddEditContactActivity.class, started).setup().get();
        assertTrue(!form.isFinishing());
    }

    @Test
    public void affiliationParameters() {
        // as the coverage list opens it: the physician's affiliation row as JSON
        Intent open = new Intent(screen, AffiliationParameterActivity.class).putExtra("obj",
                new Gson().toJson(new PhysicianFrequencyDao(screen).findByPhysicianAndEntity(1, 1)));
        AffiliationParameterActivity form = Robolectric.buildActivity(AffiliationParameterActivity.class, open).setup().get();
        idle();
        assertEquals("150", text(form, R.id.frag2Loyaltyvalueedittext)); // 12 Rx units x 12.5
        Spinner groups = form.findViewById(R.id.frag2ProductGroupspinner);
        groups.getOnItemSelectedListener().onItemSelected(groups, null, 1, 1);
        Spinner packs = form.findViewById(R.id.frag2ProductPackspinner);
        assertEquals("Cardiox 10 mg", packs.getItemAtPosition(1));
        packs.getOnItemSelectedListener().onItemSelected(packs, null, 1, 1);
        assertEquals("12", text(form, R.id.frag2Rxunitsvalue));
        assertEquals("12.5", text(form, R.id.frag2ProductUnitPriceValue));
        assertEquals("20", text(form, R.id.frag2Targetunitsvalue));
        ((EditText) form.findViewById(R.id.frag2Rxunitsvalue)).setText("20");
        form.findViewById(R.id.frag2calculatevalues).performClick();
        assertEquals("250", text(form, R.id.frag2newloyaltyvalue));
        assertEquals(20, new AffiliationProductPackDao(screen).getByPhysicianAndEntity(1, 1).get(0).getShipping());
    }
}
