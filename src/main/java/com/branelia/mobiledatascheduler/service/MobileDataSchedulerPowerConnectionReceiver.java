/*
 * Tracks whether a charger is plugged in, using power and battery broadcasts, and keeps the result
 * in static fields. While the service is active and the charging option is set, each broadcast
 * that carries the plugged extra triggers a schedule evaluation.
 */
package com.branelia.mobiledatascheduler.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.branelia.mobiledatascheduler.control.ScheduleController;
import com.branelia.mobiledatascheduler.util.LoggerUtil;
import com.branelia.mobiledatascheduler.util.SchedulerSettings;

public class MobileDataSchedulerPowerConnectionReceiver extends BroadcastReceiver {
	private static boolean powerConnected = false;
	private static int pluggedState;

	public static boolean isPowerConnected() {
		return powerConnected;
	}

	public static int getPluggedState() {
		return pluggedState;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		LoggerUtil.logDebug("=======================================" + intent.getAction());

		// Both fields keep their old values while the service is off.
		if (!SchedulerSettings.isServiceStatus(context)) {
			return;
		}

		// The default -1 means the intent has no plugged extra: powerConnected then keeps its old
		// value and nothing is evaluated. 0 means on battery, and any other value counts as
		// connected.
		pluggedState = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
		if (pluggedState == 0) {
			powerConnected = false;
		} else if (pluggedState != -1) {
			powerConnected = true;
		}

		if (pluggedState != -1) {
			if (!SchedulerSettings.isAlwaysEnableWhenChargingStatus()) {
				return;
			}

			ScheduleController.evaluateSchedule(context);
		}
	}
}
