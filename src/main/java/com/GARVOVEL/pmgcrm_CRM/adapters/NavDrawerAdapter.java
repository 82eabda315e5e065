/*
 * Supplies navigation drawer rows, each showing a DrawerItem's title and icon resource, recycling
 * views through a ViewHolder stored in the row tag.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.R;
import com.GARVOVEL.pmgcrm_CRM.model.DrawerItem;

import java.util.ArrayList;

public class NavDrawerAdapter extends BaseAdapter
{
	ArrayList<DrawerItem> items;
	Context	context;
	
    /**
     * context must be an Activity, as getView casts it to inflate rows.
     */
    public NavDrawerAdapter(Context context, ArrayList<DrawerItem> items) 
    {
        this.items = items;
        this.context = context;
    }

	@Override
	public int getCount() 
	{
		return items.size();
	}

	@Override
	public Object getItem(int pos) 
	{
		return items.get(pos);
	}

	@Override
	public long getItemId(int pos) 
	{
		// Every row reports id 0, so callers must tell rows apart by position, not by id.
		return 0;
	}
	
	public class ViewHolder
	{
	    public TextView			labelView;
	    public ImageView		iconView;
	}

	@Override
	public View getView(int pos, View v, ViewGroup vg)
	{
		ViewHolder viewHolder;
		if (v==null)
		{
			viewHolder = new ViewHolder();
			v = ((Activity)context).getLayoutInflater().inflate(R.layout.navigationdraweritemlayout, null);
			viewHolder.labelView = (TextView) v.findViewById(R.id.popuptext);
			viewHolder.iconView = (ImageView) v.findViewById(R.id.imageView1);
			v.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) v.getTag();
		}
		// The list passed to the constructor is read directly, so changes to it appear once the
		// adapter is notified.
		DrawerItem item = items.get(pos);
		viewHolder.labelView.setText(item.title);
		viewHolder.iconView.setImageResource(item.iconRes);
		return v;
	}
}
