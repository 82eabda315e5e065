/*
 * Shows value totals for one physician and legal entity pair. onCreate decodes a CoverageItem from
 * the "obj" intent extra as JSON and looks up the views. refresh then loads that pair's
 * affiliation rows and pack rows into the static lists affiliations and packs, shows the latest
 * update stamp, and calls bindSummary. bindSummary stores the matched Shipment and CoverageItem in
 * the static fields selection and summary before updateTotals fills the value, potential and
 * percent views and the product group spinner. updateForSelection and recalculateTotals derive the
 * same totals, plus per-product and per-family subtotals, from those static lists, so they need
 * bindSummary to have run first. onRxUnitEntered, called back by ProductRowAdapter, saves a pack
 * when the target units are not below the rx units.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.adapters.ProductRowAdapter;
import com.GARVOVEL.pmgcrm_CRM.dao.AffiliationDao;
import com.GARVOVEL.pmgcrm_CRM.dao.AffiliationPackDao;
import com.GARVOVEL.pmgcrm_CRM.dao.AffiliationProductPackDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianFrequencyDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ProductCompetitorDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ProductDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ProductFamilyDao;
import com.GARVOVEL.pmgcrm_CRM.dao.SpecialityDao;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;
import com.GARVOVEL.pmgcrm_CRM.model.Invoice;
import com.GARVOVEL.pmgcrm_CRM.model.Product3;
import com.GARVOVEL.pmgcrm_CRM.model.Reading;
import com.GARVOVEL.pmgcrm_CRM.model.Shipment;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AffiliationParameterActivity extends BaseActivity implements ProductRowAdapter.OnRxUnitEditListener {

    /**
     * Static, so the value is shared by every instance of this activity and outlives a single
     * screen. bindSummary sets it, and the total methods read its physician and entity ids to
     * filter rows.
     */
    public static Shipment selection;
    /**
     * Set in bindSummary from the physician and entity ids of selection; updateTotals reads its
     * class and affiliation value.
     */
    public static CoverageItem summary;
    public static List<Invoice> affiliationList;
    public static List<Reading> packList;
    /**
     * Starts as an empty list, so a loop that runs before loadAffiliation sees no rows.
     * loadAffiliation replaces it with the rows from AffiliationProductPackDao.
     */
    public static List<Invoice> affiliations = new ArrayList<>();
    /**
     * Starts empty, like affiliations. loadAffiliation replaces it with the pack rows, which every
     * total method prices with a competitor ratio.
     */
    public static List<Reading> packs = new ArrayList<>();
    TextView potentialPackValue;
    TextView loyaltyPackValue;
    TextView loyaltyPackPercent;
    TextView affiliationFrequency;
    TextView affiliationLastUpdated;
    TextView packLastUpdated;
    TextView lastUpdatedBy;
    /**
     * The pattern must match the reference strings on affiliation rows; loadAffiliation parses
     * both those strings and its starting sentinel with it.
     */
    SimpleDateFormat dateFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy HH:mm:ss");
    /**
     * Running sums filled only by updateTotals. They start at zero when the activity is created,
     * and updateTotals is private and reached once per onCreate.
     */
    double loyaltyTotal = 0;
    double totalPotential = 0;
    double totalTarget = 0;
    double totalRxUnits = 0;
    /**
     * Family id that rows must match to count toward the family subtotals; 0 until something in
     * this package changes it.
     */
    int selectedGroupId = 0;
    double selectedLoyalty = 0;
    double selectedAffiliationLoyalty = 0;
    double selectedTarget = 0;
    double selectedPackTarget = 0;
    double selectedPotential = 0;
    double loyaltyPercentValue = 0;
    double totalCompetitorValue = 0;
    double totalAffiliationValue = 0;
    double affiliationPercentValue = 0;
    double totalAffiliationUnits = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Android requires window features to be requested before any content is set, so this call
        // comes before super.onCreate.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        super.onCreate(savedInstanceState);
        LayoutInflater inflater =
                (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View contentView = inflater.inflate(R.layout.affiliationparameterlayout, null, false);
        // Index 0 makes the inflated layout the first child of mDrawerLayout, so any later
        // children are drawn above it.
        mDrawerLayout.addView(contentView, 0);

        Intent intent = getIntent();
        Gson gson = new Gson();
        // The caller must put the CoverageItem as JSON under the key "obj"; Gson rebuilds it field
        // by field.
        String json = intent.getStringExtra("obj");
        CoverageItem coverageItem = gson.fromJson(json, CoverageItem.class);

        // bindViews must run before refresh, because refresh and the methods it calls write
        // straight into these views.
        bindViews(contentView);
        refresh(coverageItem);
    }

    private void refresh(CoverageItem coverageItem) {
        loadAffiliation(coverageItem);
    }

    private void loadAffiliation(CoverageItem coverageItem) {
        // Both lists are fetched for the same physician and entity pair and stored in the static
        // fields that all later totals iterate.
        affiliations = new AffiliationProductPackDao(this).getByPhysicianAndEntity(coverageItem.getPhysicianId(), coverageItem.getLegalEntityId());
        packs = new AffiliationPackDao(this).getPacksByPhysicianAndEntity(coverageItem.getPhysicianId(), coverageItem.getLegalEntityId());

        // keep the most recent update date of all affiliations
        String lastUpdate = "01-01-1900 00:00:00";
        // The try wraps the whole loop, so the first reference that fails to parse ends the scan
        // and keeps the latest stamp found before it.
        try {
            for (Invoice affiliation : affiliations) {
                String wastageReference = affiliation.getReference();
                // Rows with a null reference are skipped instead of being parsed.
                if (wastageReference != null) {
                    // Compares parsed epoch millis, not strings: "02-01-2020 00:00:00" sorts below
                    // "31-12-2019 00:00:00" as text but is later in time.
                    if (dateFormat.parse(wastageReference).getTime() >
                            dateFormat.parse(lastUpdate).getTime()) {
                        lastUpdate = wastageReference;
                    }
                }
            }
        } catch (Exception ignore) {
        }

        affiliationLastUpdated.setText("Affiliation Last Update: " + lastUpdate);
        AffiliationDao affiliationDao = new AffiliationDao(this);
        affiliationDao.getAffiliationDetail(coverageItem.getLegalEntityId(), coverageItem.getPhysicianId());
        // Runs last because it fills selection and summary, which updateTotals and the later
        // recalculations depend on.
        bindSummary(coverageItem);
    }

    /**
     * Only stores view references from the inflated layout. No listeners are attached here.
     */
    private void bindViews(View contentView) {
        classValue = contentView.findViewById(R.id.frag2classvalue);
        loyaltyValue = contentView.findViewById(R.id.frag2Loyaltyvalueedittext);
        potentialValue = contentView.findViewById(R.id.frag2potenialvalueedit);
        loyaltyPfValue = contentView.findViewById(R.id.frag2LoyaltyvalueedittextPF);
        potentialPfValue = contentView.findViewById(R.id.frag2potenialvalueeditPF);
        loyaltyPackValue = contentView.findViewById(R.id.frag2LoyaltyvalueedittextPP);
        potentialPackValue = contentView.findViewById(R.id.frag2potenialvalueeditPP);
        affiliationValue = contentView.findViewById(R.id.frag2affivaluevalue);
        filterEdit = contentView.findViewById(R.id.frag2Filteredittext);
        rxUnits = contentView.findViewById(R.id.frag2Rxunitsvalue);
        targetUnits = contentView.findViewById(R.id.frag2Targetunitsvalue);
        comments = contentView.findViewById(R.id.commentsedittext);
        loyaltyPercent = contentView.findViewById(R.id.frag2Loyaltypercentvalue);
        loyaltyPackPercent = contentView.findViewById(R.id.frag2LoyaltypercentvaluePP);
        loyaltyPfPercent = contentView.findViewById(R.id.frag2LoyaltypercentvaluePF);
        numberOfPhysicians = contentView.findViewById(R.id.frag2numberofphysiciansvalue);

        productUnitPrice = contentView.findViewById(R.id.frag2ProductUnitPriceValue);

        speciality = contentView.findViewById(R.id.frag2specialityvalue);
        legalEntityName = contentView.findViewById(R.id.frag2legalentitynamespinner);
        physicianName = contentView.findViewById(R.id.frag2PhysicianNamespinner);
        productGroupSpinner = contentView.findViewById(R.id.frag2ProductGroupspinner);
        productPackSpinner = contentView.findViewById(R.id.frag2ProductPackspinner);
        competitorsList = contentView.findViewById(R.id.frag2compatitorslistview);
        calculateButton = contentView.findViewById(R.id.frag2calculatevalues);
        newLoyaltyValue = contentView.findViewById(R.id.frag2newloyaltyvalue);
        newPotentialValue = contentView.findViewById(R.id.frag2newpotenialvalue);
        newLoyaltyPercent = contentView.findViewById(R.id.frag2newloyaltypercent);
        updateIcon = contentView.findViewById(R.id.frag2updateicon);
        affiliationFrequency = contentView.findViewById(R.id.affiliationfrequencytv);
        affiliationLastUpdated = contentView.findViewById(R.id.affilastupdated);
        packLastUpdated = contentView.findViewById(R.id.packlastupdated);
        lastUpdatedBy = contentView.findViewById(R.id.lastupdatedby);
    }

    private void bindSummary(CoverageItem coverageItem) {
        physicianName.setEnabled(true);
        physicianName.setText(coverageItem.getPhysicianFirstName());
        legalEntityName.setText(coverageItem.getLegalEntityName());
        // The AffiliationDao lookup for the pair becomes the shared selection. The frequency
        // lookup on the next line uses this result's ids, so selection must be non-null.
        selection = new AffiliationDao(this).findAffiliation(coverageItem.getPhysicianId(), coverageItem.getLegalEntityId());
        summary = new PhysicianFrequencyDao(this).findByPhysicianAndEntity(selection.getPhysicianId(), selection.getLegalEntityId());
        // The empty string prefix turns the frequency into text for setText.
        affiliationFrequency.setText("" + summary.getFrequency());
        // Called last, because updateTotals reads both selection and summary.
        updateTotals();
    }

    private void updateTotals() {
        // The speciality id must resolve in SpecialityDao, since its description is read directly
        // from the lookup result.
        speciality.setText(new SpecialityDao(this).getById(selection.getSpecialityId()).getDescription());
        classValue.setText(summary.getPhysicianClass());
        affiliationValue.setText("" + summary.getAffiliationValue());
        affiliationList = new AffiliationProductPackDao(this).getRxUnitsWithPrices(selection.getPhysicianId(), selection.getLegalEntityId());
        // Iterates affiliations, which loadAffiliation filled, and adds to loyaltyTotal and
        // totalRxUnits.
        for (Invoice affiliation : affiliations) {
            // Row value is shipping times the unit price of the product whose id is in
            // getProductId, e.g. 12 * 3.5 = 42. The rx total uses days instead of shipping. Every
            // id must resolve in ProductDao, since the lookup result is used directly.
            loyaltyTotal = loyaltyTotal + (affiliation.getShipping() * new ProductDao(this).findById(affiliation.getProductId()).getUnitPrice());
            totalRxUnits = totalRxUnits + (affiliation.getDays() * new ProductDao(this).findById(affiliation.getProductId()).getUnitPrice());
        }
        // Pattern with no fraction digits and groups of three, using English symbols so the
        // separator is always a comma: 1234567.6 is shown as "1,234,568".
        DecimalFormat formatter = new DecimalFormat("##,###,###", new DecimalFormatSymbols(new Locale("en")));
        loyaltyValue.setText(formatter.format(loyaltyTotal));

        packList = new AffiliationPackDao(this).getPricedPacks(selection.getPhysicianId(), selection.getLegalEntityId());
        // Each pack is worth quantity times the product's unit price times the ratio found in
        // ProductCompetitorDao under the pack's status, e.g. 10 * 2.0 * 0.5 = 10.
        for (Reading pack : packs) {
            totalPotential = totalPotential + (pack.getQuantity() * new ProductDao(this).findById(pack.getProductId()).getUnitPrice() * new ProductCompetitorDao(this).findById(pack.getStatus()).getRatio());
        }
        formatter = new DecimalFormat("##,###,###", new DecimalFormatSymbols(new Locale("en")));
        // Potential is the pack total plus the loyalty total, e.g. 20 + 42 is shown as "62".
        potentialValue.setText(formatter.format(totalPotential + loyaltyTotal));

        formatter = new DecimalFormat("##", new DecimalFormatSymbols(new Locale("en")));
        // Loyalty share of the combined value, with no decimals: 42 / (20 + 42) * 100 = 67.74,
        // shown as "68 % ". With both totals at zero the share is shown as 0.
        loyaltyPercent.setText(formatter.format((totalPotential + loyaltyTotal) == 0 ? 0 : (loyaltyTotal / (totalPotential + loyaltyTotal)) * 100) + " % ");

        List<Product3> productGroups = new ProductFamilyDao(this).getAll();
        // One slot larger than the family list, because slot 0 holds an empty entry. Families A
        // and B become ["", "A", "B"], so spinner position i maps to productGroups.get(i - 1).
        String[] prodGroups = new String[productGroups.size() + 1];
        prodGroups[0] = "";
        int i = 1;
        for (Product3 productGroup : productGroups) {
            prodGroups[i] = productGroup.getName();
            i += 1;
        }
        productGroupSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, prodGroups));
        // The listener receives this activity and the same family list used to build the entries,
        // so positions and families stay aligned.
        productGroupSpinner.setOnItemSelectedListener(new AffiliationSpinnerListener(this, productGroups));

    }

    /**
     * The parameter is compared with product ids and hides the static field of the same name. The
     * static Shipment is therefore reached as AffiliationParameterActivity.selection below.
     */
    void updateForSelection(int selection) {

        // Every sum is reset first, so repeated selections never add to earlier results.
        selectedLoyalty = 0;
        selectedAffiliationLoyalty = 0;
        selectedTarget = 0;
        selectedPackTarget = 0;
        selectedPotential = 0;

        loyaltyPercentValue = 0;
        totalCompetitorValue = 0;
        totalAffiliationValue = 0;
        affiliationPercentValue = 0;
        totalAffiliationUnits = 0;

        ProductFamilyDao productFamilyDao = new ProductFamilyDao(this);
        productFamilyDao.findByProductId(selection);
        // Only rows matching the shared selection's entity and physician count. Each row's value
        // is shipping times unit price, and its days times unit price goes into the unit total.
        for (Invoice affiliation : affiliations) {
            if (affiliation.getLegalEntityId() == AffiliationParameterActivity.selection.getLegalEntityId()) {
                if (affiliation.getPhysicianId() == AffiliationParameterActivity.selection.getPhysicianId()) {

                    totalAffiliationValue = totalAffiliationValue + (affiliation.getShipping() * new ProductDao(this).findById(affiliation.getProductId()).getUnitPrice());

                    totalAffiliationUnits = totalAffiliationUnits + (affiliation.getDays() * new ProductDao(this).findById(affiliation.getProductId()).getUnitPrice());
                    // Product-level subtotal: only rows whose product id equals the chosen id.
                    if (affiliation.getProductId() == selection) {
                        selectedAffiliationLoyalty = selectedAffiliationLoyalty + (affiliation.getShipping() * new ProductDao(this).findById(affiliation.getProductId()).getUnitPrice());
                    }
                    // Family-level subtotal: the row counts when its product's family id equals
                    // selectedGroupId. The family lookup must return a row for every product id.
                    if (productFamilyDao.findByProductId(affiliation.getProductId()).getId() == selectedGroupId) {
                        selectedPotential = selectedPotential + (affiliation.getShipping() * new ProductDao(this).findById(affiliation.getProductId()).getUnitPrice());
                    }
                }
            }

        }

        // Pack rows go through the same entity and physician filter, with value quantity * unit
        // price * ratio, split into the overall, product-level and family-level sums.
        for (Reading pack : packs) {
            if (pack.getLegalEntityId() == AffiliationParameterActivity.selection.getLegalEntityId()) {
                if (pack.getPhysicianId() == AffiliationParameterActivity.selection.getPhysicianId()) {
                    totalCompetitorValue = totalCompetitorValue + (pack.getQuantity() * new ProductDao(this).findById(pack.getProductId()).getUnitPrice() * new ProductCompetitorDao(this).findById(pack.getStatus()).getRatio());
                    if (pack.getProductId() == selection) {
                        selectedLoyalty = selectedLoyalty + (pack.getQuantity() * new ProductDao(this).findById(pack.getProductId()).getUnitPrice() * new ProductCompetitorDao(this).findById(pack.getStatus()).getRatio());
                    }

                    if (productFamilyDao.findByProductId(pack.getProductId()).getId() == selectedGroupId) {
                        selectedPackTarget = selectedPackTarget + (pack.getQuantity() * new ProductDao(this).findById(pack.getProductId()).getUnitPrice() * new ProductCompetitorDao(this).findById(pack.getStatus()).getRatio());
                    }

                }
            }
        }
        DecimalFormat formatter = new DecimalFormat("##", new DecimalFormatSymbols(new Locale("en")));
        // Formatting with "##" rounds to a whole number, and parsing it back stores a whole-number
        // double: 42 / (20 + 42) * 100 = 67.74 becomes 68.0.
        loyaltyPercentValue = Double.parseDouble(formatter.format((selectedPotential / (selectedPackTarget + selectedPotential)) * 100));

        formatter = new DecimalFormat("##", new DecimalFormatSymbols(new Locale("en")));
        affiliationPercentValue = Double.parseDouble(formatter.format((totalAffiliationValue / (totalCompetitorValue + totalAffiliationValue)) * 100));


        // "#,###,###" gives the same output as "##,###,###" above: whole numbers grouped by
        // threes.
        formatter = new DecimalFormat("#,###,###", new DecimalFormatSymbols(new Locale("en")));
        loyaltyValue.setText(formatter.format(totalAffiliationValue));

        formatter = new DecimalFormat("#,###,###", new DecimalFormatSymbols(new Locale("en")));
        potentialValue.setText(formatter.format(totalCompetitorValue + totalAffiliationValue));

        formatter = new DecimalFormat("##", new DecimalFormatSymbols(new Locale("en")));
        // Overall loyalty share of the combined total. The zero test shows "0 % " when both totals
        // are zero instead of dividing by zero.
        loyaltyPercent.setText(formatter.format((totalCompetitorValue + totalAffiliationValue) == 0 ? 0 : (totalAffiliationValue / (totalCompetitorValue + totalAffiliationValue)) * 100) + " % ");

        formatter = new DecimalFormat("#,###,###", new DecimalFormatSymbols(new Locale("en")));
        // The Pf views show the family-level pair: affiliation value against affiliation plus pack
        // value for the selected family.
        loyaltyPfValue.setText(formatter.format(selectedPotential));

        formatter = new DecimalFormat("#,###,###", new DecimalFormatSymbols(new Locale("en")));
        potentialPfValue.setText(formatter.format(selectedPackTarget + selectedPotential));

        formatter = new DecimalFormat("##", new DecimalFormatSymbols(new Locale("en")));
        loyaltyPfPercent.setText(formatter.format((selectedPackTarget + selectedPotential) == 0 ? 0 : (selectedPotential / (selectedPackTarget + selectedPotential)) * 100) + " % ");

        formatter = new DecimalFormat("#,###,###", new DecimalFormatSymbols(new Locale("en")));
        // The Pack views show the same pair for the chosen product alone.
        loyaltyPackValue.setText(formatter.format(selectedAffiliationLoyalty));

        formatter = new DecimalFormat("#,###,###", new DecimalFormatSymbols(new Locale("en")));
        potentialPackValue.setText(formatter.format(selectedLoyalty + selectedAffiliationLoyalty));

        formatter = new DecimalFormat("##", new DecimalFormatSymbols(new Locale("en")));
        loyaltyPackPercent.setText(formatter.format((selectedLoyalty + selectedAffiliationLoyalty) == 0 ? 0 : (selectedAffiliationLoyalty / (selectedLoyalty + selectedAffiliationLoyalty)) * 100) + " % ");
    }

    /**
     * Same overall and family-level totals as updateForSelection but without a chosen product. The
     * product-level sums stay at the zero they are reset to.
     */
    final void recalculateTotals() {
        selectedLoyalty = 0;
        selectedAffiliationLoyalty = 0;
        selectedTarget = 0;
        selectedPackTarget = 0;
        selectedPotential = 0;

        loyaltyPercentValue = 0;
        totalCompetitorValue = 0;
        totalAffiliationValue = 0;
        affiliationPercentValue = 0;
        totalAffiliationUnits = 0;
        ProductFamilyDao productFamilyDao = new ProductFamilyDao(this);
        productFamilyDao.findById(selectedGroupId);
        // Only the overall and family sums are accumulated here, with the same entity and
        // physician filter and the same shipping times unit price row value.
        for (Invoice affiliation : affiliations) {
            if (affiliation.getLegalEntityId() == AffiliationParameterActivity.selection.getLegalEntityId()) {
                if (affiliation.getPhysicianId() == AffiliationParameterActivity.selection.getPhysicianId()) {

                    totalAffiliationValue = totalAffiliationValue + (affiliation.getShipping() * new ProductDao(this).findById(affiliation.getProductId()).getUnitPrice());

                    totalAffiliationUnits = totalAffiliationUnits + (affiliation.getDays() * new ProductDao(this).findById(affiliation.getProductId()).getUnitPrice());
                    if (productFamilyDao.findByProductId(affiliation.getProductId()).getId() == selectedGroupId) {
                        selectedPotential = selectedPotential + (affiliation.getShipping() * new ProductDao(this).findById(affiliation.getProductId()).getUnitPrice());
                    }
                }
            }

        }

        // Pack rows add to the overall competitor total and, when their product's family matches
        // selectedGroupId, to selectedPackTarget.
        for (Reading pack : packs) {
            if (pack.getLegalEntityId() == AffiliationParameterActivity.selection.getLegalEntityId()) {
                if (pack.getPhysicianId() == AffiliationParameterActivity.selection.getPhysicianId()) {
                    totalCompetitorValue = totalCompetitorValue + (pack.getQuantity() * new ProductDao(this).findById(pack.getProductId()).getUnitPrice() * new ProductCompetitorDao(this).findById(pack.getStatus()).getRatio());

                    if (productFamilyDao.findByProductId(pack.getProductId()).getId() == selectedGroupId) {
                        selectedPackTarget = selectedPackTarget + (pack.getQuantity() * new ProductDao(this).findById(pack.getProductId()).getUnitPrice() * new ProductCompetitorDao(this).findById(pack.getStatus()).getRatio());
                    }

                }
            }
        }
        DecimalFormat formatter = new DecimalFormat("##", new DecimalFormatSymbols(new Locale("en")));
        // Whole-number rounding through format and parse, as in updateForSelection.
        loyaltyPercentValue = Double.parseDouble(formatter.format((selectedPotential / (selectedPackTarget + selectedPotential)) * 100));

        formatter = new DecimalFormat("##", new DecimalFormatSymbols(new Locale("en")));
        affiliationPercentValue = Double.parseDouble(formatter.format((totalAffiliationValue / (totalCompetitorValue + totalAffiliationValue)) * 100));


        formatter = new DecimalFormat("#,###,###", new DecimalFormatSymbols(new Locale("en")));
        loyaltyValue.setText(formatter.format(totalAffiliationValue));

        formatter = new DecimalFormat("#,###,###", new DecimalFormatSymbols(new Locale("en")));
        potentialValue.setText(formatter.format(totalCompetitorValue + totalAffiliationValue));

        formatter = new DecimalFormat("##", new DecimalFormatSymbols(new Locale("en")));
        // The zero test keeps an empty selection showing "0 % " rather than a division result.
        loyaltyPercent.setText(formatter.format((totalCompetitorValue + totalAffiliationValue) == 0 ? 0 : (totalAffiliationValue / (totalCompetitorValue + totalAffiliationValue)) * 100) + " % ");

        formatter = new DecimalFormat("#,###,###", new DecimalFormatSymbols(new Locale("en")));
        loyaltyPfValue.setText(formatter.format(selectedPotential));

        formatter = new DecimalFormat("#,###,###", new DecimalFormatSymbols(new Locale("en")));
        potentialPfValue.setText(formatter.format(selectedPackTarget + selectedPotential));

        formatter = new DecimalFormat("##", new DecimalFormatSymbols(new Locale("en")));
        loyaltyPfPercent.setText(formatter.format((selectedPackTarget + selectedPotential) == 0 ? 0 : (selectedPotential / (selectedPackTarget + selectedPotential)) * 100) + " % ");

        formatter = new DecimalFormat("#,###,###", new DecimalFormatSymbols(new Locale("en")));
        // Here selectedAffiliationLoyalty and selectedLoyalty are still zero, so the pack views
        // show "0", "0" and "0 % ".
        loyaltyPackValue.setText(formatter.format(selectedAffiliationLoyalty));

        formatter = new DecimalFormat("#,###,###", new DecimalFormatSymbols(new Locale("en")));
        potentialPackValue.setText(formatter.format(selectedLoyalty + selectedAffiliationLoyalty));

        formatter = new DecimalFormat("##", new DecimalFormatSymbols(new Locale("en")));
        loyaltyPackPercent.setText(formatter.format((selectedLoyalty + selectedAffiliationLoyalty) == 0 ? 0 : (selectedAffiliationLoyalty / (selectedLoyalty + selectedAffiliationLoyalty)) * 100) + " % ");
    }

    /**
     * Re-enables the input fields, empties them and detaches their editor, click and adapter
     * hooks, so no handler bound to earlier data keeps firing. The pack spinner and update labels
     * are left as they are.
     */
    final void clearInputs() {
        rxUnits.setEnabled(true);
        rxUnits.setOnEditorActionListener(null);
        rxUnits.setText("");
        targetUnits.setEnabled(true);
        targetUnits.setOnEditorActionListener(null);
        targetUnits.setText("");
        comments.setEnabled(true);
        comments.setText("");
        calculateButton.setOnClickListener(null);

        productUnitPrice.setText("");
        updateIcon.setOnClickListener(null);

        competitorsList.setAdapter(null);
    }

    /**
     * Everything clearInputs does, plus emptying both update labels and detaching the pack
     * spinner's adapter.
     */
    final void clearAllInputs() {
        rxUnits.setEnabled(true);
        rxUnits.setOnEditorActionListener(null);
        rxUnits.setText("");
        targetUnits.setEnabled(true);
        targetUnits.setOnEditorActionListener(null);
        targetUnits.setText("");
        comments.setEnabled(true);
        comments.setText("");


        packLastUpdated.setText("");
        lastUpdatedBy.setText("");
        calculateButton.setOnClickListener(null);

        productUnitPrice.setText("");
        productPackSpinner.setAdapter(null);
        competitorsList.setAdapter(null);
        updateIcon.setOnClickListener(null);
    }

    /**
     * Joins the product ids in getProductId with commas. An empty list returns an empty string, and
     * the last-element lookup runs only inside the loop, so it never indexes an empty list.
     */
    private String joinProductIds(List<Invoice> products) {
        StringBuilder sb = new StringBuilder();
        for (final Invoice product : products) {
            sb.append(product.getProductId());
            if (product.getProductId() == products.get(products.size() - 1).getProductId()) {
                sb.append("");
            } else {
                sb.append(",");
            }
        }
        if (sb.toString().length() == 0) {
            sb.append("");
        }
        return sb.toString();
    }

    @Override
    public void onRxUnitEntered(Reading pack) {
        // Both fields must have text after removing spaces. Only plain spaces are stripped, so "12
        // 3" passes this check, still fails parseInt, and nothing is saved.
        if ((targetUnits.getText() != null) && (rxUnits.getText() != null)) {
            if ((!targetUnits.getText().toString().replaceAll(" ", "").equals("")) &&
                    (!rxUnits.getText().toString().replaceAll(" ", "").equals(""))) {

                // only save when the target units are not below the rx units
                try {
                    // Trimmed text is parsed as int: target "10" with rx "7" saves the pack, while
                    // target "5" with rx "7" does not. Non-numeric text ends in the ignored
                    // NumberFormatException, so nothing is saved and nothing is reported.
                    if (Integer.parseInt(targetUnits.getText().toString().trim()) >= Integer.parseInt(rxUnits.getText().toString().trim())) {
                        AffiliationPackDao packDao = new AffiliationPackDao(this);
                        // A fresh DAO for each callback inserts the pack handed over by the
                        // adapter row.
                        packDao.insertPack(pack);
                    }
                } catch (NumberFormatException ignore) {
                }
            }
        }

    }

    /**
     * The views that bindViews looks up are null until it runs, so no method that writes text may
     * run before onCreate reaches bindViews.
     */
    TextView potentialValue;
    TextView loyaltyValue;
    TextView loyaltyPercent;
    TextView classValue;
    TextView speciality;
    TextView legalEntityName;
    GridView competitorsList;
    TextView newLoyaltyValue;
    TextView newPotentialValue;
    TextView newLoyaltyPercent;
    TextView physicianName;
    TextView productUnitPrice;
    TextView numberOfPhysicians;
    TextView affiliationValue;
    EditText filterEdit;
    EditText rxUnits;
    EditText targetUnits;
    Spinner productGroupSpinner;
    Spinner productPackSpinner;
    Spinner physicianSpinner;
    EditText comments;
    TextView potentialPfValue;
    TextView loyaltyPfValue;
    TextView loyaltyPfPercent;

    Spinner legalEntitySpinner;
    ImageView calculateButton;
    ImageView updateIcon;
    RadioGroup filterRadioGroup;
    CheckBox selectedCheckBox;
}
