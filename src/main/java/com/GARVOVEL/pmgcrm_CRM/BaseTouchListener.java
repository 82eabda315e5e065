/*
 * Logs each touch on a view, with its id and the MotionEvent text under the tag
 * baseactivitylistener, and returns false so the touch is not consumed.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class BaseTouchListener implements View.OnTouchListener {
    final BaseActivity host;


    BaseTouchListener(BaseActivity baseActivity) {
        host=baseActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            int id = v.getId();
            String idText = "" + id;
            Log.v("baseactivitylistener", idText + " " + event.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
