/*
 * Lists the app's visible window roots by reading the global window manager's fields through
 * reflection. It pairs each root view with the layout params at the same index and records screen
 * bounds for shown views. It then shifts all bounds so the smallest left and top are 0, and moves
 * base windows ahead of the panels that share their token. Any reflection failure yields an empty
 * list.
 */
package com.cyrarix.sdk.monitors.screenshot.capture;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.cyrarix.sdk.core.util.CyrarixLogger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class WindowRootCollector {
    List<WindowInfo> collect(Activity activity) {
        try {
            // The activity's window manager is only the entry point; the global object it returns
            // holds the roots of every window in the process.
            Object global = getGlobal(activity.getWindowManager());
            List<WindowInfo> roots = rootsFromGlobal(global);
            if (roots.isEmpty()) {
                return Collections.emptyList();
            }

            // Roots at (0,63) and (90,600) give minLeft 0 and minTop 63, so they become (0,0) and
            // (90,537).
            offsetToOrigin(roots);
            moveDialogsAboveParents(roots);
            return roots;

        } catch (ReflectionException e) {
            CyrarixLogger.e(e);
            return Collections.emptyList();
        }
    }

    private void offsetToOrigin(List<WindowInfo> roots) {
        int minTop = Integer.MAX_VALUE;
        int minLeft = Integer.MAX_VALUE;
        for (WindowInfo window : roots) {
            if (window.bounds.top < minTop) {
                minTop = window.bounds.top;
            }
            if (window.bounds.left < minLeft) {
                minLeft = window.bounds.left;
            }
        }

        for (WindowInfo window : roots) {
            window.bounds.offset(-minLeft, -minTop);
        }
    }

    /**
     * For each TYPE_APPLICATION window at index i, the first later TYPE_BASE_APPLICATION window
     * with the same token moves to index i so it is drawn first. For example, [panel A, base A]
     * becomes [base A, panel A].
     */
    private void moveDialogsAboveParents(List<WindowInfo> roots) {
        if (roots.size() <= 1) {
            // nothing to sort
            return;
        }
        for (int i = 0; i < roots.size() - 1; i++) {
            WindowInfo root = roots.get(i);
            if (!root.isPanel()) {
                continue;
            }
            if (root.token() == null) {
                // A panel without a token stops the whole pass, leaving the remaining order as
                // collected.
                return;
            }
            for (int j = i + 1; j < roots.size(); j++) {
                WindowInfo candidate = roots.get(j);
                // Tokens are compared by reference, not with equals.
                if (candidate.isBaseApplication() && candidate.token() == root.token()) {
                    // remove base application window and insert it before current window
                    roots.remove(candidate);
                    roots.add(i, candidate);
                    break;
                }
            }
        }
    }

    private List<WindowInfo> rootsFromGlobal(Object global) throws ReflectionException {
        Object rootsObj = fieldValue("mRoots", global);
        // buildWindows pairs roots and params by index, so it relies on mRoots and mParams sharing
        // one order.
        Object paramsObj = fieldValue("mParams", global);

        // From KitKat both fields are lists; on earlier versions they are arrays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // on KitKat array list used instead of simple array
            List<?> layoutParamsList = (List<?>) paramsObj;
            WindowManager.LayoutParams[] paramsArray = new WindowManager.LayoutParams[layoutParamsList.size()];
            paramsArray = layoutParamsList.toArray(paramsArray);
            return buildWindows(((List) rootsObj).toArray(), paramsArray);
        } else {
            return buildWindows((Object[]) rootsObj, (WindowManager.LayoutParams[]) paramsObj);
        }
    }

    private List<WindowInfo> buildWindows(Object[] roots, WindowManager.LayoutParams[] params) throws ReflectionException {
        List<WindowInfo> windows = new ArrayList<>();
        for (int i = 0; i < roots.length; i++) {
            // Each root object holds its view in mView. A null view is logged and skipped.
            View rootView = (View) fieldValue("mView", roots[i]);
            if (rootView == null) {
                CyrarixLogger.e("null View stored as root in Global window manager, skipping");
            } else if (rootView.isShown()) {
                int[] coordinates = new int[2];
                rootView.getLocationOnScreen(coordinates);
                int x = coordinates[0];
                int y = coordinates[1];
                // Bounds are in screen coordinates until offsetToOrigin shifts them.
                Rect rect = new Rect(x, y, x + rootView.getWidth(), y + rootView.getHeight());
                windows.add(new WindowInfo(rootView, rect, params[i]));
            }
        }
        return windows;
    }

    private Object getGlobal(WindowManager manager) throws ReflectionException {
        // Up to Jelly Bean the global object is held in mWindowManager; on later versions it is in
        // mGlobal.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            return fieldValue("mWindowManager", manager);
        } else {
            return fieldValue("mGlobal", manager);
        }
    }

    private Object fieldValue(String name, Object from) throws ReflectionException {
        try {
            return readFieldValue(name, from);
        } catch (Exception e) {
            throw new ReflectionException(e);
        }
    }

    private Object readFieldValue(String name, Object from) throws IllegalAccessException, NoSuchFieldException {
        Field field = findField(name, from.getClass());
        // setAccessible allows reading fields that are not public.
        field.setAccessible(true);
        return field.get(from);
    }

    private Field findField(String name, Class<?> from) throws NoSuchFieldException {
        // Walks from the object's class up to, but not including, Object and returns the first
        // field with that name, so a subclass field wins over an inherited one.
        for (Class<?> claz = from; claz != Object.class; claz = claz.getSuperclass()) {
            for (Field field : claz.getDeclaredFields()) {
                if (name.equals(field.getName())) {
                    return field;
                }
            }
        }
        throw new NoSuchFieldException("Field " + name + " not found for class " + from);
    }

    private static class ReflectionException extends Exception {
        private ReflectionException(Throwable throwable) {
            super(throwable);
        }
    }
}
