/*
 * Lists NextCallObjective descriptions with a checkbox per row, recycling views through a
 * ViewHolder in the row tag. Checkbox clicks go to PostCallCheckListener2, which stores the tick
 * on the item. Row clicks go to CommentDialogListener for the objective's comment. readOnly, set
 * only by the three argument constructor, hides and disables the checkboxes and makes the comment
 * dialog view only.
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
import com.GARVOVEL.pmgcrm_CRM.model.NextCallObjective;

import java.util.ArrayList;

public class PostCallAdapter2 extends ArrayAdapter<NextCallObjective> {
	
	Context						context;
	ArrayList<NextCallObjective>	items;
	boolean						readOnly	= false;
	
	private class ViewHolder {
		TextView	nameView;
		CheckBox	checkBox;
	}
	
	public PostCallAdapter2(Context context, ArrayList<NextCallObjective> items) {
		super(context, R.layout.post_call_row_style, items);
		this.items	= items;
		this.context = context;
	}
	
	public PostCallAdapter2(Context context, ArrayList<NextCallObjective> items, boolean readOnly) {
		super(context, R.layout.post_call_row_style, items);
		this.items		= items;
		this.context	= context;
		this.readOnly	= readOnly;
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			convertView = inflater.inflate(R.layout.post_call_row_style, null);
			holder = new ViewHolder();
			holder.nameView	= (TextView) convertView.findViewById(R.id.txt_PostCallName_v);
			holder.checkBox	= (CheckBox) convertView.findViewById(R.id.chx_postCall_v);
			convertView.setTag(holder);
			// readOnly is applied only when a row is first inflated; every recycled view in this
			// adapter was built under the same flag.
			if (readOnly) {
				holder.checkBox.setEnabled(false);
				holder.checkBox.setVisibility(CheckBox.GONE);
			}

			Activity activity		= (Activity) context;
			holder.checkBox.setOnClickListener(new PostCallCheckListener2(this, activity));
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NextCallObjective item	= items.get(position);
		holder.nameView.setText(item.getDescription());
		holder.checkBox.setChecked(item.isChecked());
		holder.checkBox.setTag(item);
		CheckBox checkBox		= holder.checkBox;
		// A new row listener is attached on every bind because it captures this position's item
		// and checkbox. The checkbox listener instead reads its item from the tag.
		convertView.setOnClickListener(new CommentDialogListener(this, checkBox, item, position));
		return convertView;
	}
}
