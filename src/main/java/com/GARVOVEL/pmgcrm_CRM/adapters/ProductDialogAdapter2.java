/*
 * Lists News titles at text size 20, recycling rows through a ViewHolder, with unseen items
 * (isSeen 0) on an orange tint and all others on white. Each bind attaches a new
 * ProductClickListener to the title view for that position's item, which marks it seen and shows
 * its detail.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.R;
import com.GARVOVEL.pmgcrm_CRM.model.News;

import java.util.ArrayList;

public class ProductDialogAdapter2 extends ArrayAdapter<News> {
	
	Context			context;
	ArrayList<News>	items;
	
	private class ViewHolder {
		TextView	nameView;
	}
	
	public ProductDialogAdapter2(Context context, ArrayList<News> items) {
		super(context, R.layout.productdialog_row_style, items);
		this.items	= items;
		this.context = context;
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			convertView = inflater.inflate(R.layout.productdialog_row_style, null);
			holder = new ViewHolder();
			holder.nameView	= (TextView) convertView.findViewById(R.id.txt_PostCallName_v);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		News item	= items.get(position);
		holder.nameView.setText(item.getTitle());
		// setTextSize with one argument uses scaled pixels.
		holder.nameView.setTextSize(20);
		// Both branches set a background, so a recycled row never keeps the previous item's tint.
		if (item.getIsSeen() ==0) {
			holder.nameView.setBackgroundResource(R.color.transparentorange);
		}
		else {
			 holder.nameView.setBackgroundResource(R.color.white);
		}
		TextView nameView		= holder.nameView;
		nameView.setOnClickListener(new ProductClickListener(this, item, position, nameView));
		return convertView;
	}
}
