/*
 * Keeps the latest call state from phone-state broadcasts in a static field, so other receivers
 * can ask whether a call is active; the screen-state listener uses isOffHook to ignore screen-off
 * during a call.
 */
package com.branelia.mobiledatascheduler.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.branelia.mobiledatascheduler.util.LoggerUtil;
import com.branelia.mobiledatascheduler.util.StringUtils;

public class MobileDataSchedulerIncomingCallListener extends BroadcastReceiver {
	/**
	 * Starts empty, so isOffHook returns false until the first phone-state broadcast arrives.
	 */
	private static String phoneState = "";

	public static boolean isOffHook() {
		return StringUtils.equalsIgnoreCaseSafe(phoneState, TelephonyManager.EXTRA_STATE_OFFHOOK);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		LoggerUtil.logDebug("=======================================");
		Bundle bundle = intent.getExtras();
		if (bundle == null || !intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
			return;
		}

		String phoneState = bundle.getString(TelephonyManager.EXTRA_STATE);
		LoggerUtil.logDebug("-----------" + phoneState);
		MobileDataSchedulerIncomingCallListener.phoneState = phoneState;
	}
}
