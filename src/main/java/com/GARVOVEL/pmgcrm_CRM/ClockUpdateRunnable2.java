/*
 * Sets Home3's time view to the current moment formatted by Home3's time formatter, reaching Home3
 * through the owning timer task.
 */
package com.GARVOVEL.pmgcrm_CRM;

import java.util.Date;

class ClockUpdateRunnable2 implements Runnable
{
  final ClockTimerTask task;
  
  ClockUpdateRunnable2(ClockTimerTask task)
  {
    this.task = task;
  }
  
  public void run()
  {
    task.home.timeView.setText(task.home.timeFormatter.format(new Date()));
  }
}
