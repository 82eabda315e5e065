/*
 * Opens a details dialog for the tapped row of the physician history list. The row position
 * indexes the visit list handed over by PhysicianHistoryClickListener. The details layout is
 * inflated and its text views are filled from that VisitRecord, with a different layout for
 * service visits. The dialog is then sized and shown through DialogUtils.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.model.VisitRecord;

import java.util.List;

class PhysicianHistoryItemClickListener implements AdapterView.OnItemClickListener {

    final PhysicianHistoryClickListener parent;

    /**
     * Raw list of VisitRecord objects, in the same order as the history rows.
     */
    final List visits;

    PhysicianHistoryItemClickListener(final PhysicianHistoryClickListener parent, final List visits) {
        this.parent = parent;
        this.visits = visits;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // A position outside the list throws IndexOutOfBoundsException, and the cast expects every
        // element to be a VisitRecord.
        final VisitRecord visitRecord = (VisitRecord) this.visits.get(position);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.parent.activity).setTitle("Visit Details");
        final View dialogView = this.parent.activity.getLayoutInflater().inflate(R.layout.visitedphysicianhistorydetail, null);
        builder.setView(dialogView);
        final TextView activityDetailsView = (TextView) dialogView.findViewById(R.id.activityDetailstv);
        final TextView physicianView = (TextView) dialogView.findViewById(R.id.physicianstv);
        final TextView productsView = (TextView) dialogView.findViewById(R.id.productstv);
        final TextView visitClosingView = (TextView) dialogView.findViewById(R.id.visitClosingtv);
        final TextView productsTitleView = (TextView) dialogView.findViewById(R.id.productstitletv);
        final TextView visitClosingTitleView = (TextView) dialogView.findViewById(R.id.visitclosingtitletv);
        visitRecord.getActType();
        // The face-to-face label is the default for every type. Only subtype "FTFG" and types 1, 3, 4
        // and 5 replace it.
        String type = " Face to face Activity";
        if (visitRecord.getVisitSubType() != null) {
            if (visitRecord.getVisitSubType().equals("FTFG")) {
                type = "Face to face group Activity";
            }
        }
        // The type checks run after the subtype test, so types 1, 3, 4 and 5 win even when the
        // subtype is "FTFG". The hospital label is spelled out here, while the list row
        // abbreviates it.
        if (visitRecord.getActType() == 1) {
            type = "Hospital Department Activity";
        }
        if (visitRecord.getActType() == 3) {
            type = "Service Visit";
        }
        if (visitRecord.getActType() == 4) {
            type = "Pharmacy Activity";
        }
        if (visitRecord.getActType() == 5) {
            type = "Group Visit";
        }
        // Each field starts with a space and ends with a newline, giving one labelled line per
        // value.
        activityDetailsView.setText(" Visited By : " + visitRecord.getRepName() + "\n Date and Time : " + visitRecord.getVisitDate() + "\n Team : " + visitRecord.getTeamName() + "\n Activity Type : " + type + "\n Legal Entity : " + visitRecord.getLegalEntityName() + "\n");
        physicianView.setText(" Physician Name : " + visitRecord.getPhysicianName() + "\n");
        // Every type except 3 shows the products and the closing notes. A service visit shows only
        // its purpose, which is taken from the post-call analysis.
        if (visitRecord.getActType() != 3) {
            final String products = visitRecord.getProducts();
            String productLines = "";
            // Products are one "@"-separated string: "A@B" becomes "A \n B \n ". Trailing empty
            // parts are dropped by split, so "A@" gives only "A \n ".
            for (final String product : products.split("@")) {
                productLines = productLines + product.replaceAll("@", "") + " \n ";
            }
            productsView.setText(productLines + "\n");
            visitClosingView.setText(" Next Call Objective : " + visitRecord.getNextCallObjectives() + " \n Post Call Analysis : " + visitRecord.getPostCallAnalysis() + " \n Samples : " + visitRecord.getSamples() + " \n Promotional Materials : " + visitRecord.getPromotionalMaterials());
        } else {
            // Gone, so the hidden title takes no space.
            productsTitleView.setVisibility(View.GONE);
            // The closing title is relabelled because the closing view holds the purpose for
            // service visits.
            visitClosingTitleView.setText("Service Visit Purpose: ");
            visitClosingView.setText(visitRecord.getPostCallAnalysis());
        }
        builder.setNegativeButton("Dismiss", new VisitDetailsDismissListener(this));
        DisplayMetrics displayMetrics = this.parent.activity.getResources().getDisplayMetrics();
        // 70% of width by 80% of height; on a 1080x1920 screen that is 756x1536 pixels.
        final double width = displayMetrics.widthPixels * 0.7D;
        final double height = displayMetrics.heightPixels * 0.8D;
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setLayout((int) width, (int) height);
        com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils.showDialog(dialog, this.parent.activity);
    }
}
