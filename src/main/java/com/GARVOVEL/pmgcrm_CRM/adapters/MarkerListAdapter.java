/*
 * Lists MarkerItem names in marker_row_style rows recycled through a ViewHolder, and highlights
 * one chosen row. setSelectedPosition stores the index and calls notifyDataSetChanged so visible
 * rows are rebound. getView then gives the matching row white text, and every other row the list
 * background and black text.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.R;
import com.GARVOVEL.pmgcrm_CRM.model.MarkerItem;

import java.util.ArrayList;

public class MarkerListAdapter extends BaseAdapter {
	Context	context;
	private LayoutInflater	inflater;
	/**
	 * -1 matches no position, so no row is highlighted until setSelectedPosition is called.
	 */
	int	selectedPosition	= -1;
	/**
	 * Each instance holds the list passed to its own constructor.
	 */
	private ArrayList<MarkerItem>	items;
	private ListView	listView;
	
	public MarkerListAdapter(Context context, ArrayList<MarkerItem> results, ListView	listView) {
		items		= results;
		this.listView	= listView;
		inflater	= LayoutInflater.from(context);
		this.context = context;
	}
	
	public int getCount() {
		return items.size();
	}
	
	public Object getItem(int position) {
		return items.get(position);
	}
	
	public long getItemId(int position) {
		return position;
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		try {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.marker_row_style, null);
				holder = new ViewHolder();
				holder.nameView 	= (TextView) convertView.findViewById(R.id.ProeprtyName);
				holder.arrowView 	= (ImageView) convertView.findViewById(R.id.RightArrow);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.nameView.setText(items.get(position).getName());
			if(selectedPosition == position)
			{
				TextView nameView = (TextView) convertView.findViewById(R.id.ProeprtyName);
				nameView.setTextColor(Color.WHITE);
				// Both branches set the same 80 pixel minimum height.
				convertView.setMinimumHeight(80);				
			}
			else
			{
				convertView.setBackgroundResource(R.drawable.directories_list_bg);
				TextView nameView = (TextView) convertView.findViewById(R.id.ProeprtyName);
				nameView.setTextColor(Color.BLACK);
				convertView.setMinimumHeight(80);				
			}
		} catch (Exception e) {
			// Any exception while binding is printed and the view is returned as far as it got,
			// which is null if inflation itself threw.
			e.printStackTrace();
		}
		return convertView;
	}
	
	static class ViewHolder {
		TextView 	nameView;
		ImageView 	arrowView;
	}
	
	/**
	 * Passing -1, or any index outside the list, leaves every row unhighlighted.
	 */
	public void setSelectedPosition(int pos){
	selectedPosition = pos;

	 // inform the view of this change
	 notifyDataSetChanged();
	}

}
