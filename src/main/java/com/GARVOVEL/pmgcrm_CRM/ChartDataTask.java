/*
 * Loads seven series of sales figures off the main thread, then lays them out as a three-section
 * table in Home4. The background step reads each series from home.salesChartBuilder, derives the
 * not-visited counts, and builds three ratio arrays with getRatio. It stores those ratios directly
 * into home.graphValues1 to graphValues3. The table step reads the same fields back, so it relies
 * on the background step having finished first. Once every row is in place, home.initChartData
 * runs.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.os.AsyncTask;
import android.util.TypedValue;

import java.util.ArrayList;

class ChartDataTask extends AsyncTask<Void, Void, ArrayList<double[]>> {
    final Home4 home;

    ChartDataTask(Home4 home) {
        this.home = home;
    }

    @Override
    protected ArrayList<double[]> doInBackground(Void... voids) {
        return computeChartData(voids);
    }

    @Override
    protected void onPostExecute(ArrayList<double[]> holder) {
        showChartData(holder);
    }

    /**
     * The list order is fixed: physicians, visited, not visited, group visits, actual visits,
     * targets and actual scores sit at indices 0 to 6, and showChartData reads them by those
     * indices.
     */
    protected ArrayList<double[]> computeChartData(Void... voids) {

        ArrayList<double[]> coverageHolder = new ArrayList<double[]>();

        double[] physicians = home.salesChartBuilder.getPhysicianCount();
        double[] visited = home.salesChartBuilder.getVisitedCount();
        double[] notvisited = home.salesChartBuilder.getNotVisited(physicians, visited);
        home.graphValues1 = home.salesChartBuilder.getRatio(visited, physicians);
        double[] groupVisits = home.salesChartBuilder.getGroupVisits();
        double[] actualVisits = home.salesChartBuilder.getActualVisits();
        home.graphValues2 = home.salesChartBuilder.getRatio(actualVisits, groupVisits);
        double[] kpiTargets = home.salesChartBuilder.getTargetScores();
        double[] totalScores = home.salesChartBuilder.getActualScores();
        home.graphValues3 = home.salesChartBuilder.getRatio(totalScores, kpiTargets);
        coverageHolder.add(physicians);
        coverageHolder.add(visited);
        coverageHolder.add(notvisited);
        coverageHolder.add(groupVisits);
        coverageHolder.add(actualVisits);
        coverageHolder.add(kpiTargets);
        coverageHolder.add(totalScores);

        return coverageHolder;
    }

    protected void showChartData(ArrayList<double[]> holder) {

        super.onPostExecute(holder);

        int separatorColor = home.getResources().getColor(R.color.white);

        home.addDivider(separatorColor, 1);
        home.addTableRow(holder.get(0), 1, " Physicians #", true);
        home.addTableRow(holder.get(1), 1, " Visited", true);
        home.addTableRow(holder.get(2), 1, " Not visited", true);
        home.addTableRow(home.graphValues1, 1, " Coverage %", true);

        TypedValue typedValue = new TypedValue();

        // The divider between sections takes its colour from the theme attribute
        // Appcolorspecific3, so it follows the active theme; each section then starts with the
        // white one.
        home.getTheme().resolveAttribute(R.attr.Appcolorspecific3, typedValue, true);
        int color = typedValue.data;
        home.addDivider(color, 10);
        home.addDivider(separatorColor, 1);
        home.addTableRow(holder.get(3), 2, " Group visits", true);
        home.addTableRow(holder.get(4), 2, " Actual visits", true);
        home.addTableRow(home.graphValues2, 2, " Visits %", true);

        home.addDivider(color, 10);
        home.addDivider(separatorColor, 1);
        home.addTableRow(holder.get(5), 3, " Target score", false);
        home.addTableRow(holder.get(6), 3, " Actual score", false);
        home.addTableRow(home.graphValues3, 3, " Visits quality %", true);

        // Runs only after all three sections of rows have been added.
        home.initChartData();
    }

}
