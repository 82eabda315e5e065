/*
 * Saves the resident physician details entered in the visit details dialog. It checks that the
 * name has non-space text and that both pickers have a selection. It then builds one
 * ResidentActivity from the name and the legal entity and speciality at the selected positions,
 * saves it through ResidentActivityDao, and closes the dialog.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.GARVOVEL.pmgcrm_CRM.dao.ResidentActivityDao;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity;
import com.GARVOVEL.pmgcrm_CRM.model.ResidentActivity;
import com.GARVOVEL.pmgcrm_CRM.model.Speciality;

import java.util.ArrayList;
import java.util.List;

class SaveVisitClickListener implements View.OnClickListener{

    ActivityItemClickListener outer;
    EditText physicianName;
    Spinner legalEntity;
    Spinner speciality;
    /**
     * Both lists must be in the same order as their spinner adapters, because selected positions
     * are used as indexes into them.
     */
    List legalEntityList;
    List specialityList;
    Dialog dialog;
    SaveVisitClickListener(ActivityItemClickListener outer, EditText physicianName, Spinner legalEntity, Spinner speciality, List legalEntityList, List specialityList, Dialog dialog){
        this.outer = outer;
        this.physicianName = physicianName;
        this.legalEntity = legalEntity;
        this.speciality = speciality;
        this.legalEntityList = legalEntityList;
        this.specialityList = specialityList;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if(physicianName.getText() != null && legalEntity.getSelectedItem() != null && speciality.getSelectedItem() != null){
            // Only spaces are stripped, so a name of only spaces is refused; nothing is saved and
            // the dialog stays open.
            if(!physicianName.getText().toString().replaceAll(" ", "").equals("")){

                // Re-enables the row selection that ActivityItemClickListener turned off when it
                // opened the dialog, and only on a valid save.
                outer.c.selectionEnabled = true;

                ResidentActivity ra = new ResidentActivity();
                ra.setPhysicianName(physicianName.getText().toString());
                ra.setLegalEntityId(((LegalEntity)(legalEntityList.get(legalEntity.getSelectedItemPosition()))).getId());
                ra.setSpecialityId(((Speciality)(specialityList.get(speciality.getSelectedItemPosition()))).getId());
                // The activity id comes from the VisitItem given to the ActivityItemClickListener
                // constructor.
                ra.setActivityId(outer.activity.getId());
                ArrayList<ResidentActivity> raList = new ArrayList<>();
                raList.add(ra);
                final ResidentActivityDao rad = new ResidentActivityDao(outer.c.getContext());
                rad.saveResidentActivities(raList, outer.c.getContext(), true, true);
                dialog.dismiss();
            }
        }
    }
}
