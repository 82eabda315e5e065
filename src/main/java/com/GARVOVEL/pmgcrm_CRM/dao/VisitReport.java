/*
 * Computes visit-target and visit-value statistics from the local SQLite database and packs them
 * into ReportRow objects. It produces either one summary row, or one row per speciality, class,
 * brick, legal entity type or affiliation type. Each getStatsBy method loads its group keys
 * through another DAO and calls a matching counts helper, which returns twelve doubles. It skips
 * groups whose target visit count is zero and passes the rest to fillRow, which maps list
 * positions to row setters. The helpers bracket every query with open() and close(), which set and
 * release the shared db field, so db is only used between those calls.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.Home;
import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.AppSettings;
import com.GARVOVEL.pmgcrm_CRM.model.BrandRecord;
import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntityType;
import com.GARVOVEL.pmgcrm_CRM.model.Region;
import com.GARVOVEL.pmgcrm_CRM.model.ReportRow;
import com.GARVOVEL.pmgcrm_CRM.model.Speciality;
import com.GARVOVEL.pmgcrm_CRM.model.Swatch;
import com.GARVOVEL.pmgcrm_CRM.stats.SalesChartBuilder;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Keeps no report state apart from the database handle and the chart builder, so every report
 * method reads fresh data and two calls with the same date range run all their queries again.
 */
public class VisitReport {

    /**
     * Context handed to every DAO and to the SalesChartBuilder created by the report methods; it
     * is stored as given in the constructor and never replaced.
     */
    Context context;
    /**
     * Handle assigned by open() before each query; close() releases it through the helper but
     * leaves this reference in place, so every block that calls rawQuery calls open() first.
     */
    private SQLiteDatabase db;
    /**
     * Shared helper obtained once in the constructor through getInstance; open() and close() both
     * delegate to it, so the connection's life is managed there.
     */
    private MedRepDatabaseHelper dbHelper;
    /**
     * Recreated on every getSummary call and only read inside that method, so its value between
     * calls plays no part in any result.
     */
    SalesChartBuilder chartBuilder;

    /**
     * Stores the context and fetches the helper but does not open the database, so no query can
     * run until open() has been called.
     */
    public VisitReport(Context context) {
        this.context = context;
        dbHelper = MedRepDatabaseHelper.getInstance(context);
    }

    /**
     * Refreshes db from the helper; each query block below calls this just before its rawQuery and
     * pairs it with one close() after the cursor has been closed.
     */
    public void open() {
        db = dbHelper.openDatabase();
    }

    /**
     * Delegates to the helper when one is present and leaves the db field untouched; throughout
     * the class each open() is followed by one close(), keeping the calls balanced.
     */
    public void close() {
        if (dbHelper != null) {
            dbHelper.closeDatabase();
        }
    }

    /**
     * Returns a list holding a single row titled Visits, built from totals arrays supplied by
     * SalesChartBuilder rather than from SQL in this class. Positions 0 to 3 of the item list
     * describe visits, 4 to 7 returns, and 8 to 11 are zeros, the layout fillRow expects. dateFrom
     * and dateTo are only passed on to the builder's range loaders.
     */
    public ArrayList<ReportRow> getSummary(String dateFrom, String dateTo) {
        ArrayList<ReportRow> result = new ArrayList<>();
        ReportRow row = new ReportRow();
        row.setTitle("Visits");

        // A fresh builder is made per call with the stored context; its loaders are called in
        // pairs below, one without arguments and one taking the date range.
        chartBuilder = new SalesChartBuilder(context);
        double visitTarget = 0;
        double visitTargetToDate = 0;
        double visitNotCompleted = 0;
        double visitAchievement = 0;

        double primary = 0.0;
        double primaryToDate = 0;

        ArrayList<Double> items = new ArrayList<>();
        // The three pairs of arrays come from three sources whose chosen elements are added
        // together below, so each array must be long enough for the index picked from
        // Home.headerCells and, for the middle pair, the fixed index 3.
        double targetVisits[] = chartBuilder.loadNetTotalsA();
        double visitsDateRange[] = chartBuilder.loadRangeSecondary(dateFrom, dateTo);

        double targetVisitsSecondary[] = chartBuilder.loadNetTotalsGroup();
        double visitsDateRangeSecond[] = chartBuilder.loadRangeGroup(dateFrom, dateTo);

        double targetVisitsAlt[] = chartBuilder.loadNetTotalsC();
        double visitsDateRangeAlt[] = chartBuilder.loadRangePrimaryAlt(dateFrom, dateTo);


        // Reads the first AppSettings record; an empty list makes get(0) throw
        // IndexOutOfBoundsException, so at least one settings row must exist before this report
        // runs.
        CorporateDao corp = new CorporateDao(context);
        List<AppSettings> appSettings = corp.getAll();
        AppSettings settings = appSettings.get(0);
        // the position of the totals column depends on this setting
        if ((settings.getTotalsMode() == 1)) {

            // With totals mode 1 the total is read from index headerCells.length - 1 of the first
            // and third arrays; otherwise it is read one place further on. For example, with five
            // header cells mode 1 reads index 4 and any other mode reads index 5, which needs
            // arrays of at least six elements. The middle array is read at index 3 in both
            // branches.
            primary = targetVisits[Home.headerCells.length - 1] + targetVisitsSecondary[3] + targetVisitsAlt[Home.headerCells.length - 1];
            primaryToDate = visitsDateRange[Home.headerCells.length - 1] + visitsDateRangeSecond[3] + visitsDateRangeAlt[Home.headerCells.length - 1];

        } else {
            // Any mode other than 1 lands here, including 0 and negative values, since the test
            // above checks only for equality with 1.
            primary = targetVisits[Home.headerCells.length] + targetVisitsSecondary[3] + targetVisitsAlt[Home.headerCells.length];
            primaryToDate = visitsDateRange[Home.headerCells.length] + visitsDateRangeSecond[3] + visitsDateRangeAlt[Home.headerCells.length];

        }

        // Not completed is the plain difference and is negative when the to-date total exceeds the
        // target; achievement is a percentage guarded against a zero target. For example, a target
        // of 40 and 30 to date give 10 not completed and an achievement of 75.0.
        visitTarget = primary;
        visitTargetToDate = primaryToDate;
        visitNotCompleted = visitTarget - visitTargetToDate;
        visitAchievement = visitTarget != 0 ? (visitTargetToDate / visitTarget) * 100 : 0;
        double visitAchRounded = 0.0;
        try {

            // Rounds to at most two decimals by formatting and parsing back; English symbols force
            // a dot as separator so Double.valueOf can read the text whatever the device locale.
            // For example, 66.6666 becomes the text 66.67 and then the double 66.67, while 75.0
            // formats as 75 and parses back to 75.0.
            visitAchRounded = Double.valueOf(new DecimalFormat("#.##", new DecimalFormatSymbols(new Locale("en"))).format(visitAchievement));

        } catch (NumberFormatException ex) {
            // If parsing fails the rounded value stays 0.0 and the stack trace is printed; the row
            // is still built with that zero.
            ex.printStackTrace();
        }

        // The order of these adds fixes the meaning of each position: 0 target, 1 to date, 2 not
        // completed, 3 achievement percentage.
        items.add(visitTarget);
        items.add(visitTargetToDate);
        items.add(visitNotCompleted);
        items.add(visitAchRounded);
        // Return totals come from three more pairs of builder loaders, one without arguments and
        // one taking the date range, mirroring the visit totals above.
        double targetReturns[] = chartBuilder.loadReturnTotals();
        double returnsDateRange[] = chartBuilder.loadRangeReturnsPrimary(dateFrom, dateTo);

        double targetReturnsSecondary[] = chartBuilder.loadReturnGroupTotals();
        double returnsDateRangeSecond[] = chartBuilder.loadRangeReturnsGroup(dateFrom, dateTo);

        double targetReturnsAlt[] = chartBuilder.loadReturnPrimaryTotals();
        double returnsDateRangeAlt[] = chartBuilder.loadRangeReturnsAlt(dateFrom, dateTo);

        // Unlike the visit totals, the returns ignore the totals mode: the first array is read at
        // headerCells.length, the second at 3 and the third at its own last index, so only the
        // first array's length is tied to the header count.
        double totalReturnsTarget = targetReturns[Home.headerCells.length] + targetReturnsSecondary[3] + targetReturnsAlt[targetReturnsAlt.length - 1];
        double totalReturnsDateRange = returnsDateRange[Home.headerCells.length] + returnsDateRangeSecond[3] + returnsDateRangeAlt[returnsDateRangeAlt.length - 1];

        // Same arithmetic as for visits: a returns target of 8 with 6 in the range gives 2 not
        // done and 75.0 percent, and a zero target yields 0 rather than a division by zero.
        double returnsNotDone = totalReturnsTarget - totalReturnsDateRange;
        double returnsAchievement = totalReturnsTarget != 0 ? (totalReturnsDateRange / totalReturnsTarget) * 100 : 0;
        double returnsAchievementR = 0.0;
        try {
            // Rounded to two decimals the same way as the visit achievement, with the same
            // fallback of 0.0 when parsing fails.
            returnsAchievementR = Double.valueOf(new DecimalFormat("#.##", new DecimalFormatSymbols(new Locale("en"))).format(returnsAchievement));
        } catch (NumberFormatException ex) {
            ex.printStackTrace();

        }

        // Positions 4 to 7 carry the returns figures. Only the target is rounded here; the
        // in-range total and the difference go in as computed, and fillRow later rounds position 6
        // to two decimals.
        items.add(Double.valueOf(new DecimalFormat("#.##", new DecimalFormatSymbols(new Locale("en"))).format(totalReturnsTarget)));
        items.add(totalReturnsDateRange);
        items.add(returnsNotDone);
        items.add(returnsAchievementR);
        // Four zeros fill positions 8 to 11, so the list has the twelve elements fillRow reads.
        items.add(0.0);
        items.add(0.0);
        items.add(0.0);
        items.add(0.0);
        // fillRow truncates positions 0 to 2 to integers, so a fractional visit target such as
        // 40.7 is shown as 40.
        fillRow(row, items);
        result.add(row);

        return result;
    }

    /**
     * Produces one row per speciality from SpecialityDao, in the order the DAO returns them,
     * titled with the speciality description. Each speciality costs eight queries in
     * getSpecialityCounts, each with its own open and close, so the run time grows with the number
     * of specialities.
     */
    public ArrayList<ReportRow> getStatsByCategory(String dateFrom, String dateTo) {
        ArrayList<ReportRow> result = new ArrayList<>();

        SpecialityDao specialityDao = new SpecialityDao(context);
        List<Speciality> specialityList = specialityDao.getAll();
        for (int i = 0; i < specialityList.size(); i++) {
            Speciality speciality = specialityList.get(i);
            String categoryName = speciality.getDescription();
            // The counts are fetched by speciality id; the date range only narrows the achieved
            // figures, while the targets cover all dates.
            ArrayList<Double> items = getSpecialityCounts(speciality.getId(), dateFrom, dateTo);
            ReportRow row = new ReportRow();
            // Specialities with no planned activity, position 0 equal to zero, are left out; the
            // row object created above is simply dropped in that case.
            if (items.get(0) > 0) {
                row.setTitle(categoryName);
                fillRow(row, items);
                result.add(row);
            }

        }
        return result;
    }

