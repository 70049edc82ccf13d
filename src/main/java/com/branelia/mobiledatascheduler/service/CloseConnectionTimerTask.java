/*
 * Runs once when the Timer fires after the screen-off delay: it clears the stored delay end time
 * and then reapplies the schedule rules for the current settings.
 */
package com.branelia.mobiledatascheduler.service;

import android.content.Context;

import com.branelia.mobiledatascheduler.control.ScheduleController;
import com.branelia.mobiledatascheduler.util.LoggerUtil;
import com.branelia.mobiledatascheduler.util.SchedulerSettings;

import java.util.TimerTask;

/**
 * Represents the task of closing a connection that works through a {@link java.util.Timer} instance.
 */
final class CloseConnectionTimerTask extends TimerTask {
	private Context context;
	final MobileDataSchedulerScreenStateListener owner;

	public CloseConnectionTimerTask(MobileDataSchedulerScreenStateListener screenStateListener, Context context) {
		super();
		owner = screenStateListener;
		this.context = context;
	}

	@Override
	public final void run() {
		LoggerUtil.logInfo("====CloseConnectionTimerTask was runned!!!");

		// Resets the end time that the screen-off handler stored when it scheduled this task, and
		// does so before the rules are reapplied.
		SchedulerSettings.setActiveDelayEndTime(null);
		ScheduleController.applyScheduleRules(context);
	}
}
