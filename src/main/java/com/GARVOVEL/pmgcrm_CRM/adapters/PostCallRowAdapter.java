package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.R;
import com.GARVOVEL.pmgcrm_CRM.model.Request2;

import java.util.ArrayList;

/**
 * Lists Request2 entries, each with a checkbox. Tapping a checked row, or any row when read-only,
 * opens a comment dialog.
 */
public class PostCallRowAdapter extends ArrayAdapter<Request2> {

	Context context;
	ArrayList<Request2> items;
	/**
	 * Read only when a row is inflated, so it affects views this adapter inflates itself.
	 */
	boolean readOnly = false;

	public PostCallRowAdapter(Context context, ArrayList<Request2> items) {
		super(context, R.layout.request_row_style, items);

		this.items = items;
		this.context = context;
	}
	
	public PostCallRowAdapter(Context context, ArrayList<Request2> items,boolean readOnly) {
		super(context, R.layout.request_row_style, items);

		this.items = items;
		this.context = context;
		this.readOnly=readOnly;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// ViewHolder for the row
		PostCallRowHolder holder = null;

		View rowView = convertView;

		// Check if an existing rowview is being reused, otherwise inflate the
		// view
		if (rowView == null) {

			// Inflate the view from final Layout XML
			rowView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.post_call_row_style, null);

			// ViewHolder object to contain the views
			holder = new PostCallRowHolder();

			// Cache the views
			holder.nameView = (TextView) rowView
					.findViewById(R.id.txt_PostCallName_v);
			holder.checkBox = (CheckBox) rowView
					.findViewById(R.id.chx_postCall_v);

			// Link ViewHolder to the rowView
			rowView.setTag(holder);

			// Read-only rows hide the checkbox; the comment dialog then opens whatever its state.
			if(readOnly)
			{
			holder.checkBox.setEnabled(false);
			holder.checkBox.setVisibility(View.GONE);
			}
			
			// Initialize listener
			holder.checkBox.setOnClickListener(new PostCallCheckListener5(this));
		} else {
			holder = (PostCallRowHolder) rowView.getTag();
		}

		Request2 item = items.get(position);
		holder.nameView.setText(item.getName());
		holder.checkBox.setChecked(item.isChecked());
		// The check listener reads the item from this tag, so the tag is reset on every bind of a
		// recycled view.
		holder.checkBox.setTag(item);

		// The row listener is replaced on each bind so it carries the current item and position.
		final CheckBox checkBox = holder.checkBox;

		// Add on click listener on big row view
		rowView.setOnClickListener(new PostCallCommentListener2(this, checkBox,
				item, position));

		return rowView;
	}

	/**
	 * ViewHolder class to reduce the use of findViewById method
	 * 
	 */
	private class PostCallRowHolder {
		TextView nameView;
		CheckBox checkBox;
	}
}
