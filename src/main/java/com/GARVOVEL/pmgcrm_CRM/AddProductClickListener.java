/*
 * Click handler that saves the form for the product picked in the spinners as a BillEntry in the
 * activity's bill list. It updates a matching entry in place or appends a new one. It then
 * rebuilds the pharmacy bill list from the adapter's edits and stamps each entry with the current
 * visit and customer. It relies on the activity's product and group lists being built in the same
 * order as the spinner names.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.adapters.PharmacyAdapter;
import com.GARVOVEL.pmgcrm_CRM.model.BillEntry;
import com.GARVOVEL.pmgcrm_CRM.model.Product2;
import com.GARVOVEL.pmgcrm_CRM.model.Product3;

import java.util.ArrayList;

class AddProductClickListener implements View.OnClickListener
{
	@Override
	public void onClick(View v) {
		// With no product selected nothing is saved.
		if (activity.productSpinner.getSelectedItem() == null)
			return;

		String selectedProductName = activity.productSpinner.getSelectedItem().toString();
		// The index found among productNames is used directly on products, so both lists must stay
		// parallel. ProductSpinnerListener builds them that way.
		int visitIndex = activity.indexOfName(activity.productNames, selectedProductName);
		Product2 prod = activity.products.get(visitIndex);

		String selectedVisitName = activity.groupSpinner.getSelectedItem().toString();
		// The same variable is reused to find the group. Its position among the names in visitList
		// must match the same index in productGroups.
		visitIndex = activity.indexOfName(visitList, selectedVisitName);
		Product3 productGroup = activity.productGroups.get(visitIndex);
		// A product the activity already reports as added stops the save with a toast, before any
		// form value is read.
		boolean alredayExists = activity.isProductAdded(prod);

		if (alredayExists) {
			Toast.makeText(activity, "Already Exists !!", Toast.LENGTH_SHORT).show();
			return;
		}

		// With no radio button checked in this group, the click silently does nothing.
		if (this.visitTypeGroup.getCheckedRadioButtonId() == -1)
			return;

		int radioId = this.visitTypeGroup.getCheckedRadioButtonId();
		View radioButton = this.visitTypeGroup.findViewById(radioId);
		// The child position, not the view id, decides the answer. The first button gives "Yes"
		// and any other gives "No".
		int index = this.visitTypeGroup.indexOfChild(radioButton);
		BillEntry b = new BillEntry();

		if (index == 0)
			b.setYesNo("Yes");
		else
			b.setYesNo("No");
		b.setCustomerId(MedRepActivity.customer.getId());
		b.setProductName(selectedProductName);
		b.setVisitNumber(MedRepActivity.currentVisit.getVisitNumber());
		b.setProductId(prod.getId());
		// Quantity text must parse as an int. Unlike the amount below, a parse failure here stops
		// the save.
		try {
			b.setQuantity(Integer.parseInt(this.quantityField.getText().toString()));
		} catch (NumberFormatException e) {
			Toast.makeText(activity, "Enter a valid quantity", Toast.LENGTH_SHORT).show();
			return;
		}

		// If the amount does not parse, the error is swallowed and the amount stays at whatever a
		// new BillEntry holds.
		try {
			b.setAmount(Integer.parseInt(this.amountField.getText().toString()));
		} catch (Exception e) {
		}

		int yesNoId = this.yesNoGroup.getCheckedRadioButtonId();
		// The checked id maps to a bill status: yes gives 1, pending gives 2, no gives 3. No
		// selection (-1) or any other id gives 0.
		b.setBillStatus(yesNoId == R.id.rbilyes ? 1 : yesNoId == R.id.rbilpending ? 2 : yesNoId == R.id.rbilno ? 3 : 0);
		b.setGroupId(productGroup.getId());

		b.setRemarks(this.remarksField.getText().toString());

		// The key is product id plus visit number plus group id. On a match every field is copied
		// onto the existing entry and the loop stops at the first hit, so no duplicate is
		// appended.
		boolean found = false;
		for (BillEntry entry : this.activity.billEntries) {
			if ((entry.getProductId() == b.getProductId()) && (entry.getVisitNumber() == b.getVisitNumber()) && (entry.getGroupId() == b.getGroupId())) {
				entry.setYesNo(b.getYesNo());
				entry.setCustomerId(b.getCustomerId());
				entry.setProductName(b.getProductName());
				entry.setVisitNumber(b.getVisitNumber());
				entry.setProductId(b.getProductId());
				entry.setQuantity(b.getQuantity());
				entry.setAmount(b.getAmount());
				entry.setBillStatus(b.getBillStatus());
				entry.setGroupId(b.getGroupId());
				entry.setRemarks(b.getRemarks());
				found = true;
				break;
			}
		}

		if (!found)
			this.activity.billEntries.add(b);

		// billList becomes a new list holding the adapter's billEdits. Each of its entries is then
		// stamped with the current visit number and customer id.
		PharmacyAdapter.billList = new ArrayList();
		PharmacyAdapter.billList.clear();
		PharmacyAdapter.billList.addAll(PharmacyAdapter.billEdits);

		for (BillEntry entry : PharmacyAdapter.billList) {
			entry.setVisitNumber(MedRepActivity.currentVisit.getVisitNumber());
			entry.setCustomerId(MedRepActivity.customer.getId());
		}
		// The activity and the adapter now share one list object, so later changes through either
		// show in both.
		this.activity.pharmacyBills = PharmacyAdapter.billList;

	}

	/**
	 * The form widgets and group names are passed in by the activity that builds the dialog.
	 */
	final MedRepActivity activity;
	final ArrayList visitList;
	final RadioGroup visitTypeGroup;
	final EditText quantityField;
	final EditText amountField;
	final RadioGroup yesNoGroup;
	final EditText remarksField;
	
	AddProductClickListener(MedRepActivity activity, ArrayList visitList, RadioGroup visitTypeGroup, EditText quantityField, EditText amountField, RadioGroup yesnoDoubleGroup, EditText remarksField)
	{
		this.activity = activity;
		this.visitList = visitList;
		this.visitTypeGroup = visitTypeGroup;
		this.quantityField = quantityField;
		this.amountField = amountField;
		this.yesNoGroup = yesnoDoubleGroup;
		this.remarksField = remarksField;
	}

}
