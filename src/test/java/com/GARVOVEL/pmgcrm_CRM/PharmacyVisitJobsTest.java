package com.GARVOVEL.pmgcrm_CRM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityNextCallObjectiveDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityPharmacyProductDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityPostCallAnalysisDao;
import com.GARVOVEL.pmgcrm_CRM.dao.LegalEntityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.LinkedAffiliationPharmacyStore;
import com.GARVOVEL.pmgcrm_CRM.dao.OrderTakingDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianRepository;
import com.GARVOVEL.pmgcrm_CRM.database.DataSyncManager;
import com.GARVOVEL.pmgcrm_CRM.login.LoggedInRep;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.DataBundle;
import com.GARVOVEL.pmgcrm_CRM.model.InvoiceLine;
import com.GARVOVEL.pmgcrm_CRM.model.Physician;
import com.GARVOVEL.pmgcrm_CRM.model.PhysicianList;
import com.GARVOVEL.server.CrmServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The pharmacy visit, for rep2 logged in against the stand-in server (visit 6, a pharmacy visit at
 * City Clinic with Adam Smith).
 */
@RunWith(RobolectricTestRunner.class)
public class PharmacyVisitJobsTest {
    static final int VISIT = 6;
    CrmServer server;
    PharmacyVisit a;

