/*
 * Drives a list of coverage rows, each pairing a physician with a legal entity, and a details
 * dialog for one row. getView fills each row from the coverage list: text, colours and click
 * listeners, with the listeners chosen by affiliation type. CoverageFilter searches a copy of the
 * full list taken at construction and swaps its matches into the shown list. The dialog path runs
 * loadRowDetails, then showCoverageDetails, then updateTotals; it fills static caches and the
 * static currentPlan and selectedCoverage, which updateTotalsFor then reads. The dialog view
 * fields are null until bindDialogViews has run, so it must come before any method that touches
 * them.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.AffiliationParameterActivity;
import com.GARVOVEL.pmgcrm_CRM.CoverageListActivity;
import com.GARVOVEL.pmgcrm_CRM.R;
import com.GARVOVEL.pmgcrm_CRM.SBPApplicationClass;
import com.GARVOVEL.pmgcrm_CRM.Targeted_Visit_PlanningActivity;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.AffiliationDao;
import com.GARVOVEL.pmgcrm_CRM.dao.AffiliationPackDao;
import com.GARVOVEL.pmgcrm_CRM.dao.AffiliationProductPackDao;
import com.GARVOVEL.pmgcrm_CRM.dao.CycleDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianFrequencyDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ProductDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ProductFamilyDao;
import com.GARVOVEL.pmgcrm_CRM.dao.SpecialityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.TeamDao;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;
import com.GARVOVEL.pmgcrm_CRM.model.Cycle;
import com.GARVOVEL.pmgcrm_CRM.model.Invoice;
import com.GARVOVEL.pmgcrm_CRM.model.Product3;
import com.GARVOVEL.pmgcrm_CRM.model.Reading;
import com.GARVOVEL.pmgcrm_CRM.model.Shipment;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.annotation.Nullable;

/**
 * The super constructor receives the caller's list, but getCount, getItem and getPosition are
 * overridden to read the coverages field, so after filtering the adapter shows whatever list
 * publishResults put there.
 */
public class CoverageListAdapter extends ArrayAdapter {
    /**
     * Rows currently shown. It starts as the caller's own list object and is replaced by a new
     * list each time a non-empty filter result is published.
     */
    public ArrayList<CoverageItem> coverages;
    /**
     * Snapshot of references taken in the constructor; the filter always searches this list, so
     * items added to the caller's list later are not searchable.
     */
    public ArrayList<CoverageItem> allCoverages;
    CoverageItem currentCoverage;
    /**
     * These statics are shared by every adapter instance and are overwritten each time a row's
     * details are loaded.
     */
    public static List<Invoice> productLines;
    public static List<Reading> sampleLines;
    public static CoverageItem selectedCoverage;
    public static List<Invoice> productRowCache = new ArrayList<Invoice>();
    public static List<Reading> sampleRowCache = new ArrayList<Reading>();
    public static Shipment currentPlan;
    /**
     * Incremented once per getView call and never reset, so it counts binds, not distinct rows.
     */
    int rowCounter;
    int clickedRow;
    private CoverageFilterListener listener;
    ArrayList<Integer> selectedIds;
    /**
     * Static yet assigned in the constructor, so the last adapter built supplies the context used
     * by the static isWithinVisitWindow.
     */
    static Context context;
    /**
     * Overwritten with the parent of every getView call.
     */
    public static ViewGroup parentView;
    public static boolean hasPendingSync;
    /**
     * One filter instance, which getFilter returns on every call.
     */
    private CoverageFilter filter = new CoverageFilter();

    @Nullable
    @Override
    public Object getItem(int position) {
        // Reads the shown list, so positions refer to the filtered rows, not the super class's
        // list.
        return getCoverageAt(position);
    }

    @Override
    public int getPosition(Object item) {
        // The cast throws ClassCastException for a non-CoverageItem; a match uses
        // CoverageItem.equals through ArrayList.indexOf.
        return indexOfCoverage((CoverageItem) item);
    }

