/*
 * Shows one ReportRow per list row as a category title followed by four visit figures and four
 * score figures: target, actual, pending and achievement. Each row is inflated once, and bindViews
 * caches its views in a SummaryRowHolder kept in the view's tag. When the list passes a
 * convertView, that row and its holder are reused. Backgrounds alternate by position so
 * neighbouring rows differ.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.R;
import com.GARVOVEL.pmgcrm_CRM.model.ReportRow;

import java.util.ArrayList;

public class SummaryRowAdapter extends ArrayAdapter<ReportRow> {

	private ArrayList<ReportRow> items;
	Context context;

	public SummaryRowAdapter(Context context, ArrayList<ReportRow> items) {
		super(context, R.layout.reports_summary_row_style, items);

		this.context = context;
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SummaryRowHolder holder = null;

		View rowView = convertView;

		// Check if an existing view is being reused, otherwise inflate the view
		if (rowView == null) {

			// Inflate the view from final Layout XML
			rowView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.reports_summary_row_style, null);

			// ViewHolder object to contain the views
			holder = new SummaryRowHolder();

			// Cache the views
			bindViews(holder, rowView);

			// Link ViewHolder to the rowView
			rowView.setTag(holder);
		} else {
			// Reuse depends on the holder set as the tag when the view was inflated here. A
			// convertView without it would fail this cast.
			holder = (SummaryRowHolder) rowView.getTag();
		}

		ReportRow item = items.get(position);

		// Colour is set on every bind, since a recycled view keeps the colour of its earlier
		// position. For example, position 0 gets light grey and position 1 white.
		if (position % 2 == 0)
			holder.rowLayout.setBackgroundColor(Color.parseColor("#D3D3D3"));
		else
			holder.rowLayout.setBackgroundColor(Color.parseColor("#ffffff"));

		holder.categoryTitleView.setText(item.getCategory());

		// Prefixing "" turns each figure into a String so setText(CharSequence) is chosen. If a
		// getter returns an int, passing it bare would pick setText(int) and treat it as a
		// resource id.
		holder.visitsTargetView.setText("" + item.getVisitsTarget());
		holder.visitsActualView.setText("" + item.getVisitsActual());
		holder.visitsPendingView.setText("" + item.getVisitsPending());
		holder.visitsAchievementView.setText("" + item.getVisitsAchievement());

		holder.scoreTargetView.setText("" + item.getScoreTarget());
		holder.scoreActualView.setText("" + item.getScoreActual());
		holder.scorePendingView.setText("" + item.getScorePending());		
		holder.scoreAchievementView.setText("" + item.getScoreAchievement());

		return rowView;
	}

	/**
	 * Cache references of the views.
	 */
	private void bindViews(SummaryRowHolder holder, View rowView) {

		// Each id must exist in reports_summary_row_style. Otherwise findViewById returns null and
		// the matching call in getView throws.
		holder.categoryTitleView = (TextView) rowView
				.findViewById(R.id.select_catigory_list);

		holder.visitsTargetView = (TextView) rowView
				.findViewById(R.id.visits_target_title);
		holder.visitsActualView = (TextView) rowView
				.findViewById(R.id.visits_actual_title);
		holder.visitsPendingView = (TextView) rowView
				.findViewById(R.id.visits_pending_title);
		holder.visitsAchievementView = (TextView) rowView
				.findViewById(R.id.visits_Achievement_title);

		holder.scoreTargetView = (TextView) rowView
				.findViewById(R.id.visits_score_target_title);
		holder.scoreActualView = (TextView) rowView
				.findViewById(R.id.visits_score_actual_title);
		holder.scorePendingView = (TextView) rowView
				.findViewById(R.id.visits_score_pending_title);
		holder.scoreAchievementView = (TextView) rowView
				.findViewById(R.id.visits_score_Achievement_title);

		// rowLayout is the view whose background getView alternates.
		holder.rowLayout = (LinearLayout) rowView.findViewById(R.id.rowSummary_row);
	}

	/**
	 * ViewHolder class to reduce the use of findViewById method
	 * 
	 */
	private class SummaryRowHolder {
		/**
		 * Filled only by bindViews and read by getView. Each holder belongs to one inflated row.
		 */
		TextView categoryTitleView;

		TextView visitsTargetView;
		TextView visitsActualView;
		TextView visitsPendingView;
		TextView visitsAchievementView;

		TextView scoreTargetView;
		TextView scoreActualView;
		TextView scorePendingView;
		TextView scoreAchievementView;
		
		LinearLayout rowLayout;
	}
}
