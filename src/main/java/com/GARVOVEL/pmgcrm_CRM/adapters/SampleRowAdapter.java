/*
 * Fills a list of Product2 samples into recycled rows, each holding a name, a checkbox and a
 * quantity box. Each bind stores the item in the row's checkbox tag, so SampleCheckListener writes
 * ticks onto that item. It also gives the row a new SampleCommentListener that opens the comment
 * and quantity dialog. In read-only mode the checkbox is hidden and disabled and the quantity box
 * disabled when a row is first inflated.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.MedRepActivity;
import com.GARVOVEL.pmgcrm_CRM.R;
import com.GARVOVEL.pmgcrm_CRM.model.Product2;
import com.GARVOVEL.pmgcrm_CRM.model.ProductSamplePerClass;

import java.util.ArrayList;
import java.util.HashMap;

public class SampleRowAdapter extends ArrayAdapter<Product2> {

	Context context;
	ArrayList<Product2> items;
	/**
	 * Static, so constructing any SampleRowAdapter swaps in a fresh empty map for every user of
	 * this field.
	 */
	public static HashMap<Integer, EditText> quantityEditors;
	boolean readOnly = false;

	public SampleRowAdapter(Context context, ArrayList<Product2> items) {
		super(context, R.layout.sample_row_style, items);

		this.items = items;
		this.context = context;
		quantityEditors = new HashMap<Integer, EditText>();
	}

	public SampleRowAdapter(Context context, ArrayList<Product2> items,
			boolean readOnly) {
		super(context, R.layout.sample_row_style, items);

		this.items = items;
		this.context = context;
		this.readOnly = readOnly;
		quantityEditors = new HashMap<Integer, EditText>();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// ViewHolder for the row
		SampleRowHolder holder = null;

		View rowView = convertView;

		// Check if an existing rowview is being reused, otherwise inflate the
		// view
		if (rowView == null) {

			// Inflate the view from final Layout XML
			rowView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.sample_row_style, null, true);

			// ViewHolder object to contain the views
			holder = new SampleRowHolder();

			// Cache the views
			holder.nameView = (TextView) rowView
					.findViewById(R.id.txt_sampleName_v);
			holder.checkBox = (CheckBox) rowView
					.findViewById(R.id.chx_sample_v);
			holder.quantityField = (EditText) rowView
					.findViewById(R.id.edit_samplequantity);

			// Link ViewHolder to the rowView
			rowView.setTag(holder);

			// Applied only when a row is inflated, so a recycled row keeps the state it was given
			// then.
			if (readOnly) {
				holder.checkBox.setEnabled(false);
				holder.checkBox.setVisibility(View.GONE);
				holder.quantityField.setEnabled(false);
			}

			// Initialize listener
			holder.checkBox.setOnClickListener(new SampleCheckListener(this));

		} else {
			holder = (SampleRowHolder) rowView.getTag();
		}

		// Hidden on every bind, recycled rows included, so the quantity box never shows in this
		// list.
		holder.quantityField.setVisibility(View.GONE);

		Product2 item = items.get(position);
		holder.nameView.setText(item.getName());
		holder.checkBox.setChecked(item.isChecked());
		// The tag is reset on each bind because a recycled row still carries its previous item,
		// and SampleCheckListener reads it back.
		holder.checkBox.setTag(item);

		final CheckBox checkBox = holder.checkBox;

		// Add on click listener on big row view
		rowView.setOnClickListener(new SampleCommentListener(this, checkBox,
				item, position));

		for (ProductSamplePerClass prdcls : MedRepActivity.productSamplesPerClass) {
			if (prdcls.getProductId() == item.getId()) {
				break;
			}
		}

		return rowView;
	}

	/**
	 * ViewHolder class to reduce the use of findViewById method
	 * 
	 */
	public static class SampleRowHolder {

		TextView nameView;
		CheckBox checkBox;
		public EditText quantityField;
		public TextWatcher quantityWatcher;

	}
}
