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
import com.GARVOVEL.pmgcrm_CRM.model.Physician3;

import java.util.ArrayList;

/**
 * Shows Physician3 rows: the first name, with the class in the second column only when displayMode
 * is 1.
 */
public class PhysicianCategoryRowAdapter extends ArrayAdapter<Physician3> {

	Context context;
	int rowCounter;
	ArrayList<Physician3> items;
	Physician3 currentItem;
	int modeSecondColumn = 1;
	int modeThirdColumn = 2;
	int displayMode = 0;

	public PhysicianCategoryRowAdapter(Context context,
			ArrayList<Physician3> items, int displayMode) {
		super(context, R.layout.report_physician_row_style, items);

		this.items = items;
		this.context = context;
		rowCounter = 0;
		this.displayMode = displayMode;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// ViewHolder for the row
		PhysicianCategoryRowHolder holder = null;

		View rowView = convertView;

		// Inflate the view from final Layout XML
		rowView = ((Activity) context).getLayoutInflater().inflate(
				R.layout.report_physician_row_style, null);

		// ViewHolder object to contain the views
		holder = new PhysicianCategoryRowHolder();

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
		String physicianClass = currentItem.getPhysicianClass();

		holder.nameView.setText("" + physicianFirstName);

		// Mode 2 blanks the second column; any other mode leaves it as inflated.
		if (displayMode == modeSecondColumn)
			holder.categoryView.setText("" + physicianClass);
		else if (displayMode == modeThirdColumn)
			holder.categoryView.setText("");

		// Advanced after the row is filled, counting getView calls.
		rowCounter++;

		return rowView;
	}

	/**
	 * Cache references of the views.
	 */
	private void bindViews(PhysicianCategoryRowHolder holder, View rowView) {

		holder.nameView = (TextView) rowView.findViewById(R.id.physicianName);
		holder.categoryView = (TextView) rowView
				.findViewById(R.id.categoryName);
		holder.rowLayout = (LinearLayout) rowView
				.findViewById(R.id.rowActList_row);

	}

	/**
	 * ViewHolder class to reduce the use of findViewById method
	 * 
	 */
	private class PhysicianCategoryRowHolder {
		TextView nameView;
		TextView categoryView;
		LinearLayout rowLayout;
	}
}
