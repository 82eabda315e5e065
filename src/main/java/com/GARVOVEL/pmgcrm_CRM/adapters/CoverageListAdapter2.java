/*
 * A RecyclerView adapter for a coverage list, where each row pairs a physician with a legal
 * entity. It binds each row's texts, colours and click listeners, and filters a full copy of the
 * items into the displayed list. After each filter change it hands the listener a copy of the
 * result. It also fills views of a detail dialog with loyalty and potential totals read from the
 * DAOs, keeping the loaded rows in static fields. Finally, a static check decides whether a visit
 * date falls inside the current cycle and the team's grace period.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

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

import androidx.recyclerview.widget.RecyclerView;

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
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Keeps two lists. allItems is a snapshot taken in the constructor and is the source for every
 * filter. displayedItems is what the RecyclerView shows, and filtering replaces it. The static
 * fields are shared by every instance; the dialog methods below write them, and later calls read
 * them back.
 */
public class CoverageListAdapter2 extends RecyclerView.Adapter {
    /**
     * Search text used by applyFilter. Null is treated as an empty string.
     */
    public String searchText;
    /**
     * Mode used by applyFilter: -1 keeps every match, while 0, 1 and 2 keep only affiliation type
     * 2 rows with the visit conditions described there.
     */
    public int filterMode;
    public ArrayList<CoverageItem> displayedItems;
    public ArrayList<CoverageItem> allItems;
    /**
     * Set by showItemDetails from AffiliationDao; its physician and legal entity ids drive
     * updateTotals and updateTotalsForProduct.
     */
    public static Shipment currentSummary;
    /**
     * Rows priced by updateTotals; each adds unit price times shipping to the loyalty total.
     */
    public static List<Invoice> productRows;
    /**
     * Rows priced by updateTotals through ProductDao; each adds price times quantity to the
     * potential total.
     */
    public static List<Reading> competitorRows;
    /**
     * Frequency record for currentSummary's pair; supplies the class and affiliation value shown
     * in the dialog.
     */
    public static CoverageItem currentTarget;
    public static boolean hasPendingRefresh;
    /**
     * Filled by loadItemData for one physician and entity; updateTotalsForProduct keeps only rows
     * for a chosen product id.
     */
    public static List<Invoice> visitProducts = new ArrayList<Invoice>();
    /**
     * Filled by loadItemData alongside visitProducts and filtered the same way by
     * updateTotalsForProduct.
     */
    public static List<Reading> visitCompetitors = new ArrayList<Reading>();
    /**
     * Starts empty; only the getter and setter below touch it.
     */
    ArrayList<Integer> selectedIds;
    /**
     * Static, so each new adapter overwrites it and every instance, and the static
     * isValidVisitDate, uses the last context given.
     */
    static Context appContext;
    int selectedPosition;
    /**
     * Overwritten on each bindRow call, so it holds the most recently bound item, not one tied to
     * a position.
     */
    CoverageItem currentItem;

    TextView numberOfPhysiciansView;
    TextView specialityView;
    TextView classView;
    TextView loyaltyValueView;
    TextView affiliationValueView;
    TextView potentialValueView;
    EditText filterEditText;
    /**
     * Accumulators that updateTotals resets to zero before summing.
     */
    double loyaltyTotal = 0;
    double potentialTotal = 0;
    double reservedTotal = 0;

    Spinner productGroupSpinner;
    Spinner productPackSpinner;

    Spinner firstSpinner;
    Spinner secondSpinner;
    TextView productUnitPriceView;
    EditText rxUnitsEditText;
    CheckBox dialogCheckBox;
    TextView loyaltyPercentView;
    GridView competitorsGrid;
    ImageView calculateButton;
    TextView newLoyaltyValueView;
    TextView newPotentialValueView;
    TextView newLoyaltyPercentView;
    ImageView updateButton;
    TextView physicianNameView;

    /**
     * Reset to 0 by the constructor and increased once per bindRow call, so it counts binds rather
     * than positions.
     */
    int rowIndex;
    TextView legalEntityNameView;
    RadioGroup filterRadioGroup;
    private CoverageFilter coverageFilter = new CoverageFilter();
    private OnListChangedListener listener;
    /**
     * allItems gets its own copy of the list, so later changes to the caller's list are not seen
     * when filtering starts from allItems.
     */
    public CoverageListAdapter2(Context context, ArrayList<CoverageItem>
            displayedItems, OnListChangedListener listener) {

        appContext = context;
        this.displayedItems = displayedItems;
        allItems = new ArrayList<CoverageItem>();
        allItems.addAll(displayedItems);
        rowIndex = 0;
        selectedIds = new ArrayList<>();
        this.listener = listener;

    }

