package com.branelia.mobiledatascheduler.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.branelia.mobiledatascheduler.control.ScheduleController;
import com.branelia.mobiledatascheduler.util.LoggerUtil;
import com.branelia.mobiledatascheduler.util.SchedulerSettings;

import java.util.Calendar;
import java.util.Timer;

public class MobileDataSchedulerScreenStateListener extends BroadcastReceiver {
	/*
	 * If this is the first start and the screen is on, enable it
	 * automatically.Otherwise, it will never be enabled
	 */
	private static boolean screenOn = false;
	/**
	 * One Timer per receiver instance; its single thread runs every delayed close this listener
	 * schedules.
	 */
	private Timer timer = new Timer();
	/**
	 * Only the most recently scheduled close task is kept, so only that one can be cancelled.
	 */
	private CloseConnectionTimerTask closeTask = null;

	public static void setScreenOn(boolean isScreenOn) {
		screenOn = isScreenOn;
	}

	public static boolean getScreenOn() {
		return screenOn;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		LoggerUtil.logDebug("=======================================");
		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
			LoggerUtil.logDebug(screenOn + " " + SchedulerSettings.describeState());
			/*
			 * when a call comes in, the screen goes off but we also need to
			 * plan the connection closing. Therefore: If off hook, ignore screen-off.
			 */
			if (screenOn && !MobileDataSchedulerIncomingCallListener.isOffHook()) {
				// Cleared before the settings checks. Later screen-offs are then ignored until
				// screen-on or user-present sets it again.
				screenOn = false;

				// delay in seconds before the connection is closed
				final int delay = SchedulerSettings.getActiveDelaySeconds();

				if (SchedulerSettings.isServiceStatus(context) && SchedulerSettings.isScreenLockListenerStatus()) {
					// A delay of 3 seconds or less closes immediately. For example, a delay of 30
					// stores now+30s as the end time and fires after 30000 ms.
					if (delay > 3) {
						LoggerUtil.logInfo("====CloseConnectionTimerTask was created.");
						closeTask = new CloseConnectionTimerTask(this, context);
						Calendar activeDelayEndTime = Calendar.getInstance();
						activeDelayEndTime.add(Calendar.SECOND, delay);
						SchedulerSettings.setActiveDelayEndTime(activeDelayEndTime);
						// run delayed
						timer.schedule(closeTask, 1000 * delay);
					} else {
						// close connection immediately
						ScheduleController.applyScheduleRules(context);
					}
				}
			}
		}else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
			LoggerUtil.logDebug("ACTION_SCREEN_ON");
			// Screen-on counts only under this setting. Otherwise the pending close survives until
			// ACTION_USER_PRESENT (unlock).
			if (SchedulerSettings.isScreenPassListenerIsAlwaysStatus()) {
				screenOn = true;
				if (closeTask != null) {
					closeTask.cancel();
				}

				// connect data immediately
				if (SchedulerSettings.isServiceStatus(context)) {
					if (SchedulerSettings.isScreenPassListenerStatus()) {
						ScheduleController.applyScheduleRules(context);
					}
				}
			}
		
		}else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
			LoggerUtil.logDebug("ACTION_USER_PRESENT");

			// Unlock always resets screenOn and cancels a pending close, whatever the screen-pass
			// settings.
			screenOn = true;
			if (closeTask != null) {
				closeTask.cancel();
			}
			if (SchedulerSettings.isServiceStatus(context)) {
				if (SchedulerSettings.isScreenPassListenerStatus()) {
					// connect data immediately
					ScheduleController.applyScheduleRules(context);
				}
			}

		} 
	}
}
