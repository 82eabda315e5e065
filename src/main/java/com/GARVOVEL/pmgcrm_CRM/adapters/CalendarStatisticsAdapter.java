/*
 * Supplies list rows for a list of strings using the calendar statistics row layout. getView
 * inflates a row only when no recycled view is offered. bindViews then collects three TextViews
 * into a holder and stores it as the row's tag, so a recycled row can fetch its holder back. Each
 * call also stores the item at the position in current.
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

import java.util.ArrayList;

public class CalendarStatisticsAdapter
  extends ArrayAdapter<String>
{
  private final Context context;
  private final ArrayList<String> items;
  String title;
  String subtitle;
  /**
   * Holds the item of the most recent getView call, which follows the list's drawing order, not
   * any user selection.
   */
  String current;
  
  public CalendarStatisticsAdapter(Context context, ArrayList<String> objects)
  {
    super(context, R.layout.calender_statistics_row_style, objects);
    this.context = context;
    this.items = objects;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null)
    {
      StatisticsViewHolder holder = new StatisticsViewHolder();
      LayoutInflater inflater = ((Activity)this.context).getLayoutInflater();
      convertView = inflater.inflate(R.layout.calender_statistics_row_style, null);
      bindViews(holder, convertView);
    }
    else
    {
      StatisticsViewHolder holder = (StatisticsViewHolder)convertView.getTag();
    }
    String item = this.items.get(position);
    this.current = item;
    
    return convertView;
  }
  
  /**
   * Must set the tag, since the recycled branch of getView reads the holder back from it.
   */
  public void bindViews(StatisticsViewHolder holder, View convertView)
  {
    holder.totalWorkingDays = ((TextView)convertView.findViewById(R.id.total_working_days_value));
    holder.hospitalVisits = ((TextView)convertView.findViewById(R.id.total_hospital_visits_value));
    holder.ftfVisits = ((TextView)convertView.findViewById(R.id.total_ftf_visits_value));
    convertView.setTag(holder);
  }
  
  private class StatisticsViewHolder
  {
    TextView totalWorkingDays;
    TextView hospitalVisits;
    TextView ftfVisits;
    
    private StatisticsViewHolder() {}
  }
}
