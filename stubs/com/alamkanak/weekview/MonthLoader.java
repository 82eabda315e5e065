// Stand-in for Android-Week-View's MonthLoader (obfuscated com.alamkanak.weekview.c), as the code uses
// it: its MonthChangeListener (obfuscated c.a), asked by WeekView for the events of a month.
package com.alamkanak.weekview;

import java.util.List;

public class MonthLoader {
    public interface MonthChangeListener {
        // the events of newMonth (1-12) of newYear
        List<? extends WeekViewEvent> onMonthChange(int newYear, int newMonth);
    }
}
