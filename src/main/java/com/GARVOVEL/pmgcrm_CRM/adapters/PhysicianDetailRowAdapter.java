package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.R;
import com.GARVOVEL.pmgcrm_CRM.model.Physician2;

import java.util.ArrayList;

/**
 * Shows Physician2 rows: first name, then the class or class number depending on displayMode.
 */
public class PhysicianDetailRowAdapter extends ArrayAdapter<Physician2> {

	Context context;
	int rowCounter;
	ArrayList<Physician2> items;
	Physician2 currentItem;
	int modeSecondColumn = 1;
	int modeThirdColumn = 2;
	/**
	 * 1 shows the physician class and 2 the class number; any other value leaves the detail column
	 * as inflated.
	 */
	int displayMode = 0;

	public PhysicianDetailRowAdapter(Context context,
			ArrayList<Physician2> items, int displayMode) {
		super(context, R.layout.report_physician_row_style, items);

		this.items = items;
		this.context = context;
		rowCounter = 0;
		this.displayMode = displayMode;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// ViewHolder for the row
		PhysicianDetailRowHolder holder = null;

		View rowView = convertView;

		// Inflate the view from final Layout XML
		rowView = ((Activity) context).getLayoutInflater().inflate(
				R.layout.report_physician_row_style, null);

		// ViewHolder object to contain the views
		holder = new PhysicianDetailRowHolder();

		// Cache the views
		bindViews(holder, rowView);

		// Fill data
		try {
			// The parity of position picks white or grey.
			if (position % 2 == 0)
				holder.rowLayout.setBackgroundColor(Color.parseColor("#ffffff"));
			else
				holder.rowLayout.setBackgroundColor(Color.parseColor("#e7e7e7"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		currentItem = items.get(position);

		String physicianFirstName = currentItem.getFirstName();
		String physicianClassNumber = currentItem.getSpecialty();
		String physicianClass = currentItem.getClassName();

		// The "" + prefix turns a null first name into the text "null".
		holder.nameView.setText("" + physicianFirstName);

		if (displayMode == modeSecondColumn)
			holder.detailView.setText("" + physicianClass);
		else if (displayMode == modeThirdColumn)
			holder.detailView.setText("" + physicianClassNumber);

		// Advanced after the row is filled, counting getView calls.
		rowCounter++;

		return rowView;
	}

	/**
	 * Cache references of the views.
	 */
	private void bindViews(PhysicianDetailRowHolder holder, View rowView) {

		holder.nameView = (TextView) rowView.findViewById(R.id.physicianName);
		holder.detailView = (TextView) rowView
				.findViewById(R.id.categoryName);
		holder.rowLayout = (LinearLayout) rowView
				.findViewById(R.id.rowActList_row);

	}

	/**
	 * ViewHolder class to reduce the use of findViewById method
	 * 
	 */
	private class PhysicianDetailRowHolder {
		TextView nameView;
		TextView detailView;
		LinearLayout rowLayout;
	}
}
