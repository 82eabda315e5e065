package com.GARVOVEL.pmgcrm_CRM.stats;

import android.content.Context;

import com.GARVOVEL.pmgcrm_CRM.dao.CorporateDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianFrequencyDao;
import com.GARVOVEL.pmgcrm_CRM.dao.StatisticsQuery;
import com.GARVOVEL.pmgcrm_CRM.model.AppSettings;
import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;
import com.GARVOVEL.pmgcrm_CRM.model.SalesRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Turns the StatisticsQuery rows into the figures of the home tables and charts, one cell per
 * column of the table header and the net total last.
 *
 * Physician and pharmacy figures have one cell per physician class (the distinct Class values of
 * PhysicianFrequency without affiliation type 1, in first-seen order, as the header lists them),
 * then a group-visit cell when the first settings row has group visits on, then the total.
 * Department figures have one cell per column of Home2's header (classes L, M, H), then the total
 * at index 3. A row whose class has no column counts in the total only.
 */
public class SalesChartBuilder {

    private final Context context;
    private final StatisticsQuery statistics;

    public SalesChartBuilder(Context context) {
        this.context = context;
        this.statistics = new StatisticsQuery(context);
    }

    // ---- physicians: Home ----

    /** Physicians per class. */
    public double[] loadCategoryTotals() {
        return byClass(statistics.getPhysicianStatistics(coverageByPhysician(), 0, 0));
    }

    /** All physicians, each counted once whatever the number of legal entities. */
    public double sumAllTotals() {
        return sum(statistics.getPhysicianStatistics(1, 0, 0));
    }

    /** Visited physicians. */
    public double[] loadRecentTotals() {
        return byClass(statistics.getPhysicianActivityStatistics());
    }

    /** Visited physicians, leaving out those visited in a group visit. */
    public double[] loadVisitedExcludingGroupTotals() {
        return byClass(statistics.getPhysicianVisitsExcludingGroup());
    }

    /** Physicians visited in group visits. */
    public double[] loadClosedTotals() {
        return byClass(statistics.getGroupVisitStatistics());
    }

    /** Target visits (planned physician visits). */
    public double[] loadNetTotalsA() {
        return byClass(statistics.getTargetVisitedStatistics());
    }

    /** Target group visits. */
    public double sumNetTotals() {
        return sum(statistics.getTargetGroupVisitedStatistics());
    }

    /** Actual visits (accomplished physician visits). */
    public double[] loadDispatchTotals() {
        return byClass(statistics.getActualVisitStatistics());
    }

    /** Accomplished group visits. */
    public double sumDispatch() {
        return sum(statistics.getPharmacyGroupActualVisitStatistics());
    }

    /** Target score of the physician visits. */
    public double[] loadReturnTotals() {
        return byClass(statistics.getPhysicianTargetScores());
    }

    /** Target score of the group visits. */
    public double sumReturns() {
        return sum(statistics.getPharmacyGroupTargetScores());
    }

    /** Actual score of the physician visits. */
    public double[] loadPaidTotals() {
        return byClass(statistics.getPhysicianActualScores());
    }

    /** Actual score of the group visits. */
    public double sumPaid() {
        return sum(statistics.getPharmacyGroupActualScores());
    }

    /** Accomplished physician visits between the dates. */
    public double[] loadRangeSecondary(String dateFrom, String dateTo) {
        return byClass(statistics.getActualVisitsBetween(dateFrom, dateTo));
    }

    /** Actual score of the physician visits between the dates. */
    public double[] loadRangeReturnsPrimary(String dateFrom, String dateTo) {
        return byClass(statistics.getPhysicianActualScoresBetween(dateFrom, dateTo));
    }

    public double[] getPhysicianCount() {
        return loadCategoryTotals();
    }

    public double[] getVisitedCount() {
        return loadRecentTotals();
    }

    public double[] getGroupVisits() {
        return loadNetTotalsA();
    }

    public double[] getActualVisits() {
        return loadDispatchTotals();
    }

    public double[] getTargetScores() {
        return loadReturnTotals();
    }

    public double[] getActualScores() {
        return loadPaidTotals();
    }

