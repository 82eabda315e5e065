/*
 * Binds each VacationRequest to a row showing its type, its start and end times on the same date,
 * and a status text, with rows alternating white and grey by position. Rows are recycled through a
 * VacationHolder kept as the view's tag. Each bind attaches a VacationDeleteListener for that
 * position, which works on the same items list the adapter was given.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.R;
import com.GARVOVEL.pmgcrm_CRM.model.VacationRequest;

import java.util.ArrayList;

public class VacationAdapter extends ArrayAdapter<VacationRequest> {

	Context context;
	/**
	 * The same list object handed to the superclass, so indexing it in getView agrees with the
	 * superclass's getCount.
	 */
	ArrayList<VacationRequest> items;
	/**
	 * Overwritten with the row being bound on each getView call.
	 */
	VacationRequest selectedItem;
	/**
	 * This counts getView calls, not positions; the stripe colour follows the row position.
	 */
	int rowCounter;

	public VacationAdapter(Context context, ArrayList<VacationRequest> arrayList) {
		super(context, R.layout.vacation_rowstyle, arrayList);
		this.context = context;
		this.items = arrayList;
		this.rowCounter=0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		VacationHolder holder = null;
		View rowView = null;
		if (convertView == null) {
			holder = new VacationHolder();
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			rowView = inflater.inflate(R.layout.vacation_rowstyle, null);
			initHolder(holder, rowView);

		} else {
			holder = (VacationHolder) convertView.getTag();
			rowView = convertView;
		}
		try {
			// Set on every bind so a recycled view gets its new position's stripe: position 0 is
			// white, 1 grey, 2 white.
			if (position % 2 == 0)
				holder.rowLayout.setBackgroundColor(Color.parseColor("#ffffff"));
			else
				holder.rowLayout.setBackgroundColor(Color.parseColor("#D3D3D3"));
		}catch (Exception e){
			e.printStackTrace();
		}
		selectedItem = items.get(position);
		holder.typeView.setText(selectedItem.getVacationTypeName()+"");
		// Both lines show getDate(); the first pairs it with getTimeFrom() and the second with
		// getTimeTo().
		holder.dateView.setText(selectedItem.getDate()+" " + selectedItem.getTimeFrom());
		holder.dateView2.setText(selectedItem.getDate() +" "+ selectedItem.getTimeTo());
		// When getIsSubmitted() is 0 the row shows "To be sent for approval" whatever getStatusId() holds.
		if(selectedItem.getIsSubmitted() == 0)
			holder.statusView.setText("To be sent for approval");
		else{
			// getStatusId() values 0 and 1 both read as awaiting, 2 as accepted and 3 as rejected; any other
			// value gives a blank status.
			if (selectedItem.getStatusId() == 1||selectedItem.getStatusId() == 0) {
				holder.statusView.setText("Awaiting approval");
			} else if (selectedItem.getStatusId() == 2) {
				holder.statusView.setText("Accepted");
			} else if (selectedItem.getStatusId() == 3) {

				holder.statusView.setText("Rejected");
			} else {
				holder.statusView.setText("");
			}
		}

		// A new listener per bind keeps a recycled delete icon acting on the position now shown.
		holder.deleteView.setOnClickListener(new VacationDeleteListener(this, position));
		rowCounter++;
		return rowView;
	}

	/**
	 * Must run once per newly inflated row, because getView's recycle branch reads the holder back
	 * from the tag set here.
	 */
	public void initHolder(VacationHolder holder, View rowView) {
		holder.typeView = (TextView) rowView.findViewById(R.id.tvVacationType);
		holder.dateView = (TextView) rowView.findViewById(R.id.tvVacationDate);
		holder.dateView2 = (TextView) rowView.findViewById(R.id.tvVacationDate2);
		holder.statusView = (TextView) rowView.findViewById(R.id.tvVacationStatus);
		holder.rowLayout = (LinearLayout)rowView.findViewById(R.id.RowLayout);
		holder.deleteView = (ImageView) rowView.findViewById(R.id.tvVacationDelete);
		rowView.setTag(holder);
	}

	public class VacationHolder {
		TextView typeView;
		TextView dateView;
		TextView dateView2;
		TextView statusView;
		ImageView deleteView;
		LinearLayout rowLayout;
	}

}
