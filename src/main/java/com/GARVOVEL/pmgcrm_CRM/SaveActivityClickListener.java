/*
 * Saves a resident activity from the form in a call-selected dialog. The typed physician name, the
 * legal entity and the speciality chosen in two spinners, and the current visit id are written as
 * one ResidentActivity through ResidentActivityDao. It then sets MedRepActivity.visitLegalEntity
 * and closes the dialog. When activity.checkLegalEntityGps is on, it looks up the visit's legal
 * entity and asks the user to set its GPS if the coordinates are missing, unparsable or both zero.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.Dialog;
import android.location.Location;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.LegalEntityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ResidentActivityDao;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity;
import com.GARVOVEL.pmgcrm_CRM.model.ResidentActivity;
import com.GARVOVEL.pmgcrm_CRM.model.Speciality;

import java.util.ArrayList;
import java.util.List;

class SaveActivityClickListener implements View.OnClickListener {
    final MedRepActivity activity;
    final AutoCompleteTextView productInput;
    final Spinner productSpinner;
    final Spinner statusSpinner;
    /**
     * Filled from the constructor argument named statuses and indexed by productSpinner's
     * position; its items are cast to LegalEntity.
     */
    final List legalEntities;
    /**
     * Filled from the products65 argument and indexed by statusSpinner's position; its items are
     * cast to Speciality.
     */
    final List statuses;
    final Dialog dialog;


    SaveActivityClickListener(MedRepActivity medRepActivity, AutoCompleteTextView productNameActivityEditText, Spinner productStatusSpinnerActivity, Spinner legalEntitySpinnerActivity, List statuses, List products65, Dialog callSelectedActivityDialog) {
        activity=medRepActivity;
        productInput=productNameActivityEditText;
        productSpinner=productStatusSpinnerActivity;
        statusSpinner=legalEntitySpinnerActivity;
        legalEntities=statuses;
        this.statuses=products65;
        dialog=callSelectedActivityDialog;
    }

    @Override
    public void onClick(View view) {

        // Nothing is saved and the dialog stays open if the name is blank or spaces only, or if
        // either spinner has no selection.
        if(productInput.getText()==null||productSpinner.getSelectedItem()==null ||statusSpinner.getSelectedItem()==null||productInput.getText().toString().replaceAll(" ", "").equals("") ) {


        } else {
            ResidentActivity activity1 = new ResidentActivity();
            activity1.setPhysicianName(productInput.getText().toString());
            activity1.setLegalEntityId(((LegalEntity) legalEntities.get(productSpinner.getSelectedItemPosition())).getId());
            activity1.setSpecialityId(((Speciality) statuses.get(statusSpinner.getSelectedItemPosition())).getId());
            activity1.setActivityId(MedRepActivity.currentVisit.getId());
            List<ResidentActivity> residentActivities = new ArrayList<>();
            residentActivities.add(activity1);
            ResidentActivityDao dao = new ResidentActivityDao(activity);
            dao.saveResidentActivities(residentActivities,activity,true, true);

            // visitLegalEntity is set from the just-saved entity id here, and may be replaced
            // below by the entity found through the visit's saved rows.
            MedRepActivity.visitLegalEntity = new LegalEntityDao(activity).getById(activity1.getLegalEntityId());
            dialog.dismiss();
            if (activity.checkLegalEntityGps) {

                LegalEntity legalEntity;
                // The legal entity comes from the first resident activity saved for this visit; if
                // the lookup throws or finds no rows, the id stays 0 and the code falls back to
                // activity.selectedLegalEntity.
                int legalEntityId = 0;
                try {
                    ResidentActivityDao residentActivityDao=new ResidentActivityDao(activity);
                    List<ResidentActivity> list=residentActivityDao.getByActivityId(MedRepActivity.currentVisit.getId());
                    legalEntityId = list.get(0).getLegalEntityId();
                } catch (Exception v) {
                    legalEntityId = 0;
                }
                if (legalEntityId != 0) {

                    legalEntity = new LegalEntityDao(activity).getById(legalEntityId);
                    MedRepActivity.visitLegalEntity = legalEntity;
                } else {
                    legalEntity = new LegalEntityDao(activity).getById(activity.selectedLegalEntity.getId());
                }
                // Entities of type id 9 skip the GPS check.
                if (legalEntity.getTypeId() != 9) {
                    final Location firstLocation = new Location("network");
                    try {

                        firstLocation.setLatitude(Double.parseDouble(legalEntity.getGpsLatitude()));
                        firstLocation.setLongitude(Double.parseDouble(legalEntity.getGpsLongitude()));
                        // A stored position of 0,0 counts as unset, and so does text that
                        // Double.parseDouble rejects, e.g. null or non-numeric text, which lands
                        // in the catch below.
                        if (firstLocation.getLatitude() == 0 && firstLocation.getLongitude() == 0) {
                            AppUtils.showLegalEntityDialog(activity, "Please set Legal Entity GPS first", legalEntity);

                        }
                    } catch (Exception e) {
                        AppUtils.showLegalEntityDialog(activity, "Please set Legal Entity GPS first", legalEntity);

                    }

                }
            }

        }

    }
}
