package com.GARVOVEL.pmgcrm_CRM.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows dialogs with their window callback wrapped in a WindowCallbackWrapper, and, registered as
 * the application's lifecycle callbacks, wraps the window of every activity that resumes. Windows
 * are wrapped only for an Activity context, and only once.
 */
public class DialogUtils implements Application.ActivityLifecycleCallbacks {
    final String name;
    final Context context;

    public DialogUtils(String name, Context context) {
        this.name = name;
        this.context = context;
    }

    public static void show(AlertDialog dialog, Context context) {
        dialog.setOnShowListener(new AlertDialogOnShowListener(dialog, context));
        dialog.show();
    }

    public static void show(DatePickerDialog dialog, Context context) {
        dialog.setOnShowListener(new DatePickerShowListener(dialog, context));
        dialog.show();
    }

    public static void show(Dialog dialog, Context context) {
        dialog.setOnShowListener(new DialogShowListener(dialog, context));
        dialog.show();
    }

    public static void showDialog(AlertDialog dialog, Context context) {
        dialog.setOnShowListener(new AlertDialogShowListener(dialog, context));
        dialog.show();
    }

    public static void showDialog(Dialog dialog, Context context) {
        dialog.setOnShowListener(new DialogShowListener(dialog, context));
        dialog.show();
    }

    /**
     * For a dialog that is already showing.
     */
    public static void styleDialog(AlertDialog dialog, Context context) {
        applyWindowStyle(dialog.getWindow(), context);
    }

    public static void applyWindowStyle(Window window, Context context) {
        if (window == null || !(context instanceof Activity)) {
            return;
        }
        Window.Callback originalCallback = window.getCallback();
        if (originalCallback == null || originalCallback instanceof WindowCallbackWrapper) {
            return;
        }
        List<View> views = new ArrayList<View>();
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new DecorLayoutListener(decorView, views));
        window.setCallback(new WindowCallbackWrapper(originalCallback, views, window.getContext()));
    }

    /**
     * Refills views with the input fields found under group.
     */
    public static void collectViews(ViewGroup group, List views) {
        views.clear();
        addInputViews(group, views);
    }

    private static void addInputViews(ViewGroup group, List views) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) {
                views.add(child);
            } else if (child instanceof ViewGroup) {
                addInputViews((ViewGroup) child, views);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        applyWindowStyle(activity.getWindow(), activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
