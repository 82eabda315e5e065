/*
 * Main-thread runnable posted by ClockTimerTask2 that writes the current time, formatted with
 * Home4's timeFormat, into the clock label.
 */
package com.GARVOVEL.pmgcrm_CRM;

import java.util.Date;

class ClockUpdater implements Runnable{
	
	final ClockTimerTask2 timerTask;
	
	ClockUpdater(ClockTimerTask2 timerTask){		
		this.timerTask = timerTask;
	}
	
	@Override
	public void run(){

		timerTask.home.timeValue.setText(timerTask.home.timeFormat.format(new Date()));
	}
	
}
