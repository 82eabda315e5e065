package com.GARVOVEL.pmgcrm_CRM;

import java.util.TimerTask;

class ClockTimerTask2 extends TimerTask{
	
	final Home4 home;
	
	ClockTimerTask2(Home4 home){
		this.home = home;
	}
	
	/**
	 * Runs on the Timer thread; the view update is posted through handler instead.
	 */
	@Override
	public void run() {

		home.handler.post(new ClockUpdater(this));
	}

}