    public double[] getPrimaryVisitTotals() {
        return loadDispatchTotals();
    }

    public double[] getVisitCounts() {
        return loadDispatchTotals();
    }

    public double[] pastTotals() {
        return loadDispatchTotals();
    }

    // ---- departments: Home2 ----

    /** Departments per class. */
    public double[] loadGroupTotals() {
        return byDepartmentClass(statistics.getDepartmentStatistics(coverageByPhysician()));
    }

    /** Visited departments. */
    public double[] loadOpenGroupTotals() {
        return byDepartmentClass(statistics.getDepartmentActivityStatistics());
    }

    /** Target department visits. */
    public double[] loadNetTotalsGroup() {
        return byDepartmentClass(statistics.getDepartmentTargetVisitedStatistics());
    }

    /** Actual department visits. */
    public double[] loadDispatchGroupTotals() {
        return byDepartmentClass(statistics.getDepartmentActualVisitStatistics());
    }

    /** Target score of the department visits. */
    public double[] loadReturnGroupTotals() {
        return byDepartmentClass(statistics.getDepartmentTargetScores());
    }

    /** Actual score of the department visits. */
    public double[] loadPaidGroupTotals() {
        return byDepartmentClass(statistics.getDepartmentActualScores());
    }

    /** Accomplished department visits between the dates. */
    public double[] loadRangeGroup(String dateFrom, String dateTo) {
        return byDepartmentClass(statistics.getDepartmentActualVisitsBetween(dateFrom, dateTo));
    }

    /** Score of the accomplished department visits between the dates. */
    public double[] loadRangeReturnsGroup(String dateFrom, String dateTo) {
        return byDepartmentClass(statistics.getDepartmentTargetScoresBetween(dateFrom, dateTo));
    }

    public double[] getSecondaryVisitTotals() {
        return loadDispatchGroupTotals();
    }

    public double[] getActivityCounts() {
        return loadDispatchGroupTotals();
    }

    public double[] currentTotals() {
        return loadDispatchGroupTotals();
    }

    // ---- pharmacies: Home3 ----

    /** Pharmacies per class. */
    public double[] getPharmacyCounts() {
        return byClass(statistics.getPharmacyStatistics(coverageByPhysician(), 0, 0));
    }

    /** Visited pharmacies. */
    public double[] getVisitedCounts() {
        return byClass(statistics.getPharmacyActivityStatistics());
    }

    /** Target pharmacy visits. */
    public double[] getTargetVisits() {
        return byClass(statistics.getPharmacyTargetVisitedStatistics());
    }

    public double[] loadNetTotalsC() {
        return getTargetVisits();
    }

    /** Actual pharmacy visits. */
    public double[] getPharmacyActualVisits() {
        return byClass(statistics.getPharmacyActualVisitStatistics());
    }

    /** Target score of the pharmacy visits. */
    public double[] getPharmacyTargetScores() {
        return byClass(statistics.getPharmacyTargetScores());
    }

    public double[] loadReturnPrimaryTotals() {
        return getPharmacyTargetScores();
    }

    /** Actual score of the pharmacy visits. */
    public double[] getPharmacyActualScores() {
        return byClass(statistics.getPharmacyActualScores());
    }

    /** Accomplished pharmacy visits between the dates. */
    public double[] loadRangePrimaryAlt(String dateFrom, String dateTo) {
        return byClass(statistics.getPharmacyActualVisitsBetween(dateFrom, dateTo));
    }

    /** Score of the accomplished pharmacy visits between the dates. */
    public double[] loadRangeReturnsAlt(String dateFrom, String dateTo) {
        return byClass(statistics.getPharmacyTargetScoresBetween(dateFrom, dateTo));
    }

    public double[] getOtherVisitTotals() {
        return getPharmacyActualVisits();
    }

    public double[] getExtraVisitCounts() {
        return getPharmacyActualVisits();
    }

    public double[] futureTotals() {
        return getPharmacyActualVisits();
    }

    // ---- row arithmetic and chart values ----

