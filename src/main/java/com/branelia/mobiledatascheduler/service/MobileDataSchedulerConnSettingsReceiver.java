/*
 * On each broadcast it is registered for, it logs the action and sends a sticky broadcast asking
 * the widget receiver to redraw the widget from the current service and data state.
 */
package com.branelia.mobiledatascheduler.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.branelia.mobiledatascheduler.common.Constants;
import com.branelia.mobiledatascheduler.util.LoggerUtil;

public class MobileDataSchedulerConnSettingsReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		LoggerUtil.logDebug("=======================================" + intent.getAction());
		context.sendStickyBroadcast(new Intent().setAction(Constants.ACTION_UPDATE_WIDGET_FROM_INSIDE_ROOT));
	}
}
