package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.view.View;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.VacationFragment;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonVacationDao;
import com.GARVOVEL.pmgcrm_CRM.model.VacationRequest;

import java.util.ArrayList;

// Marks a rejected vacation request as deleted and refreshes the vacation list
class VacationDeleteListener implements View.OnClickListener {
	final VacationAdapter adapter;
	final int position;

	VacationDeleteListener(VacationAdapter outer, int pos){adapter=outer; position=pos;}

	public void onClick(View v){
		// Only requests whose getStatusId() is 3, shown as Rejected, can be deleted; any other value only
		// shows a toast.
		if (adapter.items.get(position).getStatusId() == 3) {
			adapter.items.get(position).setActive(false);
			adapter.items.get(position).setIsUpdated(1);
			adapter.items.get(position).setIsSubmitted(0);

			// The change is saved first, then every request is reloaded, so the fragment shows the
			// stored state.
			new PersonVacationDao(adapter.getContext()).update(adapter.items.get(position));
			ArrayList<VacationRequest> allVacations = (ArrayList) new PersonVacationDao(adapter.getContext()).getAll();
			VacationFragment.showVacations(allVacations);

		} else {
			Toast.makeText(adapter.getContext(), "Only rejected Requests can be deleted", Toast.LENGTH_SHORT).show();
		}
	}
}
