/*
 * Lists one row per parameter, each with a label from labels and a spinner whose choices are the
 * names of that row's ParameterValue items. Each spinner gets an IntegritySelectionListener that
 * records the chosen name in the static selections map under the row position. Because the map is
 * static, every instance writes to the same map, and entries stay until something removes them.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.R;
import com.GARVOVEL.pmgcrm_CRM.model.ParameterValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntegrityAdapter extends BaseAdapter {
	
	
	private final Activity									activity;
	private final	ArrayList<ArrayList<ParameterValue> >	rows;
	private final List<String>								labels;
	public static Map<Integer, String>						selections	= new HashMap<Integer, String>();
	
	@Override
	public Object getItem(int position) {
		return getRowItems(position);
	}
	
	public IntegrityAdapter(Activity activity, ArrayList<ArrayList<ParameterValue>> rows, List<String> labels) {
		super();
		this.activity	= activity;
		this.rows		= rows;
		this.labels		= labels;
	}
	
	@Override
	public View getView(final int position, View v, ViewGroup vg) {
		LayoutInflater layoutInflater	= activity.getLayoutInflater();
		// A fresh view is inflated on every call and the passed-in view is not reused, so each
		// redraw builds a new spinner and a new adapter.
		v								= LayoutInflater.from(activity).inflate(R.layout.activityparamdialog_integritylistview_style, null);
		Spinner spinner					= (Spinner) v.findViewById(R.id.integrityspinner);
		TextView textView				= (TextView) v.findViewById(R.id.integritytext);
		
		ArrayList<ParameterValue> rowItems = rows.get(position);
		ArrayList<String> values		= new ArrayList<String>();
		for (ParameterValue item1 : rowItems) {
			values.add(item1.getName());
		}
		ArrayAdapter <String>dataAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, values);
		spinner.setAdapter(dataAdapter);
		
		// labels must have at least as many entries as rows, since both are indexed by the same
		// position.
		spinner.setOnItemSelectedListener(new IntegritySelectionListener(this, position));		textView.setText(labels.get(position).toString());
		return v;
	}
	
	@Override
	public int getCount() {
		return rows.size();
	}
	
	public ArrayList<ParameterValue> getRowItems(int position) {
		return rows.get(position);
	}
	
	@Override
	public long getItemId(int pos) {
		return 0;
	}
}
