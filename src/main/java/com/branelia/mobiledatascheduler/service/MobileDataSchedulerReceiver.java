/*
 * On each broadcast it receives, it reloads the stored settings and then schedules the service
 * alarm.
 */
package com.branelia.mobiledatascheduler.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.branelia.mobiledatascheduler.util.AlarmScheduler;
import com.branelia.mobiledatascheduler.util.LoggerUtil;
import com.branelia.mobiledatascheduler.util.SchedulerSettings;

public class MobileDataSchedulerReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		LoggerUtil.logErrorNoMessage();
		SchedulerSettings.loadSettings(context);
		AlarmScheduler.scheduleServiceAlarm(context);
	}
}
