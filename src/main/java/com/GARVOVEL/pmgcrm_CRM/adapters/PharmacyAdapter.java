/*
 * Binds pharmacy rows for one visit, each with editable available units, consumed units and a
 * billed radio group. The entries for all rows live in static lists shared with
 * AvailUnitsListener, ConsUnitsListener and BilledChangeListener. Each bind fills its row from
 * billEdits, and those listeners write edits back there. Mode 1 makes rows read-only by disabling
 * the inputs and attaching no listeners.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.MedRepActivity;
import com.GARVOVEL.pmgcrm_CRM.R;
import com.GARVOVEL.pmgcrm_CRM.dao.LegalEntityTypeDao;
import com.GARVOVEL.pmgcrm_CRM.model.BillEntry;
import com.GARVOVEL.pmgcrm_CRM.model.Pharmacy2;

import java.util.ArrayList;

public class PharmacyAdapter extends ArrayAdapter<Pharmacy2> {
	/**
	 * These are static, so a newly built adapter replaces the lists and visit id that every other
	 * adapter and listener sees.
	 */
	public static ArrayList<BillEntry> billList = new ArrayList<>();
	public static ArrayList<BillEntry> billEdits = new ArrayList<>();

	ArrayList<Pharmacy2> pharmacies;
	Context context;
	public int mode;
	public static int visitId;
	public PharmacyAdapter(Context context,
						   ArrayList<Pharmacy2> PharmacyModelsArrayList, ArrayList<BillEntry> billList, int visitId, int mode) {
		super(context, R.layout.pharmacies_row_style_new, PharmacyModelsArrayList);
		this.pharmacies = PharmacyModelsArrayList;
		this.context = context;
		// Both lists are cleared and refilled from the caller's entries, so billEdits starts as a
		// copy of the passed list. addAll adds references, so both lists hold the same BillEntry
		// objects, and a change made through billEdits also shows in billList.
		this.billList.clear();
		this.billList.addAll(billList);
		this.visitId = visitId;
		this.billEdits.clear();
		this.billEdits.addAll(this.billList);
		this.mode = mode;
	}

	private class PharmacyRowHolder {
		TextView nameView;
		CheckBox checkBox;
		EditText consUnits;
		EditText availUnits;
		RadioGroup billedGroup;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PharmacyRowHolder holder;
		if (convertView == null) {
			convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.pharmacies_row_style_new, null);
			holder = new PharmacyRowHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.txt_PostCallName_v);
			holder.availUnits = (EditText) convertView.findViewById(R.id.editText_avalunits);
			holder.consUnits = (EditText) convertView.findViewById(R.id.editText_consunits);
			holder.billedGroup = (RadioGroup) convertView.findViewById(R.id.rginlisted);
			convertView.setTag(holder);
		} else {
			holder = (PharmacyRowHolder) convertView.getTag();
		}
		Pharmacy2 pharmacy = pharmacies.get(position);
		// Listeners are detached before the row is reset. Otherwise check(-1) and check(id) below
		// would fire BilledChangeListener for the pharmacy the row was previously bound to and
		// write an edit under its id.
		holder.billedGroup.setOnCheckedChangeListener(null);

		holder.availUnits.setOnEditorActionListener(null);
		holder.consUnits.setOnEditorActionListener(null);
		holder.billedGroup.setVisibility(View.INVISIBLE);

		if (mode == 1) {
			holder.billedGroup.setEnabled(false);

			for (int i = 0; i < holder.billedGroup.getChildCount(); i++) {
				RadioButton btn = (RadioButton) holder.billedGroup.getChildAt(i);
				btn.setEnabled(false);
			}
			holder.availUnits.setEnabled(false);
			holder.consUnits.setEnabled(false);
		}
		// The billed buttons appear only when the type description of MedRepActivity.selection,
		// lowercased, contains "hospital pharmacy". The type is looked up again on every bind.
		if (new LegalEntityTypeDao(context).getById(MedRepActivity.selection.getTypeId()).getDescription().toLowerCase().contains("hospital pharmacy")) {
			holder.billedGroup.setVisibility(View.VISIBLE);
		}


		// The fields are cleared first, so a recycled row never keeps another pharmacy's values
		// when no entry matches.
		holder.availUnits.setText("");
		holder.consUnits.setText("");
		holder.billedGroup.check(-1);
		// Every matching entry is applied, so when several match, the last one in billEdits
		// decides the values shown. Billed codes 1, 2 and 3 map to rbilyes, rbilpending and
		// rbilno; any other code clears the group with -1.
		for (BillEntry billEntry :billEdits) {
			if (billEntry.getVisitId() == visitId && billEntry.getPharmacyId() == pharmacy.getId()) {
				holder.availUnits.setText(billEntry.getAvailUnits() + "");
				holder.consUnits.setText(billEntry.getConsUnits() + "");
				int id;
				if (billEntry.getBilled() == 1) {
					id = R.id.rbilyes;
				} else if (billEntry.getBilled() == 2) {
					id = R.id.rbilpending;
				} else if (billEntry.getBilled() == 3) {
					id = R.id.rbilno;
				} else {
					id = -1;
				}
				holder.billedGroup.check(id);

			}
		}
		holder.nameView.setText(pharmacy.getCode() + " " + pharmacy.getName());
		holder.nameView.setGravity(Gravity.CENTER);

		// Listeners are rebuilt for this row's pharmacy only after the values are set, so only
		// later user input reaches billEdits.
		if (mode != 1) {
			holder.availUnits.setOnEditorActionListener(new AvailUnitsListener(this, pharmacy));
			holder.consUnits.setOnEditorActionListener(new ConsUnitsListener(this, pharmacy));
			holder.billedGroup.setOnCheckedChangeListener(new BilledChangeListener(this, pharmacy));
		}


		return convertView;

	}
}
