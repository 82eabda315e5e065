/*
 * Layout listener for a DatePickerDialog's decor view, registered by DatePickerShowListener; each
 * global layout forwards the view and list to DialogUtils.collectViews.
 */
package com.GARVOVEL.pmgcrm_CRM.Utils;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.List;

class DatePickerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DatePickerShowListener owner;
    final ViewGroup decorView;
    /**
     * The very list object also handed to WindowCallbackWrapper in onShow.
     */
    final List views;

    DatePickerLayoutListener(DatePickerShowListener owner, ViewGroup decorView, List views) {
        this.owner = owner;
        this.decorView = decorView;
        this.views = views;
    }

    @Override
    public void onGlobalLayout() {
        DialogUtils.collectViews(decorView, views);
    }
}
