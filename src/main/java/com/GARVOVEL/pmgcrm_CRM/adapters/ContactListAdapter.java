/*
 * Fills a list of Physician rows with name, speciality and role, and recycles row views through a
 * holder kept in the view's tag. In mode 2, the row whose id matches the current user's id loses
 * its delete button and gets a tinted background, while other rows show the button. deleteHidden
 * then hides the button on every row. Each bind attaches a new ContactDeleteListener that carries
 * the row's position.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.GARVOVEL.pmgcrm_CRM.MedRepActivity;
import com.GARVOVEL.pmgcrm_CRM.R;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.Physician;

import java.util.ArrayList;

public class ContactListAdapter extends ArrayAdapter<Physician> {

	final Activity activity;
	final ArrayList<Physician> contacts;
	/**
	 * Only the constructors that take an Activity2 set mode and currentUser. With the other
	 * constructors mode stays 0, so the mode 2 branch never runs.
	 */
	private int mode;
	private boolean deleteHidden = false;
	Activity2 currentUser;
	public ContactListAdapter(Activity context, ArrayList<Physician> storeModelsArrayList) {

		super(context, R.layout.activity_contactlist, storeModelsArrayList);

		this.activity = context;
		this.contacts = storeModelsArrayList;

	}
	
	public ContactListAdapter(Activity context, ArrayList<Physician> storeModelsArrayList, int mode, Activity2 user) {

		super(context, R.layout.activity_contactlist, storeModelsArrayList);

		this.activity = context;
		this.contacts = storeModelsArrayList;
		this.mode = mode;
		currentUser = user;
	}

	public ContactListAdapter(Activity context, ArrayList<Physician> storeModelsArrayList, boolean deleteHidden) {

		super(context, R.layout.activity_contactlist, storeModelsArrayList);

		this.activity = context;
		this.contacts = storeModelsArrayList;
		this.deleteHidden = deleteHidden;

	}
	public ContactListAdapter(Activity context, ArrayList<Physician> storeModelsArrayList, boolean deleteHidden, int mode, Activity2 user) {

		super(context, R.layout.activity_contactlist, storeModelsArrayList);

		this.activity = context;
		this.contacts = storeModelsArrayList;
		this.deleteHidden = deleteHidden;
		this.mode = mode;
		currentUser = user;
		
	}

	static class ContactRowHolder {
		TextView nameView;
		TextView specialityView;
		TextView roleView;
		Button deleteButton;
		/**
		 * Captured when the row is first inflated, so a recycled row that was tinted for the
		 * current user can get its original background back.
		 */
		Drawable defaultBackground;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactRowHolder holder;
		// A null convertView means there is no row to reuse, so a new one is inflated and its
		// views are looked up once. Reused rows take the holder from the tag.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.contacts_medrep_activity_row_style, parent, false);
			holder = new ContactRowHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.tvNameStyle);
			holder.specialityView = (TextView) convertView.findViewById(R.id.tvSpecialityStyle);
			holder.roleView = (TextView) convertView.findViewById(R.id.tvRoleStyle);
			holder.deleteButton = (Button) convertView.findViewById(R.id.btn_contacts_Delete_v);
			holder.defaultBackground = convertView.getBackground();
			convertView.setTag(holder);
		} else {
			holder = (ContactRowHolder) convertView.getTag();
		}
		Physician contact = contacts.get(position);
		holder.nameView.setText(contact.getFirstName());
		holder.specialityView.setText(contact.getSpeciality());
		if (mode == 2) {
			// This sets the enabled state from MedRepActivity.editEnabled first, and both branches
			// set it again. For other contacts the button ends up enabled whatever editEnabled
			// holds.
			holder.deleteButton.setEnabled(MedRepActivity.editEnabled);
			if(contact.getID() != currentUser.getUserId()) {
				holder.deleteButton.setEnabled(true);
				holder.deleteButton.setVisibility(View.VISIBLE);
				convertView.setBackground(holder.defaultBackground);
			}else{

				holder.deleteButton.setEnabled(MedRepActivity.editEnabled);
				holder.deleteButton.setVisibility(View.GONE);
				// Resolves the theme attribute Appcolorspecific2 to a color and applies it at
				// alpha 30 of 255 to mark the current user's own row.
				TypedValue typedValue = new TypedValue();
				Resources.Theme theme = activity.getTheme();
				theme.resolveAttribute(R.attr.Appcolorspecific2, typedValue, true);
				convertView.setBackgroundColor(ColorUtils.setAlphaComponent(typedValue.data,30));
		}
		}

		// Runs after the mode branch, so deleteHidden overrides whatever that branch set.
		if(deleteHidden) {
			holder.deleteButton.setEnabled(false);
			holder.deleteButton.setVisibility(View.GONE);
		}
		holder.roleView.setText(contact.getRole());

		// A new listener is set on every bind, so a recycled button carries the current position,
		// not the one it was first bound with.
		holder.deleteButton.setOnClickListener(new ContactDeleteListener(this, position));
		return convertView;
	}

}
