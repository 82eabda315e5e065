/*
 * Turns /proc/diskstats into per-disk read and write byte rates. Each read() parses every matching
 * line and compares its sector counters with those stored for the same disk name on the previous
 * call, then stores the new counters. A disk therefore gets an entry only from its second sample
 * onward. A failed file read is rethrown as a plain Exception carrying the IOException message,
 * and takeDefault() returns an empty map.
 */
package com.cyrarix.sdk.monitors.performance;

import com.cyrarix.sdk.monitors.common.utils.TextFileReader;
import com.cyrarix.sdk.monitors.performance.model.DiskIOData;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DiskIoDataReader implements DataReader<Map<String, DiskIOData>> {

    /**
     * The whole line must hold the device numbers, a name and exactly eleven counters; group 2 is
     * the third counter (sectors read) and group 3 is the seventh (sectors written).
     */
    private static final Pattern diskStatsPattern = Pattern.compile(" *\\d+ + *\\d+ +([A-Za-z0-9/-]+) +\\d+ +\\d+ +(\\d+) +\\d+ +\\d+ +\\d+ +(\\d+) +\\d+ +\\d+ +\\d+ +\\d+");

    private final TextFileReader diskStatsReader;
    /**
     * Keyed by disk name and kept across calls; the shown code only adds or replaces entries.
     */
    private final Map<String, DiskStat> previousStats = new HashMap<>();

    public DiskIoDataReader() {
        diskStatsReader = new TextFileReader("/proc/diskstats");
    }

    private Map<String, DiskIOData> parseDiskStats(TextFileReader.TextFileContent content) {
        Map<String, DiskIOData> fetchedStats = new HashMap<>();

        for (String line : content.getLines()) {
            Matcher matcher = diskStatsPattern.matcher(line);

            if (!matcher.matches()) continue;

            String diskName = matcher.group(1);
            long sectorsRead = Long.parseLong(matcher.group(2));
            long sectorsWritten = Long.parseLong(matcher.group(3));
            // Taken once per line, so each disk's sample time is the moment its own line was
            // parsed.
            long currentTime = System.currentTimeMillis();

            DiskStat stat = new DiskStat(sectorsRead, sectorsWritten, currentTime);

            // A disk whose read or write counter is still zero is skipped and not stored, so it
            // yields no rate until both counters are positive.
            if (stat.reads <= 0 || stat.writes <= 0) {
                continue;
            }

            if (previousStats.containsKey(diskName)) {
                DiskStat previousStat = previousStats.get(diskName);
                float sampleTime = (float) (stat.timestampMillis - previousStat.timestampMillis) / 1000;
                long readSectors = stat.reads - previousStat.reads;
                long writeSectors = stat.writes - previousStat.writes;
                // Converts sectors to bytes at 512 per sector and divides by elapsed seconds; 200
                // sectors over 2 seconds gives 51200 bytes per second.
                readSectors = (long) (512L * readSectors / sampleTime);
                writeSectors = (long) (512L * writeSectors / sampleTime);

                fetchedStats.put(diskName, new DiskIOData(readSectors, writeSectors));
            }

            previousStats.put(diskName, stat);
        }

        return fetchedStats;
    }

    @Override
    public Map<String, DiskIOData> read() throws Exception {
        try {
            TextFileReader.TextFileContent stats = diskStatsReader.read();
            return parseDiskStats(stats);
        } catch (IOException ex) {
            throw new Exception("Couldn't take stat file. message: " + ex.getMessage());
        }
    }

    @Override
    public Map<String, DiskIOData> takeDefault() {
        return Collections.emptyMap();
    }

    private static final class DiskStat {
        private final long reads;
        private final long writes;
        private final long timestampMillis;

        @Override
        public String toString() {
            return "Stat{" +
                    "reads=" + reads +
                    ", writes=" + writes +
                    ", timeSeconds=" + timestampMillis +
                    '}';
        }

        private DiskStat(long reads, long writes, long timestampMillis) {
            this.reads = reads;
            this.writes = writes;
            this.timestampMillis = timestampMillis;
        }
    }
}
