/*
 * Builds a MemoryInfo from /proc/meminfo and ActivityManager. read() parses MemTotal, MemFree and
 * Cached from the file and combines them with the service's available memory and low-memory
 * threshold. An IOException is rethrown as a plain Exception with its message, and takeDefault()
 * returns an empty MemoryInfo.
 */
package com.cyrarix.sdk.monitors.performance;

import android.app.ActivityManager;
import android.content.Context;

import com.cyrarix.sdk.monitors.common.utils.TextFileReader;
import com.cyrarix.sdk.monitors.performance.model.MemoryInfo;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MemoryDataReader implements DataReader<MemoryInfo> {

    /**
     * Matches lines such as "MemTotal:   2048000 kB", capturing the key and the kilobyte count;
     * matches() requires the line to end right after "kB".
     */
    private static final Pattern meminfoPattern = Pattern.compile("^(\\w+):\\s+(\\d+)\\skB");
    private final ActivityManager activityManager;
    private final TextFileReader meminfoReader;

    MemoryDataReader(Context context) {
        meminfoReader = new TextFileReader("/proc/meminfo");
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    private MemoryInfo parseMemInfo(TextFileReader.TextFileContent content, ActivityManager am) {
        // Any of these keys missing from the file leaves its value at 0.
        long memTotal = 0;
        long memFree = 0;
        long memCached = 0;

        for (String line : content.getLines()) {
            Matcher m = meminfoPattern.matcher(line);

            if (!m.matches()) {
                continue;
            }

            if (m.group(1).equals("MemTotal")) {
                // Converts kilobytes to bytes, so 2048000 kB becomes 2097152000.
                memTotal = Long.parseLong(m.group(2)) * 1024;
            } else if (m.group(1).equals("MemFree")) {
                memFree = Long.parseLong(m.group(2)) * 1024;
            } else if (m.group(1).equals("Cached")) {
                memCached = Long.parseLong(m.group(2)) * 1024;
            }
        }

        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        long memAvail = memoryInfo.availMem;
        long memMinFree = memoryInfo.threshold;

        // Used memory is taken as the file's total minus ActivityManager's available memory.
        return new MemoryInfo(memTotal, memTotal - memAvail, memAvail, memFree, memCached, memMinFree);
    }

    @Override
    public MemoryInfo read() throws Exception {
        try {
            TextFileReader.TextFileContent content = meminfoReader.read();
            return parseMemInfo(content, activityManager);
        } catch (IOException ex) {
            throw new Exception("Couldn't fetch memory info. message: " + ex.getMessage());
        }
    }

    @Override
    public MemoryInfo takeDefault() {
        return new MemoryInfo();
    }
}
