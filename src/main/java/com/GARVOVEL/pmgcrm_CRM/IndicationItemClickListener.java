/*
 * Handles a pick in one indication list, identified by an index into the activity's
 * indicationGroups. It clears every selection in that group, then selects the tapped item unless
 * another group of the same kind, as given by matching groupItems ids, already has that indication
 * selected. It then updates indicationText with the chosen name and closes indicationDialog. Any
 * exception during selection is printed, and the dialog is still dismissed.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import com.GARVOVEL.pmgcrm_CRM.model.Indication;

import java.util.ArrayList;
import java.util.List;

class IndicationItemClickListener implements AdapterView.OnItemClickListener {
    final MedRepActivity activity;
    /**
     * Position of this listener's group, used as the same index into both indicationGroups and
     * groupItems.
     */
    final int index;

    IndicationItemClickListener(MedRepActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String name;
        try {
            ArrayList<Indication> group = activity.indicationGroups.get(index);
            // The group is cleared before the conflict check, so a blocked pick leaves this group
            // with nothing selected, and its return also skips the dismiss at the end, leaving the
            // dialog open.
            for (Indication item : group) {
                item.setSelected(false);
            }

            Indication selected = group.get(position);
            int groupIndex = 0;

            // An item already selected in another group of the same kind blocks this selection
            for (ArrayList<Indication> otherGroup : activity.indicationGroups) {
                if (groupIndex != index
                        && activity.groupItems.get(groupIndex).getId() == activity.groupItems.get(index).getId()) {
                    for (Indication otherItem : otherGroup) {
                        if (otherItem.getId() == selected.getId() && otherItem.isSelected()) {
                            return;
                        }
                    }
                }
                groupIndex++;
            }

            selected.setSelected(true);

            // The name is read from activity.indications at the tapped position, a separate list
            // from the group; when that list is too short, the label falls back to Indication.
            if (activity.indications.size() > position) {
                // A red label fades to the dark text color over 250 ms before the new name is set.
                if (activity.indicationText.getCurrentTextColor() == Color.RED) {
                    ObjectAnimator.ofObject(
                            activity.indicationText,
                            "textColor",
                            new ArgbEvaluator(),
                            Color.RED,
                            Color.parseColor("#212121")
                    ).setDuration(250).start();
                }
                name = activity.indications.get(position).getName();
                activity.indicationText.setText(name);
            } else {
                activity.indicationText.setText("Indication");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Boolean allSelected = false;
        for (List<Indication> group : activity.indicationGroups) {
            for (int i = 0; i < group.size(); i++) {
                allSelected = group.get(i).isSelected();
                if (allSelected) {
                    break;
                }
            }
            if (!allSelected) {
                break;
            }
        }
        activity.indicationDialog.dismiss();
    }
}
