// Stand-in for Android-Week-View's DateTimeInterpreter: writes the day headers and hour labels.
package com.alamkanak.weekview;

import java.util.Calendar;

public interface DateTimeInterpreter {
    String interpretDate(Calendar date);

    String interpretTime(int hour);
}
