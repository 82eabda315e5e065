/*
 * Turns a horizontal swipe on a view into moving the calendar's week planner one week forward or
 * back and redrawing the week. A press stores its position on the calendar. A release compares the
 * travel with swipeThreshold and, for a horizontal swipe, changes the week, rebuilds the month
 * label from the week's seventh date and calls showWeek.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

class SwipeWeekTouchListener implements View.OnTouchListener {
    final CalenderTest calendar;

    SwipeWeekTouchListener(CalenderTest activity) {
        this.calendar = activity;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any exception is logged, and the event still returns false.
        try {
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN: {
                    calendar.downX = event.getX();
                    calendar.downY = event.getY();
                    return false;

                }
                case MotionEvent.ACTION_UP: {
                    // The release's x goes into upY and its y into upX, so the test below measures
                    // vertical travel as upX minus downY and horizontal travel as upY minus downX.
                    calendar.upY = event.getX();
                    calendar.upX = event.getY();

                    // a movement beyond the threshold on the vertical axis is not a week swipe
                    if (!(Math.abs(calendar.upX - calendar.downY) > calendar.swipeThreshold)) {
                        // Travel must exceed the threshold strictly: with swipeThreshold 100, a
                        // move from x 50 to x 150 changes nothing, while x 50 to x 151 moves a
                        // week.
                        if (!(Math.abs(calendar.upY - calendar.downX) > calendar.swipeThreshold)) {
                            return false;
                        }
                        if (calendar.upY > calendar.downX) {
                            Toast.makeText(calendar, "Left to Right swipe, Next Week", Toast.LENGTH_SHORT).show();
                            calendar.weekPlanner.nextWeek();
                            String month = calendar.weekPlanner.toMonthYear(calendar.weekPlanner.weekDates[6]);
                            calendar.showWeek(calendar.weekPlanner.dayNumbers, month);
                        } else {
                            calendar.weekPlanner.previousWeek();
                            String month = calendar.weekPlanner.toMonthYear(calendar.weekPlanner.weekDates[6]);
                            calendar.showWeek(calendar.weekPlanner.dayNumbers, month);
                            Toast.makeText(calendar, "Right to Left swipe, Previous week ", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
            }
        } catch (Exception e) {
            Log.e("SwipeWeekTouchListener", "Failed to change the displayed week", e);
        }
        return false;

    }
}
