/*
 * Click handler that returns from the single enlarged chart to the grid of all charts and sets all
 * six chart renderers back to scale 1.3.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;

class ChartEnlargeClickListener implements View.OnClickListener
{
  final Home3 home;
  
  ChartEnlargeClickListener(Home3 home)
  {
    this.home = home;
  }
  
  public void onClick(View view)
  {
    // The view swap happens before the renderer calls, so it holds even if those calls fail.
    home.largerGraphContainer.setVisibility(View.GONE);
    home.allGraphsContainer.setVisibility(View.VISIBLE);
    try
    {
      home.renderer1.setScale(1.3F);
      home.renderer2.setScale(1.3F);
      home.renderer3.setScale(1.3F);
      home.renderer4.setScale(1.3F);
      home.renderer5.setScale(1.3F);
      home.renderer6.setScale(1.3F);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      com.crashlytics.android.Crashlytics.logException(e);
      // Failures are printed, reported to Crashlytics and then passed to the thread's default
      // uncaught-exception handler.
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }
  }
}
