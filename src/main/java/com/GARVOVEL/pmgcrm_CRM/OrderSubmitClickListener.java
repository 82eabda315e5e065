/*
 * Confirms a physician selection dialog. For the activity's current mode, it copies each selected
 * physician's speciality code from physicianDao and fills a speciality description from either
 * physicianActivityDao or the latest visit. It then appends the physician to selectedPhysicians
 * unless the activity already holds it. The list is rebound with a new ContactListAdapter over
 * selectedPhysicians and selectionDialog is closed. Modes other than 1, 2 and 5 add nothing but
 * still rebind and close.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.adapters.ContactListAdapter;
import com.GARVOVEL.pmgcrm_CRM.model.Physician;

class OrderSubmitClickListener implements View.OnClickListener {
    final MedRepActivity activity;

    OrderSubmitClickListener(MedRepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Mode 1 takes the description from the physician's activity record and sets an empty
        // string when no record exists.
        if (activity.mode == 1) {
            for (int i = 0; i < activity.physicians.size(); i++) {
                Physician physician = activity.physicians.get(i);
                if (physician.isSelected()) {
                    // The speciality code is fetched outside the try block, so an exception from
                    // physicianDao ends the click before the list is rebound or the dialog closed.
                    physician.setSpecialityCode(activity.physicianDao.getPhysicianById(physician.getID()).getSpecialityCode());

                    try {
                        activity.physicianActivity = activity.physicianActivityDao.getByPhysicianId(physician.getID());

                        String specialityName = "";
                        if (activity.physicianActivity != null) {
                            specialityName = "" + activity.specialities.getById(activity.physicianActivity.getSpecialityId()).getDescription();
                        }
                        physician.setSpecialityDescription(specialityName);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // After printing, the exception is handed straight to the thread's default
                        // uncaught exception handler instead of being rethrown.
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }

                    // hasPhysician keeps duplicates out, so confirming twice with the same ticks
                    // adds each physician once.
                    if (!activity.hasPhysician(physician.getID())) {
                        activity.selectedPhysicians.add(physician);
                    }
                }
            }
        } else if (activity.mode == 2) {
            // Modes 2 and 5 follow the same steps: the description comes from the latest visit for
            // this physician and session id, and stays unchanged when there is none.
            for (int i = 0; i < activity.physicians.size(); i++) {
                Physician physician = activity.physicians.get(i);
                if (physician.isSelected()) {
                    physician.setSpecialityCode(activity.physicianDao.getPhysicianById(physician.getID()).getSpecialityCode());

                    try {
                        activity.lastActivity = activity.visitRepository.getLatestForPhysician(physician.getID(), MedRepActivity.session.getId());
                        if (activity.lastActivity != null) {
                            physician.setSpecialityDescription("" + activity.specialities.getById(activity.lastActivity.getSpecialityId()).getDescription());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }

                    // In this mode the duplicate check passes the physician id to hasLegalEntity.
                    if (!activity.hasLegalEntity(physician.getID())) {
                        activity.selectedPhysicians.add(physician);
                    }
                }
            }
        } else if (activity.mode == 5) {
            for (int i = 0; i < activity.physicians.size(); i++) {
                Physician physician = activity.physicians.get(i);
                if (physician.isSelected()) {
                    physician.setSpecialityCode(activity.physicianDao.getPhysicianById(physician.getID()).getSpecialityCode());

                    try {
                        activity.lastActivity = activity.visitRepository.getLatestForPhysician(physician.getID(), MedRepActivity.session.getId());
                        if (activity.lastActivity != null) {
                            physician.setSpecialityDescription("" + activity.specialities.getById(activity.lastActivity.getSpecialityId()).getDescription());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }

                    if (!activity.hasLegalEntity(physician.getID())) {
                        activity.selectedPhysicians.add(physician);
                    }
                }
            }
        }

        ContactListAdapter adapter = new ContactListAdapter(activity, activity.selectedPhysicians, activity.mode, MedRepActivity.listMode);
        activity.listView.setAdapter(adapter);
        activity.selectionDialog.dismiss();
    }
}
