/*
 * Timer tick that posts a clock refresh to Home3's handler, so the view is updated on the
 * handler's thread.
 */
package com.GARVOVEL.pmgcrm_CRM;

import java.util.TimerTask;

class ClockTimerTask extends TimerTask
{
  final Home3 home;
  
  ClockTimerTask(Home3 home)
  {
    this.home = home;
  }
  
  public void run()
  {
    this.home.handler.post(new ClockUpdateRunnable2(this));
  }
}
