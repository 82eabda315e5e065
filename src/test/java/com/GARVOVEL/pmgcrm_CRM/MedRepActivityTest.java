package com.GARVOVEL.pmgcrm_CRM;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.robolectric.RuntimeEnvironment;

import com.GARVOVEL.pmgcrm_CRM.dao.AccompaniedVisitDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityRequestStore;
import com.GARVOVEL.pmgcrm_CRM.dao.AccompaniedVisitTypeDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityCommentDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityCompetitorDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityNextCallObjectiveDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityProductDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivitySampleStore;
import com.GARVOVEL.pmgcrm_CRM.dao.AdoptionStatusDao;
import com.GARVOVEL.pmgcrm_CRM.dao.CorporateDao;
import com.GARVOVEL.pmgcrm_CRM.dao.IndicationDao;
import com.GARVOVEL.pmgcrm_CRM.dao.LegalEntityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.NextCallObjectiveDao;
import com.GARVOVEL.pmgcrm_CRM.dao.NotVisitedReasonDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PostCallAnalysisDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ProductCompetitorDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ProductDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ProductFamilyCommentDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ProductFamilyDao;
import com.GARVOVEL.pmgcrm_CRM.login.LoggedInRep;
import com.GARVOVEL.pmgcrm_CRM.model.AccompaniedVisitType;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityComment;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityProduct;
import com.GARVOVEL.pmgcrm_CRM.model.AppSettings;
import com.GARVOVEL.pmgcrm_CRM.model.Indication;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity;
import com.GARVOVEL.pmgcrm_CRM.model.LoginResult;
import com.GARVOVEL.pmgcrm_CRM.model.NextCallObjective;
import com.GARVOVEL.pmgcrm_CRM.model.NotVisitedReason;
import com.GARVOVEL.pmgcrm_CRM.model.Pharmacy2;
import com.GARVOVEL.pmgcrm_CRM.model.Physician;
import com.GARVOVEL.pmgcrm_CRM.model.PhysicianList;
import com.GARVOVEL.pmgcrm_CRM.model.PostCallAnalysis;
import com.GARVOVEL.pmgcrm_CRM.model.Product2;
import com.GARVOVEL.pmgcrm_CRM.model.Product3;
import com.GARVOVEL.pmgcrm_CRM.model.ProductFamilyComment;
import com.GARVOVEL.pmgcrm_CRM.model.SyncState;
import com.GARVOVEL.server.CrmServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The visit screen's tasks, each driven through the listener that serves it. The tests whose names
 * end in ForRep2 run as a user runs them: rep2 logged in against the CRM stand-in, the visit opened
 * from a home screen's today list; the others run on a visit seeded through the program's own DAOs.
 */
@RunWith(RobolectricTestRunner.class)
public class MedRepActivityTest {
    static final int VISIT = 100;
    static final int ENTITY = 10;
    String today;

    @Rule
    public TestName test = new TestName();
    CrmServer server;

    @Before
    public void seed() throws Exception {
        if (test.getMethodName().endsWith("ForRep2")) {
            logInRep2();
            return;
        }
        // The database helper is a process-wide singleton: each test starts on its own database.
        java.lang.reflect.Field helper = com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
        android.content.Context c = RuntimeEnvironment.getApplication();
        com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper.getInstance(c);
        today = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
        LegalEntity entity = new LegalEntity();
        entity.setId(ENTITY);
        entity.setName("City Clinic");
        entity.setTypeId(1);
        entity.setGpsLatitude("30.0444");
        entity.setGpsLongitude("31.2357");
        new LegalEntityDao(c).insertOrReplaceAll(Arrays.asList(entity));
        Product3 family = new Product3();
        family.setId(1);
        family.setName("Cardio");
        new ProductFamilyDao(c).saveAll(Arrays.asList(family));
        Indication indication = json("{id:5,name:'Hypertension',productId:1}", Indication.class);
        new IndicationDao(c).saveAll(Arrays.asList(indication));
        SyncState adopter = new SyncState();
        adopter.setStatus(2);
        adopter.setMessage("Adopter");
        new AdoptionStatusDao(c).insertAll(Arrays.asList(adopter));
        Pharmacy2 brand = new Pharmacy2();
        brand.setId(7);
        brand.setName("Rival");
        brand.setProductFamilyId(1);
        brand.setProductId(11);
        new ProductCompetitorDao(c).saveAll(Arrays.asList(brand));
        new com.GARVOVEL.pmgcrm_CRM.dao.CompetitorDao(c).saveAll(Arrays.asList(json("{id:7,name:'Rival',productFamilyId:1}", com.GARVOVEL.pmgcrm_CRM.model.Competitor.class)));
        ProductFamilyComment report = new ProductFamilyComment();
        report.setId(3);
        report.setProductFamilyId(1);
        report.setDescription("Pharmacovigilance report");
        new ProductFamilyCommentDao(c).insertAll(Arrays.asList(report));
        Product2 product = new Product2();
        product.setId(11);
        product.setName("Cardiol 10mg");
        product.setProductFamilyId(1);
        product.setUnitPrice(2.5f);
        new ProductDao(c).saveAll(Arrays.asList(product));
        PostCallAnalysis postCall = new PostCallAnalysis();
        postCall.setId(1);
        postCall.setDescription("Interested");
        new PostCallAnalysisDao(c).savePostCallAnalyses(Arrays.asList(postCall));
        NextCallObjective nextCall = new NextCallObjective();
        nextCall.setId(1);
        nextCall.setDescription("Follow up");
        new NextCallObjectiveDao(c).replaceObjectives(Arrays.asList(nextCall));
        LoginResult manager = new LoginResult();
        manager.setId(20);
        manager.setName("Manager");
        manager.setLogin("mgr");
        manager.setPassword("pw");
        new PersonDao(c).insertPersons(Arrays.asList(manager));
        AccompaniedVisitType single = new AccompaniedVisitType();
        single.setId(1);
        single.setName("Single Visit");
        new AccompaniedVisitTypeDao(c).insertAll(Arrays.asList(single));
        NotVisitedReason away = new NotVisitedReason();
        away.setId(4);
        away.setName("Physician away");
        new NotVisitedReasonDao(c).replaceReasons(Arrays.asList(away));
        AppSettings settings = json("{id:1,name:'Pharma',covigilanceForm:0,covigilanceEmail:'pv@example.com'}", AppSettings.class);
        new CorporateDao(c).save(settings);
        new ActivityDatabase(c).insertActivity(json("{id:" + VISIT + ",guid:'" + UUID.randomUUID() + "',actType:2,date:'" + today
                + "',legalEntityId:" + ENTITY + "}", Activity2.class));
        // the logged-in rep, as Login stores it
        c.getSharedPreferences("sp_medicalrep_data", 0).edit().putString("userName", "mgr").putInt("userId", 20).commit();
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * The ForRep2 tests: rep2 logged in from the login screen's task against the CRM stand-in, with
     * the downloaded visits 3 (type 2, Lina Haddad at General Hospital), 6 (pharmacy visit, Adam
     * Smith at City Clinic) and 7 (Lina Haddad at the Residents' House) planned on today.
     */
    void logInRep2() throws Exception {
        server = LoggedInRep.startServerForScreens();
        LoggedInRep.logIn("rep2", "secret2");
        for (int id : new int[]{3, 6, 7}) {
            new ActivityDatabase(RuntimeEnvironment.getApplication()).rescheduleActivity(id, today());
        }
    }

    static String today() {
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        format.setTimeZone(java.util.TimeZone.getTimeZone(com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils.getCountryTimeZone(RuntimeEnvironment.getApplication())));
        return format.format(java.util.Calendar.getInstance().getTime());
    }

    /** What a tap on the type icon of the visit's row in the home screen's today list starts. */
    static Intent fromTodayRow(Class<? extends android.app.Activity> home, int activityId) {
        android.app.Activity screen = Robolectric.buildActivity(home).setup().get();
        ShadowLooper.idleMainLooper();
        ListView list = screen.findViewById(R.id.lv_todayVisit);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((com.GARVOVEL.pmgcrm_CRM.model.VisitItem) list.getAdapter().getItem(i)).getId() == activityId) {
                tap(row(list, i).findViewById(R.id.TypeImageView));
                return Shadows.shadowOf(screen).getNextStartedActivity();
            }
        }
        throw new AssertionError("no row for visit " + activityId);
    }

