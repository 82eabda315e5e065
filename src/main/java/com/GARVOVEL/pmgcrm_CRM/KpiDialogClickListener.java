/*
 * Computes four KPI figures for the current cycle when clicked and shows them in a cancelable
 * alert dialog. It reads the first person-cycle, cycle and corporate rows, the weekend day names
 * and the public holidays, and counts working days from the cycle start through today in the
 * country's time zone. Those working days are combined with days in territory, approved vacation
 * days, accomplished coaching visits and the visit totals from Home's chart data helper. Every
 * division goes through ratio(). Any failure, such as an empty table or an unparseable start date,
 * is logged and no dialog appears.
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

class KpiDialogClickListener implements View.OnClickListener {
    KpiDialogClickListener(Home home) {
        this.home = home;
    }

    public void onClick(View view) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.home);
            DaysInTerritoryDao daysInTerritoryDao = new DaysInTerritoryDao(this.home);
            PersonCycle personCycle = new PersonCycleDao(this.home).getAll().get(0);
            Cycle cycle = new CycleDao(this.home).getAll().get(0);
            List<CountryDay> weekendDays = new WeekendRepository(this.home).getAll();
            // Weekend names map to Joda day-of-week numbers, Monday 1 through Sunday 7, so they
            // can be matched against LocalDate.getDayOfWeek(); a name that matches none of them is
            // dropped.
            List<Integer> list = new ArrayList<>();
            for (CountryDay countryDay : weekendDays) {
                if (countryDay.getDayName().equals("Sunday")) {
                    list.add(7);
                }
                if (countryDay.getDayName().equals("Monday")) {
                    list.add(1);
                }
                if (countryDay.getDayName().equals("Tuesday")) {
                    list.add(2);
                }
                if (countryDay.getDayName().equals("Wednesday")) {
                    list.add(3);
                }
                if (countryDay.getDayName().equals("Thursday")) {
                    list.add(4);
                }
                if (countryDay.getDayName().equals("Friday")) {
                    list.add(5);
                }
                if (countryDay.getDayName().equals("Saturday")) {
                    list.add(6);
                }
            }
            List<CountryDate> publicHolidays = new PublicHolidayDao(this.home).getAll();
            SimpleDateFormat simpleDateFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy");
            LocalDate.fromDateFields(simpleDateFormat.parse(cycle.getStartDate()));
            LocalDate today = LocalDate.fromDateFields(CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(this.home))).getTime());
            LocalDate day = LocalDate.fromDateFields(simpleDateFormat.parse(cycle.getStartDate()));
            // working days from the cycle start up to today, without weekends and public holidays
            int workingDays = 0;
            // The loop includes both ends and runs while day is on or before today. A cycle
            // starting today counts one day if that day is a working day, and a start date after
            // today gives zero.
            for (; Days.daysBetween(day, today).getDays() >= 0; day = day.plusDays(1)) {
                boolean weekend = false;
                for (Integer dayNumber : list) {
                    if (day.getDayOfWeek() == dayNumber.intValue()) {
                        weekend = true;
                    }
                }
                if (!weekend) {
                    boolean holiday = false;
                    for (CountryDate countryDate : publicHolidays) {
                        // A holiday matches by comparing its stored date string with the day
                        // formatted as dd-MM-yyyy, so stored dates must use that exact pattern.
                        if (countryDate.getDate().equals(simpleDateFormat.format(day.toDate()))) {
                            holiday = true;
                        }
                    }
                    if (!holiday) {
                        workingDays++;
                    }
                }
            }
            int daysInTerritory = daysInTerritoryDao.countDaysInTerritory(new CorporateDao(this.home).getAll().get(0).getDaysInTerritoryCalculationParameter());
            int vacationDays = new PersonVacationDao(this.home).countApprovedSinceCycleStart();
            int visitCount = new ActivityDatabase(this.home).countAccomplishedCoachingVisits();
            // "##.##" keeps at most two decimals with half-even rounding, and the English symbols
            // make the text always use a dot, so Double.parseDouble reads it back in any device
            // locale.
            DecimalFormat decimalFormat = new DecimalFormat("##.##", new DecimalFormatSymbols(new Locale("en")));
            double d = visitCount;
            // Average visits per day divides coaching visits plus the primary, secondary and other
            // visit totals by days in territory; for example, 10 plus 90 visits over 25 days gives
            // 4.0.
            double avgVisitsPerDay = Double.parseDouble(decimalFormat.format(ratio(
                    (d + this.home.chartDataHelper.getPrimaryVisitTotals()[Home.headerCells.length]
                            + this.home.chartDataHelper.getSecondaryVisitTotals()[3]
                            + this.home.chartDataHelper.getOtherVisitTotals()[Home.headerCells.length]),
                            (double)daysInTerritory)));
            DecimalFormat decimalFormat2 = new DecimalFormat("##.##", new DecimalFormatSymbols(new Locale("en")));
            // Rep equivalent divides the same visit sum by the daily target times days in
            // territory. The daily target is the sum of the Ftf, hospital and pharmacy visits per
            // day, so 100 visits against 5 per day over 25 days gives 0.8.
            double repEquivalent = Double.parseDouble(decimalFormat2.format(ratio(
                    (d + this.home.chartDataHelper.getPrimaryVisitTotals()[Home.headerCells.length]
                            + this.home.chartDataHelper.getSecondaryVisitTotals()[3]
                            + this.home.chartDataHelper.getOtherVisitTotals()[Home.headerCells.length]),
                            (double)((personCycle.getFtfVisitsPerDay() + personCycle.getHospitalVisitsPerDay() + personCycle.getPharmacyVisitsPerDay()) * daysInTerritory))));
            DecimalFormat decimalFormat3 = new DecimalFormat("##.##", new DecimalFormatSymbols(new Locale("en")));
            double visitTotals = this.home.chartDataHelper.getPrimaryVisitTotals()[Home.headerCells.length]
                    + this.home.chartDataHelper.getSecondaryVisitTotals()[3]
                    + this.home.chartDataHelper.getOtherVisitTotals()[Home.headerCells.length];
            // Working days minus approved vacation days; for example, 22 working days and 2
            // vacation days leave 20 available days.
            int availableDays = workingDays - vacationDays;
            // Utilization leaves out coaching visits and divides only the chart visit totals by
            // the daily target times available days; 90 visits at 5 per day over 20 days gives
            // 0.9.
            double repUtilization = Double.parseDouble(decimalFormat3.format(
                    ratio(visitTotals, (double)((personCycle.getFtfVisitsPerDay() + personCycle.getHospitalVisitsPerDay() + personCycle.getPharmacyVisitsPerDay()) * availableDays))));
            // After the title string, the message lists average visits against the daily target,
            // then days in territory against available days, then the two rep figures, each on its
            // own line.
            builder.setMessage(this.home.getString(R.string.homef2f_kpidialog_title)
                    + this.home.getString(R.string.homef2f_kpidialog_avgvisitperday) + " " + avgVisitsPerDay + " / "
                    + (personCycle.getFtfVisitsPerDay() + personCycle.getHospitalVisitsPerDay() + personCycle.getPharmacyVisitsPerDay()) + "\n"
                    + this.home.getString(R.string.homef2f_kpidialog_daysinterritory) + " " + daysInTerritory + " / " + availableDays + "\n"
                    + this.home.getString(R.string.homef2f_kpidialog_repequivalent) + " " + repEquivalent + "\n"
                    + this.home.getString(R.string.homef2f_kpidialog_reputilization) + " " + repUtilization);
            builder.setCancelable(true);
            builder.setTitle(R.string.kpititle);
            builder.show();
        }
        catch (Exception exception) {
            Crashlytics.logException(exception);
            exception.printStackTrace();
        }
    }

    /**
     * A zero denominator returns 0, so a cycle with no days in territory or no daily target shows
     * 0 instead of NaN or Infinity reaching the formatter.
     */
    private static double ratio(double numerator, double denominator) {
        return denominator == 0 ? 0 : numerator / denominator;
    }

    final Home home;
}
