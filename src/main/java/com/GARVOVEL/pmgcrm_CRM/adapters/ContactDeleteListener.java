/*
 * Handles a row's delete button by casting the adapter's activity to MedRepActivity, which it must
 * be. It then asks that activity to remove the contact at the stored position, unless that
 * contact's id equals the current user's id.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.MedRepActivity;

class ContactDeleteListener implements View.OnClickListener {
    final ContactListAdapter adapter;
    final int position;

    ContactDeleteListener(ContactListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        MedRepActivity parent = (MedRepActivity) adapter.activity;
        if (adapter.contacts.get(position).getID() != adapter.currentUser.getUserId()) {
            parent.removeContact(position);
        }
    }
}
