/*
 * Global layout listener for an AlertDialog's decor view: on each layout pass it hands that view
 * and its list to DialogUtils.collectViews.
 */
package com.GARVOVEL.pmgcrm_CRM.Utils;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.List;

class AlertDialogLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AlertDialogOnShowListener owner;
    final ViewGroup decorView;
    /**
     * Same list instance the show listener passes to WindowCallbackWrapper.
     */
    final List views;

    AlertDialogLayoutListener(AlertDialogOnShowListener owner, ViewGroup decorView, List views) {
        this.owner = owner;
        this.decorView = decorView;
        this.views = views;
    }

    @Override
    public void onGlobalLayout() {
        DialogUtils.collectViews(decorView, views);
    }
}
