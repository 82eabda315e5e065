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
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity2;

import java.util.ArrayList;

/**
 * Shows LegalEntity2 rows in report_physician_row_style. The class name goes in the categoryName
 * view, and the city or first name goes in the physicianName view, depending on displayMode.
 */
public class PhysicianRowAdapter extends ArrayAdapter<LegalEntity2> {

	Context context;
	int rowCounter;
	ArrayList<LegalEntity2> items;
	LegalEntity2 currentItem;
	int modeSecondColumn = 1;
	int modeThirdColumn = 2;
	/**
	 * 1 shows the city and 2 the first name; any other value leaves the name column as inflated.
	 */
	int displayMode = 0;

	public PhysicianRowAdapter(Context context,
			ArrayList<LegalEntity2> items, int displayMode) {
		super(context, R.layout.report_physician_row_style, items);

		this.items = items;
		this.context = context;
		rowCounter = 0;
		this.displayMode = displayMode;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// ViewHolder for the row
		PhysicianRowHolder holder = null;

		View rowView = convertView;

		// Inflate the view from final Layout XML
		rowView = ((Activity) context).getLayoutInflater().inflate(
				R.layout.report_physician_row_style, null);

		// ViewHolder object to contain the views
		holder = new PhysicianRowHolder();

		// Cache the views
		bindViews(holder, rowView);

		// Fill data
		try {
			// The parity of the row position picks white or grey.
			if (position % 2 == 0)
				holder.rowLayout.setBackgroundColor(Color.parseColor("#ffffff"));
			else
				holder.rowLayout.setBackgroundColor(Color.parseColor("#e7e7e7"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		currentItem = items.get(position);

		String physicianFirstName = currentItem.getFirstName();
		String physicianCity = currentItem.getCity();
		String physicianClassName = currentItem.getType();

		// The "" + prefix turns a null class name into the text "null".
		holder.categoryView.setText("" + physicianClassName);

		if (displayMode == modeSecondColumn)
			holder.nameView.setText("" + physicianCity);
		else if (displayMode == modeThirdColumn)
			holder.nameView.setText("" + physicianFirstName);

		// Counts getView calls since construction; the stripe colour does not depend on it.
		rowCounter++;

		return rowView;
	}

	/**
	 * Cache references of the views.
	 */
	private void bindViews(PhysicianRowHolder holder, View rowView) {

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
	private class PhysicianRowHolder {
		TextView nameView;
		TextView categoryView;
		LinearLayout rowLayout;
	}
}
