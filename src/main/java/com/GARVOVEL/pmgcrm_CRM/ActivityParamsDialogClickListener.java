/*
 * Opens the activity-parameters dialog for the current visit on click. It finds the logged-in
 * user's team, then the affiliation of the visit's physician and selected customer with that team.
 * From the affiliation's speciality it loads two groups of team-speciality parameters with their
 * names and allowed values. Each group feeds its own adapter, one on a RecyclerView and one on a
 * ListView, both bound to MedRepActivity.currentVisit. Saving is handed to
 * ParameterSubmitListener; in read-only mode the save button is disabled while the dialog still
 * opens.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.AffiliationDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ParameterDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ParameterValueDao;
import com.GARVOVEL.pmgcrm_CRM.dao.TeamDao;
import com.GARVOVEL.pmgcrm_CRM.dao.TeamSpecialityParameterDao;
import com.GARVOVEL.pmgcrm_CRM.dao.TeamSpecialityParameterValueDao;
import com.GARVOVEL.pmgcrm_CRM.model.ParameterValue;
import com.GARVOVEL.pmgcrm_CRM.model.Shipment;
import com.GARVOVEL.pmgcrm_CRM.model.Team;
import com.GARVOVEL.pmgcrm_CRM.model.TeamSpecialityParameter;

import java.util.ArrayList;
import java.util.List;

class ActivityParamsDialogClickListener implements View.OnClickListener {
    final MedRepActivity activity;

    ActivityParamsDialogClickListener(MedRepActivity medRepActivity) {
        this.activity = medRepActivity;
    }

    @Override
    public void onClick(View view) {
        // Kept on the activity rather than in a local, and replaced by a fresh dialog on each
        // click.
        this.activity.parametersDialog = new Dialog(this.activity);
        // Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView, or
        // Android throws.
        this.activity.parametersDialog.requestWindowFeature(1);
        this.activity.parametersDialog.setContentView(R.layout.activity_activityparametersdialog);
        this.activity.parametersDialog.setCanceledOnTouchOutside(true);
        this.activity.parametersDialog.setCancelable(true);
        Button button = this.activity.parametersDialog.findViewById(R.id.Saveactivityparam);
        // Only saving is blocked in read-only mode; the values are still loaded and shown.
        if (MedRepActivity.readOnlyMode == this.activity.mode) {
            button.setEnabled(false);
        }
        RecyclerView recyclerView = this.activity.parametersDialog.findViewById(R.id.paramdialoglistview1);
        ListView listView = this.activity.parametersDialog.findViewById(R.id.listViewparamdialog2);
        TeamDao teamDao = new TeamDao(this.activity);
        new AppUtils();
        // The team is found by the login session's person id, and every later lookup uses its id,
        // so the logged-in person must belong to a team.
        Team team = teamDao.getByPersonId(AppUtils.getLoginSession(this.activity).getId());
        ParameterDao parameterDao = new ParameterDao(this.activity);
        ParameterValueDao parameterValueDao = new ParameterValueDao(this.activity);
        TeamSpecialityParameterDao teamSpecialityParameterDao = new TeamSpecialityParameterDao(this.activity);
        new TeamSpecialityParameterValueDao(this.activity);
        // Requires an affiliation for the visit's physician, customer and team. Its speciality
        // selects which parameters appear.
        Shipment shipment = new AffiliationDao(this.activity).findAffiliationWithTeam(this.activity.physician.getID(), MedRepActivity.selectedCustomer.getId(), team.getId());
        // Type 9 parameters are shown in the recycler view, type 8 in the list view
        List<TeamSpecialityParameter> recyclerParameters = teamSpecialityParameterDao.findParameters(shipment.getSpecialityId(), team.getId(), 9);
        List<TeamSpecialityParameter> listParameters = teamSpecialityParameterDao.findParameters(shipment.getSpecialityId(), team.getId(), 8);
        // Names and values are appended in the same order as the parameter lists, so index i in
        // each list refers to the same parameter.
        List<String> recyclerParameterNames = new ArrayList<>();
        List<String> listParameterNames = new ArrayList<>();
        ArrayList<ArrayList<ParameterValue>> recyclerParameterValues = new ArrayList<>();
        ArrayList<ArrayList<ParameterValue>> listParameterValues = new ArrayList<>();
        new ArrayList<>();
        for (TeamSpecialityParameter parameter : recyclerParameters) {
            recyclerParameterNames.add(parameterDao.getParameterById(parameter.getParameterId()).getName());
            // Allowed values are fetched per parameter, team and speciality, then cast to
            // ArrayList to fit the adapter's nested list type.
            recyclerParameterValues.add((ArrayList) parameterValueDao.getParameterValuesByTeam(parameter.getParameterId(), parameter.getTeamId(), parameter.getSpecialityId()));
        }
        for (TeamSpecialityParameter parameter : listParameters) {
            listParameterNames.add(parameterDao.getParameterById(parameter.getParameterId()).getName());
            listParameterValues.add((ArrayList) parameterValueDao.getParameterValuesByTeam(parameter.getParameterId(), parameter.getTeamId(), parameter.getSpecialityId()));
        }
        // Each adapter receives the current visit together with its names and values.
        IntegrityRecyclerAdapter integrityRecyclerAdapter = new IntegrityRecyclerAdapter(this.activity, recyclerParameterValues, recyclerParameterNames, MedRepActivity.currentVisit);
        IntegrityAdapter integrityAdapter = new IntegrityAdapter(this.activity, listParameterValues, listParameterNames, MedRepActivity.currentVisit);
        integrityRecyclerAdapter.notifyDataSetChanged();
        integrityAdapter.notifyDataSetChanged();
        recyclerView.setAdapter(integrityRecyclerAdapter);
        // A RecyclerView lays out no rows until it has a layout manager.
        recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        listView.setAdapter(integrityAdapter);
        // The dialog is shown first and the save listener attached right after; nothing can be
        // clicked in between on the UI thread.
        DialogUtils.show(this.activity.parametersDialog, this.activity);
        // Everything needed at save time is passed in: the team, each parameter list with the
        // adapter built from it, and the value DAO.
        button.setOnClickListener(new ParameterSubmitListener(this, team, recyclerParameters, parameterValueDao, integrityRecyclerAdapter, listParameters, integrityAdapter));
    }
}
