package com.cyrarix.sdk;

class MonitorStartTask implements Runnable {
  final CoreController controller;

  MonitorStartTask(CoreController controller) {
    this.controller = controller;
  }

  @Override
  public void run() {
    // Starts again every monitor that was registered by MonitorSetupTask.
    for (Monitor monitor : controller.monitors) {
      monitor.start();
    }
  }
}
