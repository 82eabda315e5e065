/*
 * Adapts a list of Visit rows for the targeted visit planning screen, whose context must be a
 * Targeted_Visit_PlanningActivity because handleAction and the filter cast it. getView binds each
 * row through a recycled TargetVisitHolder and attaches fresh per-position listeners from this
 * package, some of which read back visibleItems, context and selected. visibleItems is what the
 * list shows and can be swapped by TargetVisitFilter, while allItems is a copy made at
 * construction that the filter always searches. handleAction dispatches on a visit type of 1 to 5,
 * either to activity methods or, for type 3, to GPS checks and a confirmation dialog.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.location.Location;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.R;
import com.GARVOVEL.pmgcrm_CRM.Targeted_Visit_PlanningActivity;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.LegalEntityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.TeamDao;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.LocationChecker;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity;
import com.GARVOVEL.pmgcrm_CRM.model.Visit;

import java.util.ArrayList;
import java.util.List;

public class TargetVisitAdapter extends ArrayAdapter {

	Context context;
	/**
	 * Starts as the very list object the caller passed in and is replaced when a filter publishes.
	 * getCount, getItem and getPosition read it instead of the superclass's list.
	 */
	public List<Visit> visibleItems;
	/**
	 * A copy is taken in the constructor, so items the caller later adds to its own list are never
	 * searched by the filter.
	 */
	public List<Visit> allItems;
	public ArrayList<Visit> itemList;
	/**
	 * Overwritten by every getView call and by the row click listeners, so it holds whichever row
	 * was bound or tapped last.
	 */
	Visit selected;
	/**
	 * Field initialisers run after the superclass constructor, so getContext() already returns the
	 * context passed in.
	 */
	LocationChecker dataHelper = new LocationChecker(getContext());
	int selectedPosition;
	private TargetVisitFilter filter = new TargetVisitFilter();

	public TargetVisitAdapter(Context context, List<Visit> itemsList) {
		super(context, R.layout.target_visit_row_style, itemsList);
		this.context = context;
		this.visibleItems = itemsList;
		this.allItems = new ArrayList<Visit>();
		allItems.addAll(itemsList);
		this.actionCount =0;
	}
	int actionCount;
	Location location;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		TargetVisitHolder holder = null;
		View rowView = null;
		// A row view is inflated only when there is none to recycle; initHolder stores the holder
		// as the view's tag, which the else branch reads back.
		if (convertView == null) {
			holder = new TargetVisitHolder();
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			rowView = inflater.inflate(R.layout.target_visit_row_style, null);
			initHolder(holder, rowView);

		} else {
			holder = (TargetVisitHolder) convertView.getTag();
			rowView = convertView;
		}
		try{
			// The row at Targeted_Visit_PlanningActivity.selectedCount turns light grey and every
			// other row is reset to white, which also clears the grey from a recycled view.
			if(Targeted_Visit_PlanningActivity.selectedCount != position)
			{
				// The white resource colour goes through Integer.toHexString and back through
				// Color.parseColor. If that parse throws, the stack trace is printed and the row
				// keeps its previous background.
				rowView.setBackgroundColor(Color.parseColor("#" + Integer.toHexString(context.getResources().getColor(R.color.white))));
				holder.rowLayout.setBackgroundColor(Color.parseColor("#" + Integer.toHexString(context.getResources().getColor(R.color.white))));

			}
			else{
				rowView.setBackgroundColor(Color.LTGRAY);
				holder.rowLayout.setBackgroundColor(Color.LTGRAY);

			}
		}catch (Exception e){
			e.printStackTrace();
		}
		selected = visibleItems.get(position);
		holder.physicianName.setText(selected.getPhysicianName()+ "");
		holder.entityTypeView.setText(selected.getLegalEntityType() + "");
		holder.entityNameView.setText(selected.getLegalEntityName() + "");
		// Listeners are created on every bind, so each one captures the position now shown, not
		// the one a recycled view had before.
		holder.entityNameView.setOnClickListener(new ShowListClickListener(this, position));
		holder.brickView.setText(selected.getBrickName() + "");
		holder.brickView.setOnClickListener(new DescriptionPopupListener(this, position));
		int vid = selected.getVisitType();
		// Visit types 2 to 5 take their drawables from this theme array at indices 0, 2, 3 and 4,
		// while type 1 uses a fixed drawable. Any other type sets nothing, so a recycled icon
		// keeps the previous row's background.
		TypedArray squares = context.obtainStyledAttributes(new int[] {
                R.attr.new_mainpage_facetoface_small_top_button, R.attr.hostpital_activive, R.attr.new_mainpage_service_button, R.attr.pharmacy_activive, R.attr.group_activive
        });
		switch (vid) {
		case 1: {
			holder.affiliationIcon.setBackgroundResource(
					R.drawable.new_mainpage_dimmed_hospital_button);
			break;
		}
		case 2: {
			holder.affiliationIcon.setBackground(squares
					.getDrawable(0));
			break;
		}
		case 3: {
			holder.affiliationIcon.setBackground(squares
					.getDrawable(2));
			break;
		}
		case 4: {
			holder.affiliationIcon.setBackground(squares
					.getDrawable(3));
			break;
		}
		case 5: {
			holder.affiliationIcon.setBackground(squares
					.getDrawable(4));
			break;
		}
		}
		squares.recycle();
		holder.specialtyView.setText(selected.getSpecialityName() + "");
		holder.valueView.setText(selected.getValue() + "");
		holder.bestTimeSpinner.setOnTouchListener(new BestTimeTouchListener(this, position, holder));
		// Colour rules: getAccomplishedStatus() of 1 is green; getSaved() of 1 with getAccomplishedStatus() of 0 is yellow. When both are 0, the
		// box is blue if getCoachingVisitId() is nonzero and getPlannedAccompaniedVisit() is not 0 or 3, orange if getNotVisitedReasonId() is nonzero, and red
		// otherwise.
		if (selected.getAccomplishedStatus() == 0 && selected.getSaved() == 0) {
			// Example: a coaching id of 7 with a planned accompanied visit of 1 gives blue; with a
			// value of 3 it falls through to the not-visited check.
			if (selected.getCoachingVisitId() != 0 && selected.getPlannedAccompaniedVisit() != 0 && selected.getPlannedAccompaniedVisit() != 3) {
				holder.selectCheckBox.setBackgroundColor(Color.parseColor("#0080ff"));
			} else if (selected.getNotVisitedReasonId() != 0) {
				holder.selectCheckBox.setBackgroundColor(Color.parseColor("#FF9900"));
			} else {
				holder.selectCheckBox.setBackgroundColor(Color.RED);
			}
		} else if (selected.getSaved() == 1 && selected.getAccomplishedStatus() == 0) {
			holder.selectCheckBox.setBackgroundColor(Color.YELLOW);
		} else if (selected.getAccomplishedStatus() == 1) {
			holder.selectCheckBox.setBackgroundColor(Color.GREEN);
		}
		// The chain above sets no colour for other combinations, such as saved 2 with accomplished
		// 0, so the checkbox keeps the colour from its previous bind.
		holder.selectCheckBox.setOnClickListener(new PostCallCheckListener6(this));
		this.actionCount ++;
		holder.affiliationIcon.setOnClickListener(new ActivityClickListener2(this, position));
		// Checked state and tag come from the model on every bind, so a recycled checkbox shows
		// and carries this row's Visit.
		holder.selectCheckBox.setChecked(visibleItems.get(position).isChecked());
		holder.selectCheckBox.setTag(visibleItems.get(position));
		if (AppUtils.isArabic(holder.physicianName.getText().toString())) {
			holder.physicianName.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		} else {
			holder.physicianName.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		}
		if (AppUtils.isArabic(holder.brickView.getText().toString())) {
			holder.brickView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		} else {
			holder.brickView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		}
		if (AppUtils.isArabic(holder.entityNameView.getText().toString())) {
			holder.entityNameView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		} else {
			holder.entityNameView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		}
		return rowView;
	}
	/**
	 * Types 1, 2, 4 and 5 only forward the position to the activity, type 3 is handled here, and
	 * any other value does nothing.
	 */
	public void handleAction(int position, int vid){
		Targeted_Visit_PlanningActivity ta = (Targeted_Visit_PlanningActivity) context;
		switch (vid) {
		case 1: {
			ta.openEntityPlanner(position);
			break;
		}
		case 2: {
			ta.addVisitToPlan(position);
			break;
		}
		case 3: {
			selectedPosition = position;
			// A row whose getAccomplishedStatus() is already 1 is ignored.
			if(visibleItems.get(selectedPosition).getAccomplishedStatus() == 1) return;
			try {
				// Any exception from these lookups is caught by the outer catch, after which the
				// confirmation dialog is still shown.
				LegalEntity entity = new LegalEntityDao(getContext()).getById(visibleItems.get(selectedPosition).getLegalEntityId());
				TeamDao teamDao = new TeamDao(getContext());
				// For a team whose getIsLEGPSMandatory() is 1 and an entity whose type is not 9, the entity needs GPS
				// coordinates before the dialog is shown.
				if(teamDao.getByPersonId(AppUtils.getLoginSession(getContext()).getId()).getIsLEGPSMandatory() == 1 && entity.getTypeId() != 9){
					// The Location only holds the parsed values. A coordinate that
					// Double.parseDouble rejects lands in the inner catch, and 0 for both
					// coordinates counts as unset. Either case shows the GPS dialog and returns
					// without the confirmation.
					Location loc = new android.location.Location("network");
					try {
						loc.setLatitude(Double.parseDouble(entity.getGpsLatitude()));
						loc.setLongitude(Double.parseDouble(entity.getGpsLongitude()));
						// Example: latitude 0 with longitude 31.2 passes; only both at 0 stops.
						if(loc.getLatitude() == 0 && loc.getLongitude() == 0){
							AppUtils.showLegalEntityDialog(getContext(),"Please set Legal Entity GPS first", entity);
							return;
						}
					} catch (Exception e) {
						AppUtils.showLegalEntityDialog(getContext(),"Please set Legal Entity GPS first", entity);
						return;
					}
				}
			} catch (Exception e) {
			}
			showAccomplishDialog();
			break;
		}
		case 4: {
			ta.addVisitFromList(position);
			break;
		}
		case 5: {
			ta.addActivityToPlan(position);
			break;
		}
		default:
			break;
		}
	}
	/**
	 * Reached only from type 3 of handleAction after its checks. The Yes and No buttons are given
	 * AccomplishConfirmListener and DismissDialogListener2, each built with this adapter.
	 */
	private void showAccomplishDialog() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

		// Setting Dialog Title
		alertDialog.setTitle("Accomplish Service Visit! ");

		// Setting Dialog Message
		alertDialog
				.setMessage("Are you sure u want to accomplish this Service activity? ");

		// Setting Positive "Yes" Button
		alertDialog.setPositiveButton("Yes",
				new AccomplishConfirmListener(this));

		// Setting Negative "NO" Button
		alertDialog.setNegativeButton("No", new DismissDialogListener2(this));

		// Showing Alert Message
		alertDialog.show();
	}

	/**
	 * Must run once per newly inflated row, because getView's recycle branch depends on the tag
	 * set at the end.
	 */
	public void initHolder(TargetVisitHolder holder, View rowView) {
		holder.physicianName = (TextView) rowView.findViewById(R.id.physicians_name_title);
		holder.entityTypeView = (TextView) rowView.findViewById(R.id.legal_entity_type_title);
		holder.entityNameView = (TextView) rowView.findViewById(R.id.legal_entity_name_title);
		holder.brickView = (TextView) rowView.findViewById(R.id.brick_name_title);
		holder.affiliationIcon = (ImageView) rowView.findViewById(R.id.affiliation_type_title);
		holder.specialtyView = (TextView) rowView.findViewById(R.id.specialty_title);
		holder.valueView = (TextView) rowView.findViewById(R.id.value_title);
		holder.bestTimeSpinner = (Spinner) rowView.findViewById(R.id.besttimespinner);
		holder.bestTimeObjectiveView = (TextView) rowView.findViewById(R.id.besttimeobjective);
		holder.selectCheckBox = (CheckBox) rowView.findViewById(R.id.planning_select_all_check_box);
		holder.rowLayout = (LinearLayout)rowView.findViewById(R.id.RowLayout);
		rowView.setTag(holder);
	}

	@Override
	public int getCount() {
		return visibleItems.size();
	}
	@Override
	public Object getItem(int position) {
		return visibleItems.get(position);
	}

	@Override
	public int getPosition(Object item) {
		return visibleItems.indexOf((Visit)item);
	}

	public int positionOf(Visit visit)
	{
		return visibleItems.indexOf(visit);
	}

	public Visit itemAt(int position)
	{
		return visibleItems.get(position);
	}

	@Override
	public Filter getFilter(){

		return filter;
	}

	/**
	 * Matches case-insensitively on getPhysicianName() or getLegalEntityName() of every item in allItems; an empty constraint
	 * restores the full set.
	 */
	private class TargetVisitFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			// An empty constraint returns all of allItems. Otherwise a Visit matches when either
			// name contains the lowercased text; for example, "sa" matches a physician "Sara" or
			// an entity "Casa".
			String charText = constraint.toString().toLowerCase();
			FilterResults oReturn = new FilterResults();
			ArrayList<Visit> results = new ArrayList<Visit>();
			if(constraint.length()==0){
				results.clear();
				results.addAll(allItems);
			}else{
				for (Visit item : allItems) {
					String txt = item.getPhysicianName();
					String txt2 = item.getLegalEntityName();

					// getPhysicianName() and getLegalEntityName() must be non-null for every item.
					if (txt.toLowerCase().contains(charText) || txt2.toLowerCase().contains(charText)) {
						results.add(item);
					}
				}
			}
			oReturn.values = results;
			oReturn.count = results.size();
			// With no match, a Not found toast appears and the current visibleItems are returned,
			// so the list keeps its previous results instead of going empty.
			if(oReturn.count==0){
				Toast.makeText(getContext(), "Not found", Toast.LENGTH_SHORT).show();
				oReturn.values = visibleItems;
				oReturn.count = visibleItems.size();
			}else
			{oReturn.values = results;}
			return oReturn;
		}

		@Override
		protected void publishResults(CharSequence constraint,
									  FilterResults results) {
			// visibleItems is replaced, not refilled, so allItems and the superclass's list stay
			// as they were. The activity's count label then shows the new size before
			// notifyDataSetChanged rebinds the rows.
			visibleItems = (ArrayList<Visit>) results.values;
			ArrayList<Visit> tmp = new ArrayList<Visit>();
			tmp.addAll(visibleItems);
			Targeted_Visit_PlanningActivity ta = (Targeted_Visit_PlanningActivity) context;
			ta.countText.setText(String.valueOf(visibleItems.size()));
			notifyDataSetChanged();
		}
	}

	/**
	 * Its fields are filled only by initHolder, and the private constructor limits creation to
	 * this adapter.
	 */
	class TargetVisitHolder {
		TextView physicianName;
		TextView entityTypeView;
		TextView entityNameView;
		TextView brickView;
		TextView specialtyView;
		TextView valueView;
		Spinner bestTimeSpinner;
		TextView bestTimeObjectiveView;
		CheckBox selectCheckBox;
		ImageView affiliationIcon;
		LinearLayout rowLayout;

		private TargetVisitHolder() {}
	}
}
