/*
 * Computes three KPIs when clicked and shows them, together with days in territory, in a
 * cancelable dialog. It reads the first person cycle, the first cycle, the weekend days and the
 * public holidays from local DAOs. It then counts working days from the cycle start to today in
 * the server time zone. Finally it combines the visit and activity counts from the screen's
 * chartDataProvider with approved vacation days and accomplished coaching visits. Any exception
 * along the way, including one from an empty table, is logged and no dialog appears.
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
import com.crashlytics.android.Crashlytics;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.Days;
import org.joda.time.LocalDate;

class KpiDialogClickListener2 implements View.OnClickListener {

    final Home2 home2;

    KpiDialogClickListener2(Home2 home) {
        this.home2 = home;
    }


    @Override
    public void onClick(View view) {
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(home2);
            // Each KPI starts at 0 and stays 0 when its divisor is zero.
            double averageVisitsPerDay = 0.0;
            int numberOfDaysInTerritory = 0;
            int workingDays = 0;
            double repEquivalent = 0;
            double repUtilisation = 0;
            DaysInTerritoryDao daysInTerritoryDao = new DaysInTerritoryDao(home2);
            // Only the first row is used. An empty table makes get(0) throw, which ends in the
            // catch at the bottom.
            PersonCycle personCycle = new PersonCycleDao(home2).getAll().get(0);
            Cycle cycle = new CycleDao(home2).getAll().get(0);
            List<CountryDay> weekends = new WeekendRepository(home2).getAll();

            // Weekend day names become Joda day-of-week numbers (Monday 1 through Sunday 7), so
            // they can be matched against getDayOfWeek below.
            List<Integer> dayNumbers = new ArrayList<>();
            for (CountryDay weekend : weekends) {
                if (weekend.getDayName().equals("Sunday")) {
                    dayNumbers.add(7);
                }
                if (weekend.getDayName().equals("Monday")) {
                    dayNumbers.add(1);
                }
                if (weekend.getDayName().equals("Tuesday")) {
                    dayNumbers.add(2);
                }
                if (weekend.getDayName().equals("Wednesday")) {
                    dayNumbers.add(3);
                }
                if (weekend.getDayName().equals("Thursday")) {
                    dayNumbers.add(4);
                }
                if (weekend.getDayName().equals("Friday")) {
                    dayNumbers.add(5);
                }
                if (weekend.getDayName().equals("Saturday")) {
                    dayNumbers.add(6);
                }
            }

            List<CountryDate> holidays = new PublicHolidayDao(home2).getAll();
            // Cycle start dates and holiday dates are both text in dd-MM-yyyy form. This one
            // format parses the start date and formats each walked day for the holiday match.
            SimpleDateFormat sdf = DateFormatFactory.createDateFormat("dd-MM-yyyy");
            LocalDate cycleStartDate = LocalDate.fromDateFields(sdf.parse(cycle.getStartDate()));
            // Today comes from a calendar in the server time zone, so the count ends on the
            // server's date rather than the device's.
            LocalDate today = LocalDate.fromDateFields(CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getServerTimeZone(home2))).getTime());
            LocalDate temp = LocalDate.fromDateFields(sdf.parse(cycle.getStartDate()));
            // The loop runs while temp is on or before today, so both ends are counted. Example: a
            // Thursday start, Friday and Saturday weekends, and today the next Monday gives
            // Thursday, Sunday and Monday, which is 3 working days if none is a holiday.
            boolean found = false;
            // count the days from cycle start to today that are neither weekend days nor public holidays
            while (Days.daysBetween(temp, today).getDays() >= 0) {

                found = false;
                // A day is excluded when its number matches any weekend entry.
                for (Integer i : dayNumbers) {
                    if (temp.getDayOfWeek() == i) {
                        found = true;
                    }
                }


                if (!found) {
                    found = false;
                    //check if the day is a public holiday
                    for (CountryDate holiday : holidays) {
                        // Holidays match by exact string equality with the formatted day, so only
                        // holiday dates stored as dd-MM-yyyy exclude a day.
                        if (holiday.getDate().equals(sdf.format(temp.toDate()))) {
                            found = true;
                        }
                    }
                    if (!found) workingDays++;


                }


                temp = temp.plusDays(1);
            }

            // Days in territory are counted using the first corporate row's calculation parameter.
            // The result is the divisor for the first two KPIs.
            numberOfDaysInTerritory = daysInTerritoryDao.countDaysInTerritory(new CorporateDao(home2).getAll().get(0).getDaysInTerritoryCalculationParameter());
            int vacationDays = new PersonVacationDao(home2).countApprovedSinceCycleStart();
            int totalCoachingVisits = new ActivityDatabase(home2).countAccomplishedCoachingVisits();
            // The "##.##" pattern with English symbols keeps at most two decimals and uses a dot,
            // so parseDouble can read the text back. For example, 7.456 becomes "7.46" and then
            // 7.46.
            DecimalFormat df = new DecimalFormat("##.##", new DecimalFormatSymbols(new Locale("en")));


            if (numberOfDaysInTerritory > 0) {
                // The visit and extra-visit counts at index Home.headerCells.length, coaching
                // visits and the activity count at index 3 are summed, then divided by days in
                // territory. For example, 40, 5, 3 and 2 over 10 days gives 5.0.
                averageVisitsPerDay = ((home2.chartDataProvider.getVisitCounts())[Home.headerCells.length] + (double) totalCoachingVisits + home2.chartDataProvider.getActivityCounts()[3]
                        + home2.chartDataProvider.getExtraVisitCounts()[Home.headerCells.length]) / numberOfDaysInTerritory;
                averageVisitsPerDay = Double.parseDouble(df.format(averageVisitsPerDay));
            }
            df = new DecimalFormat("##.##", new DecimalFormatSymbols(new Locale("en")));
            if (numberOfDaysInTerritory > 0) {
                // The same total is divided by planned daily visits (face-to-face plus hospital
                // plus pharmacy) times days in territory. For example, 50 visits, 9 planned per
                // day and 10 days give 50/90, which rounds to 0.56.
                repEquivalent = ((home2.chartDataProvider.getVisitCounts())[Home.headerCells.length] + (double) totalCoachingVisits + home2.chartDataProvider.getActivityCounts()[3]
                        + home2.chartDataProvider.getExtraVisitCounts()[Home.headerCells.length]) / ((personCycle.getFtfVisitsPerDay() + personCycle.getHospitalVisitsPerDay() + personCycle.getPharmacyVisitsPerDay()) * numberOfDaysInTerritory);
                repEquivalent = Double.parseDouble(df.format(repEquivalent));
            }
            df = new DecimalFormat("##.##", new DecimalFormatSymbols(new Locale("en")));
            // Coaching visits are left out of this numerator. The divisor is working days minus
            // vacation days, times planned daily visits. For example, 20 working days, 2 vacation
            // days and 9 visits per day give 162.
            if (workingDays - vacationDays != 0) {
                repUtilisation = ((home2.chartDataProvider.getVisitCounts())[Home.headerCells.length] + home2.chartDataProvider.getActivityCounts()[3]
                        + home2.chartDataProvider.getExtraVisitCounts()[Home.headerCells.length]) / ((workingDays - vacationDays)
                        * (personCycle.getFtfVisitsPerDay() + personCycle.getHospitalVisitsPerDay() + personCycle.getPharmacyVisitsPerDay()));
                repUtilisation = Double.parseDouble(df.format(repUtilisation));
            }
            alertDialog.setMessage("KPI for All Activity Types:  \n" + "Avg. Visits per Day: "
                    + averageVisitsPerDay + "\n" + "Days In Territory: " + numberOfDaysInTerritory + "\n"
                    + "Rep. Equivalent: " + repEquivalent + "\n" + "Rep. Utilization: " + repUtilisation);
            alertDialog.setCancelable(true);
            alertDialog.setTitle("KPI");
            alertDialog.show();
        } catch (Exception ex) {
            // A failure in any lookup, parse or calculation is reported here instead of reaching
            // the user.
            Crashlytics.logException(ex);
            ex.printStackTrace();
        }
    }

}
