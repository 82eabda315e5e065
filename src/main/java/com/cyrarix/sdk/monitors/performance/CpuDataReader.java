/*
 * Computes per-core and app CPU usage by diffing successive reads of /proc/stat and this process's
 * /proc/<pid>/stat. read() loads both files, and computeCpuData compares them with the snapshot
 * kept from the previous call, then replaces that snapshot. The first call therefore yields zeros,
 * and each later value covers only the time since the preceding read. takeDefault() returns an
 * empty CPUData.
 */
package com.cyrarix.sdk.monitors.performance;

import com.cyrarix.sdk.monitors.common.utils.TextFileReader;
import com.cyrarix.sdk.monitors.performance.model.CPUData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

final class CpuDataReader implements DataReader<CPUData> {

    /**
     * Matches per-core lines such as "cpu0 ..." and skips the aggregate "cpu " line, which has no
     * digit after "cpu".
     */
    private static final Pattern cpuLinePattern = Pattern.compile("^cpu\\d+\\s.*");
    private final TextFileReader statReader;
    private final TextFileReader processStatReader;
    private CpuSnapshot previousSnapshot;

    CpuDataReader() {
        statReader = new TextFileReader("/proc/stat");
        processStatReader = new TextFileReader(String.format(Locale.US, "/proc/%d/stat", android.os.Process.myPid()));
    }

    /**
     * Converts ticks to a percent before passing it to MathUtils.normalize; for example, 50 active
     * ticks of 200 total gives 25.
     */
    private static float percentage(long active, long total) {
        return com.cyrarix.sdk.core.util.MathUtils.normalize(((float) (active * 100)) / total);
    }

    /**
     * Synchronized because it both reads and replaces previousSnapshot.
     */
    private synchronized CPUData computeCpuData(TextFileReader.TextFileContent content, TextFileReader.TextFileContent processContent) {
        CpuTimes[] snapshot = parseCpuStats(content);
        float[] coreUtils = new float[snapshot.length];
        float appUtil = 0;

        long processTime = processTime(processContent);
        if (previousSnapshot != null) {
            int i = 0;
            long totalTime = 0;
            for (CpuTimes view : snapshot) {
                // When this read lists more cores than the previous snapshot, the extra cores keep
                // a utilization of 0.
                if (previousSnapshot.cores.length > i) {
                    CpuTimes oldView = previousSnapshot.cores[i];
                    if (oldView != null) {
                        long totalDifference = view.totalTime - oldView.totalTime;
                        // Summed over all matched cores, so the app figure below is a share of the
                        // ticks of every core, not of a single core.
                        totalTime += totalDifference;
                        coreUtils[i] = percentage(view.activeTime - oldView.activeTime, totalDifference);
                    }
                }
                i++;
            }

            // The snapshot's timestamp field holds the previous process CPU time, so this gives
            // the process ticks since the last read as a share of all core ticks.
            appUtil = percentage(processTime - previousSnapshot.timestamp, totalTime);
        }

        previousSnapshot = new CpuSnapshot(snapshot, processTime);

        return new CPUData(coreUtils.length, coreUtils, appUtil, 0);
    }

    private static CpuTimes[] parseCpuStats(TextFileReader.TextFileContent content) {
        List<CpuTimes> times = new ArrayList<>();
        String[] columns;

        for (String line : content.getLines()) {
            if (cpuLinePattern.matcher(line).matches()) {
                // Splits on runs of spaces into at most 9 pieces, so column 0 is the "cpuN" label
                // and columns 1 to 7 are the first seven tick counters.
                columns = line.split("[ ]+", 9);

                // Active is user, nice and system ticks; total adds idle, iowait, irq and softirq,
                // following the /proc/stat column order.
                long active = Long.parseLong(columns[1]) + Long.parseLong(columns[2]) + Long.parseLong(columns[3]);
                long total = active + Long.parseLong(columns[4]) + Long.parseLong(columns[5]) + Long.parseLong(columns[6]) + Long.parseLong(columns[7]);

                times.add(new CpuTimes(active, total));
            }
        }

        return times.toArray(new CpuTimes[times.size()]);
    }

    @Override
    public CPUData read() throws IOException {
        TextFileReader.TextFileContent stat = statReader.read();
        TextFileReader.TextFileContent processStat = processStatReader.read();

        return computeCpuData(stat, processStat);
    }

    @Override
    public CPUData takeDefault() {
        return new CPUData();
    }

    private static long processTime(TextFileReader.TextFileContent content) {
        // Limited to 18 pieces, so indices 13 to 16 are utime, stime, cutime and cstime from the
        // process stat line, summed as the process CPU time.
        String[] procTimes = content.getLines().get(0).split("[ ]+", 18);
        return Long.parseLong(procTimes[13]) + Long.parseLong(procTimes[14]) + Long.parseLong(procTimes[15]) + Long.parseLong(procTimes[16]);
    }

    private static final class CpuTimes {

        private final long activeTime;
        private final long totalTime;

        private CpuTimes(long activeTime, long totalTime) {
            this.activeTime = activeTime;
            this.totalTime = totalTime;
        }
    }

    private static final class CpuSnapshot {

        private final CpuTimes[] cores;
        private final long timestamp;

        private CpuSnapshot(CpuTimes[] cores, long timestamp) {
            this.cores = cores;
            this.timestamp = timestamp;
        }
    }
}
