/*
 * Shows each Physician as its id and first name, inflating a new row on every getView call without
 * reusing the passed view. The name is right-aligned when AppUtils.isArabic returns true for it
 * with spaces removed, and left-aligned otherwise.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.R;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.model.Physician;

import java.util.ArrayList;

public class ContactNameAdapter extends ArrayAdapter<Physician> {
	private final Activity activity;
	private final ArrayList<Physician> contacts;

	public ContactNameAdapter(Activity context, ArrayList<Physician> storeModelsArrayList) {
		super(context, R.layout.activity_contactlist, storeModelsArrayList);

		this.activity = context;
		this.contacts = storeModelsArrayList;

	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		LayoutInflater inflater = activity.getLayoutInflater();
		// With a null parent the attachToRoot flag has no effect, and the row root's layout
		// attributes are not turned into layout parameters.
		View rowView = inflater.inflate(R.layout.activity_contactlist, null, true);

		TextView idTextField = (TextView) rowView.findViewById(R.id.tvIdStyle);
		TextView contactNameTextField = (TextView) rowView.findViewById(R.id.tvNameStyle);

		Physician contact = contacts.get(position);
		idTextField.setText(contact.getID()+"     ");
		// Concatenating with "" turns a null first name into the text "null" instead of failing.
		contactNameTextField.setText("" + contact.getFirstName());
		if (AppUtils.isArabic(contactNameTextField.getText().toString().replaceAll(" ", ""))){
			contactNameTextField.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL );
		}else contactNameTextField.setGravity(Gravity.LEFT |Gravity.CENTER_VERTICAL );

		return rowView;

	}

}
