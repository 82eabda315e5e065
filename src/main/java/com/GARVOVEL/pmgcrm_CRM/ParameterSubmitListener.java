/*
 * Saves the parameter values chosen in the parameters dialog as ActivityParameter records for the
 * current visit. Two passes run in turn, one over the primary recycler adapter and one over the
 * secondary adapter. Each pass resolves every selected value name against the team/speciality
 * parameters in its item list and builds one record for each name that resolves. Only after both
 * passes is the batch upserted through ActivityParameterDao and the parameters icon changed. The
 * activity's parametersDialog is dismissed on every outcome, including the mandatory-value stop
 * and any exception.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.dao.ActivityParameterDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ParameterValueDao;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityParameter;
import com.GARVOVEL.pmgcrm_CRM.model.ParameterValue;
import com.GARVOVEL.pmgcrm_CRM.model.Team;
import com.GARVOVEL.pmgcrm_CRM.model.TeamSpecialityParameter;

import java.util.ArrayList;
import java.util.List;

class ParameterSubmitListener implements View.OnClickListener {

    /**
     * Primary TeamSpecialityParameter rows, stored as a raw List and cast one element at a time.
     * Any other element type throws, and the catch below ends the submit.
     */
    final List items;
    final ParameterValueDao parameterResolver;
    final IntegrityRecyclerAdapter primaryParameters;
    final List secondaryItems;
    final IntegrityAdapter secondaryParameters;
    final ActivityParamsDialogClickListener owner;
    /**
     * A team whose getIsParameterMandatory() returns 1 blocks saving on any blank selection. Any
     * other value lets blank selections go on to the lookup.
     */
    final Team ruleSet;
    ParameterSubmitListener(ActivityParamsDialogClickListener activityParamsDialogClickListener, Team
            team, List items, ParameterValueDao parameterResolver,
            IntegrityRecyclerAdapter primaryParameters, List secondaryItems, IntegrityAdapter
                    secondaryParameters) {
        owner = activityParamsDialogClickListener;
        ruleSet = team;
        this.items = items;
        this.parameterResolver = parameterResolver;
        this.primaryParameters = primaryParameters;
        this.secondaryItems = secondaryItems;
        this.secondaryParameters = secondaryParameters;
    }

    public void onClick(View view) {
        try {
            ActivityParameterDao activityParameterDao = new ActivityParameterDao(owner.activity);
            List<ActivityParameter> list_activity_params = new ArrayList<ActivityParameter>();
            // selectedValues and groups are read at the same index valueIndex, so the adapter must
            // keep them aligned or the wrong value group is searched.
            for (int valueIndex = 0; valueIndex < primaryParameters.selectedValues.size(); valueIndex++) {
                String value = primaryParameters.selectedValues.get(valueIndex);
                // A value that is blank after removing spaces stops the whole submit only when
                // getIsParameterMandatory() is 1. Nothing has been written yet at that point,
                // because the upsert runs after both loops.
                if (value.replaceAll(" ", "").equals("") && ruleSet.getIsParameterMandatory()==1) {
                    Toast.makeText(owner.activity, "Please choose a value for every parameter", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each selection is tried against the parameters in items in order, stopping at
                // the first one that resolves. At most one record is therefore added per
                // selection.
                for (Object o : items) {
                    TeamSpecialityParameter teamSpecParam = (TeamSpecialityParameter) o;
                    // The lookup runs once per item, so one selection can cost up to items.size()
                    // DAO calls. Its result is used without a null check, so it must return an
                    // object.
                    ParameterValue parameterValue = parameterResolver.getTeamParameterValueByName(teamSpecParam.getParameterId(), teamSpecParam.getTeamId(), teamSpecParam.getSpecialityId(), value);
                    // A record is built only when the found value has a non-zero id and a name
                    // exactly equal to the selection.
                    if (parameterValue.getId() != 0 && parameterValue.getName().equals(value)) {
                        ActivityParameter activityParam = new ActivityParameter();
                        activityParam.setActivityId(MedRepActivity.currentVisit.getId());
                        // The stored id comes from the adapter's group at this same index, not
                        // from parameterValue. If no entry in that group carries the name, the
                        // record is still added without setParameterValueId being called.
                        for (ParameterValue paramValue : primaryParameters.groups.get(valueIndex)) {
                            if (paramValue.getName().equals(value)) {
                                activityParam.setParameterValueId(paramValue.getId());
                                break;
                            }
                        }
                        list_activity_params.add(activityParam);
                        break;
                    }
                }
            }
            // Secondary parameters
            for (int valueIndex = 0; valueIndex < secondaryParameters.selectedValues.size(); valueIndex++) {
                String value = secondaryParameters.selectedValues.get(valueIndex);
                // The same mandatory rule applies here. Returning at this point also discards the
                // records already collected in the primary pass, because nothing is written until
                // after both loops.
                if (value.replaceAll(" ", "").equals("") && ruleSet.getIsParameterMandatory()==1) {
                    Toast.makeText(owner.activity, "Please choose a value for every parameter", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Secondary selections are matched against secondaryItems, the secondary adapter's
                // own parameter rows, not against items.
                for (Object o : secondaryItems) {
                    TeamSpecialityParameter teamSpecParam = (TeamSpecialityParameter) o;
                    ParameterValue parameterValue = parameterResolver.getTeamParameterValueByName(teamSpecParam.getParameterId(), teamSpecParam.getTeamId(), teamSpecParam.getSpecialityId(), value);
                    if (parameterValue.getId() != 0 && parameterValue.getName().equals(value)) {
                        ActivityParameter activityParam = new ActivityParameter();
                        activityParam.setActivityId(MedRepActivity.currentVisit.getId());
                        for (ParameterValue paramValue : secondaryParameters.groups.get(valueIndex)) {
                            if (paramValue.getName().equals(value)) {
                                activityParam.setParameterValueId(paramValue.getId());
                                break;
                            }
                        }
                        list_activity_params.add(activityParam);
                        break;
                    }
                }
            }
            // An empty batch skips the DAO call entirely, yet the icon is still switched to
            // parameters2.
            if (!list_activity_params.isEmpty()) {
                activityParameterDao.upsertAll(list_activity_params);
            }
            ((ImageView) owner.activity.findViewById(R.id.parametersimageview)).setImageResource(R.drawable.parameters2);
        } catch (Exception e) {
        } finally {
            // This runs on every path, including the mandatory return and swallowed exceptions. In
            // the blocked case the toast is the only feedback the user gets.
            owner.activity.parametersDialog.dismiss();
        }
    }
}
