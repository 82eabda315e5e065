/*
 * Toggles a coverage-list filter whose state lives in the static
 * CoverageListActivity.hasActiveFilter flag, shared by every listener. When the filter is off, it
 * applies the mode stored in the first app-settings row and colors the label from the theme. When
 * it is on, it resets the mode to -1, reapplies the filter and turns the label black.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.res.Resources.Theme;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.dao.CorporateDao;
import com.GARVOVEL.pmgcrm_CRM.model.AppSettings;

import java.util.List;

// Click listener that toggles the highlight filter and its label color
class ColorToggleClickListener implements View.OnClickListener {
    final CoverageListActivity.WebSiteLoadTask owner;

    ColorToggleClickListener(CoverageListActivity.WebSiteLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!CoverageListActivity.hasActiveFilter) {
            List settings = new CorporateDao(owner.activityRef).getAll();
            // Requires at least one settings row; an empty table makes get(0) throw.
            AppSettings setting = (AppSettings) settings.get(0);
            owner.activityRef.adapter.filterMode = setting.getNotVisitedFilterInCoverageList();
            owner.activityRef.adapter.applyFilter();
            TypedValue typedValue = new TypedValue();
            Theme theme = owner.activityRef.getTheme();
            theme.resolveAttribute(R.attr.Appcolorspecific3, typedValue, true);
            // The resolved color int is turned into hex text for parseColor, e.g. 0xFF1E88E5
            // becomes "#ff1e88e5".
            owner.activityRef.filterLabel.setTextColor(Color.parseColor("#" + Integer.toHexString(typedValue.data)));
            CoverageListActivity.hasActiveFilter = true;
        } else {
            owner.activityRef.adapter.filterMode = -1;
            owner.activityRef.adapter.applyFilter();
            owner.activityRef.filterLabel.setTextColor(Color.BLACK);
            CoverageListActivity.hasActiveFilter = false;
        }
    }
}
