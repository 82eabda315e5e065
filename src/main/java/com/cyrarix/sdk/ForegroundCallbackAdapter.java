package com.cyrarix.sdk;

import com.cyrarix.sdk.core.ForegroundAppController;

class ForegroundCallbackAdapter implements ForegroundAppController.ForegroundCallback {
  final CoreController controller;

  ForegroundCallbackAdapter(CoreController controller) {
    this.controller = controller;
  }

  @Override
  public void onPauseSDK() {
    // Ignored after pauseSdk, so backgrounding or foregrounding the app cannot override an
    // explicit pause.
    if (!controller.paused)
      controller.pauseMonitors();
  }

  @Override
  public void onResumeSDK() {
    if (!controller.paused)
      controller.resumeMonitors();
  }
}
