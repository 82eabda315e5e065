/*
 * Prepares a DatePickerDialog window when it is shown from an Activity context. A list is created,
 * a DatePickerLayoutListener holding it is added to the decor view's ViewTreeObserver, and then
 * the window callback is replaced by a WindowCallbackWrapper that wraps the previous callback and
 * holds the same list.
 */
package com.GARVOVEL.pmgcrm_CRM.Utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;

final class DatePickerShowListener implements DialogInterface.OnShowListener {
    final DatePickerDialog dialog;
    final Context context;

    DatePickerShowListener(DatePickerDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        Window window = dialog.getWindow();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            Window.Callback originalCallback = window.getCallback();
            // A wrapper here means an earlier show already did this setup, so nothing is added
            // again.
            if (originalCallback instanceof WindowCallbackWrapper) {
                return;
            }

            final List<View> views = new ArrayList<View>();

            final ViewGroup decorView = (ViewGroup) window.getDecorView();
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(new DatePickerLayoutListener(this, decorView, views));

            window.setCallback(new WindowCallbackWrapper(originalCallback, views, window.getContext()));
        }
    }
}
