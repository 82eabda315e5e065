/*
 * Keeps a coverage row's selected flag and the page's selectedIds list in step with a checkbox
 * click. Checking adds the row position, and unchecking removes it only if it was recorded.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;

class CheckBoxClickListener2 implements View.OnClickListener {

    final CoverageListAdapter2 page;
    final int position;

    CheckBoxClickListener2(CoverageListAdapter2 page, int position) {
        this.page = page;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        int counted = page.displayedItems.size();

        Log.i("CocerageListActitvity", "" + position);
        // Row looked up by the position captured when this listener was made.
        CoverageItem coverageItem = page.displayedItems.get(position);
        boolean isChecked = ((CheckBox) view).isChecked();

        if (isChecked) {
            try {
                coverageItem.setSelected(true);

                // Stores the row position, not an item id.
                page.selectedIds.add(position);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else
            if (page.selectedIds.contains(position)) {
                try {
                    // indexOf followed by removal by index removes the entry holding this
                    // position. Passing the position straight to remove(int) would treat it as an
                    // index instead of a value.
                    int pId = page.selectedIds.indexOf(position);
                    coverageItem.setSelected(false);
                    page.selectedIds.remove(pId);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
    }
}