    @Before
    public void logIn() throws Exception {
        server = LoggedInRep.startServerForScreens();
        assertEquals("R008", LoggedInRep.logIn("rep2", "secret2").getCode());
        a = open(VISIT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The visit as the pharmacy home starts it (Home3.startVisitFromList): MedRepActivity hands it on. */
    static PharmacyVisit open(int id) {
        android.content.Context c = RuntimeEnvironment.getApplication();
        Activity2 visit = new ActivityDatabase(c).getActivityById(id);
        ArrayList<Physician> physicians = new ArrayList<>();
        physicians.add(new PhysicianRepository(c).getPhysicianFrequencyById(1));
        PhysicianList list = new PhysicianList();
        list.setPhysicians(physicians);
        Intent i = new Intent(c, MedRepActivity.class);
        i.putExtra("Physician", list);
        i.putExtra("LegalEntity", new LegalEntityDao(c).getById(visit.getLegalEntityId()));
        i.putExtra("CallingActivityPage", "HomePharmacyActivity");
        i.putExtra("Activity", visit);
        i.putExtra("fromF2f", true);
        MedRepActivity medRep = Robolectric.buildActivity(MedRepActivity.class, i).create().get();
        Intent next = shadowOf(medRep).getNextStartedActivity();
        assertEquals(PharmacyVisit.class.getName(), next.getComponent().getClassName());
        PharmacyVisit a = Robolectric.buildActivity(PharmacyVisit.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
        ShadowLooper.idleMainLooper();
    }

    static void type(EditText edit, String value) {
        edit.setText(value);
        edit.getOnFocusChangeListener().onFocusChange(edit, false);
    }

    static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Page 1: Cardiox, Cardiox 10 mg, stock 5, order 4, bonus 2, added to the order. */
    void takeOrder() {
        select(a.findViewById(R.id.frag1productgroupeditspinner), 1);
        select(a.findViewById(R.id.frag1productpackeditspinner), 1);
        type(a.findViewById(R.id.frag1productstockedittext), "5");
        type(a.findViewById(R.id.frag1productorderquanedit), "4");
        type(a.findViewById(R.id.frag1productbonusquanedittext), "2");
        tap(a.findViewById(R.id.frag1imageView6));
    }

    /** Page 2: the pharmacy's brick, then Adam Smith at City Clinic. */
    void pickPhysician() {
        select(a.findViewById(R.id.frag2Filtertype), 2);
        select(a.findViewById(R.id.frag2PhysicianNamespinner), 1);
        select(a.findViewById(R.id.frag2legalentitynamespinner), 1);
    }

    /** Page 2: 10 Rx units of Cardiox 10 mg, kept in the temp file, then the totals. */
    void enterRxUnits() {
        pickPhysician();
        select(a.findViewById(R.id.frag2ProductGroupspinner), 1);
        select(a.findViewById(R.id.frag2ProductPackspinner), 1);
        EditText rx = a.findViewById(R.id.frag2Rxunitsvalue);
        rx.setText("10");
        rx.onEditorAction(EditorInfo.IME_ACTION_DONE);
        tap(a.findViewById(R.id.frag2calculatevalues));
    }

    /** Page 2: Circle Radius, the distance typed and searched; the physicians it lists. */
    List<String> searchWithin(String metres) {
        select(a.findViewById(R.id.frag2Filtertype), 1);
        EditText distance = a.findViewById(R.id.frag2Filteredittext);
        distance.setText(metres);
        distance.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        android.widget.SpinnerAdapter names = ((Spinner) a.findViewById(R.id.frag2PhysicianNamespinner)).getAdapter();
        List<String> listed = new ArrayList<>();
        for (int i = 1; i < names.getCount(); i++) listed.add(names.getItem(i).toString());
        return listed;
    }

    /** Ticks the first post-call analysis and next-call objective, each with a comment. */
    void checkPostAndNextCall() {
        comment(a.findViewById(R.id.lvPostCall_v), R.id.chx_postCall_v, "asked for the price list");
        comment(a.findViewById(R.id.lvNextCall_v), R.id.chx_postCall_v, "bring the study");
    }

    static void comment(ListView list, int checkBox, String text) {
        View r = row(list, 0);
        tap(r.findViewById(checkBox));
        tap(r);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((android.view.ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).setText(text);
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void opensTheVisitWithItsTwoPages() {
        assertEquals("Pharmacy Activity", text(a, R.id.screentitle));
        assertEquals("City Clinic", text(a, R.id.legalEntityNameeTextView));
        assertEquals(new SimpleDateFormat("dd-MM-yyyy ", Locale.US).format(new Date()), text(a, R.id.dateextview));
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) a.findViewById(R.id.pager)).getAdapter().getCount());
        assertTrue(a.findViewById(R.id.saveButton).isEnabled() && a.findViewById(R.id.accomplishButton).isEnabled());
        // the open visit is remembered while the sync is held off
        assertEquals(VISIT, a.getSharedPreferences("Medrep_Data", 0).getInt("ActivityID", 0));
    }

    @Test
    public void orderLineIsAddedWithItsQuantitiesAndTotal() {
        takeOrder();
        assertEquals(1, ((ListView) a.findViewById(R.id.frag1_lv_productsorder)).getAdapter().getCount());
        assertEquals("50.0", text(a, R.id.frag1orderValuenumber));
        assertEquals("25.0", text(a, R.id.frag1Bonusvaluenumber));
        InvoiceLine line = PharmacyVisit.orderLines.get(0);
        assertEquals(5, line.getStock());
        assertEquals(4, line.getOrderQty());
        assertEquals(2, line.getBonusQty());
        // the invoice lists the line: 4 ordered and 2 bonus at 12.5
        tap(a.findViewById(R.id.frag1ViewOrderInvoice));
        Dialog invoice = ShadowDialog.getLatestDialog();
        assertEquals("75", ((TextView) invoice.findViewById(R.id.frag1invoicetextviewtotalvalue)).getText().toString());
        View item = row(invoice.findViewById(R.id.frag1invoicelistview), 0);
        assertEquals("75", ((TextView) item.findViewById(R.id.frag1orderinvoiceproducttotal)).getText().toString());
    }

    @Test
    public void rxUnitsGiveLoyaltyAndPotential() {
        enterRxUnits();
        assertEquals("Cardiology", text(a, R.id.frag2specialityvalue));
        assertEquals("125", text(a, R.id.frag2newloyaltyvalue));
        assertEquals("125", text(a, R.id.frag2newpotenialvalue));
        assertEquals("100 % ", text(a, R.id.frag2newloyaltypercent));
    }

    @Test
    public void physicianWithoutRxUnitsShowsAZeroShare() {
        pickPhysician();
        assertEquals("0 % ", text(a, R.id.frag2Loyaltypercentvalue));
    }

    @Test
    public void linkedSwitchIsStoredAndFiltersTheList() {
        pickPhysician();
        ((CheckBox) a.findViewById(R.id.frag2linkedcheck)).setChecked(true);
        LinkedAffiliationPharmacyStore store = new LinkedAffiliationPharmacyStore(a);
        assertEquals(1, store.findByPhysicianAndEntity(1, 1).size());
        // waiting for the sync
        assertEquals(1, store.getUnsubmitted().size());
        select(a.findViewById(R.id.frag2Filtertype), 3);
        assertEquals("1", text(a, R.id.frag2numberofphysiciansvalue));
        select(a.findViewById(R.id.frag2PhysicianNamespinner), 1);
        select(a.findViewById(R.id.frag2legalentitynamespinner), 1);
        assertTrue(((CheckBox) a.findViewById(R.id.frag2linkedcheck)).isChecked());
        // Circle Radius from City Clinic: General Hospital is about 1 km off, Cedar Polyclinic has no position
        assertEquals(java.util.Arrays.asList("Adam Smith", "Lina Haddad"), searchWithin("5000"));
        assertEquals(java.util.Arrays.asList("Adam Smith"), searchWithin("500"));
    }

    @Test
    public void circleRadiusPassesOverAnEntityStoredWithoutCoordinates() {
        // an entity downloaded without a GPS position is stored with null coordinates
        com.GARVOVEL.pmgcrm_CRM.model.LegalEntity pharmacy = new com.GARVOVEL.pmgcrm_CRM.model.LegalEntity();
        pharmacy.setId(new LegalEntityDao(a).getNextId());
        pharmacy.setName("Pine Pharmacy");
        new LegalEntityDao(a).insertOrReplaceAll(java.util.Arrays.asList(pharmacy));
        assertEquals(java.util.Arrays.asList("Adam Smith", "Lina Haddad"), searchWithin("5000"));
    }

    @Test
    public void postCallNextCallRequestAndMaterialCommentsAreSaved() {
        checkPostAndNextCall();
        comment(a.findViewById(R.id.lvRequests_v), R.id.chx_postCall_v, "two copies");
        comment(a.findViewById(R.id.lvPromotionalMaterials_v), R.id.chx_promotionalmaterial_v, "left at the counter");
        tap(a.findViewById(R.id.saveButton));
        assertEquals("two copies", new com.GARVOVEL.pmgcrm_CRM.dao.ActivityRequestStore(a).getRequestsByActivity(VISIT).get(0).getComment());
        assertEquals("left at the counter", new com.GARVOVEL.pmgcrm_CRM.dao.ActivityPromotionalMaterialDao(a).getMaterialsByActivity(VISIT).get(0).getComment());
        assertEquals("asked for the price list", new ActivityPostCallAnalysisDao(a).findByActivityId(VISIT).get(0).getComment());
        assertEquals("bring the study", new ActivityNextCallObjectiveDao(a).findByActivityId(VISIT).get(0).getComment());
        // the visit opened again shows the material ticked
        ListView materials = open(VISIT).findViewById(R.id.lvPromotionalMaterials_v);
        assertTrue(((CheckBox) row(materials, 0).findViewById(R.id.chx_promotionalmaterial_v)).isChecked());
    }

    @Test
    public void tickedAccompanyingPersonIsKeptWhenTheDialogOpensAgain() {
        tap(a.findViewById(R.id.acompagnedimageView1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView persons = dialog.findViewById(R.id.lvAccompagned_dialog_v);
        tap(row(persons, 0).findViewById(R.id.chx_postCall_v));
        tap(dialog.findViewById(R.id.btnAccompagned_dialog_ok_v));
        assertFalse(dialog.isShowing());
        tap(a.findViewById(R.id.acompagnedimageView1));
        Dialog again = ShadowDialog.getLatestDialog();
        ListView list = again.findViewById(R.id.lvAccompagned_dialog_v);
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.chx_postCall_v)).isChecked());
    }

    @Test
    public void saveStoresTheVisitItsOrderAndRxUnitsAndGoesHome() {
        takeOrder();
        assertEquals(text(a, R.id.dateextview), text(a, R.id.frag1Datenumber)); // page 1 shows the visit's date
        enterRxUnits();
        tap(a.findViewById(R.id.saveButton));
        assertEquals(1, new ActivityDatabase(a).getActivityById(VISIT).getSaved());
        List<InvoiceLine> order = new OrderTakingDao(a).getByActivityId(VISIT);
        assertEquals(1, order.size());
        assertEquals(4, order.get(0).getOrderQty());
        assertEquals(10, new ActivityPharmacyProductDao(a).findByActivityId(VISIT).get(0).getRxUnits());
        assertEquals(Home.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void accomplishedVisitIsStoredForTheSync() {
        takeOrder();
        tap(a.findViewById(R.id.accomplishButton));
        // refused without a post-call analysis and a next-call objective
        assertEquals(0, new ActivityDatabase(a).getActivityById(VISIT).getAccomplished());
        checkPostAndNextCall();
        tap(a.findViewById(R.id.accomplishButton));
        assertEquals(1, new ActivityDatabase(a).getActivityById(VISIT).getAccomplished());
        DataBundle upload = new DataSyncManager(a).loadAllData();
        boolean visit = false;
        for (Activity2 activity : upload.activities) {
            visit |= activity.getId() == VISIT;
        }
        assertTrue("the sync doesn't send the visit", visit);
        assertEquals(1, upload.orderTakings.size());
        assertEquals(1, upload.activityPostCallAnalyses.size());
        assertEquals(Home.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
