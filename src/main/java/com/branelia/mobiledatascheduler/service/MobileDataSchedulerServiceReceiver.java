/*
 * On each broadcast it receives, it starts the scheduler service; a start while it already runs
 * creates no second instance but runs onStartCommand again.
 */
package com.branelia.mobiledatascheduler.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.branelia.mobiledatascheduler.util.LoggerUtil;

public class MobileDataSchedulerServiceReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		LoggerUtil.logDebug("=======================================");
		context.startService(new Intent(context, MobileDataSchedulerService.class));
	}
}
