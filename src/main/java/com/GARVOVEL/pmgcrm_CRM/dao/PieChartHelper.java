/*
 * Configures a PieChart from the charting library using parallel arrays of slice names and values.
 * render must be called after construction. It drops non-positive values, relabels the remaining
 * slices as "name : value", builds the data set with colors taken in order from the palette
 * assembled by loadPalette, then applies rotation, animation and legend settings. setLegendEnabled
 * and setUsePercent only take effect if called before render.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.graphics.Color;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.PercentFormatter;

import java.util.ArrayList;

public class PieChartHelper {

	PieChart chart;
	/**
	 * Parallel to values by index; keepNonZeroSlices replaces both arrays with filtered copies.
	 */
	String[] names;
	int[] values;
	/**
	 * Null until keepNonZeroSlices runs; fillChart and render both read its length.
	 */
	String[] labels;
	boolean legendEnabled = false;
	boolean usePercent = false;
	/**
	 * Filled by fillChart with one palette color per kept slice.
	 */
	ArrayList<Integer> sliceColors = new ArrayList<Integer>();
	private ArrayList<Integer> palette;

	public PieChartHelper(PieChart p, String[] n, int[] v) {
		chart = p;
		names = n;
		values = v;
		loadPalette();
	}

	public void setLegendEnabled(boolean isEnabled) {
		legendEnabled = isEnabled;
	}

	public void setUsePercent(boolean p) {
		usePercent = p;
	}

	/**
	 * When chart is null, nothing is configured and null is returned. keepNonZeroSlices must run
	 * before fillChart because fillChart reads labels, which is only assigned there.
	 */
	public PieChart render() {
		if (chart != null) {
			chart.setUsePercentValues(usePercent);
			chart.setHoleColorTransparent(true);
			chart.setHoleRadius(100f);
			
			chart.setDescription("");
			chart.setDrawCenterText(false);
			chart.setDrawHoleEnabled(false);
			keepNonZeroSlices();
			fillChart();

			chart.setRotationAngle(0);
			chart.setRotationEnabled(false);
			chart.animateXY(1500, 1500);

			Legend l = chart.getLegend();
			// The legend label array keeps its existing length: its first entries are replaced by
			// this helper's labels, and any remaining slots are blanked so that no stale text
			// shows.
			String[] la = new String[l.getLabels().length];
			for (int i = 0; i < labels.length; i++)
				la[i] = labels[i];
			for (int i = labels.length; i < la.length; i++)
				la[i] = "";
			l.setLabels(la);
			l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
			l.setForm(Legend.LegendForm.SQUARE);
			l.a(13f);
			l.e(14f);
			l.b(7f);
			l.f(5f);
			l.setEnabled(legendEnabled);

		}
		return chart;
	}

	/**
	 * The second Entry argument is the slice index, which pairs each value with the x label at the
	 * same position in xVals.
	 */
	private void fillChart() {

		ArrayList<String> xVals = new ArrayList<String>();
		ArrayList<Entry> yVals = new ArrayList<Entry>();

		// fill data
		for (int i = 0; i < values.length; i++)
			yVals.add(new Entry(values[i], i));

		// fill x values
		for (int i = 0; i < names.length; i++)
			xVals.add(names[i]);

		PieDataSet dataSet = new PieDataSet(yVals, " ");
		dataSet.setSliceSpace(1f);
		// Slice i gets palette entry i, so colors follow the fixed palette order regardless of the
		// values.
		for (int i = 0; i < labels.length; i++)
			sliceColors.add(palette.get(i));
		dataSet.setColors(sliceColors);

		PieData data = new PieData(xVals, dataSet);

		// show values as percentages
		if (usePercent)
			data.setValueFormatter(new PercentFormatter());

		data.setValueTextSize(11f);
		data.setValueTextColor(Color.BLACK);
		data.a(true);

		chart.setData(data);

		chart.highlightValues(null); // undo any highlight

		// redraw chart
		chart.invalidate();
	}

	/**
	 * names must have at least as many entries as values. For example, names {A,B,C} with values
	 * {4,0,2} become names and labels {"A : 4","C : 2"} and values {4,2}; negative values are
	 * dropped as well as zeros.
	 */
	public void keepNonZeroSlices() {
		ArrayList<String> newNames = new ArrayList<String>();
		ArrayList<Integer> newValues = new ArrayList<Integer>();

		for (int i = 0; i < values.length; i++) {
			if (values[i] > 0) // keep only positive values
			{
				newNames.add(names[i]);
				newValues.add(values[i]);
			}
		}

		names = new String[newNames.size()];
		values = new int[newValues.size()];
		labels = new String[newValues.size()];

		for (int i = 0; i < newNames.size(); i++) {
			names[i] = newNames.get(i) + " : " + newValues.get(i);
			values[i] = newValues.get(i);
			labels[i] = newNames.get(i) + " : " + newValues.get(i);
		}

	}

	/**
	 * Concatenates several ColorTemplate arrays, some of them twice, and ends with holo blue,
	 * giving an ordered list indexed by slice position.
	 */
	public void loadPalette() {
		palette = new ArrayList<Integer>();

		for (int c : ColorTemplate.b)
			palette.add(c);

		for (int c : ColorTemplate.d)
			palette.add(c);

		for (int c : ColorTemplate.e)
			palette.add(c);

		for (int c : ColorTemplate.LIBERTY_COLORS)
			palette.add(c);

		for (int c : ColorTemplate.PASTEL_COLORS)
			palette.add(c);

		for (int c : ColorTemplate.e)
			palette.add(c);

		for (int c : ColorTemplate.LIBERTY_COLORS)
			palette.add(c);

		for (int c : ColorTemplate.PASTEL_COLORS)
			palette.add(c);

		palette.add(ColorTemplate.getHoloBlue());

	}

}
