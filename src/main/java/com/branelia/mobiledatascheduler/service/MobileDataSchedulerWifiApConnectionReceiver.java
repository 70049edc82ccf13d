/*
 * Keeps the latest hotspot state from the hotspot broadcast in a static field. Once any such
 * broadcast has arrived, each later delivery triggers a schedule evaluation while the
 * keep-data-on-with-hotspot option is set.
 */
package com.branelia.mobiledatascheduler.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.branelia.mobiledatascheduler.control.ScheduleController;
import com.branelia.mobiledatascheduler.util.LoggerUtil;
import com.branelia.mobiledatascheduler.util.SchedulerSettings;

public class MobileDataSchedulerWifiApConnectionReceiver extends BroadcastReceiver {
	/**
	 * The raw action string serves both for matching here and for the service's intent filter.
	 */
	public static String wifiApStateAction = "android.net.wifi.WIFI_AP_STATE_CHANGED";
	private static Integer wifiState = null;

	public static Integer getWifiState() {
		return wifiState;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		LoggerUtil.logDebug("=======================================" + intent.getAction());

		String action = intent.getAction();
		if (wifiApStateAction.equals(action)) {
			wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
		}

		// Null means no hotspot broadcast has arrived yet, so nothing is evaluated; a missing
		// state extra stores 0.
		if (wifiState != null) {
			if (!SchedulerSettings.isAlwaysEnableWhenHotspotActiveStatus()) {
				return;
			}

			ScheduleController.evaluateSchedule(context);
		}
	}
}
