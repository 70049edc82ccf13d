/*
 * A background service that, while it exists, watches screen, phone-state, power and hotspot
 * broadcasts through receivers it registers in onCreate and unregisters in onDestroy. Each start
 * request reloads the settings and evaluates the schedule. The screen flag is seeded from the real
 * screen state because the screen receiver only reacts to later changes.
 */
package com.branelia.mobiledatascheduler.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import com.branelia.mobiledatascheduler.control.ScheduleController;
import com.branelia.mobiledatascheduler.util.LoggerUtil;
import com.branelia.mobiledatascheduler.util.SchedulerSettings;

public class MobileDataSchedulerService extends Service {
	private MobileDataSchedulerScreenStateListener onOffScreenReceiver;
	private MobileDataSchedulerIncomingCallListener callReceiver;
	private MobileDataSchedulerPowerConnectionReceiver powerReceiver;
	private MobileDataSchedulerWifiApConnectionReceiver receiverWifiAp;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		LoggerUtil.logError("====MobileDataSchedulerService was created.");
		LoggerUtil.logInfoNoMessage();

		// The screen-off handler only plans a close while this flag is true, so without this seed
		// the first screen-off after start would be ignored.
		MobileDataSchedulerScreenStateListener.setScreenOn(((PowerManager) this.getSystemService(POWER_SERVICE)).isScreenOn());

		{
			LoggerUtil.logDebug(MobileDataSchedulerScreenStateListener.class);
			onOffScreenReceiver = new MobileDataSchedulerScreenStateListener();
			IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			filter.addAction(Intent.ACTION_USER_PRESENT);
			registerReceiver(onOffScreenReceiver, filter);
		}
		{
			LoggerUtil.logDebug(MobileDataSchedulerIncomingCallListener.class);
			callReceiver = new MobileDataSchedulerIncomingCallListener();
			IntentFilter filterP = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
			registerReceiver(callReceiver, filterP);
		}
		{
			LoggerUtil.logDebug(MobileDataSchedulerPowerConnectionReceiver.class);
			powerReceiver = new MobileDataSchedulerPowerConnectionReceiver();
			IntentFilter filterCharger = new IntentFilter(Intent.ACTION_POWER_CONNECTED);
			filterCharger.addAction(Intent.ACTION_POWER_DISCONNECTED);
			// ACTION_BATTERY_CHANGED is sticky, so registering delivers the last battery intent at
			// once and sets the plugged state right away.
			filterCharger.addAction(Intent.ACTION_BATTERY_CHANGED);
			registerReceiver(powerReceiver, filterCharger);
		}
		{
			LoggerUtil.logDebug(MobileDataSchedulerWifiApConnectionReceiver.class);
			receiverWifiAp = new MobileDataSchedulerWifiApConnectionReceiver();
			IntentFilter wifiApFilter = new IntentFilter(MobileDataSchedulerWifiApConnectionReceiver.wifiApStateAction);
			registerReceiver(receiverWifiAp, wifiApFilter);
		}
	}

	@Override
	public void onDestroy() {
		LoggerUtil.logInfoNoMessage();
		unregisterReceiver(onOffScreenReceiver);
		unregisterReceiver(callReceiver);
		unregisterReceiver(powerReceiver);
		unregisterReceiver(receiverWifiAp);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		LoggerUtil.logInfoNoMessage();
		refreshDataState();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LoggerUtil.logErrorNoMessage();
		refreshDataState();
		// START_STICKY asks the system to recreate the service after it is killed and call
		// onStartCommand again, possibly with a null intent, which the refresh does not read.
		return START_STICKY;
	}

	private void refreshDataState() {
		SchedulerSettings.loadSettings(this.getApplicationContext());
		ScheduleController.evaluateSchedule(this.getApplicationContext());
	}
}
