/*
 * Screen for entering vacation (out-of-territory) requests. onActivityCreated binds the views,
 * loads vacation types into the spinner and shows stored requests. The date fields open a picker
 * whose listener fills startDate and endDate and toggles the time rows; the time fields fill
 * startTime and endTime. submitVacation checks order, times and the current cycle, aborts when any
 * day already has a request, then inserts one record per remaining day and reloads the list.
 * hostActivity and vacationList are static and shared with the listeners, so they refer to the
 * most recently bound instance.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;
import com.GARVOVEL.pmgcrm_CRM.adapters.VacationAdapter;
import com.GARVOVEL.pmgcrm_CRM.dao.CorporateDao;
import com.GARVOVEL.pmgcrm_CRM.dao.CycleDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonVacationDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PublicHolidayDao;
import com.GARVOVEL.pmgcrm_CRM.dao.VacationTypeDao;
import com.GARVOVEL.pmgcrm_CRM.dao.WeekendRepository;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.model.AppSettings;
import com.GARVOVEL.pmgcrm_CRM.model.Cycle;
import com.GARVOVEL.pmgcrm_CRM.model.NamedRecord;
import com.GARVOVEL.pmgcrm_CRM.model.VacationRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class VacationFragment extends Fragment {

    // Global variables
    protected String startDate;
    /**
     * startDate and endDate are null until a date is picked. DateSetListener2 then writes them as
     * unpadded day-month-year strings, which submitVacation parses with the pattern dd-MM-yyyy.
     */
    protected String endDate;
    EditText reasonInput;
    Button submitButton;
    // Date views
    TextView startDateView;
    TextView endDateView;
    /**
     * This is replaced with a new object for each inserted day, so after a submit it holds the
     * last record created.
     */
    VacationRequest currentVacation;
    Spinner typeSpinner;
    /**
     * Static so that the static showVacations can set its adapter.
     */
    static ListView vacationList;
    ArrayList<String> typeNames;
    /**
     * TimeClickListener and showVacations use this static field to create dialogs and adapters.
     */
    static Activity hostActivity;
    // Time Widgets
    protected String startTime;
    /**
     * startTime and endTime are null before any choice, "" after a multi-day date choice, and
     * HH:mm:00 after a time choice.
     */
    protected String endTime;
    TextView timeFromView;
    TextView timeToView;
    // Date
    protected int year;
    protected int month;
    protected int day;
    /**
     * The calendar is built at field initialisation in the country time zone, which needs
     * SBPApplicationClass.appContext to be set before this fragment is created.
     */
    Calendar calendar = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));

    // DB Repositories
    private VacationTypeDao vacationTypeRepository;
    private PersonVacationDao vacationRepository;

    // Vacation types
    private ArrayList<NamedRecord> vacationTypes;
    /**
     * These rows are visible only while the start and end dates are the same day.
     */
    TableRow timeFromRow;
    TableRow timeToRow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View rootView = inflater.inflate(R.layout.detail_fragment_4, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // hostActivity is assigned before bindViews, because the static showVacations called there
        // uses it.
        hostActivity = getActivity();
        bindViews(hostActivity);
    }

    private void bindViews(Activity hostActivity) {

        // The picker is seeded with today's date in the calendar's time zone.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        final ImageView logo = (ImageView) hostActivity.findViewById(R.id.imageView1);
        CorporateDao corporateDao = new CorporateDao(hostActivity);
        //Retrieve from Db
        List<AppSettings> all = corporateDao.getAll();
        // The logo is loaded as on the settings screen. Any failure, including an empty settings
        // table, falls back to the bundled drawable.
        try {
            if (all.get(0).getLogo().toLowerCase().contains("phoenixlogo")) {
                Glide.with(this)
                        .load("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/logos%2F" + all.get(0).getLogo().toString() + "?alt=media").skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(logo);
            } else {
                Glide.with(this)
                        .load("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/logos%2F" + all.get(0).getLogo().toString() + "?alt=media").skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(logo);
            }
        } catch (Exception ignore) {
            logo.setImageResource(R.drawable.phoenixlogo);
        }
        // Bind date views
        startDateView = (TextView) hostActivity.findViewById(R.id.tvStartDate);
        endDateView = (TextView) hostActivity.findViewById(R.id.tvEndDate);
        timeFromRow = (TableRow) hostActivity.findViewById(R.id.timefromtablerow);
        timeToRow = (TableRow) hostActivity.findViewById(R.id.timetotablerow);
        // Bind time views
        timeFromView = (TextView) hostActivity.findViewById(R.id.tvTimeFrom);
        timeToView = (TextView) hostActivity.findViewById(R.id.tvTimeTo);
        // Bind vacation type spinner
        typeSpinner = (Spinner) hostActivity.findViewById(R.id.spnVacationType);
        // Bind submit button
        submitButton = (Button) hostActivity.findViewById(R.id.btn_submit2);
        // Bind vacation reason
        reasonInput = (EditText) hostActivity.findViewById(R.id.et_vacationReason);

        // Bind vacations list view
        vacationList = (ListView) hostActivity.findViewById(R.id.lvSelectedVacations);

        // bind vacation type repository
        vacationTypeRepository = new VacationTypeDao(hostActivity);
        // The cast assumes getAll returns an ArrayList. The list order is what lines up spinner
        // positions with entries in submitVacation.
        vacationTypes = (ArrayList<NamedRecord>) vacationTypeRepository.getAll();

        // Initialize
        typeNames = loadTypeNames();
        // Setup Type spinner
        setupTypeSpinner(typeNames);

        // Initialize DB Repositories - vacation
        vacationRepository = new PersonVacationDao(hostActivity);

        // Show vacations
        final ArrayList<VacationRequest> vacations = (ArrayList<VacationRequest>) vacationRepository.getAll();
        // An empty stored list leaves the list view untouched.
        showVacations(vacations);

        // Define date on click listeners here, show date picker dialog
        startDateView.setOnClickListener(new StartDateClickListener(this));

        endDateView.setOnClickListener(new EndDateClickListener(this));

        // Register submit button click event
        if (submitButton != null) {
            // Only the submit button is null-checked; the other views are assumed to exist in the
            // layout.
            submitButton.setOnClickListener(new SubmitVacationClickListener(this));
        }
    }

    public void ShowDatePickerDialog(View view) {
        // The clicked view is passed on, so its id later decides whether the start or end date is
        // set.
        DateSetListener2 dateSetListener = new DateSetListener2(this, (TextView) view);

        // The picker opens on the last chosen date, or on today before any choice.
        DatePickerDialog datePickerDialog = new DatePickerDialog(hostActivity, dateSetListener, year, month, day);
        DialogUtils.showDialog(datePickerDialog, hostActivity);
    }

    public void submitVacation() {

        DateFormat sdf = DateFormatFactory.createDateFormat("dd-MM-yyyy");
        DateFormat stf = DateFormatFactory.createDateFormat("HH:mm:ss");

        boolean sameDay = AppUtils.isSameDay(startDate, endDate);

        try {
            // Check if dates valid
            if (startDate == null || endDate == null) {
                Toast.makeText(hostActivity, "Please make sure to select start date and end date", Toast.LENGTH_LONG).show();
                return;
            } else {

                // A start after the end is rejected. Equal dates pass and lead to the time checks
                // below.
                Date sDate = sdf.parse(startDate);
                Date eDate = sdf.parse(endDate);
                if (sDate.after(eDate)) {
                    Toast.makeText(hostActivity, "Invalid Date", Toast.LENGTH_LONG).show();
                    return;
                }

                if (sameDay) {
                    // On a single day both times are required and the start must be strictly
                    // earlier. For example, "09:00:00" to "09:00:00" is rejected as invalid.
                    if (startTime == null || endTime == null || startTime.equals("") || endTime.equals("")) {
                        Toast.makeText(hostActivity, "Please make sure to select start Time and end Time", Toast.LENGTH_LONG).show();
                        return;
                    }

                    Date sTime = stf.parse(startTime);
                    Date eTime = stf.parse(endTime);

                    if (sTime.after(eTime) || sTime.compareTo(eTime) == 0) {
                        Toast.makeText(hostActivity, "Invalid Time", Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                // Check dates within cycle dates
                CycleDao cycleRepository = new CycleDao(getActivity());

                // Get current cycle
                Cycle currentCycle = cycleRepository.getCycleByDate(sdf.format(new Date()));

                // The cycle is looked up by today's date, not by the requested dates. Both
                // requested dates must then lie inside that cycle, with the boundaries included.
                if (currentCycle == null) {
                    Toast.makeText(hostActivity, "Out of cycle", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (sDate.before(sdf.parse(currentCycle.getStartDate())) || sDate.after(sdf.parse(currentCycle.getEndDate())) || eDate.before(sdf.parse(currentCycle.getStartDate()))
                        || eDate.after(sdf.parse(currentCycle.getEndDate()))) {
                    Toast.makeText(hostActivity, "Invalid Date", Toast.LENGTH_LONG).show();
                    return;
                }

            }
        } catch (ParseException e1) {
            // The parse error goes to the default uncaught-exception handler; if the handler
            // returns, execution continues with the day checks below.
            e1.printStackTrace();
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e1);
        }

        // Check selected dates against existing requests, holidays and weekends
        List<Date> datesBetween = this.getDatesBetween(startDate, endDate);
        // "EEEE" gives the full weekday name, which is the key WeekendRepository.findByDay is
        // queried with.
        DateFormat sdfDay = DateFormatFactory.createDateFormat("EEEE");
        DateFormatFactory.createDateFormat("dd/MM/yyyy");
        // Every day in the range is checked. Any existing request on one day aborts the whole
        // submission. Holidays and weekends only raise a toast here and are skipped when the
        // records are built. Errors from those two lookups are swallowed.
        for (Date date : datesBetween) {
            if (!vacationRepository.getByDate(sdf.format(date)).isEmpty()) {
                ArrayList<VacationRequest> existing = (ArrayList<VacationRequest>) vacationRepository.getByDate(sdf.format(date));
                Toast.makeText(hostActivity, "You have set an out of territory request on that date", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                if (!new PublicHolidayDao(getActivity()).findByDate(sdf.format(date)).isEmpty()) {
                    Toast.makeText(hostActivity, "You have set an out of territory on a Public Holiday, ignoring the public holiday", Toast.LENGTH_SHORT).show();
                    continue;
                }
                String day = sdfDay.format(date);
                if (!new WeekendRepository(getActivity()).findByDay(day).isEmpty()) {
                    Toast.makeText(hostActivity, "You have set an out of territory request on a Weekend, ignoring the Weekend", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {

            }

        }

        // Extract vacation details from UI
        int vacationTypePosition = typeSpinner.getSelectedItemPosition();
        // The position is -1 when nothing is selected, including when the spinner has no adapter.
        if (vacationTypePosition < 0) {
            Toast.makeText(hostActivity, "Please select a vacation type", Toast.LENGTH_LONG).show();
            return;
        }
        // The spinner position indexes vacationTypes directly, relying on both lists having the
        // same order.
        NamedRecord selectedVacationType = vacationTypes.get(vacationTypePosition);
        String type = selectedVacationType.getName();
        int typeId = selectedVacationType.getId();
        String reason = reasonInput.getText().toString();

        // Create vacation objects from UI
        SharedPreferences sharedpreferences = getActivity().getApplicationContext()
                .getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);
        // userId is 0 when "userName" is absent. When "userName" is present but "userId" is
        // missing, it is -1.
        int userId = 0;
        if (sharedpreferences.contains("userName")) {
            userId = sharedpreferences.getInt("userId", -1);
        } else {
            userId = 0;
        }
        ArrayList<VacationRequest> vacationsToInsert = new ArrayList<VacationRequest>();

        // One vacation record per day, skipping weekends and public holidays
        for (Date d : datesBetween) {
            String day = sdfDay.format(d);
            // Days that are weekends or public holidays get no record. For example, if the weekend
            // table holds Friday and Saturday, a Thursday-to-Monday range yields three records.
            if (!new WeekendRepository(getActivity()).findByDay(day).isEmpty() || !new PublicHolidayDao(getActivity()).findByDate(sdf.format(d)).isEmpty()) {
                continue;
            }
            String currDate = sdf.format(d);

            // Each record covers one day, with days set to 1, statusId 1, isSubmitted 0 and
            // isUpdated 1.
            currentVacation = new VacationRequest();

            currentVacation.setPersonId(userId);

            currentVacation.setDate(currDate);
            // Every record gets the same times, which are empty strings for a multi-day range.
            currentVacation.setTimeFrom(startTime);
            currentVacation.setTimeTo(endTime);

            currentVacation.setVacationTypeId(typeId);
            currentVacation.setVacationTypeName(type);
            currentVacation.setReason(reason);

            currentVacation.setActive(true);
            currentVacation.setIsSubmitted(0);
            currentVacation.setIsUpdated(1);
            currentVacation.setStatusId(1);
            currentVacation.setDays(1);
            vacationsToInsert.add(currentVacation);
        }

        // All days are inserted in one call. If every day was skipped, the list passed is empty.
        vacationRepository.insertAll(vacationsToInsert);

        // Reload and show the stored vacations
        vacationsToInsert = (ArrayList<VacationRequest>) vacationRepository.getAll();
        // The list is reloaded from the repository, so it shows every stored request and not only
        // the new ones.
        showVacations(vacationsToInsert);
        // Creating Toast - shows on the base of the page
        Toast.makeText(hostActivity, "Name = " + type + "\nStart Date = " + startDate + " , End Date = " + endDate, Toast.LENGTH_LONG).show();
    }

    /**
     * Show vacations in list
     */
    static public void showVacations(ArrayList<VacationRequest> vacations) {
        // A null or empty list leaves the current adapter in place, so the previous items stay
        // visible.
        if (vacations == null) {
        } else {
            if (vacations.size() == 0) {
            } else {
                // Sorting by VacationDateComparator compares the year, then month, then day parts
                // of the date strings, then the start time, with later values first.
                Collections.sort(vacations, new VacationDateComparator());
                VacationAdapter adapter = new VacationAdapter(hostActivity, vacations);

                // Bind data
                vacationList.setAdapter(adapter);
            }
        }
    }

    /*
     * Load names of vacation types
	 */
    private ArrayList<String> loadTypeNames() {
        ArrayList<String> typeNames = new ArrayList<String>();

        // It returns null rather than an empty list; setupTypeSpinner treats both the same way.
        if (vacationTypes == null || vacationTypes.size() <= 0) {
            return null;
        }

        for (int i = 0; i < vacationTypes.size(); i++) {
            typeNames.add(vacationTypes.get(i).getName());
        }
        return typeNames;
    }

    /**
     * Setup spinner data for vacation type
     */
    public void setupTypeSpinner(ArrayList<String> names) {

        // Check if null
        if (names == null || names.size() == 0) {
            // Without names the spinner keeps no adapter, and submitVacation then finds no
            // selection.
            return;
        }

        // Creating adapter for spinner
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(hostActivity, android.R.layout.simple_spinner_item, names); // built-in

        // Drop down layout style
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // built-in

        // attaching data adapter to spinner
        typeSpinner.setAdapter(spinnerAdapter); // set adapter as specified previously

    }

    /**
     * Returns every calendar day from sd to ed, both included, with each date at the time parsed
     * from its string. Equal dates give a single date, and a start after the end gives an empty
     * list. Parse errors go to the default uncaught-exception handler.
     */
    private static List<Date> getDatesBetween(String sd, String ed) {
        List<Date> dates = new ArrayList<Date>();

        DateFormat sdf = DateFormatFactory.createDateFormat("dd-MM-yyyy");

        Date startDate = null;
        Date endDate = null;
        try {
            startDate = sdf.parse(sd);
            endDate = sdf.parse(ed);
        } catch (Exception e) {
            e.printStackTrace();
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }

        Calendar start = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
        start.setTime(startDate);

        Calendar end = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
        end.setTime(endDate);

        // Testing !after keeps the end day itself. For example, day 1 to day 3 of the same month
        // yields three dates.
        while (!start.after(end)) {
            dates.add(start.getTime());
            // Adding Calendar.DATE rolls over month and year ends, so the day after the 31st is
            // the 1st of the next month.
            start.add(Calendar.DATE, 1);
        }

        return dates;
    }
}