    public CoverageListAdapter(Context context, ArrayList<CoverageItem> coverages, CoverageFilterListener listener) {
        super(context, R.layout.coverage_list_rowstyle, coverages);
        this.context = context;
        this.coverages = coverages;
        this.allCoverages = new ArrayList<CoverageItem>();
        this.allCoverages.addAll(coverages);
        rowCounter = 0;
        selectedIds = new ArrayList<Integer>();
        this.listener = listener;

    }

    @Override
    public int getCount() {
        return coverages.size();
    }


    @Nullable
    public CoverageItem getCoverageAt(int position) {
        // An out-of-range position throws from ArrayList.get; no null is returned.
        return coverages.get(position);
    }

    public int indexOfCoverage(CoverageItem item) {
        // Returns -1 when the item is not among the shown rows.
        return coverages.indexOf(item);
    }

    @Override
    public View getView(final int position, View rowView, ViewGroup parent) {
        parentView = parent;
        RowViewHolder rowViewHolder;
        if (rowView == null) {
            LayoutInflater inflator = ((Activity) context).getLayoutInflater();
            rowView = inflator.inflate(R.layout.coverage_list_rowstyle,
                    null);
            // Set only when a fresh view is inflated, so it holds the position of the last newly
            // created row.
            clickedRow = position;
            rowViewHolder = new RowViewHolder();
            rowViewHolder.physiciansName = (TextView) rowView
                    .findViewById(R.id.physicians_name_title);
            rowViewHolder.legalEntityType = (TextView) rowView
                    .findViewById(R.id.legal_entity_type_title);
            rowViewHolder.legalEntityName = (TextView) rowView
                    .findViewById(R.id.legal_entity_name_title);
            rowViewHolder.brickName = (TextView) rowView
                    .findViewById(R.id.brick_name_title);
            rowViewHolder.affiliationIcon = (ImageView) rowView
                    .findViewById(R.id.affiliation_type_title);
            rowViewHolder.specialty = (TextView) rowView
                    .findViewById(R.id.specialty_title);
            rowViewHolder.classValue = (TextView) rowView
                    .findViewById(R.id.class_title);
            rowViewHolder.value = (TextView) rowView
                    .findViewById(R.id.value_title);
            rowViewHolder.frequency = (TextView) rowView
                    .findViewById(R.id.frequency_title);
            rowViewHolder.doneCount = (TextView) rowView
                    .findViewById(R.id.done_title);
            rowViewHolder.lastVisitDate = (TextView) rowView
                    .findViewById(R.id.last_visit_date_title);
            rowViewHolder.planVisitButton = (ImageView) rowView
                    .findViewById(R.id.plan_visit_button);
            rowViewHolder.addVisitButton = (ImageView) rowView
                    .findViewById(R.id.add_visit_button);
            rowViewHolder.selectAllCheckBox = (CheckBox) rowView
                    .findViewById(R.id.planning_select_all_check_box);
            rowViewHolder.rowLayout = (LinearLayout) rowView
                    .findViewById(R.id.rowLayout);
            rowView.setTag(rowViewHolder);
        } else {
            rowViewHolder = (RowViewHolder) rowView.getTag();
        }

        // Integer.toHexString of an opaque ARGB colour gives eight digits, e.g. white 0xFFFFFFFF
        // becomes "#ffffffff", which parseColor reads as #AARRGGBB. Any error in this block is
        // only printed, and binding goes on.
        try {

            // The row at CoverageListActivity.cyclePercent is painted light gray on the row view
            // itself. Other rows stripe by position.
            if (CoverageListActivity.cyclePercent != position) {
                // Even positions get white, odd positions the theme colour Appcolorspecific8.
                if (position % 2 == 0) {

                    rowViewHolder.rowLayout
                            .setBackgroundColor(Color.parseColor("#"
                                    + Integer.toHexString(context.getResources().getColor(R.color.white))));
                } else {

                    TypedValue typedValue = new TypedValue();
                    context.getTheme()
                            .resolveAttribute(R.attr.Appcolorspecific8, typedValue, true);

                    int color = typedValue.data;
                    rowViewHolder.rowLayout.setBackgroundColor(Color
                            .parseColor("#" + Integer.toHexString(color)));

                }

            } else {
                rowView.setBackgroundColor(Color.LTGRAY);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        try {
            // If the position is beyond the shown list, the row comes back with only its
            // background set.
            currentCoverage = coverages.get(position);
        } catch (Exception e) {
            return rowView;
        }
        rowViewHolder.brickName.setText(currentCoverage.getBrickName());
        rowViewHolder.brickName.setOnClickListener(new PopupClickListener(this, position));

        final int affiliationTypeId = currentCoverage.getAffiliationTypeId();
        // Index 0 is the face-to-face icon attribute and index 1 the pharmacy one; the array is
        // recycled only after both switch branches have read from it.
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{
                R.attr.new_mainpage_facetoface_small_top_button, R.attr.pharmacy_activive});
        switch (affiliationTypeId) {
            case 2:
                Log.i("AffiliationTypeId", "F2F");
                rowViewHolder.affiliationIcon.setBackground(typedArray.getDrawable(0));
                break;
            case 1:
                Log.i("AffiliationTypeId", "H");
                rowViewHolder.affiliationIcon.setBackgroundResource(R.drawable.new_mainpage_dimmed_hospital_button);
                break;
            case 4:
                Log.i("AffiliationTypeId", "Ph");
                rowViewHolder.affiliationIcon.setBackground(typedArray.getDrawable(1));
                break;
            default:
                break;
        }

        typedArray.recycle();

        rowViewHolder.affiliationIcon.setOnClickListener(new VisitTypeCheckClickListener(this, position));

        rowViewHolder.legalEntityType.setText(currentCoverage.getLegalEntityTypeShortDescription());
        rowViewHolder.legalEntityName.setText(currentCoverage.getLegalEntityName());
        rowViewHolder.legalEntityName.setOnClickListener(new ItemDetailClickListener(this,
                position));
        // A null second name shows as nothing, so only the first name and a trailing space appear.
        rowViewHolder.physiciansName.setText(currentCoverage.getPhysicianFirstName()
                + " "
                + (currentCoverage.getPhysicianSecondName() == null ? "" : currentCoverage
                .getPhysicianSecondName()));
        rowViewHolder.physiciansName.setOnClickListener(new ItemEditClickListener(this,
                position));
        // When the speciality description is null or empty it is looked up by speciality id and
        // stored on the item, so later binds of the same item skip the lookup.
        if (currentCoverage.getAffiliationSpecialityDescription() == null) {
            currentCoverage
                    .setAffiliationSpecialityDescription(new SpecialityDao(getContext()).getById(currentCoverage.getSpecialityId()).getDescription());
        } else {
            if (currentCoverage.getAffiliationSpecialityDescription().equals("")) {
                currentCoverage
                        .setAffiliationSpecialityDescription(new SpecialityDao(getContext()).getById(currentCoverage.getSpecialityId()).getDescription());
            }
        }
        rowViewHolder.specialty.setText(currentCoverage
                .getAffiliationSpecialityDescription());
        rowViewHolder.classValue.setText(currentCoverage.getPhysicianClass());
        double value = currentCoverage.getPhysicianValue();
        // String concatenation uses Double.toString, so a value of 3 shows as "3.0".
        rowViewHolder.value.setText(value + "");
        int frequency = currentCoverage.getFrequency();
        rowViewHolder.frequency.setText(frequency + "");
        int doneCount = currentCoverage.getDoneCount();
        // Zero done is red; done equal to frequency is green; anything else is yellow, including
        // counts above frequency. For frequency 4, done 2 and done 5 are both yellow.
        if (doneCount == 0) {
            rowViewHolder.doneCount.setTextColor(Color.RED);
        } else if (doneCount == frequency) {
            rowViewHolder.doneCount.setTextColor(Color.GREEN);
        } else {
            rowViewHolder.doneCount.setTextColor(Color.YELLOW);
        }
        rowViewHolder.doneCount.setText("" + String.valueOf(doneCount));

        rowViewHolder.doneCount.setOnClickListener(new DoneVisitsClickListener(this
                , position));
        String lastVisitDate = currentCoverage.getLastVisitDate() != null ? currentCoverage.getLastVisitDate() : "";

        rowViewHolder.lastVisitDate.setText(lastVisitDate + "");

        // The plan and add buttons get a different listener pair for affiliation types 1, 2 and 4;
        // each listener gets the row position, not the item.
        if (affiliationTypeId == 1) {
            rowViewHolder.planVisitButton.setOnClickListener(new VisitTypeDialogClickListener(this
                    , position));
            rowViewHolder.addVisitButton.setOnClickListener(new VisitTypeIconListener
                    (this, position));
        } else if (affiliationTypeId == 2) {
            rowViewHolder.planVisitButton.setOnClickListener(new VisitTypeClickListener2(this,
                    position));
            rowViewHolder.addVisitButton.setOnClickListener(new VisitTypeClickListener3(this,
                    position));
        } else if (affiliationTypeId == 4) {
            rowViewHolder.planVisitButton.setOnClickListener(new VisitTypeClickListener
                    (this, position));
            rowViewHolder.addVisitButton.setOnClickListener(new VisitTypeImageClickListener(this
                    , position));
        }


        // The checkbox mirrors the item's selected flag on every bind, so recycled views do not
        // keep the previous row's check state.
        rowViewHolder.selectAllCheckBox
                .setChecked(currentCoverage.isSelected());
        rowViewHolder.selectAllCheckBox
                .setOnClickListener(new CheckBoxClickListener(this, position));
        // Text that AppUtils.isArabic accepts is aligned right; other text is aligned left. The
        // same rule is applied to the name, entity and brick fields.
        if (AppUtils.isArabic(rowViewHolder.physiciansName.getText().toString())) {
            rowViewHolder.physiciansName.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

        } else {
            rowViewHolder.physiciansName.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        }
        if (AppUtils.isArabic(rowViewHolder.legalEntityName.getText().toString())) {
            rowViewHolder.legalEntityName.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

        } else {
            rowViewHolder.legalEntityName.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        }
        if (AppUtils.isArabic(rowViewHolder.brickName.getText().toString())) {
            rowViewHolder.brickName.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

        } else {
            rowViewHolder.brickName.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        }
        rowCounter++;
        return rowView;
    }

    // The plan date must lie inside a cycle, inside the current cycle's range and not further back than the user's allowed days.
    public static boolean isWithinVisitWindow(String planDate) {
        // The plan date is reformatted from "d-MM-yyyy" to "dd-MM-yyyy", so a one-digit day gains
        // a leading zero before parsing.
        String date2 = new Targeted_Visit_PlanningActivity().formatDate("d-MM-yyyy", "dd-MM-yyyy", planDate);

        SimpleDateFormat sdf = DateFormatFactory.createDateFormat("dd-MM-yyyy");

        // The formatter and every calendar here use the country time zone from AppUtils, so day
        // boundaries agree across all the comparisons.
        sdf.setTimeZone(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
        Calendar planValue = CalendarFactory.getCalendar(TimeZone.getTimeZone((AppUtils.getCountryTimeZone(SBPApplicationClass.appContext))), Locale.US);

        // A parse failure is only printed; the calendar then keeps the time it already held.
        try {
            planValue.setTime(sdf.parse(date2));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        int hours = 0; // Zero is midnight
        int minutes = 0;
        int seconds = 0;
        int miliseconds = 0;

        // Truncating to midnight makes the plan date comparable with today and with the cycle
        // start.
        planValue.set(Calendar.HOUR_OF_DAY, hours);
        planValue.set(Calendar.MINUTE, minutes);
        planValue.set(Calendar.SECOND, seconds);
        planValue.set(Calendar.MILLISECOND, miliseconds);


        Calendar currentValue = CalendarFactory.getCalendar(TimeZone.getTimeZone((AppUtils.getCountryTimeZone(SBPApplicationClass.appContext))), Locale.US);

        hours = 0; // Zero is midnight
        minutes = 0;
        seconds = 0;
        miliseconds = 0;

        currentValue.set(Calendar.HOUR_OF_DAY, hours);
        currentValue.set(Calendar.MINUTE, minutes);
        currentValue.set(Calendar.SECOND, seconds);
        currentValue.set(Calendar.MILLISECOND, miliseconds);



        // Each time is divided by 86,400,000 ms with integer division and the results are
        // subtracted. The difference is positive for past dates: a plan date three days before
        // today gives 3, and a future date gives a negative number.
        double noOfWantedDays = (currentValue.getTimeInMillis() / (1000 * 60 * 60 * 24)
        ) - (planValue.getTimeInMillis() / (1000 * 60 * 60 * 24));


        TeamDao teamDao = new TeamDao(context);

        // The grace period of the logged-in user's team record is the largest number of days back
        // a plan may be.
        int userRank = teamDao.getByPersonId(new AppUtils().getLoginSession(context).getId()).getGracePeriod();

        CycleDao cycleDao = new CycleDao(context);

        // The cycle is looked up by today's date in "dd-MM-yyyy"; without a current cycle no date
        // is accepted.
        Cycle cycle = cycleDao.getCycleByDate(sdf.format(currentValue.getTime()));

        if (cycle == null) {
            return false;
        }

        // These bounds come from the current cycle, not from the plan date's cycle.
        Calendar cyclefromdate = CalendarFactory.getCalendar(TimeZone.getTimeZone((AppUtils.getCountryTimeZone(SBPApplicationClass.appContext))), Locale.US);
        try {
            cyclefromdate.setTime(sdf.parse(cycle.getStartDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }


        Calendar cycletodate = CalendarFactory.getCalendar(TimeZone.getTimeZone((AppUtils.getCountryTimeZone(SBPApplicationClass.appContext))), Locale.US);
        try {
            cycletodate.setTime(sdf.parse(cycle.getEndDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //Setting a time to dates

        cyclefromdate.add(Calendar.HOUR_OF_DAY, 0);
        cyclefromdate.add(Calendar.MINUTE, 0);
        cyclefromdate.add(Calendar.SECOND, 0);

        // Moving the end to 23:59:59 lets a plan date on the cycle's last day, which sits at
        // midnight, still fall inside the range.
        cycletodate.add(Calendar.HOUR_OF_DAY, 23);
        cycletodate.add(Calendar.MINUTE, 59);
        cycletodate.add(Calendar.SECOND, 59);

        CycleDao mCycleDao = new CycleDao(SBPApplicationClass.appContext);

        // The plan date must also belong to some cycle; this lookup uses the planDate string as
        // given, not the reformatted one.
        cycle = mCycleDao.getCycleByDate(planDate);


        if (cycle == null) {

            return false;
        }

        // With a grace period of 2, a plan dated 3 days back is rejected, and one 2 days back
        // passes. Future dates never fail this test because their difference is negative.
        if (userRank < noOfWantedDays) {
            return false;
        }


        // Last, the plan date must lie between the current cycle's start and its extended end,
        // both inclusive.
        if (planValue.getTimeInMillis() < cyclefromdate.getTimeInMillis()
                || planValue.getTimeInMillis() > cycletodate.getTimeInMillis()) {

            return false;
        } else return true;
    }

    void openParameterScreen(CoverageItem item) {
        // Affiliation type 4 never opens the parameter screen; the other types send the whole item
        // as JSON under the "obj" extra.
        if (item.getAffiliationTypeId() != 4) {
            Intent intent = new Intent(getContext(), AffiliationParameterActivity.class);
            intent.putExtra("obj", new Gson().toJson(item));
            getContext().startActivity(intent);
        }
    }

    private void refreshCoverage(CoverageItem required) {
        loadRowDetails(required);
    }

    /**
     * Fills the static product and pack caches that updateTotalsFor filters later, then fills the
     * dialog. The dialog views must already be bound.
     */
    private void loadRowDetails(CoverageItem item) {
        productRowCache = new AffiliationProductPackDao(getContext())
                .getByPhysicianAndEntity(item.getPhysicianId(), item.getLegalEntityId());
        sampleRowCache = new AffiliationPackDao(getContext()).getPacksByPhysicianAndEntity(item.getPhysicianId
                (), item.getLegalEntityId());

        // The result of this lookup is not kept.
        new AffiliationDao(getContext()).getAffiliationDetail(item.getLegalEntityId(), item.getPhysicianId());

        showCoverageDetails(item);
    }

    /**
     * Running sums reset and refilled by updateTotals; updateTotalsFor uses its own locals instead
     * and leaves these as they are.
     */
    double loyaltyTotal = 0;
    double potentialTotal = 0;
    double grandTotal = 0;
    private class RowViewHolder {
        TextView physiciansName;
        TextView legalEntityType;
        TextView legalEntityName;
        TextView brickName;
        ImageView affiliationIcon;
        TextView specialty;
        TextView classValue;
        TextView value;
        TextView frequency;
        TextView doneCount;
        TextView lastVisitDate;
        ImageView planVisitButton;
        ImageView addVisitButton;
        CheckBox selectAllCheckBox;
        LinearLayout rowLayout;
    }


    /**
     * Dialog widgets, all null until bindDialogViews runs on the dialog.
     */
    TextView classView;
    TextView loyaltyValueView;
    TextView potentialValueView;
    TextView affiliationValueView;
    EditText rxUnitsEditText;
    TextView loyaltyPercentView;
    TextView physicianCountView;
    TextView unitPriceView;
    Spinner territorySpinner;
    Spinner segmentSpinner;
    EditText filterEditText;
    TextView specialityView;
    TextView legalEntityView;
    TextView physicianNameView;
    Spinner productGroupSpinner;
    Spinner productPackSpinner;
    CheckBox selectAllCheckBox;
    GridView competitorsGrid;
    RadioGroup filterRadioGroup;
    ImageView calculateButton;
    TextView newLoyaltyView;
    TextView newPotentialView;
    TextView newLoyaltyPercentView;
    ImageView updateIcon;

    /**
     * Must run before showCoverageDetails, updateTotals, updateTotalsFor or the clear methods,
     * since each of them dereferences these fields.
     */
    private void bindDialogViews(Dialog dialog) {
        classView = dialog.findViewById(R.id.frag2classvalue);
        loyaltyValueView = dialog.findViewById(R.id.frag2Loyaltyvalueedittext);
        potentialValueView = dialog.findViewById(R.id.frag2potenialvalueedit);
        affiliationValueView = dialog.findViewById(R.id.frag2affivaluevalue);
        filterEditText = dialog.findViewById(R.id.frag2Filteredittext);
        rxUnitsEditText = dialog.findViewById(R.id.frag2Rxunitsvalue);
        loyaltyPercentView = dialog.findViewById(R.id.frag2Loyaltypercentvalue);
        physicianCountView = dialog.findViewById(R.id.frag2numberofphysiciansvalue);
        unitPriceView = dialog.findViewById(R.id.frag2ProductUnitPriceValue);
        specialityView = dialog.findViewById(R.id.frag2specialityvalue);
        legalEntityView = dialog.findViewById(R.id.frag2legalentitynamespinner);
        physicianNameView=dialog.findViewById(R.id.frag2PhysicianNamespinner);
        productGroupSpinner=dialog.findViewById(R.id.frag2ProductGroupspinner);
        productPackSpinner=dialog.findViewById(R.id.frag2ProductPackspinner);
        competitorsGrid=dialog.findViewById(R.id.frag2compatitorslistview);
        calculateButton=dialog.findViewById(R.id.frag2calculatevalues);
        newLoyaltyView=dialog.findViewById(R.id.frag2newloyaltyvalue);
        newPotentialView=dialog.findViewById(R.id.frag2newpotenialvalue);
        newLoyaltyPercentView=dialog.findViewById(R.id.frag2newloyaltypercent);
        updateIcon=dialog.findViewById(R.id.frag2updateicon);

    }

    private void showCoverageDetails(CoverageItem incoming) {
        physicianNameView.setEnabled(true);
        physicianNameView.setText(incoming.getPhysicianFirstName());
        legalEntityView.setText(incoming.getLegalEntityName());

        // currentPlan must be set before selectedCoverage, since the frequency lookup takes its
        // physician and entity ids from the plan; updateTotals then reads both.
        currentPlan = new AffiliationDao(getContext()).findAffiliation(incoming.getPhysicianId(), incoming.getLegalEntityId());
        selectedCoverage = new PhysicianFrequencyDao(getContext()).findByPhysicianAndEntity(currentPlan.getPhysicianId(), currentPlan.getLegalEntityId());

        updateTotals();
    }

    private void updateTotals() {
        specialityView.setText(new SpecialityDao(getContext()).getById(currentPlan.getSpecialityId()).getDescription());
        classView.setText(selectedCoverage.getClassValue());
        affiliationValueView.setText(""+selectedCoverage.getValue());
        productLines = new AffiliationProductPackDao(getContext()).getRxUnitsWithPrices(currentPlan.getPhysicianId(), currentPlan.getLegalEntityId());
        loyaltyTotal = 0;
        potentialTotal = 0;
        for (Invoice row : productLines) {
            loyaltyTotal += (row.getUnitPrice() * row.getShipping());
        }
        // The int cast truncates, so 89.9 shows as 89.
        loyaltyValueView.setText(""+(int)loyaltyTotal);
        sampleLines = new AffiliationPackDao(getContext()).getPricedPacks(currentPlan.getPhysicianId(), currentPlan.getLegalEntityId());
        for (Reading row : sampleLines) {
            potentialTotal += (new ProductDao(getContext()).findById(row.getProductId()).getUnitPrice() * row.getQuantity());
        }
        // The potentialTotal field holds only the pack sum; the displayed potential adds loyalty
        // to it.
        potentialValueView.setText((int)(potentialTotal+loyaltyTotal)+"");
        // The "##" pattern prints no fraction digits, and English symbols keep Western digits on
        // any device locale. For loyalty 300 and other 700 the text is "30 % ". When both totals
        // are 0, the percentage shows 0.
        loyaltyPercentView.setText(new DecimalFormat("##", new DecimalFormatSymbols(new Locale("en"))).format((potentialTotal + loyaltyTotal) == 0 ? 0 : (loyaltyTotal / (potentialTotal + loyaltyTotal)) * 100) + " % ");
        final List<Product3> productGroups3s = new ProductFamilyDao(getContext()).getAll();
        // The labels are shifted by one, so spinner position 0 is a blank entry ahead of the
        // product families.
        String[] labels = new String[productGroups3s.size() + 1];
        labels[0] = "";
        int index = 1;
        for (Product3 group : productGroups3s) {
            labels[index] = group.getName();
            index++;
        }
        productGroupSpinner.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, labels));
        productGroupSpinner.setOnItemSelectedListener(new SpinnerSelectListener(this,productGroups3s));

    }
    /**
     * Applies the updateTotals formulas to the rows cached by loadRowDetails that match the
     * current plan's entity, its physician and the given product. Unit prices here come from
     * ProductDao for both lists, not from the invoice row. With no match, both values show 0 and
     * the percent shows "0 % ".
     */
    void updateTotalsFor(int productId) {
        double loyaltyTotalLocal=0;
        double potentialTotalLocal=0;
        for (Invoice row : productRowCache) {
            if ((row.getLegalEntityId() == currentPlan.getLegalEntityId()) && (row.getPhysicianId() == currentPlan.getPhysicianId()) && row.getProductId() == productId)
            {

                loyaltyTotalLocal += (new ProductDao(getContext()).findById(row.getProductId()).getUnitPrice() * row.getShipping());
            }
        }
        for (Reading row : sampleRowCache) {
            if ((row.getLegalEntityId() == currentPlan.getLegalEntityId()) && (row.getPhysicianId() == currentPlan.getPhysicianId())&& row.getProductId() ==productId)
            {
                potentialTotalLocal += (new ProductDao(getContext()).findById(row.getProductId()).getUnitPrice() * row.getQuantity());
            }
        }
        loyaltyValueView.setText(""+(int)loyaltyTotalLocal);
        potentialValueView.setText((int)(potentialTotalLocal+loyaltyTotalLocal)+"");
        String percent= new DecimalFormat("##", new DecimalFormatSymbols(new Locale("en"))).format((potentialTotalLocal + loyaltyTotalLocal) == 0 ? 0 : (loyaltyTotalLocal / (potentialTotalLocal + loyaltyTotalLocal)) * 100);
        loyaltyPercentView.setText(percent+" % ");

    }

    /**
     * Resets the entry widgets and removes their listeners, but leaves the product pack spinner as
     * it is.
     */
    final void clearDialogFields(){
        rxUnitsEditText.setEnabled(true);
        rxUnitsEditText.setOnEditorActionListener(null);
        rxUnitsEditText.setText("");
        calculateButton.setOnClickListener(null);
        unitPriceView.setText("");
        competitorsGrid.setAdapter(null);
        updateIcon.setOnClickListener(null);
    }

    /**
     * Same reset as clearDialogFields, and it also empties the product pack spinner.
     */
    final void clearDialogAndPlanning(){
        rxUnitsEditText.setEnabled(true);
        rxUnitsEditText.setOnEditorActionListener(null);
        rxUnitsEditText.setText("");
        calculateButton.setOnClickListener(null);
        unitPriceView.setText("");
        productPackSpinner.setAdapter(null);
        competitorsGrid.setAdapter(null);
        updateIcon.setOnClickListener(null);
    }

    /**
     * Lower-cases the search text with the default locale and keeps items whose "first second"
     * physician name or legal entity name contains it. An empty constraint returns the full
     * snapshot.
     */
    private class CoverageFilter extends Filter {
        @Override
        protected synchronized FilterResults performFiltering(CharSequence constraint) {
            String charText = constraint.toString().toLowerCase();
            FilterResults filterResults = new FilterResults();
            ArrayList<CoverageItem> filteredList = new ArrayList<CoverageItem>();
            if (constraint.length() == 0) {
                filteredList.clear();
                filteredList.addAll(allCoverages);
            } else {
                for (CoverageItem incomingItem : allCoverages) {
                    String fieldPhysicianName = incomingItem.getPhysicianFirstName() + " " + incomingItem.getPhysicianSecondName();
                    String fieldHcoName = incomingItem.getLegalEntityName();
                    if (fieldPhysicianName.toLowerCase().contains(charText)||
                            fieldHcoName.toLowerCase().contains(charText)) {
                        filteredList.add(incomingItem);
                    }
                }
            }
            filterResults.values = filteredList;
            filterResults.count = filteredList.size();
            // When nothing matches, a toast is shown and the currently shown list is returned
            // instead, so the rows stay as they were. A count of 0 then arises only when the shown
            // list is itself empty.
            if (filterResults.count == 0) {
                Toast.makeText(getContext(), "Not found", Toast.LENGTH_SHORT).show();
                filterResults.values = coverages;
                filterResults.count = coverages.size();
            }

            return filterResults;
        }

            @Override
            protected synchronized void publishResults (CharSequence constraint, FilterResults results){
                try {
                    if (results.count == 0) {
                        // Clears the shown list in place; before any filter has been published,
                        // that is the caller's own list.
                        coverages.clear();
                        notifyDataSetInvalidated();
                        notify();
                        notifyDataSetChanged();
                    } else {

                        //here cast is required to convert from FilterResult value to list object
                        coverages = (ArrayList<CoverageItem>) results.values;
                        // The listener receives a copy, so changes it makes do not alter the
                        // adapter's rows.
                        ArrayList<CoverageItem> filteredValues = new ArrayList<>();
                        filteredValues.addAll(coverages);
                        listener.onResultsFiltered(filteredValues);
                        notifyDataSetChanged();
                        notify();

                    }
                } catch (Exception e) {

                }
            }


    }
    /**
     * Joins product ids with commas and no trailing comma: ids 3, 7 and 9 give "3,7,9", and an
     * empty list gives an empty string.
     */
    private String joinIds(List<Invoice> invoices) {
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < invoices.size(); i++) {
            Invoice invoice = invoices.get(i);
            builder.append(invoice.getProductId());
            if (i == invoices.size() - 1) {
                builder.append("");
            } else {
                builder.append(",");
            }
        }
        if (builder.toString().length() == 0) {
            builder.append("");
        }
        return builder.toString();
    }

    public ArrayList<Integer> getSelectedIds() {
        // Returns the live list, so callers that change it change the adapter's selection too.
        return selectedIds;
    }

    public void setSelectedIds(ArrayList<Integer> selectedIds) {
        this.selectedIds = selectedIds;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    public interface CoverageFilterListener {
        /**
         * Called from publishResults with a copy of the new rows, only when the result is
         * non-empty.
         */
        void onResultsFiltered(ArrayList<CoverageItem> filteredResults);
    }
}
