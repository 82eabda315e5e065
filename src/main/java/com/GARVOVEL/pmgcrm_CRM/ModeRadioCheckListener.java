package com.GARVOVEL.pmgcrm_CRM;

import android.widget.RadioGroup;

import com.GARVOVEL.pmgcrm_CRM.model.Appointment;

import java.util.ArrayList;
import java.util.List;

/**
 * Radio filter for team visits. "All" reloads the session team's visits into currentItems. The
 * other two options filter currentItems by whether updateRepo finds updates for an item's physician
 * and legal entity, and leave currentItems as it is.
 */
class ModeRadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    final SearchModeSelectedListener listener;

    ModeRadioCheckListener(SearchModeSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        List<Appointment> filtered;

        if (checkedId == R.id.frag2radiogroupall) {
            MedRepActivity.currentItems = this.listener.activity.visitRepository.getForTeam(MedRepActivity.session.getTeamId());
            MedRepActivity.showItems(this.listener.activity, MedRepActivity.currentItems);
        } else if (checkedId == R.id.frag2radiogroupnotupdatedonly) {
            filtered = new ArrayList<>();
            for (Appointment item : MedRepActivity.currentItems) {
                if (this.listener.activity.updateRepo.getByPhysicianAndEntity(item.getPhysicianId(), item.getLegalEntityId()).isEmpty()) {
                    filtered.add(item);
                }
            }
            MedRepActivity.showItems(this.listener.activity, filtered);
            return;
        } else if (checkedId == R.id.frag2radiogroupupdatedonly) {
            filtered = new ArrayList<>();
            for (Appointment item : MedRepActivity.currentItems) {
                if (!this.listener.activity.updateRepo.getByPhysicianAndEntity(item.getPhysicianId(), item.getLegalEntityId()).isEmpty()) {
                    filtered.add(item);
                }
            }
            MedRepActivity.showItems(this.listener.activity, filtered);
        }
    }
}
