/*
 * Click handler that builds a KPI dialog from local tables. It counts working days from the cycle
 * start to today, reads days in territory, approved vacations and accomplished coaching visits,
 * and combines these with visit totals from Home3's graph calculator. The results are average
 * visits per day, rep equivalent and rep utilization. Each ratio is rounded to two decimals
 * through an en-locale format and parsed back to a double. Any failure, such as an empty table or
 * an unparsable date, is logged and no dialog is shown.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.AlertDialog;
import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.dao.CorporateDao;
import com.GARVOVEL.pmgcrm_CRM.dao.CycleDao;
import com.GARVOVEL.pmgcrm_CRM.dao.DaysInTerritoryDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonCycleDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonVacationDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PublicHolidayDao;
import com.GARVOVEL.pmgcrm_CRM.dao.WeekendRepository;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.model.AppSettings;
import com.GARVOVEL.pmgcrm_CRM.model.CountryDate;
import com.GARVOVEL.pmgcrm_CRM.model.CountryDay;
import com.GARVOVEL.pmgcrm_CRM.model.Cycle;
import com.GARVOVEL.pmgcrm_CRM.model.PersonCycle;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.Days;

class KpiClickListener implements View.OnClickListener {
    final Home3 home;

    KpiClickListener(Home3 home) {
        this.home = home;
    }

    public void onClick(View view) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(home);

            DaysInTerritoryDao dt = new DaysInTerritoryDao(home);


            PersonCycleDao cycleRepository = new PersonCycleDao(home);
            // Only the first person-cycle row is used; its three per-day visit targets add up to
            // the daily capacity in both rep ratios.
            PersonCycle personCycle = cycleRepository.getAll().get(0);


            // The first cycle row supplies the start date, parsed as dd-MM-yyyy.
            Cycle cycle = new CycleDao(home).getAll().get(0);
            List<CountryDay> weekends = new WeekendRepository(home).getAll();

            List<Integer> integerList = new ArrayList<Integer>();
            // Weekend names become Joda day-of-week numbers, Monday 1 to Sunday 7, to match
            // LocalDate.getDayOfWeek; names spelled any other way add nothing.
            for (CountryDay i : weekends) {

                if (i.getDayName().equals("Sunday")) {
                    integerList.add(7);
                }
                if (i.getDayName().equals("Monday")) {
                    integerList.add(1);
                }
                if (i.getDayName().equals("Tuesday")) {
                    integerList.add(2);
                }
                if (i.getDayName().equals("Wednesday")) {
                    integerList.add(3);
                }
                if (i.getDayName().equals("Thursday")) {
                    integerList.add(4);
                }
                if (i.getDayName().equals("Friday")) {
                    integerList.add(5);
                }
                if (i.getDayName().equals("Saturday")) {
                    integerList.add(6);
                }
            }

            List<CountryDate> publicHolidays = new PublicHolidayDao(home).getAll();
            SimpleDateFormat sdf = DateFormatFactory.createDateFormat("dd-MM-yyyy");

            org.joda.time.LocalDate cycleStart = org.joda.time.LocalDate.fromDateFields(sdf.parse(cycle.getStartDate()));


            // Counting ends at today's date in the server time zone.
            org.joda.time.LocalDate cycleEnd = org.joda.time.LocalDate.fromDateFields((CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getServerTimeZone(home)))).getTime());


            org.joda.time.LocalDate start = org.joda.time.LocalDate.fromDateFields(sdf.parse(cycle.getStartDate()));
            org.joda.time.LocalDate end = cycleEnd;

            // count working days from cycle start up to today, skipping weekends and public holidays
            int businessDays = 0;

            // Both ends are inclusive, e.g. a Sunday-to-Saturday week with Friday and Saturday as
            // weekend and one holiday inside gives 4.
            while (Days.daysBetween(start, end).getDays() >= 0) {

                boolean isWeekend = false;
                for (Integer j : integerList) {
                    if (start.getDayOfWeek() == j) isWeekend = true;
                }
                if (isWeekend == false) {
                    boolean hasHoliday = false;
                    for (CountryDate h : publicHolidays) {
                        // Holidays are matched as dd-MM-yyyy strings, so stored holiday dates must
                        // use exactly this format.
                        String stringDate = sdf.format(start.toDate());

                        if (h.getDate().equals(stringDate)) hasHoliday = true;
                    }
                    if (hasHoliday == false) businessDays++;
                }
                start = start.plusDays(1);
            }

            // Days in territory come from a calculation parameter held in the first corporate
            // settings row.
            int daysInTerritory = dt.countDaysInTerritory(new CorporateDao(home).getAll().get(0).getDaysInTerritoryCalculationParameter());
            PersonVacationDao vacationDao = new PersonVacationDao(home);
            int approvedVacations = vacationDao.countApprovedSinceCycleStart();

            ActivityDatabase activityRepository = new ActivityDatabase(home);
            int coachingVisits = activityRepository.countAccomplishedCoachingVisits();

            DecimalFormat numberFormat = new DecimalFormat("##.##", new DecimalFormatSymbols(new Locale("en")));

            // Visit total: the past-totals slot at index headerCells.length, plus coaching visits,
            // plus current slot 3, plus the future-totals slot at index headerCells.length.
            double ootn = home.graphCalculator.pastTotals()[Home.headerCells.length] + coachingVisits;
            ootn += home.graphCalculator.currentTotals()[3];
            ootn += home.graphCalculator.futureTotals()[Home.headerCells.length];


            // e.g. 120 visits over 20 days in territory gives 6.0. A daysInTerritory of 0 gives 0.
            double ootvResult = daysInTerritory == 0 ? 0 : ootn / (daysInTerritory);

            double avgVisits = Double.parseDouble(numberFormat.format(ootvResult));


            DecimalFormat numberFormat2 = new DecimalFormat("##.##", new DecimalFormatSymbols(new Locale("en")));


            // The same sum is rebuilt, so rep equivalent and the average share one numerator.
            ootn = home.graphCalculator.pastTotals()[Home.headerCells.length] + coachingVisits;
            ootn += home.graphCalculator.currentTotals()[3];
            ootn += home.graphCalculator.futureTotals()[Home.headerCells.length];


            // Divides by capacity over days in territory, e.g. 120 visits, 20 days and 3+1+2 per
            // day give 120 / 120 = 1.0.
            double rtvResult = daysInTerritory == 0 ? 0 : ootn / ((personCycle.getFtfVisitsPerDay() + personCycle.getHospitalVisitsPerDay() + personCycle.getPharmacyVisitsPerDay()) * daysInTerritory);

            double repEquivalent = Double.parseDouble(numberFormat2.format(rtvResult));

            DecimalFormat numberFormat3 = new DecimalFormat("##.##", new DecimalFormatSymbols(new Locale("en")));
            // Utilization leaves out coaching visits and uses working days less approved
            // vacations, e.g. 90 visits, 22 days, 2 vacations and 6 per day give 90 / 120 = 0.75.
            double ootnResult = (home.graphCalculator.pastTotals()[Home.headerCells.length] + home.graphCalculator.currentTotals()[3] + home.graphCalculator.futureTotals()[Home.headerCells.length]);

            ootnResult = businessDays - approvedVacations == 0 ? 0 : ootnResult /((double)((businessDays - approvedVacations)*(personCycle.getFtfVisitsPerDay()+ personCycle.getHospitalVisitsPerDay() + personCycle.getPharmacyVisitsPerDay())));


            double repUtilization = Double.parseDouble(numberFormat3.format(ootnResult));

            // Values are joined as doubles, so a whole number shows with its trailing ".0".
            builder.setMessage("KPI for All Activity Types:  \n"+"Avg. Visits per Day: "+avgVisits+"\nDays In Territory: "+daysInTerritory+"\nRep. Equivalent: "+repEquivalent+"\nRep. Utilization: "+repUtilization);
            builder.setCancelable(true);
            builder.setTitle("KPI");
            builder.show();
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
            e.printStackTrace();
        }
    }
}
