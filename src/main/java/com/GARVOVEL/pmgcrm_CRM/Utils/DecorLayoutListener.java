/*
 * Global layout listener with no owner reference: on each layout pass of the given decor view it
 * calls DialogUtils.collectViews with that view and the list.
 */
package com.GARVOVEL.pmgcrm_CRM.Utils;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.List;

final class DecorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ViewGroup decorView;
    final List views;

    DecorLayoutListener(ViewGroup decorView, List views) {
        this.decorView = decorView;
        this.views = views;
    }

    @Override
    public void onGlobalLayout() {
        DialogUtils.collectViews(decorView, views);
    }
}
