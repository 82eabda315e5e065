// Stand-in for the forked Android-Week-View's WeekViewEvent (obfuscated com.alamkanak.weekview.k): an
// event with an id, a name, a start and an end, a colour and (in the fork) an icon and a flag for an
// event without length of its own.
package com.alamkanak.weekview;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Calendar;

public class WeekViewEvent {
    private final long id;
    private final String name;
    Calendar startTime;
    Calendar endTime;
    int color = Color.rgb(0x9f, 0xc6, 0xe7);
    Bitmap icon;
    boolean instant;

    public WeekViewEvent(long id, String name, Calendar startTime, Calendar endTime) {
        this.id = id;
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setColor(int color) {
        this.color = color;
    }

    // The event has no length of its own (its start is its end); it is drawn a quarter-hour high.
    public void a(boolean instant) {
        this.instant = instant;
    }

    public void setStartTime(Calendar startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(Calendar endTime) {
        this.endTime = endTime;
    }

    public String getName() {
        return name;
    }

    public long getId() {
        return id;
    }
}
