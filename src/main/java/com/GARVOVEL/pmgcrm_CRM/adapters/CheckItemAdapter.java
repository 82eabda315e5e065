/*
 * Shows each LoginResult as a row with its name and a checkbox, recycling row views through a
 * ViewHolder stored in the row's tag. The checkbox tag is reset to the row's current item on every
 * bind. That lets the one CheckItemListener added at inflation write each click back to whichever
 * item the recycled row now shows.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.R;
import com.GARVOVEL.pmgcrm_CRM.model.LoginResult;

import java.util.ArrayList;

public class CheckItemAdapter extends ArrayAdapter<LoginResult> {
	
	Context					context;
	ArrayList<LoginResult>	items;
	
	private class ViewHolder {
		TextView	nameView;
		CheckBox	checkBox;
	}
	
	public CheckItemAdapter(Context context, ArrayList<LoginResult> items) {
		super(context, R.layout.post_call_row_style, items);
		this.items	= items;
		this.context = context;
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null) {
			// The context passed to the constructor must be an Activity, or this cast fails.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			convertView = inflater.inflate(R.layout.post_call_row_style, null);
			holder = new ViewHolder();
			holder.nameView	= (TextView) convertView.findViewById(R.id.txt_PostCallName_v);
			holder.checkBox	= (CheckBox) convertView.findViewById(R.id.chx_postCall_v);
			convertView.setTag(holder);
			
			holder.checkBox.setOnClickListener(new CheckItemListener(this));
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LoginResult item	= items.get(position);
		holder.nameView.setText(item.getName());
		holder.checkBox.setChecked(item.isChecked());
		holder.checkBox.setTag(item);
		return convertView;
	}
}