    /** part / whole * 100 for each cell, to two decimals; a whole of 0 gives 0. */
    public double[] percentPrimary(double[] part, double[] whole) {
        double[] result = new double[part.length];
        for (int i = 0; i < part.length; i++) {
            if (i < whole.length && whole[i] != 0) {
                result[i] = Math.round(part[i] / whole[i] * 10000) / 100.0;
            }
        }
        return result;
    }

    public double[] percentGroup(double[] part, double[] whole) {
        return percentPrimary(part, whole);
    }

    public double[] getPercentages(double[] part, double[] whole) {
        return percentPrimary(part, whole);
    }

    public double[] getRatio(double[] part, double[] whole) {
        return percentPrimary(part, whole);
    }

    /** a - b for each cell. */
    public double[] subtractPrimary(double[] a, double[] b) {
        double[] result = new double[a.length];
        for (int i = 0; i < a.length; i++) {
            result[i] = a[i] - (i < b.length ? b[i] : 0);
        }
        return result;
    }

    public double[] subtractGroup(double[] a, double[] b) {
        return subtractPrimary(a, b);
    }

    public double[] getDifferences(double[] a, double[] b) {
        return subtractPrimary(a, b);
    }

    public double[] getNotVisited(double[] a, double[] b) {
        return subtractPrimary(a, b);
    }

    /**
     * The two slices of a percentage chart: the total percentage (last cell) and what is left to
     * 100. An empty row gives null, and no chart is drawn.
     */
    public double[] splitPercentPrimary(double[] percentages) {
        if (percentages.length == 0) {
            return null;
        }
        double done = percentages[percentages.length - 1];
        return new double[]{done, Math.max(0, Math.round((100 - done) * 100) / 100.0)};
    }

    public double[] splitPercentGroup(double[] percentages) {
        return splitPercentPrimary(percentages);
    }

    public double[] splitPercentSecondary(double[] percentages) {
        return splitPercentPrimary(percentages);
    }

    public double[] splitPercentTertiary(double[] percentages) {
        return splitPercentPrimary(percentages);
    }

    // ---- columns ----

    private AppSettings settings() {
        List<AppSettings> all = new CorporateDao(context).getAll();
        return (all == null || all.isEmpty()) ? null : all.get(0);
    }

    private int coverageByPhysician() {
        AppSettings settings = settings();
        return (settings != null && settings.getCoverageByAffiliationOrPhysician() == 1) ? 1 : 0;
    }

    private List<String> physicianClasses() {
        List<String> classes = new ArrayList<String>();
        for (CoverageItem item : new PhysicianFrequencyDao(context).getAllFrequencies()) {
            if (item.getPhysicianClass() != null && !classes.contains(item.getPhysicianClass())) {
                classes.add(item.getPhysicianClass());
            }
        }
        return classes;
    }

    private List<String> departmentClasses() {
        return Arrays.asList("L", "M", "H");
    }

    private double[] byClass(List<SalesRecord> records) {
        AppSettings settings = settings();
        boolean groupVisits = settings != null && settings.getGroupVisitFlag() == 1;
        return spread(records, physicianClasses(), groupVisits ? 1 : 0);
    }

    private double[] byDepartmentClass(List<SalesRecord> records) {
        return spread(records, departmentClasses(), 0);
    }

    /**
     * One cell per class, then extraCells empty cells, then the total of all rows. Each query
     * fills one of its figures and leaves the others 0, so their sum is that figure.
     */
    static double[] spread(List<SalesRecord> records, List<String> classes, int extraCells) {
        double[] cells = new double[classes.size() + extraCells + 1];
        for (SalesRecord record : records) {
            double value = figure(record);
            int column = classes.indexOf(record.getClassName());
            if (column >= 0) {
                cells[column] += value;
            }
            cells[cells.length - 1] += value;
        }
        return cells;
    }

    private static double sum(List<SalesRecord> records) {
        double total = 0;
        for (SalesRecord record : records) {
            total += figure(record);
        }
        return total;
    }

    private static double figure(SalesRecord record) {
        return record.getNumberOfPhysician() + record.getNumberOfActivity() + record.getPersonValue();
    }
}
