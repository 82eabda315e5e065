/*
 * Fills the summary table and charts of a Home3 screen in two phases. doInBackground reads count,
 * visit and score arrays from home.graphCalculator on a worker thread, stores three percentage
 * arrays in home.graphValues1 to graphValues3 and returns seven raw arrays. onPostExecute, on the
 * UI thread, turns those arrays into three labelled blocks of table rows separated by spacers,
 * then calls home.buildCharts. The list index order links the two phases.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.os.AsyncTask;
import android.util.TypedValue;

import java.util.ArrayList;

class ChartDataLoadTask extends AsyncTask<Void, Void, ArrayList<double[]> > {
        final Home3 home;
        ChartDataLoadTask(Home3 home) {
            this.home = home;
        }
        protected ArrayList<double[]> doInBackground(Void... voids) {

            // Insertion order below fixes the indices read in onPostExecute: 0 pharmacies, 1
            // visited, 2 not visited, 3 target visits, 4 actual visits, 5 target score, 6 actual
            // score.
            ArrayList<double[]> values = new ArrayList<>();

            double[] visitsQuantities = home.graphCalculator.getPharmacyCounts();
            double[] visitsGoals = home.graphCalculator.getVisitedCounts();
            // The third row is derived from the first two and is shown as "Not visited".
            double[] visitsScores = home.graphCalculator.getDifferences(visitsQuantities, visitsGoals);

            // The percentage arrays go onto home instead of into the returned list. The argument
            // order in each call is visited before pharmacies, actual before target.
            home.graphValues1 = home.graphCalculator.getPercentages(visitsGoals, visitsQuantities);

            double[] targetVisits = home.graphCalculator.getTargetVisits();
            double[] actualVisits = home.graphCalculator.getPharmacyActualVisits();
            home.graphValues2 = home.graphCalculator.getPercentages(actualVisits,targetVisits);

            double[] targetsScores = home.graphCalculator.getPharmacyTargetScores();
            double[] actualsScores = home.graphCalculator.getPharmacyActualScores();
            home.graphValues3 = home.graphCalculator.getPercentages(actualsScores,targetsScores);

            //table rows
            values.add(visitsQuantities);
            values.add(visitsGoals);
            values.add(visitsScores);
            values.add(targetVisits);
            values.add(actualVisits);
            values.add(targetsScores);
            values.add(actualsScores);

            return values;

        }
        /**
         * Runs on the UI thread after doInBackground. The second addTableRow argument places rows
         * in block 1, 2 or 3.
         */
        protected void onPostExecute(ArrayList<double[]> values) {

            super.onPostExecute(values);

            // Each block opens with a white spacer of size 1, and blocks are separated by a spacer
            // of size 10 in the theme colour.
            home.addSpacer(home.getResources().getColor(R.color.white), 1);

            home.addTableRow(values.get(0), 1, " Pharmacies #", true);
            home.addTableRow(values.get(1), 1, " Visited", true);
            home.addTableRow(values.get(2), 1, " Not visited", true);
            home.addTableRow(home.graphValues1, 1, " Coverage %", true);

            // resolveAttribute with resolveRefs true follows references, so spacerColor.data holds
            // the final colour. It is resolved once and reused for both separators.
            TypedValue spacerColor = new TypedValue();
            home.getTheme().resolveAttribute(R.attr.Appcolorspecific3, spacerColor, true);
            home.addSpacer(spacerColor.data, 10);

            home.addSpacer(home.getResources().getColor(R.color.white), 1);

            home.addTableRow(values.get(3), 2, " Target visits", true);
            home.addTableRow(values.get(4), 2, " Actual visits", true);
            home.addTableRow(home.graphValues2, 2, " Visits %", true);

            home.addSpacer(spacerColor.data, 10);

            home.addSpacer(home.getResources().getColor(R.color.white), 1);

            // The two score rows pass false as the last argument, while every other row passes
            // true.
            home.addTableRow(values.get(5), 3, " Target score", false);
            home.addTableRow(values.get(6), 3, " Actual score", false);
            home.addTableRow(home.graphValues3, 3, " Visits quality %", true);

            // The charts are built only after all rows have been added.
            home.buildCharts();


        }
    }
