/*
 * Keeps the adapter's selection in step with a row checkbox. A tap sets the selected flag on the
 * coverage at this fixed row position and adds that position to, or removes it from, the adapter's
 * selectedIds list, so the flag and the list always change together.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;

class CheckBoxClickListener implements View.OnClickListener {
    final CoverageListAdapter owner;
    final int position;

    CheckBoxClickListener(CoverageListAdapter adapter, int index) {
        this.owner = adapter;
        this.position = index;
    }

    @Override
    public void onClick(View view) {
        int size = this.owner.coverages.size();
        Log.i("CocerageListActitvity", "" + this.position);
        CoverageItem coverageItem = this.owner.coverages.get(this.position);
        if (((CheckBox) view).isChecked()) {
            try {
                coverageItem.setSelected(true);
                this.owner.selectedIds.add(this.position);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // Unchecking a row whose position was never recorded changes nothing.
        if (this.owner.selectedIds.contains(this.position)) {
            try {
                // indexOf finds the first entry equal to this position, and remove is then called
                // with that slot number, so the entry is removed by its place in the list rather
                // than by value.
                int index = this.owner.selectedIds.indexOf(this.position);
                coverageItem.setSelected(false);
                this.owner.selectedIds.remove(index);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
