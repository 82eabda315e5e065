/*
 * Runs the monitor with id "performance", which gathers CPU, disk, memory, network, fps and
 * battery readings into a PerformanceEvent. start() builds the sampler once, starts the fps and
 * battery readers that update in the background, and schedules sampling every 1000 ms. stop()
 * cancels that schedule and stops the same two readers. The CPU, disk and memory readers are
 * wrapped in ApiGatedReader, so on API level O and later they contribute their default values.
 */
package com.cyrarix.sdk.monitors.performance;

import android.content.Context;

import com.cyrarix.sdk.Monitor;
import com.cyrarix.sdk.core.sampler.Sampler;
import com.cyrarix.sdk.monitors.performance.event.PerformanceEvent;
import com.cyrarix.sdk.monitors.performance.model.BatteryData;
import com.cyrarix.sdk.monitors.performance.model.CPUData;
import com.cyrarix.sdk.monitors.performance.model.DiskIOData;
import com.cyrarix.sdk.monitors.performance.model.MemoryInfo;
import com.cyrarix.sdk.monitors.performance.model.NetworkData;

import java.util.Map;

/**
 * Samples performance data from every source once a second as a {@link PerformanceEvent}.
 */
public final class PerformanceMonitor extends Monitor {

    private FpsDataReader fpsReader;
    private BatteryDataReader batteryReader;
    private PerformanceSampler sampler;
    private CpuDataReader cpuReader;
    private DiskIoDataReader diskReader;
    private MemoryDataReader memoryReader;
    private NetworkDataReader networkReader;

    @Override
    protected void setup() {
        // empty
    }

    @Override
    public String getId() {
        return "performance";
    }

    @Override
    public void start() {
        // Built on the first start() only, so the same sampler and readers, with their stored
        // snapshots, are reused after a stop().
        if (sampler == null) {
            sampler = createSampler();
        }
        // Started before scheduling so that samples see live fps and a seeded battery value; an
        // unstarted battery reader returns null.
        fpsReader.start();
        batteryReader.start();
        schedule(PerformanceEvent.class, sampler, 1000L); // each second
    }

    @Override
    public void stop() {
        stopScheduler(PerformanceEvent.class);
        batteryReader.stop();
        fpsReader.stop();
    }

    /**
     * Accepts ready-made readers; the public constructor builds the default set from a Context.
     */
    PerformanceMonitor(FpsDataReader fpsReader, BatteryDataReader batteryReader, CpuDataReader cpuReader,
            DiskIoDataReader diskReader, MemoryDataReader memoryReader, NetworkDataReader networkReader) {
        this.fpsReader = fpsReader;
        this.batteryReader = batteryReader;
        this.cpuReader = cpuReader;
        this.diskReader = diskReader;
        this.memoryReader = memoryReader;
        this.networkReader = networkReader;
    }

    public PerformanceMonitor(Context context) {
        this(new FpsDataReader(),
                new BatteryDataReader(context),
                new CpuDataReader(),
                new DiskIoDataReader(),
                new MemoryDataReader(context),
                new NetworkDataReader());
    }

    private PerformanceSampler createSampler() {
        return new PerformanceSampler(
                new ApiGatedReader<>(cpuReader),
                new ApiGatedReader<>(diskReader),
                new ApiGatedReader<>(memoryReader),
                networkReader,
                fpsReader,
                batteryReader);
    }

    /**
     * Holds the gated and direct readers and produces one PerformanceEvent for each doSampling()
     * call.
     */
    private static final class PerformanceSampler implements Sampler<PerformanceEvent> {
        private final ApiGatedReader<CPUData> cpu;
        private final ApiGatedReader<Map<String, DiskIOData>> disk;
        private final ApiGatedReader<MemoryInfo> memory;
        private final DataReader<NetworkData> network;
        private final DataReader<Float> fps;
        private final DataReader<BatteryData> battery;

        private PerformanceSampler(ApiGatedReader<CPUData> cpu, ApiGatedReader<Map<String, DiskIOData>> disk,
                ApiGatedReader<MemoryInfo> memory, DataReader<NetworkData> network,
                DataReader<Float> fps, DataReader<BatteryData> battery) {
            this.cpu = cpu;
            this.disk = disk;
            this.memory = memory;
            this.network = network;
            this.fps = fps;
            this.battery = battery;
        }

        @Override
        public PerformanceEvent doSampling() throws Exception {
            // Reads run in this order on each tick; an exception from any read propagates out of
            // doSampling, and no event is built.
            BatteryData data = battery.read();
            Float fps = this.fps.read();
            CPUData cpu = this.cpu.read();
            Map<String, DiskIOData> disk = this.disk.read();
            MemoryInfo info = this.memory.read();
            NetworkData network = this.network.read();
            return new PerformanceEvent(data, cpu, disk, info, network, fps);
        }
    }
}
