/*
 * Binds targeted visits to RecyclerView rows on the visit planning screen. Each bind colors the
 * row by position parity and fills the physician, entity, brick, specialty and value text. It also
 * picks an icon by visit type, tints the check box from the linked activity's planned and
 * accomplished flags, and attaches row listeners built with the adapter and position. These
 * listeners and bindRow share the currentVisit field, so each one resets it before use.
 * handleAction sends row actions to Targeted_Visit_PlanningActivity, which must be the context,
 * and keeps pendingPosition for the accomplish dialog.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.location.Location;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

import com.GARVOVEL.pmgcrm_CRM.R;
import com.GARVOVEL.pmgcrm_CRM.SBPApplicationClass;
import com.GARVOVEL.pmgcrm_CRM.Targeted_Visit_PlanningActivity;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.LocationChecker;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.Visit;

import java.util.ArrayList;
import java.util.List;

public class TargetVisitAdapter2 extends RecyclerView.Adapter {

    /**
     * Finds each row widget once when the row view is created, so that binding only sets text,
     * colors and listeners.
     */
    public static class RowViewHolder extends RecyclerView.ViewHolder {

        TextView physicianNameText;
        TextView entityTypeText, entityNameText;
        TextView brickText;
        TextView specialtyText;
        TextView valueText;

        TextView bestTimeText;
        CheckBox selectAllCheckBox;
        LinearLayout rowLayout;

        Spinner bestTimeSpinner;
        ImageView affiliationIcon;


        public RowViewHolder(View itemView) {
            super(itemView);

            physicianNameText = (TextView)itemView.findViewById(R.id.physicians_name_title);
            entityTypeText = (TextView)itemView.findViewById(R.id.legal_entity_type_title);
            entityNameText = (TextView)itemView.findViewById(R.id.legal_entity_name_title);
            brickText = (TextView)itemView.findViewById(R.id.brick_name_title);
            affiliationIcon = (ImageView)itemView.findViewById(R.id.affiliation_type_title);

            specialtyText = (TextView)itemView.findViewById(R.id.specialty_title);

            valueText = (TextView)itemView.findViewById(R.id.value_title);
            bestTimeSpinner = (Spinner)itemView.findViewById(R.id.besttimespinner);
            bestTimeText = (TextView)itemView.findViewById(R.id.besttimeobjective);
            selectAllCheckBox = (CheckBox)itemView.findViewById(R.id.planning_select_all_check_box);
            rowLayout = (LinearLayout)itemView.findViewById(R.id.RowLayout);
        }

    }

    LocationChecker database = new LocationChecker(SBPApplicationClass.getContext());
    /**
     * visits is the list rows are bound from; displayedVisits holds a copy of its items made in
     * the constructor and sets the row count.
     */
    List<Visit> visits, displayedVisits;
    /**
     * Shared by all rows: bindRow leaves it on the last bound row, and each row listener sets it
     * to its own position before reading it.
     */
    Visit currentVisit;
    /**
     * Counts bindRow calls since construction; rebinding recycled rows raises it again, so it is
     * not a row count.
     */
    int rowIndex;
    Context context;
    String searchText;
    String filterText;
    public ArrayList<Visit> visitItems;
    Location location;
    /**
     * Row stored by handleAction for the accomplish dialog, whose button listeners receive only
     * this adapter.
     */
    int pendingPosition;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateRow(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        bindRow((RowViewHolder)vh, position);
    }



    /**
     * visits keeps the caller's list by reference, while displayedVisits gets a copy of its items
     * at this moment.
     */
    public TargetVisitAdapter2(Context context, List<Visit> visits){
        this.context = context;
        this.visits = visits;
        displayedVisits = new ArrayList<>();
        displayedVisits.addAll(visits);
        rowIndex = 0;
        this.context = context;
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself; the parent is still used
     * for the layout params.
     */
    public RowViewHolder inflateRow(ViewGroup parent, int viewType){
        View rowView = LayoutInflater.from(context).inflate(R.layout.target_visit_row_style, parent, false);
        return new RowViewHolder(rowView);
    }

    public void bindRow(final RowViewHolder holder, final int position){
        try {
            // Stripes alternate on the adapter position, so rebinding in any order keeps them
            // stable.
            if(position % 2 == 0){
                // Integer.toHexString of an ARGB int gives its hex digits, e.g. 0xFF336699 becomes
                // "#ff336699", which Color.parseColor reads back as the same color.
                int colorId = context.getResources().getColor(R.color.white);
                String colorToUse = "#" + Integer.toHexString(colorId);
                holder.rowLayout.setBackgroundColor(Color.parseColor(colorToUse));
            }else{
                TypedValue typedValue = new TypedValue();
                Resources.Theme theme = context.getTheme();
                // Odd rows take their color from the theme attribute Appcolorspecific8, resolved
                // with references followed so that typedValue.data holds the color value.
                theme.resolveAttribute(R.attr.Appcolorspecific8, typedValue, true);
                @ColorInt int colorId = typedValue.data;
                String colorToUse = "#" + Integer.toHexString(colorId);
                holder.rowLayout.setBackgroundColor(Color.parseColor(colorToUse));

            }
        } catch (Exception e) {
            // A failure while coloring is printed and binding goes on, so the row keeps whatever
            // background it had.
            e.printStackTrace();
        }
        // From here on, binding reads this row through currentVisit; the listeners get the
        // position instead, because this field moves on with the next bind.
        currentVisit = visits.get(position);



        // Adding "" turns a null value into the text "null" instead of throwing.
        holder.physicianNameText.setText(currentVisit.getPhysicianName()+"");
        holder.entityTypeText.setText(currentVisit.getLegalEntityType()+"");

        holder.entityNameText.setText(currentVisit.getLegalEntityName()+"");
        holder.entityNameText.setOnClickListener(new ShowListClickListener2(this, position));
        holder.brickText.setText(currentVisit.getBrickName()+"");
        holder.brickText.setOnClickListener(new PopupClickListener4(this, position));

        final int type = currentVisit.getVisitType();
        // Type 1 uses a fixed drawable; types 2 to 5 read entries of this array by index, and any
        // other type value sets no background.
        int[] attributes = {
                R.attr.new_mainpage_facetoface_small_top_button,
                R.attr.hostpital_activive,
                R.attr.new_mainpage_service_button,
                R.attr.pharmacy_activive,
                R.attr.group_activive
        };
        TypedArray typedArray = context.obtainStyledAttributes(attributes);

        switch(type){
            case 1: holder.affiliationIcon.setBackgroundResource(R.drawable.new_mainpage_dimmed_hospital_button);
                break;
            case 2: holder.affiliationIcon.setBackground(typedArray.getDrawable(0));
                break;
            case 3: holder.affiliationIcon.setBackground(typedArray.getDrawable(2));
                break;
            case 4: holder.affiliationIcon.setBackground(typedArray.getDrawable(3));
                break;
            case 5: holder.affiliationIcon.setBackground(typedArray.getDrawable(4));
                break;
        };
        // The TypedArray is released only after the switch has read its drawables.
        typedArray.recycle();

        holder.specialtyText.setText(currentVisit.getSpecialityName()+"");

        holder.valueText.setText(currentVisit.getValue()+"");

        // The spinner list is built when the spinner is touched, not here, so binding only
        // installs a listener tied to this position and holder.
        holder.bestTimeSpinner.setOnTouchListener(new DateSpinnerTouchListener(this, position, holder));

        Activity2 activity = new ActivityDatabase(context).getActivityById(currentVisit.getActivityId());

        // Check box color comes from the linked activity: red when neither planned nor
        // accomplished, yellow when planned but not accomplished, green when accomplished. A
        // missing activity or other flag values leave the color unchanged.
        if(activity != null){
            if (activity.getAccomplished() == 0 && activity.getPlannedFlag() == 0) {
                holder.selectAllCheckBox.setBackgroundColor(Color.RED);
            } else if (activity.getPlannedFlag() == 1 && activity.getAccomplished() == 0) {
                holder.selectAllCheckBox.setBackgroundColor(Color.YELLOW);
            } else if (activity.getAccomplished() == 1) {
                holder.selectAllCheckBox.setBackgroundColor(Color.GREEN);
            }
        }

        holder.selectAllCheckBox.setOnClickListener(new ActivityCheckListener(this));
        rowIndex++;
        holder.affiliationIcon.setOnClickListener(new AccomplishClickListener2(this, position));
        holder.selectAllCheckBox.setChecked(currentVisit.isChecked());
        // Tagging the check box with this row's visit lets a handler that has only the view reach
        // the visit without a position.
        holder.selectAllCheckBox.setTag(currentVisit);
        // Each of the three text fields is checked separately: text that AppUtils.isArabic flags
        // is aligned right, and all other text is aligned left.
        if(AppUtils.isArabic(holder.physicianNameText.getText().toString())){
            holder.physicianNameText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
        else{
            holder.physicianNameText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
        if(AppUtils.isArabic(holder.brickText.getText().toString())){
            holder.brickText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
        else{
            holder.brickText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
        if(AppUtils.isArabic(holder.entityNameText.getText().toString())){
            holder.entityNameText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
        else{
            holder.entityNameText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the copy taken in the constructor.
        return displayedVisits.size();
    }


    /**
     * Maps action ids to the planning activity: 1 opens the entity planner, 2 adds the visit to
     * the plan, 3 asks to accomplish it, and 4 adds it from a list. Other ids do nothing, and the
     * cast needs the context to be that activity.
     */
    public void handleAction(int position, int actionId){
        Targeted_Visit_PlanningActivity activity = (Targeted_Visit_PlanningActivity)context;
        switch(actionId) {
            case 1:
                activity.openEntityPlanner(position);
                break;
            case 2:
                activity.addVisitToPlan(position);
                break;
            case 3: //accomplish visit:
                // The position is stored before the status check; a visit whose accomplished
                // status is already 1 returns without a dialog.
                pendingPosition = position;
                if(visits.get(position).getAccomplishedStatus() == 1){
                    return;
                }

                showAccomplishDialog();
                break;
            case 4:
                activity.addVisitFromList(position);
                break;

        }
    }

    /**
     * The Yes and No listeners are built with only this adapter, so the row they concern is the
     * one handleAction left in pendingPosition.
     */
    private void showAccomplishDialog(){
        AlertDialog.Builder accomplishAlert = new AlertDialog.Builder(context);
        accomplishAlert.setTitle("Accomplish Service Visit! ");
        accomplishAlert.setMessage("Are you sure u want to accomplish this Service activity? ");
        accomplishAlert.setPositiveButton("Yes", new AccomplishConfirmListener2(this));
        accomplishAlert.setNegativeButton("No", new DismissDialogListener3(this));
        accomplishAlert.show();

    }


}
