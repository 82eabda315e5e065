// Stand-in for the forked Android-Week-View's WeekView: a plain view that draws a column for each
// visible day from today, an hour row for each hour from the first hour shown, and the events that the
// month change listener gives for those days; a tap, long press or double tap on an event or an empty
// slot calls the listener that the code set for it, and a sideways fling moves by the visible days.
package com.alamkanak.weekview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class WeekView extends View {

    // event tap
    public interface EventClickListener {
        void onEventClick(WeekViewEvent event, RectF eventRect);
    }

    // event long press
    public interface EventLongPressListener {
        void onEventLongPress(WeekViewEvent event, RectF eventRect, MotionEvent e);
    }

    // empty slot tap
    public interface EmptyViewClickListener {
        void onEmptyViewClicked(Calendar time, MotionEvent e);
    }

    // empty slot long press
    public interface EmptyViewLongPressListener {
        void onEmptyViewLongPress(Calendar time);
    }

    // event double tap (the fork)
    public interface EventDoubleTapListener {
        void onEventDoubleTap(WeekViewEvent event, RectF eventRect, MotionEvent e);
    }

    // a span of time chosen from start to end
    public interface h {
        void a(Calendar startTime, Calendar endTime);
    }

    private EventClickListener eventClickListener;
    private EventLongPressListener eventLongPressListener;
    private EmptyViewClickListener emptyViewClickListener;
    private EmptyViewLongPressListener emptyViewLongPressListener;
    private EventDoubleTapListener eventDoubleTapListener;
    private MonthLoader.MonthChangeListener monthChangeListener;
    private DateTimeInterpreter interpreter;

    private int numberOfVisibleDays = 3;
    private int columnGap = 10;
    private int textSize = 12;
    private int eventTextSize = 12;
    private int firstHour;
    private final Calendar firstDay;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private List<WeekViewEvent> events;
    private final List<WeekViewEvent> drawnEvents = new ArrayList<>();
    private final List<RectF> drawnRects = new ArrayList<>();

    public WeekView(Context context) {
        this(context, null);
    }

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        firstDay = Calendar.getInstance();
        startOfDay(firstDay);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent ev) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent ev) {
                int hit = eventAt(ev);
                if (hit >= 0) {
                    if (eventClickListener != null) {
                        eventClickListener.onEventClick(drawnEvents.get(hit), drawnRects.get(hit));
                    }
                } else if (emptyViewClickListener != null && timeAt(ev) != null) {
                    emptyViewClickListener.onEmptyViewClicked(timeAt(ev), ev);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent ev) {
                int hit = eventAt(ev);
                if (hit >= 0) {
                    if (eventLongPressListener != null) {
                        eventLongPressListener.onEventLongPress(drawnEvents.get(hit), drawnRects.get(hit), ev);
                    }
                } else if (emptyViewLongPressListener != null && timeAt(ev) != null) {
                    emptyViewLongPressListener.onEmptyViewLongPress(timeAt(ev));
                }
            }

            @Override
            public boolean onDoubleTap(MotionEvent ev) {
                int hit = eventAt(ev);
                if (hit >= 0 && eventDoubleTapListener != null) {
                    eventDoubleTapListener.onEventDoubleTap(drawnEvents.get(hit), drawnRects.get(hit), ev);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    firstDay.add(Calendar.DAY_OF_YEAR, velocityX < 0 ? numberOfVisibleDays : -numberOfVisibleDays);
                    events = null;
                    invalidate();
                }
                return true;
            }
        });
    }

    public void setOnEventClickListener(EventClickListener listener) {
        eventClickListener = listener;
    }

    public void setMonthChangeListener(MonthLoader.MonthChangeListener listener) {
        monthChangeListener = listener;
        events = null;
        invalidate();
    }

    public void setEmptyViewLongPressListener(EmptyViewLongPressListener listener) {
        emptyViewLongPressListener = listener;
    }

    public void setEmptyViewClickListener(EmptyViewClickListener listener) {
        emptyViewClickListener = listener;
    }

    public void setEventLongPressListener(EventLongPressListener listener) {
        eventLongPressListener = listener;
    }

    public void setmEventDoubleTapListener(EventDoubleTapListener listener) {
        eventDoubleTapListener = listener;
    }

    public void setNumberOfVisibleDays(int days) {
        numberOfVisibleDays = Math.max(1, days);
        events = null;
        invalidate();
    }

    public void setColumnGap(int gap) {
        columnGap = gap;
        invalidate();
    }

    public void setTextSize(int size) {
        textSize = size;
        invalidate();
    }

    public void setEventTextSize(int size) {
        eventTextSize = size;
        invalidate();
    }

    public void setDateTimeInterpreter(DateTimeInterpreter interpreter) {
        this.interpreter = interpreter;
        invalidate();
    }

    // the first hour shown at the top (0-23)
    public void a(int hour) {
        firstHour = Math.max(0, Math.min(23, hour));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private float headerHeight() {
        return textSize * 2f;
    }

    private float timeColumnWidth() {
        paint.setTextSize(textSize);
        return paint.measureText(interpretTime(23)) + columnGap * 2;
    }

    private float dayWidth() {
        return (getWidth() - timeColumnWidth()) / numberOfVisibleDays;
    }

    private float hourHeight() {
        return (getHeight() - headerHeight()) / (24f - firstHour);
    }

    private String interpretTime(int hour) {
        return interpreter != null ? interpreter.interpretTime(hour) : String.format(Locale.getDefault(), "%02d:00", hour);
    }

    private String interpretDate(Calendar day) {
        return interpreter != null ? interpreter.interpretDate(day)
                : new SimpleDateFormat("EEE M/d", Locale.getDefault()).format(day.getTime());
    }

    // Asks the month change listener for each month that the visible days touch, keeping the events
    // that start in that month.
    private void loadEvents() {
        events = new ArrayList<>();
        if (monthChangeListener == null) {
            return;
        }
        Calendar last = (Calendar) firstDay.clone();
        last.add(Calendar.DAY_OF_YEAR, numberOfVisibleDays - 1);
        Calendar month = (Calendar) firstDay.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        while (!month.after(last)) {
            int year = month.get(Calendar.YEAR);
            int monthOfYear = month.get(Calendar.MONTH);
            List<? extends WeekViewEvent> loaded = monthChangeListener.onMonthChange(year, monthOfYear + 1);
            if (loaded != null) {
                for (WeekViewEvent event : loaded) {
                    if (event.startTime.get(Calendar.YEAR) == year && event.startTime.get(Calendar.MONTH) == monthOfYear) {
                        events.add(event);
                    }
                }
            }
            month.add(Calendar.MONTH, 1);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (events == null) {
            loadEvents();
        }
        float header = headerHeight();
        float timeWidth = timeColumnWidth();
        float dayWidth = dayWidth();
        float hourHeight = hourHeight();
        canvas.drawColor(Color.WHITE);

        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int hour = firstHour; hour < 24; hour++) {
            float y = header + (hour - firstHour) * hourHeight;
            paint.setColor(Color.LTGRAY);
            canvas.drawLine(timeWidth, y, getWidth(), y, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(interpretTime(hour), timeWidth - columnGap, y + textSize, paint);
        }

        drawnEvents.clear();
        drawnRects.clear();
        Calendar today = Calendar.getInstance();
        for (int i = 0; i < numberOfVisibleDays; i++) {
            Calendar day = (Calendar) firstDay.clone();
            day.add(Calendar.DAY_OF_YEAR, i);
            float left = timeWidth + i * dayWidth;
            paint.setColor(Color.LTGRAY);
            canvas.drawLine(left, 0, left, getHeight(), paint);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(textSize);
            // a label wider than its column is drawn smaller, so neighbouring days don't overlap
            String label = interpretDate(day);
            paint.setTextSize(Math.min(textSize, textSize * (dayWidth - columnGap) / Math.max(1f, paint.measureText(label))));
            paint.setColor(sameDay(day, today) ? Color.rgb(0x27, 0x89, 0xe4) : Color.BLACK);
            canvas.drawText(label, left + dayWidth / 2, header * 0.7f, paint);
            for (WeekViewEvent event : events) {
                if (!sameDay(event.startTime, day)) {
                    continue;
                }
                float start = hours(event.startTime) - firstHour;
                float end = event.instant ? start + 0.25f : hours(event.endTime) - firstHour;
                RectF rect = new RectF(left + columnGap / 2f, header + Math.max(0, start) * hourHeight,
                        left + dayWidth - columnGap / 2f, header + Math.max(0, start) * hourHeight
                        + Math.max(Math.max(0.25f, end - start) * hourHeight, eventTextSize * 1.5f));
                drawEvent(canvas, event, rect);
                drawnEvents.add(event);
                drawnRects.add(rect);
            }
        }
    }

    private void drawEvent(Canvas canvas, WeekViewEvent event, RectF rect) {
        paint.setColor(event.color);
        canvas.drawRect(rect, paint);
        float x = rect.left + 4;
        if (event.icon != null) {
            float side = Math.min(eventTextSize * 1.5f, rect.height());
            canvas.drawBitmap(event.icon, null, new RectF(x, rect.top + 2, x + side, rect.top + 2 + side), null);
            x += side + 4;
        }
        canvas.save();
        canvas.clipRect(rect);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(eventTextSize);
        canvas.drawText(event.getName() == null ? "" : event.getName(), x, rect.top + eventTextSize, paint);
        canvas.restore();
    }

    private int eventAt(MotionEvent ev) {
        for (int i = drawnRects.size() - 1; i >= 0; i--) {
            if (drawnRects.get(i).contains(ev.getX(), ev.getY())) {
                return i;
            }
        }
        return -1;
    }

    // the day and time of the slot under the touch, or null outside the days' columns
    private Calendar timeAt(MotionEvent ev) {
        float x = ev.getX() - timeColumnWidth();
        float y = ev.getY() - headerHeight();
        if (x < 0 || y < 0) {
            return null;
        }
        Calendar time = (Calendar) firstDay.clone();
        time.add(Calendar.DAY_OF_YEAR, Math.min(numberOfVisibleDays - 1, (int) (x / dayWidth())));
        float hours = firstHour + y / hourHeight();
        time.set(Calendar.HOUR_OF_DAY, Math.min(23, (int) hours));
        time.set(Calendar.MINUTE, (int) ((hours - (int) hours) * 60));
        return time;
    }

    private static float hours(Calendar time) {
        return time.get(Calendar.HOUR_OF_DAY) + time.get(Calendar.MINUTE) / 60f;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    private static void startOfDay(Calendar day) {
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
    }
}