    /**
     * Returns twelve doubles for one speciality: target visit count, visits accomplished in the
     * range, their difference, visit percentage, target value, achieved value, value not done,
     * value percentage, then four zeros. Each figure adds a physician part, from
     * PhysicianFrequency and PhysicianActivity, to a department part, from DepartmentFrequency and
     * DepartmentActivity. The speciality id is concatenated into the SQL as an int, while the
     * dates are bound as parameters.
     */
    public ArrayList<Double> getSpecialityCounts(int speciality, String dateFrom, String dateTo) {
        ArrayList<Double> targetCounts = new ArrayList<>();
        open();
        // Target count: distinct Activity ids linked to a physician frequency row of this
        // speciality through matching person, legal entity and physician, limited to Void = 1 and
        // with no date filter. Being an aggregate without GROUP BY, it yields exactly one row,
        // which holds zero when nothing matches.
        String physicianTargetSql = " SELECT " +
                "  count(distinct(activity.id)) AS NumberOfActivity " +
                " FROM PhysicianFrequency INNER JOIN Activity " +
                " ON PhysicianFrequency.PersonID = Activity.PersonID " +
                " AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN PhysicianActivity " +
                " ON Activity.ID = PhysicianActivity.ActivityID " +
                " AND PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID " +
                " where PhysicianFrequency.affiliationSpecialityID = " +
                speciality + " and Activity.Void = 1 ";
        Cursor physicianTargetCursor = db.rawQuery(physicianTargetSql, null);
        // getCount runs the query; the logged figure is the number of result rows, not the visit
        // count.
        Log.i("sql_TargetVisitCount", "" + physicianTargetCursor.getCount());
        int totalCount = 0;
        try {
            totalCount = 0;
            try {
                // The loop keeps the value of the last row read; with the single aggregate row
                // this is the count itself.
                while (physicianTargetCursor.moveToNext()) {
                    totalCount = physicianTargetCursor.getInt(physicianTargetCursor.getColumnIndexOrThrow("NumberOfActivity"));

                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        } finally {
            // The cursor is closed in finally ahead of close(), so it is released even when
            // reading it throws.
            physicianTargetCursor.close();
        }
        close();


        //count visits for departments - target
        open();
        // Department target: distinct activities joined through DepartmentFrequency on person and
        // legal entity and through DepartmentActivity on activity, legal entity and speciality,
        // for SpecialityID equal to this speciality and Void = 1, again with no date filter.
        String departmentTargetSql = " SELECT " +
                "  count(distinct(activity.id)) AS NumberOfActivity " +
                " FROM DepartmentFrequency INNER JOIN Activity " +
                " ON DepartmentFrequency.PersonID = Activity.PersonID " +
                " AND DepartmentFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN DepartmentActivity " +
                " ON Activity.ID = DepartmentActivity.ActivityID " +
                " AND DepartmentFrequency.LegalEntityID = DepartmentActivity.LegalEntityID " +
                " AND DepartmentFrequency.SpecialityID = DepartmentActivity.SpecialityID " +
                " where DepartmentFrequency.SpecialityID = " +
                speciality + " and Activity.Void = 1 ";
        Cursor departmentTargetCursor = db.rawQuery(departmentTargetSql, null);
        Log.i("sql_TargetVisitCount2", "" + departmentTargetCursor.getCount());
        int departmentTargetCount = 0;
        try {
            departmentTargetCount = 0;
            try {
                while (departmentTargetCursor.moveToNext()) {
                    departmentTargetCount = departmentTargetCursor.getInt(departmentTargetCursor.getColumnIndexOrThrow("NumberOfActivity"));

                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        } finally {
            departmentTargetCursor.close();
        }
        close();

        // The physician and department distinct counts are taken separately and added, so an
        // activity matched by both joins counts in each part. For example, 7 physician and 5
        // department activities give a target of 12.
        totalCount = totalCount + departmentTargetCount;
        targetCounts.add(Double.valueOf(totalCount));

        //total count - achieved
        //count visits for specialities - achieved
        open();
        // Achieved count repeats the physician target join and filters and adds an inclusive date
        // range and accomplished = 1; because the extra conditions only narrow the target query,
        // this count cannot exceed the physician target.
        String physicianAchievedSql = " SELECT " +
                "  count(distinct(activity.id)) AS NumberOfActivity " +
                " FROM PhysicianFrequency INNER JOIN Activity " +
                " ON PhysicianFrequency.PersonID = Activity.PersonID " +
                " AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN PhysicianActivity " +
                " ON Activity.ID = PhysicianActivity.ActivityID " +
                " AND PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID " +
                " where PhysicianFrequency.affiliationSpecialityID = " +
                speciality + " and Activity.Void = 1 and Activity.Date >=( ?) and Activity.Date <=( ?)  and  Activity.accomplished=1 ";
        // Declared outside the try so finally can close it; here rawQuery itself sits inside the
        // inner try, so a failing query is printed and leaves the count at 0 instead of leaving
        // the method.
        Cursor physicianAchievedCursor = null;

        int physicianAchievedCount = 0;
        try {
            try {
                // The two placeholders take dateFrom then dateTo in that order; String.valueOf
                // passes each string through unchanged and turns a null string into the text null.
                physicianAchievedCursor = db.rawQuery(physicianAchievedSql, new String[]{String.valueOf(dateFrom), String.valueOf(dateTo)});
                physicianAchievedCursor.getCount();
                while (physicianAchievedCursor.moveToNext()) {
                    physicianAchievedCount = physicianAchievedCursor.getInt(physicianAchievedCursor.getColumnIndexOrThrow("NumberOfActivity"));
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        } finally {
            if (physicianAchievedCursor != null) {
                physicianAchievedCursor.close();
            }
        }
        close();
        //count visits for departments - achieved
        open();
        // Department achieved count: the department target query plus the same inclusive date
        // range and accomplished = 1, with the dates bound in the same order.
        String departmentAchievedSql = " SELECT " +
                "  count(distinct(activity.id)) AS NumberOfActivity " +
                " FROM DepartmentFrequency INNER JOIN Activity " +
                " ON DepartmentFrequency.PersonID = Activity.PersonID " +
                " AND DepartmentFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN DepartmentActivity " +
                " ON Activity.ID = DepartmentActivity.ActivityID " +
                " AND DepartmentFrequency.LegalEntityID = DepartmentActivity.LegalEntityID " +
                " AND DepartmentFrequency.SpecialityID = DepartmentActivity.SpecialityID " +
                " where DepartmentFrequency.SpecialityID = " +
                speciality + " and Activity.Void = 1 and Activity.Date >=( ?) and Activity.Date <=( ?)  and  " +
                "Activity.accomplished=1 ";

        Cursor departmentAchievedCursor = null;
        int departmentAchievedCount = 0;
        try {
            try {
                departmentAchievedCursor = db.rawQuery(departmentAchievedSql, new String[]{String.valueOf(dateFrom), String.valueOf(dateTo)});
                departmentAchievedCursor.getCount();
                while (departmentAchievedCursor.moveToNext()) {
                    departmentAchievedCount = departmentAchievedCursor.getInt(departmentAchievedCursor.getColumnIndexOrThrow("NumberOfActivity"));

                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        } finally {
            if (departmentAchievedCursor != null) {
                departmentAchievedCursor.close();
            }
        }
        close();
        // Both achieved queries narrow their own target query, so totalAccomplished is at most
        // totalCount and the not-done figure below is zero or more. Continuing the example, 9
        // achieved out of 12 leaves 3.
        int totalAccomplished = physicianAchievedCount + departmentAchievedCount;
        targetCounts.add(Double.valueOf(totalAccomplished));

        //total count - not done
        int notAccomplished = 0;
        notAccomplished = totalCount - totalAccomplished;
        targetCounts.add(Double.valueOf((notAccomplished)));

        //total count - achieved %
        double achievedPercentage = 0.0;
        // Guarded so a speciality with no target gives 0 instead of NaN; 9 of 12 gives 75.0 and 2
        // of 3 gives 66.666 before rounding.
        if (totalCount != 0) {
            achievedPercentage = (double) totalAccomplished / (double) totalCount * 100;
        }

        double achievementR = 0;
        // df1 formats to at most one decimal with a dot separator; DecimalFormat rounds half-even,
        // so 66.666 becomes 66.7 and an exact 0.25 becomes 0.2. The same formatter rounds the
        // value sums further down.
        DecimalFormat df1 = new DecimalFormat("#.#", new DecimalFormatSymbols(new Locale("en")));
        achievementR = Double.parseDouble((df1.format(achievedPercentage)));

        targetCounts.add(achievementR);

        //target value
        double targetValue = 0;

        open();
        // Target value sums PhysicianValue over the joined rows for this speciality with no date
        // filter. Since the join yields one row per linked activity, a physician worth 2.5 linked
        // to three activities adds 7.5. GROUP BY leaves no row at all when nothing matches.
        String physicianValueSql = " select PhysicianFrequency.AffiliationSpecialityID  " + ",  SUM(PhysicianFrequency.PhysicianValue) AS PhysicianValue " + ", PhysicianFrequency.AffiliationSpecialityDescription  as Speciality " + " FROM PhysicianFrequency INNER JOIN Activity " + " ON PhysicianFrequency.PersonID = Activity.PersonID " + " AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN PhysicianActivity " + " ON Activity.ID = PhysicianActivity.ActivityID " + " AND PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID " + " where PhysicianFrequency.AffiliationSpecialityID = " + speciality + " and Activity.Void = 1 GROUP BY PhysicianFrequency.AffiliationSpecialityID ";

        Cursor physicianValueCursor = null;
        double physicianValue = 0.0;
        try {
            try {
                physicianValueCursor = db.rawQuery(physicianValueSql, null);
                physicianValueCursor.getCount();
                while (physicianValueCursor.moveToNext()) {
                    // Column 1 is read by position, so the SUM must stay the second selected
                    // column; if no group is returned the loop never runs and the value stays 0.0.
                    physicianValue = physicianValueCursor.getDouble(1);

                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        } finally {
            if (physicianValueCursor != null) {
                physicianValueCursor.close();
            }
        }
        close();

        //value for dept
        open();
        // Department value uses the department joins and sums DepartmentFrequency.PhysicianValue,
        // cast to float, read again by position from column 1.
        String departmentValueSql = "SELECT " +
                " DepartmentFrequency.SpecialityID " +
                ",  CAST( SUM(DepartmentFrequency.PhysicianValue)as float) AS PhysicianValue " + ", DepartmentFrequency.DepartmentDescription  as Speciality" + " FROM DepartmentFrequency INNER JOIN Activity " + " ON DepartmentFrequency.PersonID = Activity.PersonID " + " AND DepartmentFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN DepartmentActivity " + " ON Activity.ID = DepartmentActivity.ActivityID " + " AND DepartmentFrequency.LegalEntityID = DepartmentActivity.LegalEntityID " + " AND DepartmentFrequency.SpecialityID = DepartmentActivity.SpecialityID " + " where DepartmentFrequency.SpecialityID = " + speciality + " and Activity.Void = 1 GROUP BY DepartmentFrequency.SpecialityID ";
        Cursor departmentValueCursor = null;
        double departmentValue = 0.0;
        try {
            try {
                departmentValueCursor = db.rawQuery(departmentValueSql, null);
                departmentValueCursor.getCount();
                while (departmentValueCursor.moveToNext()) {
                    departmentValue = departmentValueCursor.getDouble(1);

                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        } finally {
            if (departmentValueCursor != null) {
                departmentValueCursor.close();
            }
        }
        close();
        // Each part is rounded to one decimal before the two are added, so 2.26 and 1.26 become
        // 2.3 and 1.3 first; the sum itself is not rounded again.
        targetValue = Double.parseDouble(df1.format(physicianValue)) + Double.parseDouble(df1.format(departmentValue));

        targetCounts.add(Double.valueOf((targetValue)));

        //achieved value
        open();
        // Achieved value: the physician target value query narrowed by the inclusive date range
        // and accomplished = 1, with dateFrom and dateTo bound in that order.
        String physicianAchievedValueSql = " select PhysicianFrequency.AffiliationSpecialityID  " +
                ",  SUM(PhysicianFrequency.PhysicianValue) AS PhysicianValue " +
                ", PhysicianFrequency.AffiliationSpecialityDescription  as Speciality " +
                " FROM PhysicianFrequency INNER JOIN Activity " +
                " ON PhysicianFrequency.PersonID = Activity.PersonID " +
                " AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN PhysicianActivity " +
                " ON Activity.ID = PhysicianActivity.ActivityID " +
                " AND PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID " +
                " where PhysicianFrequency.AffiliationSpecialityID = " +
                speciality + " and Activity.Date >=( ?) and Activity.Date <=( ?)  " +
                "and Activity.Void = 1 AND Activity.accomplished=1 GROUP BY PhysicianFrequency.AffiliationSpecialityID ";

        Cursor physicianAchievedValueCursor = null;
        double physicianAccValue = 0.0;
        try {
            try {
                physicianAchievedValueCursor = db.rawQuery(physicianAchievedValueSql, new String[]{String.valueOf(dateFrom), String.valueOf(dateTo)});
                physicianAchievedValueCursor.getCount();
                while (physicianAchievedValueCursor.moveToNext()) {
                    physicianAccValue = physicianAchievedValueCursor.getDouble(1);

                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        } finally {
            if (physicianAchievedValueCursor != null) {
                physicianAchievedValueCursor.close();
            }
        }
        close();

        //value for dept
        open();
        // Department achieved value, built from the department value query with the same date and
        // accomplished filters and the same column order, so column 1 is the SUM.
        String departmentAchievedValueSql = " select DepartmentFrequency.SpecialityID  " +
                ",  SUM(DepartmentFrequency.PhysicianValue) AS PhysicianValue " +
                ", DepartmentFrequency.DepartmentDescription  as Speciality " +
                " FROM DepartmentFrequency INNER JOIN Activity " +
                " ON DepartmentFrequency.PersonID = Activity.PersonID " +
                " AND DepartmentFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN DepartmentActivity " +
                " ON Activity.ID = DepartmentActivity.ActivityID " +
                " AND DepartmentFrequency.LegalEntityID = DepartmentActivity.LegalEntityID " +
                " AND DepartmentFrequency.SpecialityID = DepartmentActivity.SpecialityID " +
                " where DepartmentFrequency.SpecialityID = " +
                speciality + " and Activity.Date >=( ?) and Activity.Date <=( ?)  " +
                "and Activity.Void = 1 AND Activity.accomplished=1 GROUP BY DepartmentFrequency.SpecialityID ";
        Cursor departmentAchievedValueCursor = null;
        double accdepartmentValue = 0.0;
        try {
            try {
                departmentAchievedValueCursor = db.rawQuery(departmentAchievedValueSql, new String[]{String.valueOf(dateFrom), String.valueOf(dateTo)});
                departmentAchievedValueCursor.getCount();
                while (departmentAchievedValueCursor.moveToNext()) {
                    accdepartmentValue = departmentAchievedValueCursor.getDouble(1);

                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        } finally {
            if (departmentAchievedValueCursor != null) {
                departmentAchievedValueCursor.close();
            }
        }
        close();

        double achievedValue = 0;
        // Rounded part by part like the target value, so achieved and target values are built on
        // the same one-decimal basis before they are compared.
        achievedValue = Double.parseDouble(df1.format(physicianAccValue)) + Double.parseDouble(df1.format(accdepartmentValue));
        targetCounts.add(Double.valueOf(achievedValue));

        //value not done & value (%) achieved
        double notDoneValue = targetValue - achievedValue;
        df1.format(notDoneValue);
        // The not-done value goes in as computed at position 6; fillRow rounds that position to
        // two decimals when it fills the row.
        targetCounts.add(Double.valueOf(notDoneValue));

        double valueAchievedPercentage = 0.0;

        // With no target value the value percentage reuses the visit percentage computed above, so
        // a speciality with zero value but 75.0 percent of visits done shows 75.0 here instead of
        // dividing by zero.
        if (targetValue == 0)

        {
            valueAchievedPercentage = achievementR;
        } else

        {
            // Otherwise achieved over target as a percentage: 4.5 out of 6.0 gives 75.0, and an
            // achieved value above target gives more than 100.
            valueAchievedPercentage = (achievedValue / targetValue) * 100;
        }

        achievedPercentage = 0.0;
        DecimalFormat df = new DecimalFormat("#.#", new DecimalFormatSymbols(new Locale("en")));

        // Rounded to one decimal by a second formatter built with the same pattern and symbols as
        // df1.
        achievedPercentage = Double.parseDouble((df.format(valueAchievedPercentage)));
        targetCounts.add(Double.valueOf((achievedPercentage)));

        //zero-filled columns
        targetCounts.add(0.0);
        targetCounts.add(0.0);
        targetCounts.add(0.0);
        targetCounts.add(0.0);

        // The list always holds twelve elements here, the count fillRow reads; positions 8 to 11
        // are zeros that fillRow copies into the extra columns.
        return targetCounts;
    }

    /**
     * Collects class names from both the physician and the department frequency lists and reports
     * one row per distinct class. Duplicates are detected with List.contains, so comparison is by
     * String equals and is case-sensitive, and each name is kept at its first occurrence.
     */
    public ArrayList<ReportRow> getStatsByClass(String dateFrom, String dateTo) {
        ArrayList<ReportRow> result = new ArrayList<>();

        PhysicianFrequencyDao physicianFrequencyDao = new PhysicianFrequencyDao(context);
        List<CoverageItem> physicianFrequencies = physicianFrequencyDao.getAllFrequencies();

        DepartmentFrequencyDao departmentFrequencyDao = new DepartmentFrequencyDao(context);
        List<BrandRecord> departmentFrequencies = departmentFrequencyDao.getAllFrequencies();

        List<String> classes = new ArrayList<>();
        for (int i = 0; i < physicianFrequencies.size(); i++) {
            CoverageItem physicianFrequency = physicianFrequencies.get(i);
            if (!classes.contains(physicianFrequency.getPhysicianClass())) {
                classes.add(physicianFrequency.getPhysicianClass());
            }
        }
        // Department classes are appended after the physician ones, so a class present in both
        // lists keeps its position from the physician list.
        for (int i = 0; i < departmentFrequencies.size(); i++) {
            BrandRecord departmentFrequency = departmentFrequencies.get(i);
            if (!classes.contains(departmentFrequency.getClassDescription())) {
                classes.add(departmentFrequency.getClassDescription());
            }
        }
        for (int i = 0; i < classes.size(); i++) {
            String type = classes.get(i);
            // Each class triggers eight queries in getClassCounts; classes with no target visits
            // are dropped by the check below.
            ArrayList<Double> items = getClassCounts(type, dateFrom, dateTo);
            ReportRow row = new ReportRow();
            if (items.get(0) > 0) {
                row.setTitle(type);
                fillRow(row, items);
                result.add(row);
            }

        }
        return result;
    }

    /**
     * Same twelve-position layout and arithmetic as getSpecialityCounts, but rows are selected by
     * PhysicianFrequency.Class or DepartmentFrequency.ClassDescription, bound as a string
     * parameter. Every query groups by that class column, so a part with no matches returns no
     * rows and stays 0.
     */
    private ArrayList<Double> getClassCounts(String type, String dateFrom, String dateTo) {
        ArrayList<Double> targetCounts = new ArrayList<>();

        //count visits for specialities - target
        open();
        // Target count for physicians of this class with Void = 1 and no date filter; the class
        // name is the only bound parameter.
        String physicianTargetSql = " SELECT " +
                "  count(distinct(activity.id)) AS NumberOfActivity " +
                " FROM PhysicianFrequency INNER JOIN Activity " +
                " ON PhysicianFrequency.PersonID = Activity.PersonID " +
                " AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN PhysicianActivity " +
                " ON Activity.ID = PhysicianActivity.ActivityID " +
                " AND PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID " +
                " where PhysicianFrequency.Class = " +
                "?" + " and Activity.Void = 1 group by PhysicianFrequency.Class";
        // rawQuery runs outside the inner try here, so an SQL error is not caught by that try and
        // leaves the method.
        Cursor physicianTargetCursor = db.rawQuery(physicianTargetSql, new String[]{String.valueOf(type)});
        Log.i("sql_TargetVisitCount", "" + physicianTargetCursor.getCount());
        int totalCount = 0;
        try {
            totalCount = 0;
            try {
                while (physicianTargetCursor.moveToNext()) {
                    totalCount = physicianTargetCursor.getInt(physicianTargetCursor.getColumnIndexOrThrow("NumberOfActivity"));

                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        } finally {
            physicianTargetCursor.close();
        }
        close();


        //count visits for departments - target
        open();
        // Department target for the class, matched on ClassDescription with the same joins as the
        // other department queries and no date filter.
        String departmentTargetSql = " SELECT " +
                "  count(distinct(activity.id)) AS NumberOfActivity " +
                " FROM DepartmentFrequency INNER JOIN Activity " +
                " ON DepartmentFrequency.PersonID = Activity.PersonID " +
                " AND DepartmentFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN DepartmentActivity " +
                " ON Activity.ID = DepartmentActivity.ActivityID " +
                " AND DepartmentFrequency.LegalEntityID = DepartmentActivity.LegalEntityID " +
                " AND DepartmentFrequency.SpecialityID = DepartmentActivity.SpecialityID " +
                " where DepartmentFrequency.ClassDescription = " +
                "?" + " and Activity.Void = 1 group by DepartmentFrequency.ClassDescription";
        Cursor departmentTargetCursor = db.rawQuery(departmentTargetSql, new String[]{String.valueOf(type)});
        Log.i("sql_TargetVisitCount2", "" + departmentTargetCursor.getCount());
        int departmentTargetCount = 0;
        try {
            departmentTargetCount = 0;
            try {
                while (departmentTargetCursor.moveToNext()) {
                    departmentTargetCount = departmentTargetCursor.getInt(departmentTargetCursor.getColumnIndexOrThrow("NumberOfActivity"));

                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        } finally {
            departmentTargetCursor.close();
        }
        close();

        totalCount = totalCount + departmentTargetCount;
        targetCounts.add(Double.valueOf(totalCount));

        //total count - achieved
        //count visits for specialities - achieved
        open();
        // Three placeholders in the order class, dateFrom, dateTo, and the bind array on rawQuery
        // keeps that order. Date is unqualified; SQLite accepts that only when exactly one joined
        // table has such a column and otherwise reports it as ambiguous.
        String physicianAchievedSql = " SELECT " +
                "  count(distinct(activity.id)) AS NumberOfActivity " +
                " FROM PhysicianFrequency INNER JOIN Activity " +
                " ON PhysicianFrequency.PersonID = Activity.PersonID " +
                " AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN PhysicianActivity " +
                " ON Activity.ID = PhysicianActivity.ActivityID " +
                " AND PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID " +
                " where PhysicianFrequency.Class = " +
                "?" + " and Date >= " +
                "?" + " and Date <= " +
                "?" + "  AND Activity.accomplished=1 and Activity.Void = 1 group by PhysicianFrequency.Class";
        Cursor physicianAchievedCursor = db.rawQuery(physicianAchievedSql, new String[]{String.valueOf(type), String.valueOf(dateFrom), String.valueOf(dateTo)});
        physicianAchievedCursor.getCount();
        int physicianAchievedCount = 0;
        try {
            physicianAchievedCount = 0;
            try {
                while (physicianAchievedCursor.moveToNext()) {
                    physicianAchievedCount = physicianAchievedCursor.getInt(physicianAchievedCursor.getColumnIndexOrThrow("NumberOfActivity"));

                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        } finally {
            physicianAchievedCursor.close();
        }
        close();
        //count visits for departments - achieved
        open();
        // Department achieved count for the class, with the same placeholder order of class,
        // dateFrom and dateTo.
        String departmentAchievedSql = " SELECT " +
                "  count(distinct(activity.id)) AS NumberOfActivity " +
                " FROM DepartmentFrequency INNER JOIN Activity " +
                " ON DepartmentFrequency.PersonID = Activity.PersonID " +
                " AND DepartmentFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN DepartmentActivity " +
                " ON Activity.ID = DepartmentActivity.ActivityID " +
                " AND DepartmentFrequency.LegalEntityID = DepartmentActivity.LegalEntityID " +
                " AND DepartmentFrequency.SpecialityID = DepartmentActivity.SpecialityID " +
                " where DepartmentFrequency.ClassDescription = " +
                "?" + " and Date >= " +
                "?" + " and Date <= " +
                "?" + "  AND Activity.accomplished=1 and Activity.Void = 1 group by DepartmentFrequency.ClassDescription";
        Cursor departmentAchievedCursor = db.rawQuery(departmentAchievedSql, new String[]{String.valueOf(type), String.valueOf(dateFrom), String.valueOf(dateTo)});
        departmentAchievedCursor.getCount();
        int departmentAchievedCount = 0;
        try {
            // A single try with catch and finally wraps this loop; the effect matches the nested
            // form used elsewhere, with a printed error leaving the count at 0.
            while (departmentAchievedCursor.moveToNext()) {
                departmentAchievedCount = departmentAchievedCursor.getInt(departmentAchievedCursor.getColumnIndexOrThrow("NumberOfActivity"));

            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            departmentAchievedCursor.close();
        }
        close();
        int totalAccomplished = physicianAchievedCount + departmentAchievedCount;
        targetCounts.add(Double.valueOf(totalAccomplished));

        //total count - not done
        int notAccomplished = 0;
        // The achieved queries add filters to the target queries over the same joins and grouping,
        // so the not-done count is zero or more.
        notAccomplished = totalCount - totalAccomplished;
        targetCounts.add(Double.valueOf((notAccomplished)));

        //total count - achieved %
        double achievedPercentage = 0.0;
        // Guarded against a class with no target visits; 3 accomplished out of 4 gives 75.0.
        if (totalCount != 0) {
            achievedPercentage = (double) totalAccomplished / (double) totalCount * 100;
        }

        double achievementR = 0;
        DecimalFormat df1 = new DecimalFormat("#.#", new DecimalFormatSymbols(new Locale("en")));
        achievementR = Double.parseDouble((df1.format(achievedPercentage)));

        targetCounts.add(achievementR);

        //target value
        double targetValue = 0.0;

        open();
        // Target value for the class: PhysicianValue summed per joined row and grouped by class,
        // read by position from column 1.
        String physicianValueSql = " select PhysicianFrequency.AffiliationSpecialityID  " +
                ",  SUM(PhysicianFrequency.PhysicianValue) AS PhysicianValue , " +
                "PhysicianFrequency.AffiliationSpecialityDescription  as Speciality " +
                " FROM PhysicianFrequency INNER JOIN Activity " +
                " ON PhysicianFrequency.PersonID = Activity.PersonID " +
                " AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN PhysicianActivity " +
                " ON Activity.ID = PhysicianActivity.ActivityID " +
                " AND PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID " +
                " where PhysicianFrequency.Class = " +
                "?" + " and Activity.Void = 1 group by PhysicianFrequency.Class ";

        Cursor physicianValueCursor = null;

        double physicianValue = 0.0;
        try {
            try {
                physicianValueCursor = db.rawQuery(physicianValueSql, new String[]{String.valueOf(type)});
                physicianValueCursor.getCount();
                while (physicianValueCursor.moveToNext()) {
                    physicianValue = physicianValueCursor.getDouble(1);

                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        } finally {
            if (physicianValueCursor != null) {
                physicianValueCursor.close();
            }
        }
        close();


        open();
        // Department target value for the class, grouped by ClassDescription; no match leaves the
        // value at 0.0.
        String departmentValueSql = " select DepartmentFrequency.SpecialityID  " +
                ",  SUM(DepartmentFrequency.PhysicianValue) AS PhysicianValue " +
                ", DepartmentFrequency.DepartmentDescription  as Speciality " +
                " FROM DepartmentFrequency INNER JOIN Activity " +
                " ON DepartmentFrequency.PersonID = Activity.PersonID " +
                " AND DepartmentFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN DepartmentActivity " +
                " ON Activity.ID = DepartmentActivity.ActivityID " +
                " AND DepartmentFrequency.LegalEntityID = DepartmentActivity.LegalEntityID " +
                " AND DepartmentFrequency.SpecialityID = DepartmentActivity.SpecialityID " +
                " where DepartmentFrequency.ClassDescription = " +
                "?" + " and Activity.Void = 1 group by DepartmentFrequency.ClassDescription ";

        Cursor departmentValueCursor = null;
        double departmentValue = 0.0;
        try {
            try {
                departmentValueCursor = db.rawQuery(departmentValueSql, new String[]{String.valueOf(type)});
                departmentValueCursor.getCount();
                while (departmentValueCursor.moveToNext()) {
                    departmentValue = departmentValueCursor.getDouble(1);

                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        } finally {
            if (departmentValueCursor != null) {
                departmentValueCursor.close();
            }
        }
        close();

        // Both parts rounded to one decimal before adding, as in getSpecialityCounts.
        targetValue = Double.parseDouble(df1.format(physicianValue)) + Double.parseDouble(df1.format(departmentValue));
        targetCounts.add(Double.valueOf((targetValue)));

        //achieved value
        double achievedValue = 0.0;
        double physicianAccValue = 0.0;

        open();
        // In the achieved value queries the placeholders come in the order dateFrom, dateTo,
        // class, unlike the achieved counts above; the bind array matches that order.
        String physicianAchievedValueSql = " select PhysicianFrequency.AffiliationSpecialityID  " +
                ",  SUM(PhysicianFrequency.PhysicianValue) AS PhysicianValue , " +
                "PhysicianFrequency.AffiliationSpecialityDescription  as Speciality " +
                " FROM PhysicianFrequency INNER JOIN Activity " +
                " ON PhysicianFrequency.PersonID = Activity.PersonID " +
                " AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN PhysicianActivity " +
                " ON Activity.ID = PhysicianActivity.ActivityID " +
                " AND PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID " +
                " where Activity.Date >=( ?) and Activity.Date <=( ?) " +
                " and PhysicianFrequency.Class = " + "?" + " AND Activity.accomplished=1  and Activity.Void = 1 group by PhysicianFrequency.Class ";

        Cursor physicianAchievedValueCursor = null;

        try {
            try {
                physicianAchievedValueCursor = db.rawQuery(physicianAchievedValueSql, new String[]{String.valueOf(dateFrom), String.valueOf(dateTo), String.valueOf(type)});
                physicianAchievedValueCursor.getCount();
                while (physicianAchievedValueCursor.moveToNext()) {
                    physicianAccValue = physicianAchievedValueCursor.getDouble(1);

                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        } finally {
            if (physicianAchievedValueCursor != null) {
                physicianAchievedValueCursor.close();
            }
        }
        close();

        //value for dept
        open();
        // Department achieved value with the same placeholder order, dateFrom, dateTo, then class.
        String departmentAchievedValueSql = " select DepartmentFrequency.SpecialityID  " +
                ",  SUM(DepartmentFrequency.PhysicianValue) AS PhysicianValue " +
                ", DepartmentFrequency.DepartmentDescription  as Speciality " +
                " FROM DepartmentFrequency INNER JOIN Activity " +
                " ON DepartmentFrequency.PersonID = Activity.PersonID " +
                " AND DepartmentFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN DepartmentActivity " +
                " ON Activity.ID = DepartmentActivity.ActivityID " +
                " AND DepartmentFrequency.LegalEntityID = DepartmentActivity.LegalEntityID " +
                " AND DepartmentFrequency.SpecialityID = DepartmentActivity.SpecialityID " +
                " where Activity.Date >=( ?) and Activity.Date <=( ?) " +
                " and DepartmentFrequency.ClassDescription = " +
                "?" + " AND Activity.accomplished=1  and Activity.Void = 1 group by DepartmentFrequency.ClassDescription ";

        Cursor departmentAchievedValueCursor = null;
        double accdepartmentValue = 0.0;
        try {
            try {
                departmentAchievedValueCursor = db.rawQuery(departmentAchievedValueSql, new String[]{String.valueOf(dateFrom), String.valueOf(dateTo), String.valueOf(type)});
                departmentAchievedValueCursor.getCount();
                while (departmentAchievedValueCursor.moveToNext()) {
                    accdepartmentValue = departmentAchievedValueCursor.getDouble(1);

                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        } finally {
            if (departmentAchievedValueCursor != null) {
                departmentAchievedValueCursor.close();
            }
        }
        close();

        // Rounded part by part like the target value, so the two sums stay comparable.
        achievedValue = Double.parseDouble(df1.format(physicianAccValue)) + Double.parseDouble(df1.format(accdepartmentValue));
        targetCounts.add(Double.valueOf(achievedValue));

        //value not done & value (%) achieved
        double notDoneValue = targetValue - achievedValue;
        // Here the not-done value is rounded to one decimal before storing, so fillRow's
        // two-decimal rounding leaves it unchanged.
        targetCounts.add(Double.valueOf(Double.parseDouble(df1.format(notDoneValue))));

        double valueAchievedPercentage = 0.0;
        // A zero target value falls back to the visit percentage, as in getSpecialityCounts.
        if (targetValue == 0) {
            valueAchievedPercentage = achievementR;
        } else {
            valueAchievedPercentage = (achievedValue / targetValue) * 100;
        }
        // A new formatter with the same pattern and symbols as df1 rounds the value percentage to
        // one decimal.
        double achievedPercentage1 = Double.parseDouble((new DecimalFormat("#.#", new DecimalFormatSymbols(new Locale("en"))).format(valueAchievedPercentage)));
        targetCounts.add(Double.valueOf((achievedPercentage1)));

        //zero-filled columns
        targetCounts.add(0.0);
        targetCounts.add(0.0);
        targetCounts.add(0.0);
        targetCounts.add(0.0);

        return targetCounts;
    }

    /**
     * One row per brick from BrickDao, each a Swatch supplying name and id. The result of getAll
     * is cast to ArrayList, so the DAO must return that type or the cast throws
     * ClassCastException. Rows appear in DAO order and bricks with no target visits are omitted.
     */
    public ArrayList<ReportRow> getStatsByBrick(String dateFrom, String dateTo) {
        ArrayList<ReportRow> result = new ArrayList<>();

        BrickDao brickDao = new BrickDao(context);
        ArrayList<Swatch> bricks = (ArrayList<Swatch>) brickDao.getAll();
        if (bricks.size() > 0) {
            for (Swatch brick : bricks) {
                String brickName = brick.getName();
                int brickId = brick.getId();
                ReportRow row = new ReportRow();

                //get counts
                ArrayList<Double> items = getBrickCounts(brickId, dateFrom, dateTo);
                if (items.get(0) > 0) {
                    row.setTitle(brickName);
                    fillRow(row, items);
                    result.add(row);
                }

            }
        }
        return result;
    }

    /**
     * Same layout as the other counts helpers, keyed by BrickID on the physician and department
     * frequency tables; the brick id is an int concatenated into each query, and only the dates
     * are bound.
     */
    private ArrayList<Double> getBrickCounts(int brick, String dateFrom, String dateTo) {
        ArrayList<Double> targetCounts = new ArrayList<>();

        //count visits for specialities - target
        open();
        // Void = 1 sits in the join condition here rather than in WHERE; for an inner join both
        // placements select the same rows. With no GROUP BY, one aggregate row is returned even
        // when nothing matches.
        String physicianTargetSql = " SELECT " +
                "  count(distinct(activity.id)) AS NumberOfActivity " +
                " FROM PhysicianFrequency INNER JOIN Activity " +
                " ON PhysicianFrequency.PersonID = Activity.PersonID " +
                " AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN PhysicianActivity " +
                " ON Activity.ID = PhysicianActivity.ActivityID " +
                " AND PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID " +
                " and Activity.Void = 1 where PhysicianFrequency.BrickID = " +
                brick;
        Cursor physicianTargetCursor = db.rawQuery(physicianTargetSql, null);
        Log.i("sql_TargetVisitCount", "" + physicianTargetCursor.getCount());
        int totalCount = 0;
        try {
            totalCount = 0;
            try {
                while (physicianTargetCursor.moveToNext()) {
                    totalCount = physicianTargetCursor.getInt(physicianTargetCursor.getColumnIndexOrThrow("NumberOfActivity"));

                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        } finally {
            physicianTargetCursor.close();
        }
        close();

        //count visits for departments - target
        open();
        // Grouped by BrickID, so an unmatched brick yields no row and the department count stays
        // 0.
        String departmentTargetSql = " SELECT " +
                "  count(distinct(activity.id)) AS NumberOfActivity " +
                " FROM DepartmentFrequency INNER JOIN Activity " +
                " ON DepartmentFrequency.PersonID = Activity.PersonID " +
                " AND DepartmentFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN DepartmentActivity " +
                " ON Activity.ID = DepartmentActivity.ActivityID " +
                " AND DepartmentFrequency.LegalEntityID = DepartmentActivity.LegalEntityID " +
                " AND DepartmentFrequency.SpecialityID = DepartmentActivity.SpecialityID " +
                " where DepartmentFrequency.BrickID = " +
                brick + " and Activity.Void = 1 " + " group by DepartmentFrequency.BrickID";
        Cursor departmentTargetCursor = db.rawQuery(departmentTargetSql, null);
        Log.i("sql_TargetVisitCount2", "" + departmentTargetCursor.getCount());
        int departmentTargetCount = 0;
        try {
            departmentTargetCount = 0;
            try {
                while (departmentTargetCursor.moveToNext()) {
                    departmentTargetCount = departmentTargetCursor.getInt(departmentTargetCursor.getColumnIndexOrThrow("NumberOfActivity"));

                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        } finally {
            departmentTargetCursor.close();
        }
        close();

        totalCount = totalCount + departmentTargetCount;
        targetCounts.add(Double.valueOf(totalCount));

        //total count - achieved
        //count visits for specialities - achieved
        open();
        // Physician achieved count with the inclusive date range bound as dateFrom then dateTo;
        // there are only two placeholders because the brick id is in the text.
        String physicianAchievedSql = " SELECT " +
                "  count(distinct(activity.id)) AS NumberOfActivity " +
                " FROM PhysicianFrequency INNER JOIN Activity " +
                " ON PhysicianFrequency.PersonID = Activity.PersonID " +
                " AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN PhysicianActivity " +
                " ON Activity.ID = PhysicianActivity.ActivityID " +
                " AND PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID " +
                " where PhysicianFrequency.BrickID = " +
                brick + " and Activity.Void = 1 and activity.Date >=" +
                "(?)" + " and activity.Date <=" +
                "(?)" + " " +
                " and  Activity.accomplished=1 ";
        Cursor physicianAchievedCursor = db.rawQuery(physicianAchievedSql, new String[]{String.valueOf(dateFrom), String.valueOf(dateTo)});
        physicianAchievedCursor.getCount();
        int physicianAchievedCount = 0;
        try {
            physicianAchievedCount = 0;
            try {
                while (physicianAchievedCursor.moveToNext()) {
                    physicianAchievedCount = physicianAchievedCursor.getInt(physicianAchievedCursor.getColumnIndexOrThrow("NumberOfActivity"));

                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        } finally {
            physicianAchievedCursor.close();
        }
        close();

        //count visits for departments - achieved

        open();
        // Plain JOIN in SQLite is an inner join, so this matches the department target joins plus
        // the date and accomplished filters.
        String departmentAchievedSql = " SELECT " +
                "  count(distinct(activity.id)) AS NumberOfActivity " +
                " FROM DepartmentFrequency JOIN Activity " +
                " ON DepartmentFrequency.PersonID = Activity.PersonID " +
                " AND DepartmentFrequency.LegalEntityID = Activity.LegalEntityID JOIN DepartmentActivity " +
                " ON Activity.ID = DepartmentActivity.ActivityID " +
                " AND DepartmentFrequency.LegalEntityID = DepartmentActivity.LegalEntityID " +
                " AND DepartmentFrequency.SpecialityID = DepartmentActivity.SpecialityID " +
                " where DepartmentFrequency.BrickID = " +
                brick + " and Activity.Void = 1 and activity.Date >=" +
                "(?)" + " and activity.Date <=" +
                "(?)" + " " +
                " and  Activity.accomplished=1 ";
        Cursor departmentAchievedCursor = db.rawQuery(departmentAchievedSql, new String[]{String.valueOf(dateFrom), String.valueOf(dateTo)});
        departmentAchievedCursor.getCount();
        int departmentAchievedCount = 0;
        try {
            while (departmentAchievedCursor.moveToNext()) {
                departmentAchievedCount = departmentAchievedCursor.getInt(departmentAchievedCursor.getColumnIndexOrThrow("NumberOfActivity"));

            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            departmentAchievedCursor.close();
        }
        close();
        int totalAccomplished = physicianAchievedCount + departmentAchievedCount;
        targetCounts.add(Double.valueOf(totalAccomplished));

        //total count - not done
        int notAccomplished = 0;
        // Not-done visits as the difference of the two totals; 10 target and 4 achieved give 6.
        notAccomplished = totalCount - totalAccomplished;
        targetCounts.add(Double.valueOf((notAccomplished)));

        //total count - achieved %
        double achievedPercentage = 0.0;
        // Guarded so a brick with no target gives 0 instead of NaN.
        if (totalCount != 0) {
            achievedPercentage = (double) totalAccomplished / (double) totalCount * 100;
        }

        double achievementR = 0;
        DecimalFormat df1 = new DecimalFormat("#.#", new DecimalFormatSymbols(new Locale("en")));
        achievementR = Double.parseDouble((df1.format(achievedPercentage)));

        targetCounts.add(achievementR);

        //target value
        double targetValue = 0;
        double physicianValue = 0.0;

        open();
        // Target value for the brick: PhysicianValue summed per joined row with Void = 1 and no
        // date filter, grouped by BrickID.
        String physicianValueSql = " select PhysicianFrequency.AffiliationSpecialityID  " +
                ",  SUM(PhysicianFrequency.PhysicianValue) AS PhysicianValue , " +
                "PhysicianFrequency.AffiliationSpecialityDescription  as Speciality " +
                " FROM PhysicianFrequency INNER JOIN Activity " +
                " ON PhysicianFrequency.PersonID = Activity.PersonID " +
                " AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN PhysicianActivity " +
                " ON Activity.ID = PhysicianActivity.ActivityID " +
                " AND PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID " +
                " where PhysicianFrequency.BrickID = " +
                brick + " and Activity.Void = 1 GROUP BY PhysicianFrequency.BrickID ";

        Cursor physicianValueCursor = null;

        try {
            try {
                physicianValueCursor = db.rawQuery(physicianValueSql, null);
                physicianValueCursor.getCount();
                while (physicianValueCursor.moveToNext()) {
                    physicianValue = physicianValueCursor.getDouble(1);

                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        } finally {
            if (physicianValueCursor != null) {
                physicianValueCursor.close();
            }
        }
        close();

        open();
        // Department target value for the brick, read from column 1 like the other value queries.
        String departmentValueSql = " select DepartmentFrequency.SpecialityID  " +
                ",  SUM(DepartmentFrequency.PhysicianValue) AS PhysicianValue " +
                ", DepartmentFrequency.DepartmentDescription  as Speciality " +
                " FROM DepartmentFrequency INNER JOIN Activity " +
                " ON DepartmentFrequency.PersonID = Activity.PersonID " +
                " AND DepartmentFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN DepartmentActivity " +
                " ON Activity.ID = DepartmentActivity.ActivityID " +
                " AND DepartmentFrequency.LegalEntityID = DepartmentActivity.LegalEntityID " +
                " AND DepartmentFrequency.SpecialityID = DepartmentActivity.SpecialityID " +
                " where DepartmentFrequency.BrickID = " +
                brick + " and Activity.Void = 1 GROUP BY DepartmentFrequency.BrickID ";

        Cursor departmentValueCursor = null;
        double departmentValue = 0.0;
        try {
            try {
                departmentValueCursor = db.rawQuery(departmentValueSql, null);
                departmentValueCursor.getCount();
                while (departmentValueCursor.moveToNext()) {
                    departmentValue = departmentValueCursor.getDouble(1);

                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        } finally {
            if (departmentValueCursor != null) {
                departmentValueCursor.close();
            }
        }
        close();
        // Both parts rounded to one decimal, then added.
        targetValue = Double.parseDouble(df1.format(physicianValue)) + Double.parseDouble(df1.format(departmentValue));
        targetCounts.add(Double.valueOf((targetValue)));

        //achieved value
        double achievedValue = 0.0;
        double physicianAccValue = 0.0;

        open();
        // Date is unqualified here; SQLite takes it from the one joined table that has such a
        // column and rejects the query as ambiguous otherwise, in which case the catch below
        // leaves the value at 0.0.
        String physicianAchievedValueSql = " select PhysicianFrequency.AffiliationSpecialityID  " +
                ",  SUM(PhysicianFrequency.PhysicianValue) AS PhysicianValue , " +
                "PhysicianFrequency.AffiliationSpecialityDescription  as Speciality " +
                " FROM PhysicianFrequency INNER JOIN Activity " +
                " ON PhysicianFrequency.PersonID = Activity.PersonID " +
                " AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN PhysicianActivity " +
                " ON Activity.ID = PhysicianActivity.ActivityID " +
                " AND PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID " +
                " where Date >=(?)" + " and Date <=(?)" + " " +
                " and PhysicianFrequency.BrickID = " +
                brick + " AND Activity.accomplished=1 and Activity.Void = 1 GROUP BY PhysicianFrequency.BrickID ";

        Cursor physicianAchievedValueCursor = null;

        try {
            try {
                physicianAchievedValueCursor = db.rawQuery(physicianAchievedValueSql, new String[]{String.valueOf(dateFrom), String.valueOf(dateTo)});
                physicianAchievedValueCursor.getCount();
                while (physicianAchievedValueCursor.moveToNext()) {
                    physicianAccValue = physicianAchievedValueCursor.getDouble(1);

                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        } finally {
            if (physicianAchievedValueCursor != null) {
                physicianAchievedValueCursor.close();
            }
        }
        close();

        //value for dept
        open();
        // Department achieved value for the brick, with dateFrom and dateTo bound before the brick
        // id in the text.
        String departmentAchievedValueSql = " select DepartmentFrequency.SpecialityID  " +
                ",  SUM(DepartmentFrequency.PhysicianValue) AS PhysicianValue " +
                ", DepartmentFrequency.DepartmentDescription  as Speciality " +
                " FROM DepartmentFrequency INNER JOIN Activity " +
                " ON DepartmentFrequency.PersonID = Activity.PersonID " +
                " AND DepartmentFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN DepartmentActivity " +
                " ON Activity.ID = DepartmentActivity.ActivityID " +
                " AND DepartmentFrequency.LegalEntityID = DepartmentActivity.LegalEntityID " +
                " AND DepartmentFrequency.SpecialityID = DepartmentActivity.SpecialityID " +
                " where Date >=(?)" + " and Date <=(?)" + "  and DepartmentFrequency.BrickID = " +
                brick + " AND Activity.accomplished=1 and Activity.Void = 1 GROUP BY DepartmentFrequency.BrickID ";

        Cursor departmentAchievedValueCursor = null;
        double accdepartmentValue = 0.0;
        try {
            try {
                departmentAchievedValueCursor = db.rawQuery(departmentAchievedValueSql, new String[]{String.valueOf(dateFrom), String.valueOf(dateTo)});
                departmentAchievedValueCursor.getCount();
                while (departmentAchievedValueCursor.moveToNext()) {
                    accdepartmentValue = departmentAchievedValueCursor.getDouble(1);

                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        } finally {
            if (departmentAchievedValueCursor != null) {
                departmentAchievedValueCursor.close();
            }
        }
        close();

        // Rounded part by part like the target value.
        achievedValue = Double.parseDouble(df1.format(physicianAccValue)) + Double.parseDouble(df1.format(accdepartmentValue));
        targetCounts.add(Double.valueOf(achievedValue));

        //value not done & value (%) achieved
        double notDoneValue = targetValue - achievedValue;
        targetCounts.add(Double.valueOf(Double.parseDouble(df1.format(notDoneValue))));

        double valueAchievedPercentage = 0.0;
        // A zero target value reuses the visit percentage; otherwise achieved over target times
        // 100.
        if (targetValue == 0) {
            valueAchievedPercentage = achievementR;
        } else {
            valueAchievedPercentage = (achievedValue / targetValue) * 100;
        }

        double achievedPercentage1 = 0.0;
        achievedPercentage1 = Double.parseDouble((df1.format(valueAchievedPercentage)));
        targetCounts.add(Double.valueOf((achievedPercentage1)));

        //zero-filled columns
        targetCounts.add(0.0);
        targetCounts.add(0.0);
        targetCounts.add(0.0);
        targetCounts.add(0.0);

        return targetCounts;
    }

    /**
     * One row per legal entity type from getUsedTypes, titled with the description. The cast to
     * ArrayList needs the DAO to return that type, and types with zero target visits are omitted.
     */
    public ArrayList<ReportRow> getStatsByLegalEntityType(String dateFrom, String dateTo) {
        ArrayList<ReportRow> result = new ArrayList<>();

        LegalEntityTypeDao legalEntityTypeDao = new LegalEntityTypeDao(context);
        ArrayList<LegalEntityType> types = (ArrayList<LegalEntityType>) legalEntityTypeDao.getUsedTypes();
        if (types.size() > 0) {
            for (LegalEntityType type : types) {
                String TypeName = type.getDescription();
                int typeId = type.getId();
                ReportRow row = new ReportRow();

                //get counts
                ArrayList<Double> items = getLegalEntityTypeCounts(typeId, dateFrom, dateTo);
                if (items.get(0) > 0) {
                    row.setTitle(TypeName);
                    fillRow(row, items);
                    result.add(row);
                }


            }
        }

        return result;
    }

    /**
     * Public counterpart of the other helpers, keyed by LegalEntityTypeID on both frequency
     * tables, with the type id concatenated as an int and the twelve positions filled as in
     * getSpecialityCounts.
     */
    public ArrayList<Double> getLegalEntityTypeCounts(int type, String dateFrom, String dateTo) {
        ArrayList<Double> targetCounts = new ArrayList<>();

        //count visits for specialities - target
        open();
        // Target count grouped by LegalEntityTypeID, so an unmatched type yields no row and the
        // count stays 0.
        String physicianTargetSql = " SELECT " +
                "  count(distinct(activity.id)) AS NumberOfActivity " +
                " FROM PhysicianFrequency INNER JOIN Activity " +
                " ON PhysicianFrequency.PersonID = Activity.PersonID " +
                " AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN PhysicianActivity " +
                " ON Activity.ID = PhysicianActivity.ActivityID " +
                " AND PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID " +
                " where PhysicianFrequency.LegalEntityTypeID = " +
                type + " and Activity.Void = 1 group by PhysicianFrequency.LegalEntityTypeID";
        Cursor physicianTargetCursor = db.rawQuery(physicianTargetSql, null);
        Log.i("sql_TargetVisitCount", "" + physicianTargetCursor.getCount());
        int totalCount = 0;
        try {
            totalCount = 0;
            try {
                while (physicianTargetCursor.moveToNext()) {
                    totalCount = physicianTargetCursor.getInt(physicianTargetCursor.getColumnIndexOrThrow("NumberOfActivity"));

                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        } finally {
            physicianTargetCursor.close();
        }
        close();

        //count visits for departments - target
        open();
        // Department target for the type over the usual department joins, grouped the same way.
        String departmentTargetSql = " SELECT " +
                "  count(distinct(activity.id)) AS NumberOfActivity " +
                " FROM DepartmentFrequency INNER JOIN Activity " +
                " ON DepartmentFrequency.PersonID = Activity.PersonID " +
                " AND DepartmentFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN DepartmentActivity " +
                " ON Activity.ID = DepartmentActivity.ActivityID " +
                " AND DepartmentFrequency.LegalEntityID = DepartmentActivity.LegalEntityID " +
                " AND DepartmentFrequency.SpecialityID = DepartmentActivity.SpecialityID " +
                " where DepartmentFrequency.LegalEntityTypeID = " + type + " and Activity.Void = 1" + " group by DepartmentFrequency.LegalEntityTypeID";
        Cursor departmentTargetCursor = db.rawQuery(departmentTargetSql, null);
        Log.i("sql_TargetVisitCount2", "" + departmentTargetCursor.getCount());
        int departmentTargetCount = 0;
        try {
            departmentTargetCount = 0;
            try {
                while (departmentTargetCursor.moveToNext()) {
                    departmentTargetCount = departmentTargetCursor.getInt(departmentTargetCursor.getColumnIndexOrThrow("NumberOfActivity"));

                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        } finally {
            departmentTargetCursor.close();
        }
        close();

        totalCount = totalCount + departmentTargetCount;
        targetCounts.add(Double.valueOf(totalCount));

        //total count - achieved
        //count visits for specialities - achieved
        open();
        // Achieved physician count for the type; Date is unqualified and the two placeholders take
        // dateFrom then dateTo.
        String physicianAchievedSql = " SELECT " +
                "  count(distinct(activity.id)) AS NumberOfActivity " +
                " FROM PhysicianFrequency INNER JOIN Activity " +
                " ON PhysicianFrequency.PersonID = Activity.PersonID " +
                " AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN PhysicianActivity " +
                " ON Activity.ID = PhysicianActivity.ActivityID " +
                " AND PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID " +
                " where PhysicianFrequency.LegalEntityTypeID = " +
                type + " and Activity.Void = 1 and Date >=" +
                "(?)" + " and Date <=" +
                "(?)" + " " +
                " and  Activity.accomplished=1 ";
        Cursor physicianAchievedCursor = db.rawQuery(physicianAchievedSql, new String[]{String.valueOf(dateFrom), String.valueOf(dateTo)});
        physicianAchievedCursor.getCount();
        int physicianAchievedCount = 0;
        try {
            physicianAchievedCount = 0;
            try {
                while (physicianAchievedCursor.moveToNext()) {
                    physicianAchievedCount = physicianAchievedCursor.getInt(physicianAchievedCursor.getColumnIndexOrThrow("NumberOfActivity"));

                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        } finally {
            physicianAchievedCursor.close();
        }
        close();
        //count visits for departments - achieved
        open();
        // Department achieved count for the type, with Void and accomplished checked after the
        // date range; the order of AND terms does not change the rows.
        String departmentAchievedSql = " SELECT " +
                "  count(distinct(activity.id)) AS NumberOfActivity " +
                " FROM DepartmentFrequency INNER JOIN Activity " +
                " ON DepartmentFrequency.PersonID = Activity.PersonID " +
                " AND DepartmentFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN DepartmentActivity " +
                " ON Activity.ID = DepartmentActivity.ActivityID " +
                " AND DepartmentFrequency.LegalEntityID = DepartmentActivity.LegalEntityID " +
                " AND DepartmentFrequency.SpecialityID = DepartmentActivity.SpecialityID " +
                " where DepartmentFrequency.LegalEntityTypeID = " +
                type + " and Date >=" +
                "(?)" + " and Date <=" +
                "(?)" + " " +
                " and Activity.Void = 1 and  Activity.accomplished=1 ";
        Cursor departmentAchievedCursor = db.rawQuery(departmentAchievedSql, new String[]{String.valueOf(dateFrom), String.valueOf(dateTo)});
        departmentAchievedCursor.getCount();
        int departmentAchievedCount = 0;
        try {
            while (departmentAchievedCursor.moveToNext()) {
                departmentAchievedCount = departmentAchievedCursor.getInt(departmentAchievedCursor.getColumnIndexOrThrow("NumberOfActivity"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            departmentAchievedCursor.close();
        }
        close();
        int totalAccomplished = physicianAchievedCount + departmentAchievedCount;
        targetCounts.add(Double.valueOf(totalAccomplished));

        //total count - not done
        int notAccomplished = 0;
        // Zero or more, since each achieved query narrows its target query.
        notAccomplished = totalCount - totalAccomplished;
        targetCounts.add(Double.valueOf((notAccomplished)));

        //total count - achieved %
        double achievedPercentage = 0.0;
        if (totalCount != 0) {
            achievedPercentage = (double) totalAccomplished / (double) totalCount * 100;
        }

        double achievementR = 0;
        DecimalFormat df1 = new DecimalFormat("#.#", new DecimalFormatSymbols(new Locale("en")));
        achievementR = Double.parseDouble((df1.format(achievedPercentage)));

        targetCounts.add(achievementR);

        //target value
        double targetValue = 0;
        double physicianValue = 0.0;

        open();
        // Target value for the type, PhysicianValue summed per joined row and read from column 1.
        String physicianValueSql = " select PhysicianFrequency.AffiliationSpecialityID  " +
                ",  SUM(PhysicianFrequency.PhysicianValue) AS PhysicianValue , " +
                "PhysicianFrequency.AffiliationSpecialityDescription  as Speciality " +
                " FROM PhysicianFrequency INNER JOIN Activity " +
                " ON PhysicianFrequency.PersonID = Activity.PersonID " +
                " AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN PhysicianActivity " +
                " ON Activity.ID = PhysicianActivity.ActivityID " +
                " AND PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID " +
                " where PhysicianFrequency.LegalEntityTypeID = " +
                type + " and Activity.Void = 1 GROUP BY PhysicianFrequency.LegalEntityTypeID ";

        Cursor physicianValueCursor = null;

        try {
            try {
                physicianValueCursor = db.rawQuery(physicianValueSql, null);
                physicianValueCursor.getCount();
                while (physicianValueCursor.moveToNext()) {
                    physicianValue = physicianValueCursor.getDouble(1);

                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        } finally {
            if (physicianValueCursor != null) {
                physicianValueCursor.close();
            }
        }
        close();

        open();
        // Selects AffiliationTypeID as its first column while grouping by LegalEntityTypeID; only
        // column 1, the SUM, is read, so the first column does not affect the value.
        String departmentValueSql = " select DepartmentFrequency.AffiliationTypeID  " +
                ",  SUM(DepartmentFrequency.PhysicianValue) AS PhysicianValue " +
                ", DepartmentFrequency.DepartmentDescription  as Speciality " +
                " FROM DepartmentFrequency INNER JOIN Activity " +
                " ON DepartmentFrequency.PersonID = Activity.PersonID " +
                " AND DepartmentFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN DepartmentActivity " +
                " ON Activity.ID = DepartmentActivity.ActivityID " +
                " AND DepartmentFrequency.LegalEntityID = DepartmentActivity.LegalEntityID " +
                " AND DepartmentFrequency.SpecialityID = DepartmentActivity.SpecialityID " +
                " where DepartmentFrequency.LegalEntityTypeID = " +
                type + " and Activity.Void = 1 GROUP BY DepartmentFrequency.LegalEntityTypeID ";

        Cursor departmentValueCursor = null;
        double departmentValue = 0.0;
        try {
            try {
                departmentValueCursor = db.rawQuery(departmentValueSql, null);
                departmentValueCursor.getCount();
                while (departmentValueCursor.moveToNext()) {
                    departmentValue = departmentValueCursor.getDouble(1);

                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        } finally {
            if (departmentValueCursor != null) {
                departmentValueCursor.close();
            }
        }
        close();

        // Both parts rounded to one decimal, then added.
        targetValue = Double.parseDouble(df1.format(physicianValue)) + Double.parseDouble(df1.format(departmentValue));
        targetCounts.add(Double.valueOf((targetValue)));

        //achieved value
        double achievedValue = 0.0;
        double physicianAccValue = 0.0;

        open();
        // Joins the same three tables as the physician target query but starts from Activity;
        // inner joins with the same three conditions produce the same rows whatever their order.
        String physicianAchievedValueSql = " select PhysicianFrequency.AffiliationSpecialityID  " +
                ",  SUM(PhysicianFrequency.PhysicianValue) AS PhysicianValue , " +
                "PhysicianFrequency.AffiliationSpecialityDescription  as Speciality " +
                " FROM Activity INNER JOIN PhysicianActivity " +
                " ON Activity.ID = PhysicianActivity.ActivityID " +
                " INNER JOIN PhysicianFrequency " +
                " ON PhysicianActivity.PhysicianID = PhysicianFrequency.PhysicianID " +
                " AND Activity.LegalEntityID = PhysicianFrequency.LegalEntityID " +
                " AND Activity.PersonID = PhysicianFrequency.PersonID " +
                " where PhysicianFrequency.LegalEntityTypeID = " + type + " and Activity.Date >=( ?) and Activity.Date <=( ?) AND Activity.accomplished=1 and Activity.Void = 1 " +
                "GROUP BY PhysicianFrequency.LegalEntityTypeID ";

        Cursor physicianAchievedValueCursor = null;

        try {
            try {
                physicianAchievedValueCursor = db.rawQuery(physicianAchievedValueSql, new String[]{String.valueOf(dateFrom), String.valueOf(dateTo)});
                physicianAchievedValueCursor.getCount();
                while (physicianAchievedValueCursor.moveToNext()) {
                    physicianAccValue = physicianAchievedValueCursor.getDouble(1);

                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        } finally {
            if (physicianAchievedValueCursor != null) {
                physicianAchievedValueCursor.close();
            }
        }
        close();

        //value for dept
        open();
        // Department achieved value for the type, grouped by LegalEntityTypeID, with the dates
        // bound in order.
        String departmentAchievedValueSql = " select DepartmentFrequency.SpecialityID  " +
                ",  SUM(DepartmentFrequency.PhysicianValue) AS PhysicianValue " +
                ", DepartmentFrequency.DepartmentDescription  as Speciality " +
                " FROM DepartmentFrequency INNER JOIN Activity " +
                " ON DepartmentFrequency.PersonID = Activity.PersonID " +
                " AND DepartmentFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN DepartmentActivity " +
                " ON Activity.ID = DepartmentActivity.ActivityID " +
                " AND DepartmentFrequency.LegalEntityID = DepartmentActivity.LegalEntityID " +
                " AND DepartmentFrequency.SpecialityID = DepartmentActivity.SpecialityID " +
                " where DepartmentFrequency.LegalEntityTypeID= " + type + " and Activity.Date >=( ?) and Activity.Date <=( ?) AND Activity.accomplished=1 and Activity.Void = 1 GROUP BY DepartmentFrequency.LegalEntityTypeID ";

        Cursor departmentAchievedValueCursor = null;
        double accdepartmentValue = 0.0;
        try {
            try {
                departmentAchievedValueCursor = db.rawQuery(departmentAchievedValueSql, new String[]{String.valueOf(dateFrom), String.valueOf(dateTo)});
                departmentAchievedValueCursor.getCount();
                while (departmentAchievedValueCursor.moveToNext()) {
                    accdepartmentValue = departmentAchievedValueCursor.getDouble(1);

                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        } finally {
            if (departmentAchievedValueCursor != null) {
                departmentAchievedValueCursor.close();
            }
        }
        close();

        achievedValue = Double.parseDouble(df1.format(physicianAccValue)) + Double.parseDouble(df1.format(accdepartmentValue));
        targetCounts.add(Double.valueOf(achievedValue));

        //value not done & value (%) achieved
        double notDoneValue = targetValue - achievedValue;
        // Not-done value rounded to one decimal before it is stored at position 6.
        targetCounts.add(Double.valueOf(Double.parseDouble(df1.format(notDoneValue))));

        double valueAchievedPercentage = 0.0;
        // A zero target value reuses the visit percentage instead of dividing by zero.
        if (targetValue == 0) {
            valueAchievedPercentage = achievementR;
        } else {
            valueAchievedPercentage = (achievedValue / targetValue) * 100;
        }
        double achievedPercentage1 = 0.0;
        achievedPercentage1 = Double.parseDouble((df1.format(valueAchievedPercentage)));
        targetCounts.add(Double.valueOf((achievedPercentage1)));

        //zero-filled columns
        targetCounts.add(0.0);
        targetCounts.add(0.0);
        targetCounts.add(0.0);
        targetCounts.add(0.0);

        return targetCounts;
    }

    /**
     * One row per affiliation type; AffiliationTypeDao returns Region objects whose name and id
     * key the rows. The unchecked cast of getAll to ArrayList must hold at run time, and types
     * with zero target visits are omitted.
     */
    public ArrayList<ReportRow> getStatsByAffiliationType(String dateFrom, String dateTo) {
        ArrayList<ReportRow> result = new ArrayList();

        AffiliationTypeDao affiliationTypeDao = new AffiliationTypeDao(context);
        ArrayList<Region> regions = (ArrayList<Region>) affiliationTypeDao.getAll();
        if (regions.size() > 0) {
            for (Region region : regions) {
                String TypeName = region.getName();
                int typeId = region.getId();
                ReportRow row = new ReportRow();


                //get counts
                ArrayList<Double> items = getAffiliationTypeCounts(typeId, dateFrom, dateTo);
                if (items.get(0) > 0) {
                    row.setTitle(TypeName);
                    fillRow(row, items);
                    result.add(row);
                }

            }
        }
        return result;
    }

    /**
     * Same twelve positions as the other helpers, keyed by AffiliationTypeID on both frequency
     * tables. The target and value queries group by that column, so a type with no matches leaves
     * those parts at 0.
     */
    private ArrayList<Double> getAffiliationTypeCounts(int type, String dateFrom, String dateTo) {
        ArrayList<Double> targetCounts = new ArrayList<>();

        //count visits for specialities - target
        open();
        // Physician target for the affiliation type, with Void = 1 and no date filter.
        String physicianTargetSql = " SELECT " +
                "  count(distinct(activity.id)) AS NumberOfActivity " +
                " FROM PhysicianFrequency INNER JOIN Activity " +
                " ON PhysicianFrequency.PersonID = Activity.PersonID " +
                " AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN PhysicianActivity " +
                " ON Activity.ID = PhysicianActivity.ActivityID " +
                " AND PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID " +
                " where PhysicianFrequency.AffiliationTypeID= " +
                type + " and Activity.Void = 1 group by PhysicianFrequency.AffiliationTypeID";
        Cursor physicianTargetCursor = db.rawQuery(physicianTargetSql, null);
        Log.i("sql_TargetVisitCount", "" + physicianTargetCursor.getCount());
        int totalCount = 0;
        try {
            totalCount = 0;
            try {
                while (physicianTargetCursor.moveToNext()) {
                    totalCount = physicianTargetCursor.getInt(physicianTargetCursor.getColumnIndexOrThrow("NumberOfActivity"));

                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        } finally {
            physicianTargetCursor.close();
        }
        close();

        //count visits for departments - target
        open();
        // Department target for the affiliation type, grouped by AffiliationTypeID.
        String departmentTargetSql = " SELECT " +
                "  count(distinct(activity.id)) AS NumberOfActivity " +
                " FROM DepartmentFrequency INNER JOIN Activity " +
                " ON DepartmentFrequency.PersonID = Activity.PersonID " +
                " AND DepartmentFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN DepartmentActivity " +
                " ON Activity.ID = DepartmentActivity.ActivityID " +
                " AND DepartmentFrequency.LegalEntityID = DepartmentActivity.LegalEntityID " +
                " AND DepartmentFrequency.SpecialityID = DepartmentActivity.SpecialityID " +
                " where DepartmentFrequency.AffiliationTypeID= " +
                type + " and Activity.Void = 1 group by DepartmentFrequency.AffiliationTypeID";
        Cursor departmentTargetCursor = db.rawQuery(departmentTargetSql, null);
        departmentTargetCursor.getCount();
        int departmentTargetCount = 0;
        try {
            departmentTargetCount = 0;
            try {
                while (departmentTargetCursor.moveToNext()) {
                    departmentTargetCount = departmentTargetCursor.getInt(departmentTargetCursor.getColumnIndexOrThrow("NumberOfActivity"));

                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        } finally {
            departmentTargetCursor.close();
        }
        close();

        totalCount = totalCount + departmentTargetCount;
        targetCounts.add(Double.valueOf(totalCount));

        //total count - achieved
        //count visits for specialities - achieved
        open();
        // Achieved physician count with the inclusive range bound as dateFrom then dateTo; Date is
        // unqualified.
        String physicianAchievedSql = " SELECT " +
                "  count(distinct(activity.id)) AS NumberOfActivity " +
                " FROM PhysicianFrequency INNER JOIN Activity " +
                " ON PhysicianFrequency.PersonID = Activity.PersonID " +
                " AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN PhysicianActivity " +
                " ON Activity.ID = PhysicianActivity.ActivityID " +
                " AND PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID " +
                " where PhysicianFrequency.AffiliationTypeID= " +
                type + " and Activity.Void = 1 and Date >=(" +
                "?)" + " and Date <=(" +
                "?)" + " " +
                " and  Activity.accomplished=1 ";
        Cursor physicianAchievedCursor = db.rawQuery(physicianAchievedSql, new String[]{String.valueOf(dateFrom), String.valueOf(dateTo)});
        physicianAchievedCursor.getCount();
        int physicianAchievedCount = 0;
        try {
            physicianAchievedCount = 0;
            try {
                while (physicianAchievedCursor.moveToNext()) {
                    physicianAchievedCount = physicianAchievedCursor.getInt(physicianAchievedCursor.getColumnIndexOrThrow("NumberOfActivity"));

                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        } finally {
            physicianAchievedCursor.close();
        }
        close();
        //count visits for departments - achieved
        open();
        // Department achieved count for the affiliation type, with the same filters and
        // placeholder order.
        String departmentAchievedSql = " SELECT " +
                "  count(distinct(activity.id)) AS NumberOfActivity " +
                " FROM DepartmentFrequency INNER JOIN Activity " +
                " ON DepartmentFrequency.PersonID = Activity.PersonID " +
                " AND DepartmentFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN DepartmentActivity " +
                " ON Activity.ID = DepartmentActivity.ActivityID " +
                " AND DepartmentFrequency.LegalEntityID = DepartmentActivity.LegalEntityID " +
                " AND DepartmentFrequency.SpecialityID = DepartmentActivity.SpecialityID " +
                " where DepartmentFrequency.AffiliationTypeID= " +
                type + " and Activity.Void = 1 and Date >=(" +
                "?)" + " and Date <=(" +
                "?)" + " " +
                " and  Activity.accomplished=1 ";
        Cursor departmentAchievedCursor = db.rawQuery(departmentAchievedSql, new String[]{String.valueOf(dateFrom), String.valueOf(dateTo)});
        departmentAchievedCursor.getCount();
        int departmentAchievedCount = 0;
        try {
            departmentAchievedCount = 0;
            try {
                while (departmentAchievedCursor.moveToNext()) {
                    departmentAchievedCount = departmentAchievedCursor.getInt(departmentAchievedCursor.getColumnIndexOrThrow("NumberOfActivity"));

                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        } finally {
            departmentAchievedCursor.close();
        }
        close();
        int totalAccomplished = physicianAchievedCount + departmentAchievedCount;
        targetCounts.add(Double.valueOf(totalAccomplished));

        //total count - not done
        int notAccomplished = 0;
        // Not-done visits, zero or more for the same reason as in the other helpers.
        notAccomplished = totalCount - totalAccomplished;
        targetCounts.add(Double.valueOf((notAccomplished)));

        //total count - achieved %
        double achievedPercentage = 0.0;
        if (totalCount != 0) {
            achievedPercentage = (double) totalAccomplished / (double) totalCount * 100;
        }

        double achievementR = 0;
        DecimalFormat df1 = new DecimalFormat("#.#", new DecimalFormatSymbols(new Locale("en")));
        achievementR = Double.parseDouble((df1.format(achievedPercentage)));

        targetCounts.add(achievementR);

        //target value
        double targetValue = 0;
        double physicianValue = 0.0;

        open();
        // Target value for the affiliation type, grouped by AffiliationTypeID and read from column
        // 1.
        String physicianValueSql = " select PhysicianFrequency.AffiliationSpecialityID  " +
                ",  SUM(PhysicianFrequency.PhysicianValue) AS PhysicianValue , " +
                "PhysicianFrequency.AffiliationSpecialityDescription  as Speciality " +
                " FROM PhysicianFrequency INNER JOIN Activity " +
                " ON PhysicianFrequency.PersonID = Activity.PersonID " +
                " AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN PhysicianActivity " +
                " ON Activity.ID = PhysicianActivity.ActivityID " +
                " AND PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID " +
                " where PhysicianFrequency.AffiliationTypeID= " +
                type + " and Activity.Void = 1 GROUP BY PhysicianFrequency.AffiliationTypeID ";

        Cursor physicianValueCursor = null;

        try {
            try {
                physicianValueCursor = db.rawQuery(physicianValueSql, null);
                physicianValueCursor.getCount();
                while (physicianValueCursor.moveToNext()) {
                    physicianValue = physicianValueCursor.getDouble(1);

                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        } finally {
            if (physicianValueCursor != null) {
                physicianValueCursor.close();
            }
        }
        close();

        open();
        // Department target value for the affiliation type; the first column is the group key and
        // column 1 is the SUM.
        String departmentValueSql = " select DepartmentFrequency.AffiliationTypeID  " +
                ",  SUM(DepartmentFrequency.PhysicianValue) AS PhysicianValue " +
                ", DepartmentFrequency.DepartmentDescription  as Speciality " +
                " FROM DepartmentFrequency INNER JOIN Activity " +
                " ON DepartmentFrequency.PersonID = Activity.PersonID " +
                " AND DepartmentFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN DepartmentActivity " +
                " ON Activity.ID = DepartmentActivity.ActivityID " +
                " AND DepartmentFrequency.LegalEntityID = DepartmentActivity.LegalEntityID " +
                " AND DepartmentFrequency.SpecialityID = DepartmentActivity.SpecialityID " +
                " where DepartmentFrequency.AffiliationTypeID= " +
                type + " and Activity.Void = 1 GROUP BY DepartmentFrequency.AffiliationTypeID ";

        Cursor departmentValueCursor = null;
        double departmentValue = 0.0;
        try {
            try {
                departmentValueCursor = db.rawQuery(departmentValueSql, null);
                departmentValueCursor.getCount();
                while (departmentValueCursor.moveToNext()) {
                    departmentValue = departmentValueCursor.getDouble(1);

                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        } finally {
            if (departmentValueCursor != null) {
                departmentValueCursor.close();
            }
        }
        close();

        // Both parts rounded to one decimal, then added.
        targetValue = Double.parseDouble(df1.format(physicianValue)) + Double.parseDouble(df1.format(departmentValue));
        targetCounts.add(Double.valueOf((targetValue)));

        //achieved value
        double achievedValue = 0;
        double physicianAccValue = 0.0;

        open();
        // Achieved physician value for the type, with the date placeholders bound as dateFrom then
        // dateTo.
        String physicianAchievedValueSql = " select PhysicianFrequency.AffiliationSpecialityID  " +
                ",  SUM(PhysicianFrequency.PhysicianValue) AS PhysicianValue , " +
                "PhysicianFrequency.AffiliationSpecialityDescription  as Speciality " +
                " FROM PhysicianFrequency INNER JOIN Activity " +
                " ON PhysicianFrequency.PersonID = Activity.PersonID " +
                " AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN PhysicianActivity " +
                " ON Activity.ID = PhysicianActivity.ActivityID " +
                " AND PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID " +
                " where PhysicianFrequency.AffiliationTypeID= " +
                type + " and Activity.Date >=( ?) and Activity.Date <=( ?) and Activity.Void = 1 AND Activity.accomplished=1 GROUP BY PhysicianFrequency.AffiliationTypeID ";

        Cursor physicianAchievedValueCursor = null;

        try {
            try {
                physicianAchievedValueCursor = db.rawQuery(physicianAchievedValueSql, new String[]{String.valueOf(dateFrom), String.valueOf(dateTo)});
                physicianAchievedValueCursor.getCount();
                while (physicianAchievedValueCursor.moveToNext()) {
                    physicianAccValue = physicianAchievedValueCursor.getDouble(1);

                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        } finally {
            if (physicianAchievedValueCursor != null) {
                physicianAchievedValueCursor.close();
            }
        }
        close();

        //value for dept
        open();
        // Department achieved value for the type, grouped by AffiliationTypeID.
        String departmentAchievedValueSql = " select DepartmentFrequency.SpecialityID  " +
                ",  SUM(DepartmentFrequency.PhysicianValue) AS PhysicianValue " +
                ", DepartmentFrequency.DepartmentDescription  as Speciality " +
                " FROM DepartmentFrequency INNER JOIN Activity " +
                " ON DepartmentFrequency.PersonID = Activity.PersonID " +
                " AND DepartmentFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN DepartmentActivity " +
                " ON Activity.ID = DepartmentActivity.ActivityID " +
                " AND DepartmentFrequency.LegalEntityID = DepartmentActivity.LegalEntityID " +
                " AND DepartmentFrequency.SpecialityID = DepartmentActivity.SpecialityID " +
                " where DepartmentFrequency.AffiliationTypeID= " +
                type + " and Activity.Date >=( ?) and Activity.Date <=( ?) and Activity.Void = 1 AND Activity.accomplished=1 GROUP BY DepartmentFrequency.AffiliationTypeID ";

        Cursor departmentAchievedValueCursor = null;
        double accdepartmentValue = 0.0;
        try {
            try {
                departmentAchievedValueCursor = db.rawQuery(departmentAchievedValueSql, new String[]{String.valueOf(dateFrom), String.valueOf(dateTo)});
                departmentAchievedValueCursor.getCount();
                while (departmentAchievedValueCursor.moveToNext()) {
                    accdepartmentValue = departmentAchievedValueCursor.getDouble(1);

                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        } finally {
            if (departmentAchievedValueCursor != null) {
                departmentAchievedValueCursor.close();
            }
        }
        close();

        achievedValue = Double.parseDouble(df1.format(physicianAccValue)) + Double.parseDouble(df1.format(accdepartmentValue));
        targetCounts.add(Double.valueOf(achievedValue));

        //value not done & value (%) achieved
        double notDoneValue = targetValue - achievedValue;
        targetCounts.add(Double.valueOf(Double.parseDouble(df1.format(notDoneValue))));

        double valueAchievedPercentage = 0.0;
        // A zero target value reuses the visit percentage; otherwise achieved over target times
        // 100, rounded to one decimal below.
        if (targetValue == 0) {
            valueAchievedPercentage = achievementR;
        } else {
            valueAchievedPercentage = (achievedValue / targetValue) * 100;
        }

        double achievedPercentage1 = 0.0;
        achievedPercentage1 = Double.parseDouble((df1.format(valueAchievedPercentage)));
        targetCounts.add(Double.valueOf((achievedPercentage1)));

        //zero-filled columns
        targetCounts.add(0.0);
        targetCounts.add(0.0);
        targetCounts.add(0.0);
        targetCounts.add(0.0);

        return targetCounts;
    }

    /**
     * Copies the twelve positions into the row: 0 to 2 as visit counts, 3 the visit percentage, 4
     * to 7 the value figures, and 8 to 11 the extra columns. The list must hold at least twelve
     * non-null elements, otherwise get or unboxing throws.
     */
    private void fillRow(ReportRow row, ArrayList<Double> items) {
        // intValue truncates toward zero, so 12.0 gives 12 and 9.9 would give 9; the counts
        // helpers put only whole numbers here, while getSummary passes doubles taken straight from
        // its arrays.
        row.setTargetVisits(Integer.valueOf(items.get(0).intValue()));
        row.setAchievedVisits(Integer.valueOf(items.get(1).intValue()));
        row.setRemainingVisits(Integer.valueOf(items.get(2).intValue()));
        row.setVisitAchievement(items.get(3));
        row.setTargetValue(items.get(4));
        row.setAchievedValue(items.get(5));
        // Remaining value is the only figure rounded here, to at most two decimals with a dot
        // separator, so 3.456 becomes 3.46 and 2.0 stays 2.0 after parsing.
        row.setRemainingValue(Double.parseDouble((new DecimalFormat("#.##", new DecimalFormatSymbols(new Locale("en")))).format(items.get(6))));
        row.setValueAchievement(items.get(7));
        row.setExtraColumn1(items.get(8));
        row.setExtraColumn2(items.get(9));
        row.setExtraColumn3(items.get(10));
        row.setExtraColumn4(items.get(11));
    }

}
