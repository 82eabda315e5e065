package com.cyrarix.sdk;

import com.cyrarix.sdk.core.util.CyrarixLogger;

import java.util.List;

class MonitorSetupTask implements Runnable {
  final CoreController controller;
  final List<Monitor> monitors;

  MonitorSetupTask(CoreController controller, List<Monitor> monitors) {
    this.controller = controller;
    this.monitors = monitors;
  }

  @Override
  public void run() {
    for (Monitor monitor : monitors) {
      // Only monitors whose setup and start both succeed are kept, so later restarts and stops
      // reach only those. A failure is logged, and the rest continue.
      try {
        monitor.setup();
        monitor.start();
        controller.monitors.add(monitor);
      } catch (Throwable th) {
        CyrarixLogger.e(th);
      }
    }
  }
}
