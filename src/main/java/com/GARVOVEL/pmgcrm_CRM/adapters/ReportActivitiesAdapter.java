/*
 * Shows the report list of physician visit records, one row per item, with a status colour, an
 * affiliation icon and right-aligned Arabic text. Each bound row gets a popup listener on its
 * brick name and an ActivityRowClickListener on its view button. The adapter also holds state
 * those listeners share: selectedItem, selectedPosition, and the location fields that
 * AccomplishClickListener fills. showAccomplishDialog must set selectedPosition before the Yes
 * button's listener reads it.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.location.Location;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.R;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.LocationChecker;
import com.GARVOVEL.pmgcrm_CRM.model.PhysicianVisitRecord;

import java.util.ArrayList;

public class ReportActivitiesAdapter extends ArrayAdapter<PhysicianVisitRecord> {
    /**
     * getView casts this to Activity and ActivityRowClickListener casts it to ReportActivity, so
     * it must be a ReportActivity for taps to open details.
     */
    Context context;
    ArrayList<PhysicianVisitRecord> items;
    /**
     * Counts getView calls rather than row positions; the constructor starts it at 0.
     */
    int rowIndex;
    /**
     * Rewritten on every getView call and by PopupClickListener3, so it holds whichever item was
     * bound or tapped last.
     */
    PhysicianVisitRecord selectedItem;

    /**
     * Field initializers run after the super constructor, so getContext() already returns the
     * context passed in.
     */
    LocationChecker locator = new LocationChecker(
            getContext());

    /**
     * AccomplishClickListener sets this from the locator; it is null when no location is
     * available.
     */
    Location location;
    /**
     * Latitude, longitude and accuracy are kept as strings made by concatenation, so 31.95 becomes
     * "31.95". They keep their earlier values when a later location is null.
     */
    String latitude;
    String longitude;
    String accuracy;
    /**
     * Row index of the activity the accomplish dialog is about; showAccomplishDialog sets it and
     * AccomplishClickListener reads it.
     */
    int selectedPosition;

    /**
     * The constructor only stores the list and logs each item with a running counter from 1 to the
     * list size.
     */
    public ReportActivitiesAdapter(Context context, ArrayList<PhysicianVisitRecord> items) {
        super(context, R.layout.reports_activities_list_row_style, items);
        int count = 0;
        this.context = context;
        this.items = items;
        this.rowIndex = 0;
        for (PhysicianVisitRecord physicianVisit : items) {
            count++;
            Log.v("ReportAdapter Activities List", "PhysicianName : "
                    + physicianVisit.getPhysicianName() + "\nVisitId : "
                    + physicianVisit.getActivityId() + "\nVisitDate : "
                    + physicianVisit.getVisitDate() + "\nAccomplised : "
                    + physicianVisit.getAccomplished() + "\nCounter : "
                    + count
            );
            Log.w("ReportAdapter Activities List",
                    "=============================================================");
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View row = convertView;

        // A new row and holder are inflated on every call and convertView is not read, so nothing
        // from an earlier item carries over.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        row = inflater.inflate(R.layout.reports_activities_list_row_style, null);
        holder = new ViewHolder();
        bindViews(holder, row);

        // Shading alternates on the row position. The
        // colour int goes to hex and is parsed back, e.g. 0xFF336699 becomes "#ff336699". On
        // failure the row keeps its layout background.
        try {
            if (position % 2 == 0) {
                holder.row.setBackgroundColor(Color.parseColor("#"
                        + Integer.toHexString(context.getResources()
                        .getColor(R.color.white))));
            } else {
                // Odd rows use the colour the theme assigns to Appcolorspecific8; data holds the
                // colour int when that attribute resolves to a colour.
                TypedValue typedValueAttr = new TypedValue();
                context.getTheme().resolveAttribute(
                        R.attr.Appcolorspecific8, typedValueAttr, true);
                holder.row.setBackgroundColor(Color.parseColor("#"
                        + Integer.toHexString(typedValueAttr.data)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        selectedItem = items.get(position);


        try {
            String physicianName = selectedItem
                    .getPhysicianName() + " "
                    + selectedItem.getPhysicianSurname();
            String legalEntityTypeName = selectedItem
                    .getLegalEntityTypeName();
            String legalEntityName = selectedItem.getLegalEntityName();
            String brickName = selectedItem.getBrickName();
            String affiliationTypeName = selectedItem
                    .getAffiliationTypeName();
            String specialityName = selectedItem.getSpecialityName();
            String className = selectedItem.getPhysicianClass();
            String valueName = selectedItem.getValue() + "";
            String visitDateName = selectedItem.getVisitDate();
            String timeFromName = selectedItem.getTimeFromName();
            String statusName = selectedItem.getAccomplished() + "";
            String nextVisitName = selectedItem.getNextVisitName();
            holder.physicianName.setText(physicianName + "");
            // The switch has only a default branch, so every record type is bound the same way.
            switch (selectedItem.getRecordType()) {
                default:
                    holder.legalEntityType.setText(
                            selectedItem.getLegalEntityTypeName() + "");
                    holder.legalEntityName.setText(legalEntityName + "");
                    holder.brickName.setText(brickName + "");
                    holder.brickName
                            .setOnClickListener(new PopupClickListener3(this, position));
                    // The icon depends on the affiliation type. Type 1 uses a fixed drawable;
                    // types 2, 3 and 4 use the theme drawables at attribute indexes 0, 2 and 3.
                    // Any other value leaves the layout's background.
                    int affiliationType = selectedItem.getAffiliationType();
                    int[] attrs = new int[]{
                            R.attr.new_mainpage_facetoface_small_top_button,
                            R.attr.hostpital_activive,
                            R.attr.new_mainpage_service_button,
                            R.attr.pharmacy_activive
                    };

                    TypedArray ta = context.obtainStyledAttributes(attrs);

                    switch (affiliationType) {
                        case 1:
                            holder.affiliationIcon
                                    .setBackgroundResource(R.drawable.new_mainpage_dimmed_hospital_button);
                            break;

                        case 2:
                            holder.affiliationIcon
                                    .setBackground(ta.getDrawable(0));
                            break;
                        case 3:
                            holder.affiliationIcon
                                    .setBackground(ta.getDrawable(2));
                            break;
                        case 4:
                            holder.affiliationIcon
                                    .setBackground(ta.getDrawable(3));
                            break;
                        default:
                            break;
                    }
                    // The TypedArray is recycled only after its drawables have been read.
                    ta.recycle();
                    holder.specialty.setText(specialityName + "");
                    holder.classText.setText(className + "");
                    holder.valueText.setText(valueName);
                    holder.visitDate.setText(visitDateName + "");
                    holder.visitTime.setText(timeFromName);
                    // The status is green when accomplished is 1 and yellow when it is 0 with
                    // pending equal to 1. Every other combination is red.
                    int servicePending = selectedItem.getPending();
                    int accomplish = selectedItem.getAccomplished();
                    if (accomplish == 1)
                        holder.statusText.setBackgroundColor(Color.parseColor("#00ff00"));
                    else if (accomplish == 0 && servicePending == 1)
                        holder.statusText.setBackgroundColor(Color.parseColor("#f6ff00"));
                    else
                        holder.statusText.setBackgroundColor(Color.parseColor("#ff0000"));
                    holder.nextVisitDate.setText(nextVisitName + "");

                    // Listeners are created per bind with this position, so a tap acts on
                    // items.get(position) at tap time.
                    holder.viewVisitButton
                            .setOnClickListener(new ActivityRowClickListener(this, position));
                    Log.v("ReportAdapter Activity at Position",
                            "PhysicianName : "
                                    + physicianName + "\nVisitId : "
                                    + selectedItem.getActivityId()
                                    + "\nLegalEntityTypeName : "
                                    + legalEntityTypeName
                                    + "\nLegalEntityName : "
                                    + legalEntityName + "\nBrickName : "
                                    + brickName
                                    + "\nAffiliationTypeName : "
                                    + affiliationTypeName + "\nVisitDate : "
                                    + selectedItem.getVisitDate()
                                    + "\nSpecialityName : "
                                    + specialityName + "\nClassName : "
                                    + className + "\nValueName : "
                                    + valueName + "\nVisitDateName : "
                                    + visitDateName + "\nTimeFromName : "
                                    + timeFromName + "\nStatusName : "
                                    + statusName + "\nNextVisitName : "
                                    + nextVisitName + "\nPostion : "
                                    + position);


                    Log.w("ReportAdapter Activity at Position",
                            "=============================================================");
                    break;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Incremented even when binding failed, so it still moves on by one per
        // call.
        rowIndex++;

        // Gravity is set after the try, so it runs even when binding failed, using whatever text
        // the views hold.
        if (AppUtils.isArabic(holder.physicianName.getText().toString()))
            holder.physicianName.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        else holder.physicianName.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        if (AppUtils.isArabic(holder.legalEntityName.getText().toString()))
            holder.legalEntityName.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        else holder.legalEntityName.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        if (AppUtils.isArabic(holder.brickName.getText().toString()))
            holder.brickName.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        else holder.brickName.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        return row;
    }

    private class ViewHolder {
        TextView physicianName;
        TextView legalEntityType;
        TextView legalEntityName;
        TextView brickName;
        ImageView affiliationIcon;
        TextView specialty;
        TextView classText;
        TextView valueText;
        TextView visitDate;
        TextView visitTime;
        TextView statusText;
        TextView nextVisitDate;
        ImageView viewVisitButton;
        LinearLayout row;
    }

    /**
     * Records the position before showing the dialog; AccomplishClickListener reads
     * selectedPosition when Yes is pressed, not when the dialog opens.
     */
    final void showAccomplishDialog(int position) {
        this.selectedPosition = position;
        android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(
                this.context);
        dialogBuilder.setTitle("Accomplish Service Visit! ");
        dialogBuilder
                .setMessage("Are you sure u want to accomplish this Service activity? ");
        dialogBuilder.setPositiveButton("Yes",
                new AccomplishClickListener(this));
        dialogBuilder.setNegativeButton("No",
                new DismissClickListener(this));
        dialogBuilder.show();
    }

    /**
     * Looks up each child of the row layout by id. A missing id yields null, and the setText that
     * follows throws inside getView's try.
     */
    private void bindViews(ViewHolder holder, View row) {
        holder.physicianName = (TextView) row
                .findViewById(R.id.physicians_name_title);
        holder.legalEntityType = (TextView) row
                .findViewById(R.id.legal_entity_type_title);
        holder.legalEntityName = (TextView) row
                .findViewById(R.id.legal_entity_name_title);
        holder.brickName = (TextView) row
                .findViewById(R.id.brick_name_title);
        holder.specialty = (TextView) row
                .findViewById(R.id.specialty_title);
        holder.affiliationIcon = (ImageView) row
                .findViewById(R.id.affiliation_type_title);
        holder.classText = (TextView) row.findViewById(R.id.class_title);
        holder.valueText = (TextView) row.findViewById(R.id.value_title);
        holder.visitDate = (TextView) row
                .findViewById(R.id.visit_date_title);
        holder.visitTime = (TextView) row
                .findViewById(R.id.visit_time_title);
        holder.statusText = (TextView) row.findViewById(R.id.status_title);
        holder.nextVisitDate = (TextView) row
                .findViewById(R.id.nexst_visit_date_title);
        holder.viewVisitButton = (ImageView) row
                .findViewById(R.id.view_visit);
        holder.row = (LinearLayout) row
                .findViewById(R.id.rowActList_row);
    }
}
