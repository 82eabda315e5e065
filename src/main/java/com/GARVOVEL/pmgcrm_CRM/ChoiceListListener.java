package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class ChoiceListListener implements DialogInterface.OnMultiChoiceClickListener {
    final LegalEntityActivity activity;
    ChoiceListListener(LegalEntityActivity activity){
        this.activity=  activity;
    }
	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {

		if(isChecked)
		{
			// selectedTypes holds names and typeCache holds ids as strings; one index reads
			// typeNames and entityTypes, so both must share one order.
			activity.selectedTypes.add("" + activity.typeNames[which]);
			int type_id = activity.entityTypes.get(which).getId();
			activity.typeCache.add(""+type_id);
		}else
		{
			activity.selectedTypes.remove(activity.typeNames[which]);
			int type_id = activity.entityTypes.get(which).getId();
			if(activity.typeCache.contains(""+type_id))
			{
				activity.typeCache.remove(""+type_id);
			}
		}
		// The label is refreshed after every check or uncheck.
		activity.updateTypeLabel();
	}
}
