// Stand-in for Android-Week-View's MonthLoader (obfuscated com.alamkanak.weekview.c), as the code uses
// it: its MonthChangeListener (c_2.a_2), asked by WeekView for the events of a month.
package com.alamkanak.weekview;

import java.util.List;

public class c_2 {
    public interface a_2 {
        // the events of newMonth (1-12) of newYear
        List<? extends k> a(int newYear, int newMonth);
    }
}
