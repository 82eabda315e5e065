/*
 * Turns horizontal swipes on a calendar view into week navigation on the CalenderTest activity.
 * ACTION_DOWN stores the start point in the activity's fields, and ACTION_UP measures the movement
 * against the activity's swipeThreshold. A rightward swipe moves weekPlanner back a week and a
 * leftward one forward. After either move the activity redraws with the week's day numbers and a
 * month-year label taken from the last shown day. Every path returns false, so this listener never
 * consumes the touch.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

class CalendarSwipeListener implements View.OnTouchListener {
    final CalenderTest calendar;

    CalendarSwipeListener(CalenderTest calendar) {
        this.calendar = calendar;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        try {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // The start point is kept on the activity, not in this listener, and ACTION_UP
                    // reads it back from there.
                    calendar.downX = event.getX();
                    calendar.downY = event.getY();
                    return false;
                case MotionEvent.ACTION_UP:
                    calendar.upX = event.getX();
                    calendar.upY = event.getY();
                    // Example: down at x 100 and up at x 300 gives deltaX 200, which counts as a
                    // previous-week swipe when it exceeds swipeThreshold and |deltaY| does not.
                    float deltaX = calendar.upX - calendar.downX;
                    float deltaY = calendar.upY - calendar.downY;
                    // Vertical distance is tested first, so a diagonal swipe whose vertical part
                    // exceeds the threshold changes nothing even if its horizontal part is larger.
                    if (Math.abs(deltaY) > calendar.swipeThreshold) {
                        // vertical movement is ignored
                        return false;
                    } else if (Math.abs(deltaX) > calendar.swipeThreshold) {
                        // Positive deltaX means the finger moved right. weekDates needs seven
                        // entries, since index 6 is the last day shown.
                        if (deltaX > 0) {

                            Toast.makeText(calendar, "Left to Right swipe, Previous Week", Toast.LENGTH_SHORT).show();
                            calendar.weekPlanner.previousWeek();
                            // The label is computed after previousWeek() so it describes the week
                            // just moved to.
                            String weekRangeTxt = calendar.weekPlanner.toMonthYear(calendar.weekPlanner.weekDates[6]);
                            calendar.showWeek(calendar.weekPlanner.dayNumbers, weekRangeTxt);
                            return false;
                        } else {

                            calendar.weekPlanner.nextWeek();
                            String weekRangeTxt = calendar.weekPlanner.toMonthYear(calendar.weekPlanner.weekDates[6]);
                            calendar.showWeek(calendar.weekPlanner.dayNumbers, weekRangeTxt);
                            Toast.makeText(calendar, "Right to Left swipe, Next week ", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                    } else {
                        return false;
                    }

            }
        } catch (Exception e) {
            // An exception from navigation or redrawing is logged and control falls through to
            // return false.
            Log.e("CalendarSwipeListener", "Week navigation from swipe failed", e);
        }
        return false;


    }
}
