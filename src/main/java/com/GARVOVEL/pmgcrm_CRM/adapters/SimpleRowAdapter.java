/*
 * Shows CalendarEvent titles, one simplerow view per event, inflated fresh on every call with no
 * view recycling. The row colour marks the event status.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.R;
import com.GARVOVEL.pmgcrm_CRM.model.CalendarEvent;

import java.util.ArrayList;

public class SimpleRowAdapter extends ArrayAdapter<CalendarEvent>
{

    private final Context context;
    private final ArrayList<CalendarEvent> items;

   
    public SimpleRowAdapter(Context context, ArrayList<CalendarEvent> events)
    {
        super(context, R.layout.simplerow, events);
        this.context = context;
        this.items = events;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // context must be an Activity for this cast.
        LayoutInflater inflater = ((Activity)context).getLayoutInflater();
        // With a null parent the attach flag is ignored, so the row is returned unattached.
        View rowView = inflater.inflate(R.layout.simplerow, null, true);
        TextView textView =(TextView) rowView.findViewById(R.id.rowTextView);

        CalendarEvent item = items.get(position);

        textView.setText(item.title);
        
        // Status 1 gives a white row and status 0 a light cyan one; any other value leaves the
        // layout's own background.
        if (item.status == 1)
        {
        	rowView.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        else if (item.status == 0)
        {
        	rowView.setBackgroundColor(Color.parseColor("#BCF7F0"));
        }
        
        return rowView;
    }


}
