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
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity3;

import java.util.ArrayList;

/**
 * Shows LegalEntity3 rows: physician class first, then the city or a GPS label depending on
 * displayMode.
 */
public class PhysicianGpsRowAdapter extends ArrayAdapter<LegalEntity3> {

	Context context;
	int rowCounter;
	ArrayList<LegalEntity3> items;
	LegalEntity3 currentItem;
	int modeSecondColumn = 1;
	int modeThirdColumn = 2;
	/**
	 * 1 shows the city and 2 the GPS label; any other value leaves the detail column as inflated.
	 */
	int displayMode = 0;

	public PhysicianGpsRowAdapter(Context context,
			ArrayList<LegalEntity3> items, int displayMode) {
		super(context, R.layout.report_physician_row_style, items);

		this.items = items;
		this.context = context;
		rowCounter = 0;
		this.displayMode = displayMode;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// ViewHolde for the row
		PhysicianGpsRowHolder holder = null;

		View rowView = convertView;

		// Inflate the view from final Layout XML
		rowView = ((Activity) context).getLayoutInflater().inflate(
				R.layout.report_physician_row_style, null);

		// ViewHolder object to contain the views
		holder = new PhysicianGpsRowHolder();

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

		String physicianClass = currentItem.getPhysicianClass();
		String physicianCity = currentItem.getBrick();
		Boolean physicianGps = currentItem.hasGps();

		String physicianGPSInfo = "";
		// Comparing a Boolean with true unboxes it, so a null hasGps() throws
		// NullPointerException here.
		if (physicianGps == true)
			physicianGPSInfo = "With GPS ";
		else if (physicianGps == false)
			physicianGPSInfo = "Without GPS ";

		// The "" + prefix turns a null class into the text "null".
		holder.nameView.setText("" + physicianClass);

		if (displayMode == modeSecondColumn)
			holder.detailView.setText("" + physicianCity);
		else if (displayMode == modeThirdColumn)
			holder.detailView.setText("" + physicianGPSInfo);

		// Advanced after the row is filled, counting getView calls.
		rowCounter++;

		return rowView;
	}

	/**
	 * Cache references of the views.
	 */
	private void bindViews(PhysicianGpsRowHolder holder, View rowView) {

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
	private class PhysicianGpsRowHolder {
		TextView nameView;
		TextView detailView;
		LinearLayout rowLayout;
	}
}