    /**
     * Returns true only when all of these hold: a cycle exists for today, a cycle exists for
     * visitDate as given, the visit is at most the team's grace period of days in the past, and
     * the visit falls inside today's cycle. The input is read as "d-MM-yyyy" and rewritten to
     * "dd-MM-yyyy" before parsing.
     */
    public static boolean isValidVisitDate(String visitDate) {

        new Targeted_Visit_PlanningActivity();
        String toDate = Targeted_Visit_PlanningActivity.formatDate("d-MM-yyyy", "dd-MM-yyyy", visitDate);
        SimpleDateFormat sdf = DateFormatFactory.createDateFormat("dd-MM-yyyy");
        sdf.setTimeZone(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));

        Calendar todayCal = null, visitCal = null;

        // If parsing fails, the exception is printed and visitCal keeps whatever time getCalendar
        // gave it.
        visitCal = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)), Locale.US);

        try {
            visitCal.setTime(sdf.parse(toDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Cutting the time to midnight makes both calendars whole local days, so their day numbers
        // differ by whole days.
        visitCal.set(Calendar.HOUR_OF_DAY, 0);
        visitCal.set(Calendar.MINUTE, 0);
        visitCal.set(Calendar.SECOND, 0);
        visitCal.set(Calendar.MILLISECOND, 0);

        todayCal = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)), Locale.US);

        todayCal.set(Calendar.HOUR_OF_DAY, 0);
        todayCal.set(Calendar.MINUTE, 0);
        todayCal.set(Calendar.SECOND, 0);
        todayCal.set(Calendar.MILLISECOND, 0);

        sdf.format(todayCal.getTime());
        // Millisecond time divided by 86,400,000 gives a day count. diff is positive for past
        // visits: today 19000 and visit 18997 give 3, which fails a grace period of 2 but passes a
        // grace period of 3. Future visits give a negative diff and always pass this check.
        long today = todayCal.getTimeInMillis() / (1000 * 60 * 60 * 24);
        long visitDay = visitCal.getTimeInMillis() / (1000 * 60 * 60 * 24);
        long diff = today - visitDay;

        TeamDao teamDB = new TeamDao(appContext);
        AppUtils appUtis = new AppUtils();
        // The grace period comes from the team record of the person in the current login session.
        int daysInPast = teamDB.getByPersonId(appUtis.getLoginSession(appContext).getId()).getGracePeriod();

        // The cycle containing today's date, formatted "dd-MM-yyyy". Without one the visit cannot
        // be placed, so the method returns false.
        Cycle selectCycle = new CycleDao(appContext).getCycleByDate(sdf.format(todayCal.getTime()));

        if (selectCycle == null) {
            return false;
        }

        Calendar cycleStartTime = null;
        cycleStartTime = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)), Locale.US);

        try {
            cycleStartTime.setTime(sdf.parse(selectCycle.getStartDate()));
        } catch (ParseException e) {

            e.printStackTrace();
        }
        Calendar cycleEndTime = null;
        cycleEndTime = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)), Locale.US);

        try {
            cycleEndTime.setTime(sdf.parse(selectCycle.getEndDate()));
        } catch (ParseException e) {

            e.printStackTrace();
        }

        cycleStartTime.add(Calendar.HOUR_OF_DAY, 0);
        cycleStartTime.add(Calendar.MINUTE, 0);
        cycleStartTime.add(Calendar.SECOND, 0);

        // Moving the end to 23:59:59 of the cycle's last day makes that whole day count; a visit
        // on the last day at midnight is then still inside the range.
        cycleEndTime.add(Calendar.HOUR_OF_DAY, 23);
        cycleEndTime.add(Calendar.MINUTE, 59);
        cycleEndTime.add(Calendar.SECOND, 59);

        // The order of checks matters: cycle for the visit date, then grace period, then the range
        // of today's cycle. A visit in an earlier cycle but within the grace period still fails
        // the last check.
        if (new CycleDao(SBPApplicationClass.appContext).getCycleByDate(visitDate) == null) {
            return false;
        } else if ((daysInPast < diff)) {
            return false;
        } else {
            if ((visitCal.getTimeInMillis() >= cycleStartTime.getTimeInMillis()
                    && visitCal.getTimeInMillis() <= cycleEndTime.getTimeInMillis())) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RowHolder row = (RowHolder) holder;
        bindRow(row, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRowHolder(parent, viewType);
    }

    /**
     * The second argument receives the view type from onCreateViewHolder and is not used. Each
     * call inflates a new row that is not attached to the parent.
     */
    public RowHolder createRowHolder(ViewGroup parent, int position) {

        View v = LayoutInflater.from(appContext).inflate(R.layout.coverage_list_rowstyle, parent, false);
        RowHolder rvh = new RowHolder(v);
        return rvh;
    }

    /**
     * Runs for every visible row and for each rebind of a recycled holder. Views not set in a
     * branch keep what an earlier item put there.
     */
    public void bindRow(final RowHolder holder, int position) {

        try {
            // The row at index CoverageListActivity.cyclePercent is always light gray. Other rows
            // alternate colors by position.
            if (CoverageListActivity.cyclePercent != position) {

                if (position % 2 == 0) {

                    // Even rows use the white colour resource. The colour is turned into a hex
                    // string and parsed back into the same value.
                    int plincolour = appContext.getResources().getColor(R.color.white);
                    String Pcolor = Integer.toHexString(plincolour);
                    holder.rowLayout.setBackgroundColor(Color.parseColor("#" + Pcolor));
                } else {
                    // Odd rows take their colour from the theme attribute, so it follows the
                    // current theme.
                    TypedValue ta = new TypedValue();
                    //resolve the attribute (background color)
                    appContext.getTheme().resolveAttribute(R.attr.Appcolorspecific8, ta, true);
                    String PTnColr = Integer.toHexString(ta.data);
                    holder.rowLayout.setBackgroundColor(Color.parseColor("#" + PTnColr));
                }
            } else {
                holder.rowLayout.setBackgroundColor(Color.LTGRAY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // If the lookup throws, the exception is swallowed and currentItem keeps the item
            // bound before.
            currentItem = displayedItems.get(position);
        } catch (Exception e) {

        }

        holder.brickNameView.setText(currentItem.getBrickName());
        // Each listener gets this adapter and the position captured at bind time.
        holder.brickNameView.setOnClickListener(new PopupClickListener2(this, position, holder));

        // Set affiliation icon (Hospital, F2F, Pharmacy)
        int affiliationType = currentItem.getAffiliationTypeId();
        // Index 0 of this array is the face-to-face drawable and index 1 the pharmacy drawable.
        // The array is recycled after the switch.
        TypedArray a = appContext.obtainStyledAttributes(new int[]{
                R.attr.new_mainpage_facetoface_small_top_button,
                R.attr.pharmacy_activive});

        // Types 1, 2 and 4 set an icon; any other type leaves the icon background unchanged.
        switch (affiliationType) {
            case 1:
                Log.i("AffiliationTypeId", "H");
                holder.affiliationTypeIcon.setBackgroundResource(R.drawable.new_mainpage_dimmed_hospital_button);
                break;
            case 2:
                Log.i("AffiliationTypeId", "F2F");
                holder.affiliationTypeIcon.setBackground(a.getDrawable(0));
                break;
            case 4:
                Log.i("AffiliationTypeId", "Ph");
                holder.affiliationTypeIcon.setBackground(a.getDrawable(1));
                break;
            default:
                break;
        }
        a.recycle();

        holder.affiliationTypeIcon.setOnClickListener(new VisitClickListener(this, position));

        holder.legalEntityTypeView.setText(currentItem.getLegalEntityTypeShortDescription());

        holder.legalEntityNameView.setText(currentItem.getLegalEntityName());
        holder.legalEntityNameView.setOnClickListener(new VisitChoiceListener(this, position));

        // Every occurrence of the text "null" is removed from the name, including inside a real
        // name; a department row shows its description.
        holder.physicianNameView.setText((currentItem.getPhysicianFirstName() + " " + currentItem.getPhysicianSecondName()).replaceAll("null", ""));
        holder.physicianNameView.setOnClickListener(new ActivityClickListener(this, position));

        // When the description is null or empty, it is looked up by speciality id and stored back
        // into the item, so later binds of the same item skip the lookup.
        if (currentItem.getAffiliationSpecialityDescription() == null) {
            currentItem.setAffiliationSpecialityDescription(new SpecialityDao(appContext).getById(currentItem.getSpecialityId()).getDescription());
        } else if (currentItem.getAffiliationSpecialityDescription().equals("")) {
            currentItem.setAffiliationSpecialityDescription(new SpecialityDao(appContext).getById(currentItem.getSpecialityId()).getDescription());
        }
        holder.specialtyView.setText(currentItem.getAffiliationSpecialityDescription());
        holder.classView.setText(currentItem.getPhysicianClass());
        // The value is cut to an int, so 12.9 shows as 12.
        int value = (int) currentItem.getPhysicianValue();

        holder.valueView.setText("" + value);

        int frequency = currentItem.getFrequency();
        holder.frequencyView.setText("" + frequency);

        // The colour shows visit progress: 0 done is red, done equal to frequency is green,
        // anything else is yellow. For example, frequency 3 with 1 done is yellow, 3 done is green
        // and 4 done is yellow. With frequency 0 and 0 done the first branch wins, so it is red.
        int done = currentItem.getDoneCount();
        if (done == 0) {
            holder.doneView.setTextColor(Color.RED);
        } else if (done == frequency) {
            holder.doneView.setTextColor(Color.GREEN);
        } else {
            holder.doneView.setTextColor(Color.YELLOW);
        }
        holder.doneView.setText("" + String.valueOf(done));

        holder.doneView.setOnClickListener(new DoneVisitsListener(this, position));

        // A null date shows as empty text.
        String lastVisitDate = "";
        if (currentItem.getLastVisitDate() != null)
            lastVisitDate = currentItem.getLastVisitDate();
        holder.lastVisitDateView.setText(lastVisitDate + "");

        // An empty or unparsable date throws here and is swallowed, so the text colour stays as
        // set by an earlier bind. Exactly 30 days shows black and 31 shows red.
        try {
            Date today = new Date();
            Date lastDate = new Date();
            SimpleDateFormat sdflpm = DateFormatFactory.createDateFormat("dd-MM-yyyy");

            lastDate.setTime(sdflpm.parse(lastVisitDate).getTime());
            org.joda.time.LocalDate todayDay, lastVisitDay;
            todayDay = new org.joda.time.LocalDate(today.getTime());
            lastVisitDay = new org.joda.time.LocalDate(lastDate.getTime());

            // Days since the last visit; more than 30 is shown in red
            org.joda.time.Period sinceLastVisit = new org.joda.time.Period(lastVisitDay, todayDay, org.joda.time.PeriodType.days());
            int daysSinceLastVisit = sinceLastVisit.getDays();
            if (daysSinceLastVisit > 30)
                holder.lastVisitDateView.setTextColor(Color.RED);
            else
                holder.lastVisitDateView.setTextColor(Color.BLACK);

        } catch (Exception e) {

        }
        holder.lastVisitDateView.setOnClickListener(new LastVisitListener(this, position));

        // Set add and plan visit button value based on affiliation type(Hospital, F2F, Pharmacy)
        if (affiliationType == 1) {
            holder.planVisitButton.setOnClickListener(new VisitTypeListener(this, position));
            holder.addVisitButton.setOnClickListener(new VisitTypeClickListener5(this, position));

        } else if (affiliationType == 2) {
            holder.planVisitButton.setOnClickListener(new VisitTypeButtonListener(this, position));
            holder.addVisitButton.setOnClickListener(new ActivityDateClickListener(this, position));
        } else if (affiliationType == 4) {
            holder.planVisitButton.setOnClickListener(new ReplanVisitClickListener(this, position));
            holder.addVisitButton.setOnClickListener(new VisitTypeClickListener4(this, position));
        }

        // The checkbox reflects the item's selected flag each time the row is bound.
        holder.selectAllCheckBox.setChecked(currentItem.isSelected());
        holder.selectAllCheckBox.setOnClickListener(new CheckBoxClickListener2(this, position));

        // Arabic text is aligned right and other text left. The check is repeated for each of the
        // three name views.
        if (AppUtils.isArabic(holder.physicianNameView.getText().toString())) {
            holder.physicianNameView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

        } else {

            holder.physicianNameView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        }

        if (AppUtils.isArabic(holder.legalEntityNameView.getText().toString())) {
            holder.legalEntityNameView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

        } else {

            holder.legalEntityNameView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        }

        if (AppUtils.isArabic(holder.brickNameView.getText().toString())) {
            holder.brickNameView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

        } else {

            holder.brickNameView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        }
        rowIndex++;
    }

    @Override
    public int getItemCount() {

        return displayedItems.size();
    }

    /**
     * Type 4 rows open nothing. Other rows pass the whole item to AffiliationParameterActivity as
     * JSON under the extra "obj".
     */
    void openAffiliationParameters(CoverageItem item) {

        if (item.getAffiliationTypeId() != 4) {
            Intent intent = new Intent(appContext, AffiliationParameterActivity.class);
            intent.putExtra("obj", new Gson().toJson(item));
            appContext.startActivity(intent);
        }

    }

    private void loadAndRefresh(CoverageItem item) {

        loadItemData(item);
    }

    /**
     * Reloads the two static visit lists for the item's physician and entity, then shows the
     * details. bindDialogViews must have run first, because showItemDetails writes to the dialog
     * views.
     */
    private void loadItemData(CoverageItem item) {

        visitProducts =
                (new AffiliationProductPackDao(appContext)).getByPhysicianAndEntity(item.getPhysicianId(), item.getLegalEntityId());
        visitCompetitors =
                (new AffiliationPackDao(appContext)).getPacksByPhysicianAndEntity(item.getPhysicianId(), item.getLegalEntityId());
        new AffiliationDao(appContext).getAffiliationDetail(item.getLegalEntityId(), item.getPhysicianId());
        showItemDetails(item);

    }

    /**
     * Looks up the dialog views and stores them in fields. This must come before showItemDetails,
     * updateTotals, updateTotalsForProduct or either clear method, which all use those fields.
     */
    private void bindDialogViews(Dialog viewDialog) {

        loyaltyValueView = (TextView) viewDialog.findViewById(R.id.frag2Loyaltyvalueedittext);
        potentialValueView = (TextView) viewDialog.findViewById(R.id.frag2potenialvalueedit);
        affiliationValueView = (TextView) viewDialog.findViewById(R.id.frag2affivaluevalue);
        classView = (TextView) viewDialog.findViewById(R.id.frag2classvalue);
        filterEditText = (EditText) viewDialog.findViewById(R.id.frag2Filteredittext);
        rxUnitsEditText = (EditText) viewDialog.findViewById(R.id.frag2Rxunitsvalue);
        loyaltyPercentView = (TextView) viewDialog.findViewById(R.id.frag2Loyaltypercentvalue);
        numberOfPhysiciansView = (TextView) viewDialog.findViewById(R.id.frag2numberofphysiciansvalue);
        productUnitPriceView = (TextView) viewDialog.findViewById(R.id.frag2ProductUnitPriceValue);
        specialityView = (TextView) viewDialog.findViewById(R.id.frag2specialityvalue);
        legalEntityNameView =
                (TextView) viewDialog.findViewById(R.id.frag2legalentitynamespinner);
        physicianNameView = (TextView) viewDialog.findViewById(R.id.frag2PhysicianNamespinner);
        productGroupSpinner = ((Spinner) viewDialog.findViewById(R.id.frag2ProductGroupspinner));
        productPackSpinner = (Spinner) viewDialog.findViewById(R.id.frag2ProductPackspinner);
        competitorsGrid = ((GridView) viewDialog.findViewById(R.id.frag2compatitorslistview));
        calculateButton = ((ImageView) viewDialog.findViewById(R.id.frag2calculatevalues));
        newLoyaltyValueView = (TextView) viewDialog.findViewById(R.id.frag2newloyaltyvalue);
        newPotentialValueView = (TextView) viewDialog.findViewById(R.id.frag2newpotenialvalue);
        newLoyaltyPercentView = (TextView) viewDialog.findViewById(R.id.frag2newloyaltypercent);
        updateButton = ((ImageView) viewDialog.findViewById(R.id.frag2updateicon));
    }

    /**
     * The physician and entity ids of currentSummary, not of the item, are used to find
     * currentTarget. updateTotals then reads both static fields.
     */
    void showItemDetails(CoverageItem item) {
        physicianNameView.setEnabled(true);
        physicianNameView.setText(item.getPhysicianFirstName());

        legalEntityNameView.setText(item.getLegalEntityName());

        currentSummary =
                (new AffiliationDao(appContext)).findAffiliation(item.getPhysicianId(), item.getLegalEntityId());
        currentTarget =
                new PhysicianFrequencyDao(appContext).findByPhysicianAndEntity(currentSummary.getPhysicianId(),
                        currentSummary.getLegalEntityId());

        updateTotals();
    }

    /**
     * loyaltyTotal and potentialTotal are fields that are reset at the start of each call.
     */
    private void updateTotals() {
        loyaltyTotal = 0;
        potentialTotal = 0;

        // The speciality comes from currentSummary's speciality id, so it can differ from the
        // description shown in the row.
        specialityView.setText(new SpecialityDao(appContext).getById(currentSummary.getSpecialityId()).getDescription());
        classView.setText(currentTarget.getPhysicianClass());
        affiliationValueView.setText("" + currentTarget.getAffiliationValue());

        // Update loyalty

        productRows =
                (new AffiliationProductPackDao(appContext)).getRxUnitsWithPrices(currentSummary.getPhysicianId(),
                        currentSummary.getLegalEntityId());
        // Loyalty is the sum of each row's own unit price times shipping. For example, rows 10 × 5
        // and 20 × 10 give 250.
        for (Invoice visitProduct : productRows) {
            loyaltyTotal += visitProduct.getUnitPrice() * visitProduct.getShipping();
        }
        loyaltyValueView.setText("" + (int) loyaltyTotal);

        // Update potential

        competitorRows =
                (new AffiliationPackDao(appContext)).getPricedPacks(currentSummary.getPhysicianId(),
                        currentSummary.getLegalEntityId());
        // Unlike loyalty, potential prices each row from ProductDao by product id, one lookup per
        // row, times the row's quantity.
        for (Reading visitProduct : competitorRows) {
            potentialTotal +=
                    (new ProductDao(appContext)).findById(
                            visitProduct.getProductId()).getUnitPrice()
                            * visitProduct.getQuantity();
        }
        // The potential field shows potential plus loyalty; potentialTotal itself holds only the
        // competitor part.
        potentialValueView.setText("" + (int) (potentialTotal + loyaltyTotal));

        // The percentage is loyalty over loyalty plus potential, with no decimals and Western
        // digits from the "en" symbols. For example, 300 and 700 give "30 % ". Both totals at zero
        // show 0.
        loyaltyPercentView.setText((new DecimalFormat("##", new DecimalFormatSymbols(
                new Locale("en"))).format((potentialTotal + loyaltyTotal) == 0 ? 0
                : (loyaltyTotal / (potentialTotal + loyaltyTotal)) * 100))
                + " % ");

        // Product Groups
        List<Product3> groups = (new ProductFamilyDao(appContext)).getAll();
        // The array is one longer than the group list. Index 0 is a blank entry, so group i sits
        // at spinner position i.
        String[] adapterValues = new String[groups.size() + 1];

        adapterValues[0] = "";
        int i = 1;
        for (Product3 group : groups) {
            adapterValues[i] = group.getName();
            i++;
        }
        ArrayAdapter<String> firstSpinnerAdapter =
                new ArrayAdapter<String>(appContext,
                        android.R.layout.simple_spinner_item, adapterValues);

        productGroupSpinner.setAdapter(firstSpinnerAdapter);
        productGroupSpinner.setOnItemSelectedListener(new CategorySelectedListener(this, groups));
    }

    /**
     * Works on locals only and leaves loyaltyTotal and potentialTotal untouched. It keeps rows of
     * visitProducts and visitCompetitors whose entity, physician and product id all match. Both
     * sums price rows through ProductDao, unlike updateTotals, which uses each invoice's own unit
     * price.
     */
    void updateTotalsForProduct(int product_id) {

        double loyalty = 0;
        double potential = 0;
        for (Invoice visitProduct : visitProducts) {
            if (visitProduct.getLegalEntityId() == currentSummary.getLegalEntityId()
                    && visitProduct.getPhysicianId() == currentSummary.getPhysicianId()
                    && visitProduct.getProductId() == product_id) {
                loyalty +=
                        (new ProductDao(appContext)).findById(visitProduct.getProductId()).getUnitPrice() * visitProduct
                                .getShipping();
            }
        }
        for (Reading visitProduct : visitCompetitors) {
            if (visitProduct.getLegalEntityId() == currentSummary.getLegalEntityId()
                    && visitProduct.getPhysicianId() == currentSummary.getPhysicianId()
                    && visitProduct.getProductId() == product_id) {
                potential +=
                        (new ProductDao(appContext)).findById(visitProduct.getProductId()).getUnitPrice() * visitProduct
                                .getQuantity();
            }
        }

        loyaltyValueView.setText("" + (int) loyalty);

        // From here on potential includes loyalty, which the field and the percentage both use as
        // the total.
        potential += loyalty;
        potentialValueView.setText("" + (int) potential);

        // For example, loyalty 200 and potential 300 give a total of 500 and show "40 % ". If
        // nothing matched, it shows 0.
        loyaltyPercentView.setText((new DecimalFormat("##", new DecimalFormatSymbols(new Locale("en"))).format(potential == 0 ? 0 : (loyalty / potential) * 100))
                + " % ");
    }

    /**
     * Detaches the listeners so earlier handlers stop firing, and empties the entry fields. It
     * differs from clearDialogState only by also clearing the product pack spinner.
     */
    final void clearDialogStateFull() {
        rxUnitsEditText.setEnabled(true);
        rxUnitsEditText.setOnEditorActionListener(null);
        rxUnitsEditText.setText("");
        calculateButton.setOnClickListener(null);
        productUnitPriceView.setText("");
        productPackSpinner.setAdapter(null);
        competitorsGrid.setAdapter(null);
        updateButton.setOnClickListener(null);
    }

    /**
     * Same as clearDialogStateFull, except the product pack spinner keeps its adapter.
     */
    final void clearDialogState() {
        rxUnitsEditText.setEnabled(true);
        rxUnitsEditText.setOnEditorActionListener(null);
        rxUnitsEditText.setText("");
        calculateButton.setOnClickListener(null);
        productUnitPriceView.setText("");
        competitorsGrid.setAdapter(null);
        updateButton.setOnClickListener(null);
    }

    /**
     * Joins product ids with commas. No comma is written after any id equal to the last element's
     * id, so ids 4, 7 and 9 give "4,7,9". An empty list gives "".
     */
    private String joinProductIds(List<Invoice> values) {

        StringBuilder builder = new StringBuilder();
        for (Invoice value : values) {
            builder.append(value.getProductId());
            if (value.getProductId() == values.get(values.size() - 1).getProductId())
                builder.append("");
            else
                builder.append(",");
        }
        if (builder.toString().length() == 0) {
            builder.append("");
        }
        return builder.toString();
    }

    /**
     * Returns the live list, so changes by the caller show up here.
     */
    public ArrayList<Integer> getSelectedIds() {
        return selectedIds;
    }

    /**
     * Replaces the list reference; nothing is copied.
     */
    public void setSelectedIds(ArrayList<Integer> selectedIds) {
        this.selectedIds = selectedIds;
    }

    /**
     * Always the same CoverageFilter instance. Unlike applyFilter, it ignores filterMode.
     */
    public Filter getFilter() {
        return coverageFilter;
    }

    /**
     * Rebuilds displayedItems from allItems, notifies the listener with a copy and refreshes the
     * view. Modes 0, 1 and 2 keep only affiliation type 2 rows: 0 means no visits done, 1 means
     * done below frequency, and 2 means either of those.
     */
    public void applyFilter() {
        if (searchText == null) searchText = "";

        String text = searchText;
        int mode = filterMode;
        String lowerText = text.toLowerCase();
        if (text.equals("")) {
            if (mode == -1) {
                // Mode -1 with no text points displayedItems at allItems itself rather than a
                // copy.
                displayedItems = allItems;
                ArrayList<CoverageItem> displayedItemsCopy = new ArrayList<CoverageItem>();
                displayedItemsCopy.addAll(displayedItems);
                listener.onListChanged(displayedItemsCopy);
                notifyDataSetChanged();
            } else if (mode == 1) {
                ArrayList<CoverageItem> items = new ArrayList<CoverageItem>();
                for (CoverageItem item : allItems) {
                    if (item.getAffiliationTypeId() == 2 && item.getDoneCount() < item.getFrequency()) {

                        items.add(item);

                    }
                }
                displayedItems = items;
                ArrayList<CoverageItem> displayedItemsCopy = new ArrayList<CoverageItem>();
                displayedItemsCopy.addAll(displayedItems);
                listener.onListChanged(displayedItemsCopy);
                notifyDataSetChanged();
            } else if (mode == 2) {
                ArrayList<CoverageItem> items = new ArrayList<CoverageItem>();
                for (CoverageItem item : allItems) {
                    if (item.getAffiliationTypeId() == 2 && (item.getDoneCount() < item.getFrequency() || item.getDoneCount() == 0)) {
                        items.add(item);
                    }
                }

                displayedItems = items;
                ArrayList<CoverageItem> displayedItemsCopy = new ArrayList<CoverageItem>();
                displayedItemsCopy.addAll(displayedItems);
                listener.onListChanged(displayedItemsCopy);
                notifyDataSetChanged();
            } else if (mode == 0) {
                ArrayList<CoverageItem> items = new ArrayList<CoverageItem>();
                for (CoverageItem item : allItems) {
                    if (item.getAffiliationTypeId() == 2 && item.getDoneCount() == 0) {
                        items.add(item);
                    }
                }
                displayedItems = items;
                ArrayList<CoverageItem> displayedItemsCopy = new ArrayList<CoverageItem>();
                displayedItemsCopy.addAll(displayedItems);
                listener.onListChanged(displayedItemsCopy);
                // With empty text, any other mode value changes nothing and sends no callback.
                notifyDataSetChanged();
            }
        } else {
            ArrayList<CoverageItem> items = new ArrayList<CoverageItem>();
            for (CoverageItem item : allItems) {
                // Matching is a case-insensitive substring search on "first second" name and on
                // the entity name. With text present, an unrecognised mode keeps no rows.
                String physicianName = (item.getPhysicianFirstName() + " " + item.getPhysicianSecondName()).toLowerCase();
                String legalEntityName = item.getLegalEntityName().toLowerCase();

                if (physicianName.contains(lowerText) || legalEntityName.contains(lowerText)) {
                    if (mode == -1) {
                        items.add(item);
                    } else if (mode == 0) {
                        if (item.getAffiliationTypeId() == 2 && item.getDoneCount() == 0) {
                            items.add(item);
                        }
                    } else if (mode == 1) {
                        if (item.getAffiliationTypeId() == 2 && item.getDoneCount() < item.getFrequency()) {

                            items.add(item);

                        }
                    } else if (mode == 2) {
                        if (item.getAffiliationTypeId() == 2 && (item.getDoneCount() == 0 || item.getDoneCount() < item.getFrequency())) {
                            items.add(item);

                        }
                    }
                }
            }
            displayedItems = items;
            // The listener gets its own copy, so changes it makes do not alter displayedItems.
            ArrayList<CoverageItem> displayedItemsCopy = new ArrayList<CoverageItem>();
            displayedItemsCopy.addAll(displayedItems);
            listener.onListChanged(displayedItemsCopy);
            notifyDataSetChanged();
        }
    }
    /**
     * Returns the date rewritten into requiredFormat, or "" when parsing fails. A
     * java.text.ParseException is also logged to Crashlytics.
     */
    public String isValidDateFormat(String currentFormat, String requiredFormat, String dateString) {
        String result = "";
        SimpleDateFormat formatter = DateFormatFactory.createDateFormat(currentFormat, Locale.getDefault());
        SimpleDateFormat formatter1 = DateFormatFactory.createDateFormat(requiredFormat, Locale.getDefault());
        Date date = null;
        try {
            // Parses with currentFormat and reformats with requiredFormat. For example, from
            // "d-MM-yyyy" to "dd-MM-yyyy" a day of 5 becomes 05.
            date = formatter.parse(dateString);
            result = formatter1.format(date);

        } catch (android.net.ParseException e) {
            Log.e("formateDateFromstring error", "ParseException - dateFormat");
            Crashlytics.logException(e);
        } catch (ParseException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        return result;

    }

    /**
     * Called after each filter change with a fresh copy of the displayed items.
     */
    public interface OnListChangedListener {
        void onListChanged(ArrayList<CoverageItem> itemsCopy);
    }

    /**
     * Android runs performFiltering on a worker thread and publishResults on the UI thread. Both
     * are synchronized on this filter, so the notify calls hold its monitor.
     */
    private class CoverageFilter extends Filter {
        @Override
        protected synchronized FilterResults performFiltering(CharSequence constraint) {

            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();

            ArrayList<CoverageItem> filteredItems = new ArrayList<>();

            // An empty constraint restores every item from allItems.
            if (constraint.length() == 0) {

                filteredItems.clear();
                filteredItems.addAll(allItems);
            } else {
                for (CoverageItem item : allItems) {
                    String physicianName = item.getPhysicianFirstName() + " " + item.getPhysicianSecondName();
                    String legalEntityName = item.getLegalEntityName();

                    if (physicianName.toLowerCase().contains(filterString) || legalEntityName.toLowerCase().contains(filterString)) {
                        filteredItems.add(item);
                    }
                }
            }
            results.values = filteredItems;
            results.count = filteredItems.size();
            // When nothing matches, a "Not found" toast is shown and the current displayedItems is
            // returned, so the list on screen stays the same.
            if (results.count == 0) {
                Toast.makeText(appContext, "Not found", Toast.LENGTH_SHORT).show();
                results.values = displayedItems;
                results.count = displayedItems.size();
            }
            return results;
        }

        @Override
        protected synchronized void publishResults(CharSequence constraint, FilterResults results) {

            try {
                // A count of 0 can only arrive when displayedItems was already empty. In that case
                // it is cleared and no listener callback is made.
                if (results.count == 0) {
                    displayedItems.clear();
                    notify();
                    notifyDataSetChanged();
                } else {
                    // The filtered list becomes displayedItems directly, and the listener gets a
                    // copy. Any exception in this method is swallowed.
                    displayedItems = (ArrayList<CoverageItem>) results.values;
                    ArrayList<CoverageItem> displayedItemsCopy = new ArrayList<CoverageItem>();
                    displayedItemsCopy.addAll(displayedItems);
                    listener.onListChanged(displayedItemsCopy);
                    notifyDataSetChanged();
                    notify();
                }
            } catch (Exception e) {

            }
        }

    }

    /**
     * Looks up each row view once when the row is inflated, so bindRow only sets values and
     * listeners.
     */
    public static class RowHolder extends RecyclerView.ViewHolder {
        TextView physicianNameView = null;
        TextView legalEntityTypeView = null;
        TextView legalEntityNameView = null;
        ImageView affiliationTypeIcon = null;
        TextView brickNameView = null;
        TextView specialtyView = null;
        TextView classView = null;
        TextView valueView = null;
        TextView frequencyView = null;
        TextView doneView = null;
        TextView lastVisitDateView = null;
        ImageView planVisitButton = null;
        ImageView addVisitButton = null;
        CheckBox selectAllCheckBox = null;
        LinearLayout rowLayout;

        public RowHolder(View v) {
            super(v);
            physicianNameView = (TextView) v.findViewById(R.id.physicians_name_title);

            legalEntityTypeView = (TextView) v.findViewById(R.id.legal_entity_type_title);
            legalEntityNameView = (TextView) v.findViewById(R.id.legal_entity_name_title);

            brickNameView = (TextView) v.findViewById(R.id.brick_name_title);

            affiliationTypeIcon = (ImageView) v.findViewById(R.id.affiliation_type_title);

            specialtyView = (TextView) v.findViewById(R.id.specialty_title);

            classView = (TextView) v.findViewById(R.id.class_title);

            valueView = (TextView) v.findViewById(R.id.value_title);

            frequencyView = (TextView) v.findViewById(R.id.frequency_title);

            doneView = (TextView) v.findViewById(R.id.done_title);

            lastVisitDateView = (TextView) v.findViewById(R.id.last_visit_date_title);

            planVisitButton = (ImageView) v.findViewById(R.id.plan_visit_button);

            addVisitButton = (ImageView) v.findViewById(R.id.add_visit_button);

            selectAllCheckBox = (CheckBox) v.findViewById(R.id.planning_select_all_check_box);

            rowLayout = (LinearLayout) v.findViewById(R.id.rowLayout);
        }

    }


}
