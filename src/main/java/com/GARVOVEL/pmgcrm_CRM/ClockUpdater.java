package com.GARVOVEL.pmgcrm_CRM;

import java.util.Date;

class ClockUpdater implements Runnable{
	
	final ClockTimerTask2 t;
	
	ClockUpdater(ClockTimerTask2 t){		
		this.t = t;
	}
	
	/**
	 * Writes the current time, formatted with home.timeFormat, on each tick.
	 */
	@Override
	public void run(){

		t.home.timeValue.setText(t.home.timeFormat.format(new Date()));
	}
	
}