    /** The visit screen as a tap on the visit's row in Home's today list opens it. */
    static MedRepActivity visit(int activityId) {
        MedRepActivity a = Robolectric.buildActivity(MedRepActivity.class, fromTodayRow(Home.class, activityId)).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    /** Opens the screen as Home does for a visit of the given type. */
    MedRepActivity open(int visitType) {
        return open(visitType, ENTITY);
    }

    MedRepActivity open(int visitType, int entityId) {
        android.content.Context c = RuntimeEnvironment.getApplication();
        Activity2 stored = new ActivityDatabase(c).getActivityById(VISIT);
        // Activity2 as the sync hands it on: the fields of the stored row, by name.
        Activity2 visit = json("{id:" + stored.getId() + ",guid:'" + stored.getGuid() + "',date:'" + stored.getDate()
                + "',legalEntityId:" + entityId + ",visitType:" + visitType + ",actType:" + visitType + "}", Activity2.class);
        ArrayList<Physician> physicians = new ArrayList<>();
        for (int id = 1; id <= 2; id++) {
            Physician p = new Physician();
            p.setID(id);
            p.setFirstName("Dr " + id);
            physicians.add(p);
        }
        PhysicianList list = new PhysicianList();
        list.setPhysicians(physicians);
        Intent intent = new Intent(c, MedRepActivity.class);
        intent.putExtra("Physician", list);
        intent.putExtra("LegalEntity", new LegalEntityDao(c).getById(entityId));
        intent.putExtra("CallingActivityPage", "HomeFTFActivity");
        intent.putExtra("Activity", visit);
        intent.putExtra("fromF2f", true);
        return Robolectric.buildActivity(MedRepActivity.class, intent).setup().get();
    }

    static <T> T json(String text, Class<T> type) {
        return new com.google.gson.Gson().fromJson(text, type);
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** A pick in a spinner, handed to the listener that the screen set on it. */
    static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
        ShadowLooper.idleMainLooper();
    }

    static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    static Dialog latest() {
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    static void clickDialogRow(Dialog dialog, int position) {
        ListView list = dialog.findViewById(R.id.medrep_dialog_list);
        list.performItemClick(row(list, position), position, position);
        ShadowLooper.idleMainLooper();
    }

    /** Adds the product family through the products dialog (ListItemClickListener2). */
    static void addProduct(MedRepActivity a) {
        tap(a.findViewById(R.id.medrep_add_product_button));
        clickDialogRow(latest(), 0);
    }

    static void checkPostAndNextCall(MedRepActivity a) {
        ListView post = a.findViewById(R.id.medrep_post_call_list);
        tap(row(post, 0).findViewById(R.id.chx_postCall_v));
        ListView next = a.findViewById(R.id.medrep_next_call_list);
        tap(row(next, 0).findViewById(R.id.chx_postCall_v));
    }

    @Test
    public void contactRowDeleteRemovesTheParticipant() {
        MedRepActivity a = open(2);
        ListView contacts = a.findViewById(R.id.medrep_contacts_list);
        tap(row(contacts, 1).findViewById(R.id.btn_contacts_Delete_v));
        assertEquals(1, a.selectedPhysicians.size());
        assertEquals(1, a.selectedPhysicians.get(0).getID());
    }

    @Test
    public void detailedProductIsStoredAndShownAgainWithItsChoicesForRep2() {
        MedRepActivity a = visit(3);
        addProduct(a); // Cardiox
        ListView products = a.findViewById(R.id.medrep_products_list);
        tap(row(products, 0).findViewById(R.id.btnIndications_v));
        clickDialogRow(latest(), 0);
        tap(row(products, 0).findViewById(R.id.btnAdoptionStatus_v));
        clickDialogRow(latest(), 1); // Trialist
        tap(row(products, 0).findViewById(R.id.btnCompatitors_v));
        Dialog competitors = latest();
        ListView list = competitors.findViewById(R.id.medrep_dialog_list);
        tap(row(list, 0));
        tap(competitors.findViewById(R.id.medrep_dialog_ok));
        tap(a.findViewById(R.id.medrep_save_button));
        List<ActivityProduct> stored = new ActivityProductDao(a).findByActivityIds("3");
        assertEquals(1, stored.size());
        assertEquals(1, stored.get(0).getIndicationId());
        assertEquals(2, stored.get(0).getAdoptionStatusId());
        assertEquals(1, new ActivityCompetitorDao(a).getCompetitorsByActivity(3).get(0).getCompetitorId());
        // the first save stamps the visit's start, and its end 12 minutes later
        Activity2 saved = new ActivityDatabase(a).getActivityById(3);
        assertEquals(java.time.LocalTime.parse(saved.getTimeFrom()).plusMinutes(12), java.time.LocalTime.parse(saved.getTimeTo()));
        // the saved visit opened again shows the product with its choices
        View product = row(visit(3).findViewById(R.id.medrep_products_list), 0);
        assertEquals("Hypertension", ((TextView) product.findViewById(R.id.btnIndications_v)).getText().toString());
        assertEquals("Trialist", ((TextView) product.findViewById(R.id.btnAdoptionStatus_v)).getText().toString());
    }

    @Test
    public void adverseReactionIsKeptOnTheReportComment() {
        MedRepActivity a = open(4);
        addProduct(a);
        ListView products = a.findViewById(R.id.medrep_products_list);
        tap(row(products, 0).findViewById(R.id.btnComments_v));
        Dialog comments = latest();
        tap(row(comments.findViewById(R.id.medrep_dialog_list), 0));
        tap(comments.findViewById(R.id.medrep_dialog_ok));
        AlertDialog ask = (AlertDialog) latest();
        press(ask, DialogInterface.BUTTON_POSITIVE);
        AlertDialog reaction = (AlertDialog) latest();
        EditText input = findEdit(reaction.getWindow().getDecorView());
        input.setText("rash after first dose");
        press(reaction, DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.persistVisit(false));
        List<ActivityComment> stored = new ActivityCommentDao(a).getCommentsByActivity(VISIT);
        assertEquals("rash after first dose", stored.get(0).getAdverseReactionComment());
    }

    static EditText findEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText e = findEdit(g.getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    @Test
    public void sampleQuantityAndCommentAreStored() {
        MedRepActivity a = open(2);
        ListView samples = a.findViewById(R.id.medrep_samples_list);
        View r = row(samples, 0);
        tap(r.findViewById(R.id.chx_sample_v));
        tap(r);
        AlertDialog dialog = (AlertDialog) latest();
        android.view.ViewGroup form = (android.view.ViewGroup) findEdit(dialog.getWindow().getDecorView()).getParent();
        ((EditText) form.getChildAt(1)).setText("left two boxes");
        ((EditText) form.getChildAt(3)).setText("2");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // a quantity too long for a number is refused with a message, and the one entered stays
        tap(r);
        dialog = (AlertDialog) latest();
        form = (android.view.ViewGroup) findEdit(dialog.getWindow().getDecorView()).getParent();
        ((EditText) form.getChildAt(3)).setText("99999999999");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Enter a valid quantity", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(a.persistVisit(false));
        assertEquals(2, new ActivitySampleStore(a).getSamplesByActivity(VISIT).get(0).getEstimate());
        assertEquals("left two boxes", new ActivitySampleStore(a).getSamplesByActivity(VISIT).get(0).getTitle());
    }

    @Test
    public void nextCallCommentIsStored() {
        MedRepActivity a = open(2);
        ListView next = a.findViewById(R.id.medrep_next_call_list);
        View r = row(next, 0);
        tap(r.findViewById(R.id.chx_postCall_v));
        tap(r);
        AlertDialog dialog = (AlertDialog) latest();
        findEdit(dialog.getWindow().getDecorView()).setText("bring the study");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.persistVisit(false));
        assertEquals("bring the study", new ActivityNextCallObjectiveDao(a).findByActivityId(VISIT).get(0).getComment());
    }

    @Test
    public void activityParameterOfTheVisitsPhysicianIsStoredForRep2() {
        // Lina Haddad's affiliation at General Hospital (speciality 2, team 1) selects the parameters
        MedRepActivity a = visit(3);
        tap(a.findViewById(R.id.parametersimageview));
        ListView list = a.parametersDialog.findViewById(R.id.listViewparamdialog2);
        Spinner values = row(list, 0).findViewById(R.id.integrityspinner);
        select(values, 1); // High
        tap(a.parametersDialog.findViewById(R.id.Saveactivityparam));
        assertEquals(1, new com.GARVOVEL.pmgcrm_CRM.dao.ActivityParameterDao(a).findByActivityId(3).get(0).getParameterValueId());
    }

    @Test
    public void doubleVisitPersonIsAccompanyingOnceTheirPasswordIsConfirmedForRep2() throws Exception {
        MedRepActivity a = visit(3);
        Dialog accompany = accompany(a);
        CheckBox rita = person(accompany, "Rita Rep"); // rep2's manager, rep1
        tap(rita);
        AlertDialog password = (AlertDialog) latest();
        assertEquals("Ask the accompanied person to enter his password: ", Shadows.shadowOf(password).getTitle().toString());
        assertTrue(!rita.isChecked());
        findEdit(password.getWindow().getDecorView()).setText("secert"); // mistyped
        press(password, DialogInterface.BUTTON_POSITIVE);
        assertTrue("a wrong password closed the dialog", password.isShowing()); // to be typed again
        assertTrue(!rita.isChecked());
        findEdit(password.getWindow().getDecorView()).setText("secret");
        press(password, DialogInterface.BUTTON_POSITIVE);
        assertTrue(rita.isChecked());
        tap(accompany.findViewById(R.id.btnAccompagned_dialog_ok_v));
        tap(a.findViewById(R.id.medrep_save_button));
        com.GARVOVEL.pmgcrm_CRM.model.AccompaniedVisit stored = new AccompaniedVisitDao(a).getByActivityId(3).get(0);
        assertEquals(7, stored.getPersonID());
        assertEquals(1, stored.getTypeID());
        assertEquals(1, stored.getObjectiveID());
        assertEquals(2, stored.getStatusID()); // confirmed by rep2's manager
        tap(visit(3).findViewById(R.id.medrep_save_button)); // opened again and saved, it stays confirmed
        assertEquals(2, new AccompaniedVisitDao(a).getByActivityId(3).get(0).getStatusID());
        HomeDashboardJobsTest.sync();
        // what the stand-in received, as rep2's full download returns it
        com.GARVOVEL.pmgcrm_CRM.model.DataBundle onServer = download(server);
        assertEquals(1, onServer.accompaniedVisits.size());
        assertEquals(2, onServer.accompaniedVisits.get(0).getStatusID());
        // Rita, the only companion, unticked and nobody ticked: the visit keeps no companion
        a = visit(3);
        accompany = accompany(a);
        tap(person(accompany, "Rita Rep"));
        tap(accompany.findViewById(R.id.btnAccompagned_dialog_ok_v));
        tap(a.findViewById(R.id.medrep_save_button));
        assertEquals(0, new AccompaniedVisitDao(a).getByActivityId(3).size());
        HomeDashboardJobsTest.sync();
        assertEquals(0, download(server).accompaniedVisits.size());
        a = visit(3);
        accompany = accompany(a);
        assertTrue(!person(accompany, "Rita Rep").isChecked());
        confirm(person(accompany, "Rita Rep"), "secret"); // ticked and confirmed again, and saved, for what follows
        tap(accompany.findViewById(R.id.btnAccompagned_dialog_ok_v));
        tap(a.findViewById(R.id.medrep_save_button));
        // with Rita ticked and confirmed (as saved), unticked, and Sami ticked with his
        // password, no row says confirmed
        a = visit(3);
        accompany = accompany(a);
        tap(person(accompany, "Rita Rep"));
        assertNotEquals(2, MedRepActivity.currentVisit.getStatus()); // her confirmation goes with her
        confirm(person(accompany, "Sami Rep"), "secret2");
        tap(accompany.findViewById(R.id.btnAccompagned_dialog_ok_v));
        tap(a.findViewById(R.id.medrep_save_button));
        stored = new AccompaniedVisitDao(a).getByActivityId(3).get(0);
        assertEquals(8, stored.getPersonID());
        assertNotEquals(2, stored.getStatusID());
        HomeDashboardJobsTest.sync();
        onServer = download(server);
        assertEquals(8, onServer.accompaniedVisits.get(0).getPersonID());
        assertNotEquals(2, onServer.accompaniedVisits.get(0).getStatusID());
        // both ticked: only Rita's row carries her confirmation
        a = visit(3);
        accompany = accompany(a);
        confirm(person(accompany, "Rita Rep"), "secret");
        tap(accompany.findViewById(R.id.btnAccompagned_dialog_ok_v));
        tap(a.findViewById(R.id.medrep_save_button));
        assertEquals(2, new AccompaniedVisitDao(a).getByActivityId(3).size());
        for (com.GARVOVEL.pmgcrm_CRM.model.AccompaniedVisit row : new AccompaniedVisitDao(a).getByActivityId(3)) {
            assertEquals("person " + row.getPersonID() + ", status " + row.getStatusID(), row.getPersonID() == 7, row.getStatusID() == 2);
        }
        tap(visit(3).findViewById(R.id.medrep_save_button)); // opened again and saved, Rita's row stays confirmed
        stored = new AccompaniedVisitDao(a).getByActivityId(3).get(0);
        assertEquals(7, stored.getPersonID());
        assertEquals(2, stored.getStatusID());
    }

    @Test
    public void requestsOfTheReopenedVisitAreStoredOnceAndAnUntickedOneGoesForRep2() {
        MedRepActivity a = visit(3);
        tap(row(a.findViewById(R.id.medrep_requests_list), 0).findViewById(R.id.chx_postCall_v));
        tap(a.findViewById(R.id.medrep_save_button));
        tap(visit(3).findViewById(R.id.medrep_save_button)); // opened again and saved
        assertEquals(1, new ActivityRequestStore(a).getRequestsByActivity(3).size());
        a = visit(3);
        tap(row(a.findViewById(R.id.medrep_requests_list), 0).findViewById(R.id.chx_postCall_v)); // unticked
        tap(a.findViewById(R.id.medrep_save_button));
        assertEquals(0, new ActivityRequestStore(a).getRequestsByActivity(3).size());
    }

    /** The accompany dialog of the visit, opened for a Double Visit with the objective Coaching. */
    static Dialog accompany(MedRepActivity a) {
        tap(a.findViewById(R.id.acompagnedimageView1));
        AlertDialog types = (AlertDialog) latest();
        types.getListView().performItemClick(row(types.getListView(), 0), 0, 0); // Double Visit
        AlertDialog objectives = (AlertDialog) latest();
        objectives.getListView().performItemClick(row(objectives.getListView(), 0), 0, 0); // Coaching
        return latest();
    }

    /** The person's box in the accompany dialog. */
    static CheckBox person(Dialog accompany, String name) {
        ListView persons = accompany.findViewById(R.id.lvAccompagned_dialog_v);
        for (int i = 0; i < persons.getAdapter().getCount(); i++) {
            View person = row(persons, i);
            if (name.equals(((TextView) person.findViewById(R.id.txt_PostCallName_v)).getText().toString())) {
                return (CheckBox) person.findViewById(R.id.chx_postCall_v);
            }
        }
        throw new AssertionError("no box for " + name);
    }

    /** Ticks the person's box and enters their password. */
    static void confirm(CheckBox box, String password) {
        tap(box);
        AlertDialog dialog = (AlertDialog) latest();
        findEdit(dialog.getWindow().getDecorView()).setText(password);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void savedFixShowsTheDistanceToTheEntity() {
        MedRepActivity a = open(2);
        MedRepActivity.currentVisit.setGpsLatitude("30.0544");
        MedRepActivity.currentVisit.setGpsLongitude("31.2357");
        MedRepActivity.currentVisit.setGpsAccuracy("0");
        setGpsSaved(MedRepActivity.currentVisit);
        new LocationDistanceRunnable(a).run();
        assertTrue(a.distanceText.getText().toString(), a.distanceText.getText().toString().startsWith("Distance between L.E and Act. : 11"));
    }

    static void setGpsSaved(Activity2 visit) {
        try {
            java.lang.reflect.Field f = Activity2.class.getDeclaredField("gpsSaved");
            f.setAccessible(true);
            f.setInt(visit, 1);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void notVisitedRequestMeasuresFromTheFixAndStoresTheReasonForRep2() throws Exception {
        HomeDashboardJobsTest.sync(); // visit 3 comes back as the stand-in holds it, not updated since
        MedRepActivity a = visit(3);
        fix(33.8900, 35.4950); // about 111 m north of General Hospital, arriving after the screen opened
        tap(a.findViewById(R.id.medrep_not_visited_button));
        AlertDialog request = (AlertDialog) latest();
        assertTrue(message(request), message(request).startsWith(" Calculated Distance in meters: 110."));
        fix(33.8910, 35.4950);
        press(request, DialogInterface.BUTTON_NEGATIVE); // Recalculate Distance
        tap(a.findViewById(R.id.medrep_not_visited_button));
        request = (AlertDialog) latest();
        assertTrue(message(request), message(request).startsWith(" Calculated Distance in meters: 221."));
        press(request, DialogInterface.BUTTON_POSITIVE);
        AlertDialog reasons = (AlertDialog) latest();
        reasons.getListView().performItemClick(row(reasons.getListView(), 0), 0, 0); // Physician away
        press(((AlertDialog) latest()), DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, new ActivityDatabase(a).getActivityById(3).getNotVisitedReasonId());
        // the distance shown, " Calculated Distance in meters: 221.xxx \n ...", is the one stored
        assertEquals(message(request).split(" ")[5], new ActivityDatabase(a).getActivityById(3).getDistance());
        HomeDashboardJobsTest.sync();
        assertEquals(1, onServer(3).getNotVisitedReasonId());
        assertEquals(message(request).split(" ")[5], onServer(3).getDistance());
        // marked again through the Request button (SubmitVisitListener), it reaches the stand-in too
        a = visit(3);
        fix(33.8920, 35.4950);
        tap(a.findViewById(R.id.medrep_not_visited_alt_button));
        request = (AlertDialog) latest();
        press(request, DialogInterface.BUTTON_POSITIVE);
        reasons = (AlertDialog) latest();
        reasons.getListView().performItemClick(row(reasons.getListView(), 0), 0, 0);
        press(((AlertDialog) latest()), DialogInterface.BUTTON_POSITIVE);
        HomeDashboardJobsTest.sync();
        assertEquals(message(request).split(" ")[5], onServer(3).getDistance());
    }

    /** The visit as the stand-in holds it, from rep2's full download. */
    Activity2 onServer(int activityId) throws Exception {
        UUID guid = new ActivityDatabase(RuntimeEnvironment.getApplication()).getActivityById(activityId).getGuid();
        for (Activity2 visit : download(server).activities) {
            if (guid.equals(visit.getGuid())) {
                return visit;
            }
        }
        throw new AssertionError("no visit " + activityId + " on the stand-in");
    }

    /** rep2's full download from the stand-in. */
    static com.GARVOVEL.pmgcrm_CRM.model.DataBundle download(CrmServer server) throws Exception {
        return com.GARVOVEL.pmgcrm_CRM.parser.ResponseParser.parseMasterData(
                com.GARVOVEL.pmgcrm_CRM.network.NetworkUtils.readResponse(com.GARVOVEL.pmgcrm_CRM.network.NetworkUtils.openLongPostConnection(
                        server.url() + "/Service/MobileSvc.svc/webEndpoint/DeleverVisitToServerNew?personID=8")));
    }

    /** The device's position, as the platform's network provider reports it. */
    static void fix(double latitude, double longitude) {
        android.location.LocationManager manager = (android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        Shadows.shadowOf(manager).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true);
        android.location.Location location = new android.location.Location(android.location.LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        Shadows.shadowOf(manager).simulateLocation(location);
        ShadowLooper.idleMainLooper();
    }

    static String message(AlertDialog dialog) {
        return Shadows.shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void orderLinesAreTotalledInvoicedAndSentWithTheVisitForRep2() {
        MedRepActivity a = visit(3);
        orderLine(a, 1, "5", "2"); // Cardiox 10 mg at 12.5
        orderLine(a, 2, "6", "2"); // Cardiox 20 mg at 19.0
        assertEquals(2, MedRepActivity.orderLines.size());
        assertEquals("176.5", a.totalSalesText.getText().toString());
        assertEquals("63.0", a.totalValueText.getText().toString());
        tap(a.findViewById(R.id.medrep_invoice_button));
        Dialog invoice = latest();
        assertEquals("239.5", ((TextView) invoice.findViewById(R.id.frag1invoicetextviewtotalvalue)).getText().toString());
        View line = row(invoice.findViewById(R.id.frag1invoicelistview), 1);
        assertEquals("6", ((TextView) line.findViewById(R.id.frag1orderinvoiceorderquantity)).getText().toString());
        assertEquals("2", ((TextView) line.findViewById(R.id.frag1orderinvoicebonusquantity)).getText().toString());
        assertEquals("152", ((TextView) line.findViewById(R.id.frag1orderinvoiceproducttotal)).getText().toString());
        tap(a.findViewById(R.id.medrep_save_button));
        com.GARVOVEL.pmgcrm_CRM.model.DataBundle upload = new com.GARVOVEL.pmgcrm_CRM.database.DataSyncManager(a).loadAllData();
        assertEquals(2, upload.orderTakings.size());
        assertEquals(3, upload.orderTakings.get(1).getActivityId());
        assertEquals(6, upload.orderTakings.get(1).getOrderQty());
        assertEquals(2, upload.orderTakings.get(1).getBonusQty());
    }

    /** An order line of Cardiox: the product at the given spinner position, paid and free quantities. */
    static void orderLine(MedRepActivity a, int product, String paid, String free) {
        select(a.findViewById(R.id.medrep_order_category_spinner), 1);
        select(a.orderProductSpinner, product);
        a.quantityInput.setText("1");
        a.quantityInput.getOnFocusChangeListener().onFocusChange(a.quantityInput, false);
        a.firstValueInput.setText(paid);
        a.firstValueInput.getOnFocusChangeListener().onFocusChange(a.firstValueInput, false);
        a.secondValueInput.setText(free);
        a.secondValueInput.getOnFocusChangeListener().onFocusChange(a.secondValueInput, false);
        tap(a.addItemButton);
    }

    @Test
    public void orderValuesWithAStraySpaceAreTakenForRep2() {
        MedRepActivity a = visit(3);
        orderLine(a, 1, "5 ", " 2");
        assertEquals(5, MedRepActivity.orderLines.get(0).getOrderQty());
        assertEquals(2, MedRepActivity.orderLines.get(0).getBonusQty());
    }

    @Test
    public void pharmacyBillIsKeptPerProductShownAgainAndSentWithTheVisitForRep2() {
        MedRepActivity a = visit(3);
        select(a.groupSpinner, 0); // Cardiox
        select(a.productSpinner, 1); // Cardiox 20 mg
        ListView competitorProducts = a.findViewById(R.id.medrep_bill_list);
        assertEquals(1, competitorProducts.getAdapter().getCount()); // its competitor Rivalix 10 mg
        EditText available = row(competitorProducts, 0).findViewById(R.id.editText_avalunits);
        available.setText("3");
        available.onEditorAction(EditorInfo.IME_ACTION_DONE);
        EditText quantity = a.findViewById(R.id.medrep_bill_quantity);
        android.widget.RadioGroup status = a.findViewById(R.id.medrep_bill_status);
        quantity.setText("5");
        ((android.widget.RadioGroup) a.findViewById(R.id.medrep_bill_yes_no)).check(R.id.rbYes);
        status.check(R.id.rbilpending);
        tap(a.findViewById(R.id.medrep_add_bill_button));
        assertEquals(2, a.billEntries.get(0).getBillStatus());
        quantity.setText("");
        status.clearCheck();
        select(a.productSpinner, 1);
        assertEquals("5", quantity.getText().toString());
        assertEquals(R.id.rbilpending, status.getCheckedRadioButtonId());
        tap(a.findViewById(R.id.medrep_save_button));
        com.GARVOVEL.pmgcrm_CRM.model.DataBundle upload = new com.GARVOVEL.pmgcrm_CRM.database.DataSyncManager(a).loadAllData();
        assertEquals(1, upload.pharmacyActivities.size());
        assertEquals(2, upload.pharmacyActivities.get(0).getProductId());
        assertEquals(5, upload.pharmacyActivities.get(0).getNoOfAvailableUnits());
        assertEquals(2, upload.pharmacyActivities.get(0).getInListed());
        assertEquals(1, upload.pharmacyCompetitors.size());
        assertEquals(3, upload.pharmacyCompetitors.get(0).getNoOfAvailableUnits());
    }

    @Test
    public void billWithoutAQuantityIsNotAddedForRep2() {
        MedRepActivity a = visit(3);
        select(a.groupSpinner, 0); // Cardiox
        select(a.productSpinner, 1); // Cardiox 20 mg
        ((android.widget.RadioGroup) a.findViewById(R.id.medrep_bill_yes_no)).check(R.id.rbYes);
        tap(a.findViewById(R.id.medrep_add_bill_button));
        assertEquals(0, a.billEntries.size());
        assertEquals("Enter a valid quantity", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailEntryIsListedOnceAndDeleted() {
        MedRepActivity a = open(2);
        tap(a.findViewById(R.id.medrep_details_button));
        Dialog details = latest();
        select(details.findViewById(R.id.medrep_detail_product_spinner), 0);
        tap(row(details.findViewById(R.id.medrep_detail_competitor_list), 0).findViewById(R.id.chx_postCall_v));
        ((android.widget.RadioGroup) details.findViewById(R.id.medrep_detail_yes_no)).check(R.id.medrep_detail_yes);
        tap(details.findViewById(R.id.medrep_add_detail_button));
        tap(details.findViewById(R.id.medrep_add_detail_button));
        ListView entries = details.findViewById(R.id.medrep_detail_list);
        assertEquals(1, entries.getAdapter().getCount());
        View entry = row(entries, 0);
        assertEquals("City Clinic Cardio Yes", ((TextView) entry.findViewById(R.id.tv_pharmacy_list_name)).getText() + " "
                + ((TextView) entry.findViewById(R.id.tv_pharmacy_list_product_name)).getText() + " "
                + ((TextView) entry.findViewById(R.id.tv_pharmacy_list_availablity)).getText());
        assertTrue(a.competitors.get(0).isSelected());
        tap(entry.findViewById(R.id.btn_pharmacy_delete));
        assertEquals(0, entries.getAdapter().getCount());
    }

    /** Dr One at the clinic, in team 6 of the logged-in rep. */
    static void seedTeamAffiliation() {
        android.content.Context c = RuntimeEnvironment.getApplication();
        new com.GARVOVEL.pmgcrm_CRM.dao.TeamDao(c).replaceAll(Arrays.asList(json("{id:6,name:'North'}", com.GARVOVEL.pmgcrm_CRM.model.Team.class)));
        new com.GARVOVEL.pmgcrm_CRM.dao.PersonTeamDao(c).insertAll(Arrays.asList(json("{personId:20,teamId:6,beginDate:'01-01-2026'}", com.GARVOVEL.pmgcrm_CRM.model.LoginRecord.class)));
        new com.GARVOVEL.pmgcrm_CRM.dao.PhysicianRepository(c).insertPhysicians(Arrays.asList(json("{ID:1,firstName:'Dr One'}", Physician.class)));
        new com.GARVOVEL.pmgcrm_CRM.dao.AffiliationDao(c).insertSubmittedAffiliations(Arrays.asList(json("{address:" + ENTITY + ",city:1,width:3,length:6}", com.GARVOVEL.pmgcrm_CRM.model.Shipment.class)));
    }

    @Test
    public void appointmentPickedFromTheTeamSearchShowsItsVisitForRep2() {
        MedRepActivity a = visit(3);
        select(a.searchModeSpinner, 2); // team visits: the team's affiliations
        assertEquals(View.GONE, a.searchModeSpinner.getVisibility());
        List<String> physicians = new ArrayList<>();
        for (com.GARVOVEL.pmgcrm_CRM.model.Appointment item : MedRepActivity.currentItems) physicians.add(item.getPhysicianName());
        assertTrue(physicians.toString(), physicians.contains("Adam Smith") && physicians.contains("Lina Haddad"));
        android.widget.SpinnerAdapter categories = a.groupSpinner.getAdapter();
        int adam = 0;
        while (!"Adam Smith".equals(categories.getItem(adam))) adam++;
        select(a.groupSpinner, adam);
        // of his appointments at City Clinic and Cedar Polyclinic, only the visited one is offered
        assertEquals(2, a.groupDetailSpinner.getAdapter().getCount());
        select(a.groupDetailSpinner, 1); // his one title
        // rep2's latest visit to Adam Smith at City Clinic: visit 6, planned today
        assertEquals(6, MedRepActivity.selectedVisit.getId());
        assertEquals(6, MedRepActivity.currentVisit.getId());
        assertEquals(today(), a.dateText.getText().toString());
    }

    @Test
    public void distanceSearchListsTheAffiliationsWithinTheTypedKilometres() {
        seedTeamAffiliation();
        MedRepActivity a = open(2);
        select(a.searchModeSpinner, 1);
        // the rep's fix, 1.1 km north of the clinic
        a.currentLatitude = "30.0544";
        a.currentLongitude = "31.2357";
        a.searchField.setText("1");
        a.searchField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(0, MedRepActivity.currentItems.size());
        a.searchField.setText("2");
        a.searchField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(1, MedRepActivity.currentItems.size());
        a.filterGroup.check(R.id.frag2radiogroupupdatedonly);
        assertEquals(0, MedRepActivity.appointments.size());
    }

    @Test
    public void distanceSearchPassesOverAnEntityStoredWithoutCoordinates() {
        seedTeamAffiliation();
        // an entity downloaded without a GPS position is stored with null coordinates
        LegalEntity pharmacy = new LegalEntity();
        pharmacy.setId(ENTITY + 1);
        pharmacy.setName("Pine Pharmacy");
        new LegalEntityDao(RuntimeEnvironment.getApplication()).insertOrReplaceAll(Arrays.asList(pharmacy));
        MedRepActivity a = open(2);
        select(a.searchModeSpinner, 1);
        a.currentLatitude = "30.0544";
        a.currentLongitude = "31.2357";
        a.searchField.setText("2");
        a.searchField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(1, MedRepActivity.currentItems.size());
    }

    @Test
    public void physicianCheckedInTheSelectionDialogJoinsTheVisit() {
        android.content.Context c = RuntimeEnvironment.getApplication();
        new com.GARVOVEL.pmgcrm_CRM.dao.PhysicianRepository(c).insertPhysicians(Arrays.asList(json("{ID:3,firstName:'Dr Three'}", Physician.class)));
        new com.GARVOVEL.pmgcrm_CRM.dao.AffiliationDao(c).insertSubmittedAffiliations(Arrays.asList(json("{address:" + ENTITY + ",city:3,width:3,length:6}", com.GARVOVEL.pmgcrm_CRM.model.Shipment.class)));
        new com.GARVOVEL.pmgcrm_CRM.dao.PhysicianFrequencyDao(c).insertAll(Arrays.asList(json("{physicianId:3,legalEntityId:" + ENTITY
                + ",affiliationSpecialityId:3}", com.GARVOVEL.pmgcrm_CRM.model.CoverageItem.class)));
        MedRepActivity a = open(2);
        tap(a.findViewById(R.id.medrep_add_physician_button));
        Dialog dialog = latest();
        tap(row(dialog.findViewById(R.id.medrep_dialog_list), 0));
        tap(dialog.findViewById(R.id.medrep_dialog_ok));
        assertEquals(3, a.selectedPhysicians.get(2).getID());
        assertEquals(3, ((ListView) a.findViewById(R.id.medrep_contacts_list)).getAdapter().getCount());
    }

    @Test
    public void rxUnitsAreCachedShownAndSentWithTheVisitForRep2() {
        MedRepActivity a = visit(3);
        select(a.brandSpinner, 1); // Cardiox
        select(a.rxProductSpinner, 1); // Cardiox 10 mg
        a.rxUnitsInput.setText("12");
        a.rxUnitsInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        tap(a.saveRxButton);
        assertEquals("150", a.rxUnitsText.getText().toString());
        tap(a.findViewById(R.id.medrep_save_button));
        com.GARVOVEL.pmgcrm_CRM.model.DataBundle upload = new com.GARVOVEL.pmgcrm_CRM.database.DataSyncManager(a).loadAllData();
        assertEquals(1, upload.activityPharmacyProducts.size());
        assertEquals(3, upload.activityPharmacyProducts.get(0).getActivityId());
        assertEquals(1, upload.activityPharmacyProducts.get(0).getProductId());
        assertEquals(12, upload.activityPharmacyProducts.get(0).getRxUnits());
        // the visit's entity and physician: Lina Haddad (2) at General Hospital (2)
        assertEquals(2, upload.activityPharmacyProducts.get(0).getLegalEntityId());
        assertEquals(2, upload.activityPharmacyProducts.get(0).getPhysicianId());
    }

    @Test
    public void residentActivityRecordsItsNameAndWhereItTookPlaceForRep2() {
        // visit 7: Lina Haddad at the Residents' House (a type 9 entity), planned today
        MedRepActivity a = visit(7);
        tap(a.findViewById(R.id.medrep_resident_button));
        Dialog dialog = latest();
        ((EditText) dialog.findViewById(R.id.medrep_resident_name)).setText("Ward round");
        Spinner entities = dialog.findViewById(R.id.medrep_resident_entity_spinner);
        int hospital = 0;
        while (!"General Hospital".equals(entities.getAdapter().getItem(hospital))) hospital++;
        select(entities, hospital);
        tap(dialog.findViewById(R.id.medrep_resident_save));
        com.GARVOVEL.pmgcrm_CRM.model.ResidentActivity stored = new com.GARVOVEL.pmgcrm_CRM.dao.ResidentActivityDao(a).getByActivityId(7).get(0);
        assertEquals("Ward round", stored.getPhysicianName());
        assertEquals(2, stored.getLegalEntityId());
        assertEquals(2, MedRepActivity.visitLegalEntity.getId());
    }

    @Test
    public void pickedDateIsShownAndSaved() {
        MedRepActivity a = open(2);
        tap(a.findViewById(R.id.medrep_date_button));
        DatePickerDialog picker = (DatePickerDialog) latest();
        picker.updateDate(2026, 2, 5);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("5-3-2026 ", a.dateText.getText().toString());
    }

    @Test
    public void accomplishStoresTheVisitAndGoesHomeWithTheSyncAlarmSet() {
        MedRepActivity a = open(2);
        checkPostAndNextCall(a);
        tap(a.findViewById(R.id.medrep_accomplish_button));
        assertEquals(1, new ActivityDatabase(a).getActivityById(VISIT).getAccomplished());
        assertEquals(1, new com.GARVOVEL.pmgcrm_CRM.dao.ActivityPostCallAnalysisDao(a).findByActivityId(VISIT).size());
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        assertNotNull(Shadows.shadowOf((android.app.AlarmManager) a.getSystemService(android.content.Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }

    @Test
    public void accomplishNeedsAPostCallAnalysis() {
        MedRepActivity a = open(2);
        assertTrue(!a.persistVisit(true));
        assertEquals(0, new ActivityDatabase(a).getActivityById(VISIT).getAccomplished());
    }

    @Test
    public void syncFinishBroadcastClosesTheDialogAndGoesHome() {
        MedRepActivity a = open(2);
        tap(a.findViewById(R.id.medrep_sync_button));
        assertTrue(a.syncDialog.isShowing());
        LocalBroadcastManager.getInstance(a).sendBroadcast(new Intent("com.GARVOVEL.pmgcrm_CRM.SYNCFINISH"));
        ShadowLooper.idleMainLooper();
        assertTrue(!a.syncDialog.isShowing());
        assertEquals(Home.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pharmacyHomesHandOnlyPharmacyVisitsToThePharmacyScreenForRep2() {
        // the physician visit 3 (type 2 at General Hospital) from Home3's and Home4's today rows
        for (Class<? extends android.app.Activity> home : Arrays.<Class<? extends android.app.Activity>>asList(Home3.class, Home4.class)) {
            Intent physicianVisit = fromTodayRow(home, 3);
            assertEquals("HomePharmacyActivity", physicianVisit.getStringExtra("CallingActivityPage"));
            MedRepActivity a = Robolectric.buildActivity(MedRepActivity.class, physicianVisit).setup().get();
            assertEquals(null, Shadows.shadowOf(a).getNextStartedActivity());
            assertEquals("Physician Activity", ((TextView) a.findViewById(R.id.medrep_title)).getText().toString());
            assertEquals(3, MedRepActivity.currentVisit.getId());
        }
        // the pharmacy visit 6 (type 4)
        MedRepActivity a = Robolectric.buildActivity(MedRepActivity.class, fromTodayRow(Home3.class, 6)).create().get();
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(PharmacyVisit.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
