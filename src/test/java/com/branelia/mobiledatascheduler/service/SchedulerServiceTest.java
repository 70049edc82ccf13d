/*
 * Drives the scheduler service through Robolectric and checks the su command lines it causes. Each
 * test resets shared state, sets options in SchedulerSettings and stores them with save(). It then
 * starts the service or delivers broadcasts, and reads the recorded lines through
 * TestHost.suCommands. The app reads the data switch from TestHost.setMobileData, but su commands
 * do not change it. Tests therefore flip it by hand between phases so that the next decision goes
 * the other way. suCommands polls until the log holds the expected count, giving up after 100
 * polls of 50 ms (five seconds).
 */
package com.branelia.mobiledatascheduler.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.branelia.mobiledatascheduler.util.SchedulerSettings;
import com.branelia.mobiledatascheduler.util.TestHost;
import com.branelia.mobiledatascheduler.util.TimeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

/**
 * Robolectric simulates the framework, so alarms, broadcasts, started services and the main looper
 * here are shadows that the test can inspect and drive.
 */
@RunWith(RobolectricTestRunner.class)
public class SchedulerServiceTest {

    /**
     * The two commands differ only in their last argument, 1 against 0. Assertions compare whole
     * recorded lines with them, so they must match the service's command exactly.
     */
    private static final String DATA_ON = "service call phone 86 i32 0 i32 1";
    private static final String DATA_OFF = "service call phone 86 i32 0 i32 0";

    private Application app;
    /**
     * Lets tests read the alarms that were set and fire their PendingIntents by hand.
     */
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        // Settings, end times and the screen flag are process-wide statics, so without this reset
        // a test would inherit an earlier test's end times or screen state.
        app = TestHost.reset();
        alarms = shadowOf(app.getSystemService(AlarmManager.class));
    }

    /** Saves the settings set so far, with the service on or off, as the main screen does. */
    private void save(boolean serviceOn) {
        SchedulerSettings.saveAllToMap(app);
        // commit() writes synchronously, so the flag is already stored when the next broadcast or
        // service start reads it.
        SchedulerSettings.getPreferences(app).edit().putBoolean("config.branelia.org.settings.SERVICE_STATUS", serviceOn).commit();
    }

    private void deliver(Intent intent) {
        app.sendBroadcast(intent);
        // sendBroadcast only queues delivery; idling the main looper runs the receivers before the
        // assertions that follow.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the service as an alarm tick does, so that it registers its receivers and evaluates. */
    private void startService() {
        // A fresh service instance is built each time, and startCommand passes flags 0 and start
        // id 1.
        Robolectric.buildService(MobileDataSchedulerService.class).create().startCommand(0, 1);
    }

    /** The time of day so many minutes from now, as "HH:mm". */
    private static String inMinutes(int minutes) {
        // The long literal keeps the product out of int range trouble. A negative count gives a
        // past time: at 10:30, inMinutes(-60) is "09:30" and inMinutes(60) is "11:30".
        return TimeUtil.formatTimeShort(new Date(System.currentTimeMillis() + minutes * 60000L));
    }

    @Test
    public void bootArmsTheThirtySecondAlarmWhenTheServiceIsOnAndCancelsItWhenOff() {
        save(true);
        deliver(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // 30000 ms is the repeat interval of the armed alarm.
        assertEquals(30000L, alarm.getIntervalMs());

        save(false);
        deliver(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The list must be empty, so a boot with the service off has to cancel the alarm armed
        // above, not just skip arming one.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void alarmTickStartsTheServiceWhichSwitchesDataForTheActiveThenThePassivePhase() throws Exception {
        SchedulerSettings.setSchedulerStatus(true);
        save(true);
        deliver(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // send() fires the alarm's PendingIntent as AlarmManager would, and the receiver is
        // expected to start the service.
        alarms.peekNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(new ComponentName(app, MobileDataSchedulerService.class), started.getComponent());

        // The shadow only records the start request and runs nothing, so the service is run here
        // directly.
        startService();
        assertEquals(Arrays.asList(DATA_ON, DATA_ON), TestHost.suCommands(2));

        // Data is marked on because su commands leave the switch unchanged; otherwise the service
        // would still see data off.
        TestHost.setMobileData(true);
        Calendar ended = Calendar.getInstance();
        ended.add(Calendar.MINUTE, -1);
        // An active end time one minute in the past makes the next run find the active phase over.
        // It should issue the third command, DATA_OFF, and record a passive end time.
        SchedulerSettings.setActiveEndTime(ended);
        startService();
        assertEquals(DATA_OFF, TestHost.suCommands(3).get(2));
        assertNotNull(SchedulerSettings.getPassiveEndTime());
    }

    @Test
    public void alwaysEnableWindowTurnsDataOnAndAlwaysDisableWindowTurnsItOff() throws Exception {
        SchedulerSettings.setAlwaysEnableStatus(true);
        // A window from an hour ago to an hour ahead always contains the current time.
        SchedulerSettings.setAlwaysEnableStartTime(inMinutes(-60));
        SchedulerSettings.setAlwaysEnableEndTime(inMinutes(60));
        save(true);
        startService();
        assertEquals(Collections.singletonList(DATA_ON), TestHost.suCommands(1));

        TestHost.setMobileData(true);
        SchedulerSettings.setAlwaysEnableStatus(false);
        SchedulerSettings.setAlwaysDisableStatus(true);
        SchedulerSettings.setAlwaysDisableStartTime(inMinutes(-60));
        SchedulerSettings.setAlwaysDisableEndTime(inMinutes(60));
        // The second window must be saved again, because the service reads the saved settings.
        save(true);
        startService();
        assertEquals(DATA_OFF, TestHost.suCommands(2).get(1));
    }

    @Test
    public void windowThatHasEndedDoesNotOverride() throws Exception {
        TestHost.setMobileData(true);
        SchedulerSettings.setAlwaysDisableStatus(true);
        SchedulerSettings.setAlwaysDisableStartTime(inMinutes(-120));
        SchedulerSettings.setAlwaysDisableEndTime(inMinutes(-60));
        save(true);
        startService();
        // With an expected count of 0 the wait loop ends at once, so the log is read right after
        // the start.
        assertEquals(Collections.emptyList(), TestHost.suCommands(0));
    }

    @Test
    public void activeHotspotTurnsDataOn() throws Exception {
        SchedulerSettings.setAlwaysEnableWhenHotspotActiveStatus(true);
        save(true);
        startService();
        // The service registers its receivers when it starts, so the state broadcast is sent only
        // after startService. The value 13 is expected to produce one DATA_ON.
        deliver(new Intent(MobileDataSchedulerWifiApConnectionReceiver.wifiApStateAction).putExtra(WifiManager.EXTRA_WIFI_STATE, 13));
        assertEquals(Collections.singletonList(DATA_ON), TestHost.suCommands(1));
        deliver(new Intent(MobileDataSchedulerWifiApConnectionReceiver.wifiApStateAction).putExtra(WifiManager.EXTRA_WIFI_STATE, 11));
    }

    @Test
    public void chargingTurnsDataOnAndUnpluggingTurnsItOff() throws Exception {
        SchedulerSettings.setAlwaysEnableWhenChargingStatus(true);
        save(true);
        startService();
        deliver(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        assertEquals(Collections.singletonList(DATA_ON), TestHost.suCommands(1));

        TestHost.setMobileData(true);
        // A plugged value of 0 means on battery. With data marked on, this should produce the
        // second line, DATA_OFF.
        deliver(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, 0));
        assertEquals(DATA_OFF, TestHost.suCommands(2).get(1));
    }

    @Test
    public void screenOffTurnsDataOffAfterTheDelayAndUserPresentTurnsItOn() throws Exception {
        SchedulerSettings.setScreenLockListenerStatus(true);
        SchedulerSettings.setScreenPassListenerStatus(true);
        SchedulerSettings.setActiveDelayTime("4");
        save(true);
        TestHost.setMobileData(true);
        startService();
        // The listener's flag starts false after reset and is set true so that the screen-off
        // arrives as a change from screen on.
        MobileDataSchedulerScreenStateListener.setScreenOn(true);
        deliver(new Intent(Intent.ACTION_SCREEN_OFF));
        assertNotNull(SchedulerSettings.getActiveDelayEndTime());
        assertEquals(Collections.emptyList(), TestHost.suCommands(0));
        // The test sleeps 4000 ms and then allows up to five more seconds of polling, so the close
        // must land within that span after screen off.
        Thread.sleep(4000);
        assertEquals(Collections.singletonList(DATA_OFF), TestHost.suCommands(1));

        TestHost.setMobileData(false);
        deliver(new Intent(Intent.ACTION_USER_PRESENT));
        assertEquals(DATA_ON, TestHost.suCommands(2).get(1));
    }

    @Test
    public void unlockingBeforeTheDelayEndsCancelsTheClose() throws Exception {
        SchedulerSettings.setScreenLockListenerStatus(true);
        SchedulerSettings.setActiveDelayTime("4");
        save(true);
        TestHost.setMobileData(true);
        startService();
        MobileDataSchedulerScreenStateListener.setScreenOn(true);
        deliver(new Intent(Intent.ACTION_SCREEN_OFF));
        deliver(new Intent(Intent.ACTION_USER_PRESENT));
        // No line ever appears, so suCommands waits its full five seconds. That is longer than the
        // 4000 ms the previous test needed, so a close that was not cancelled would show up.
        assertEquals(Collections.emptyList(), TestHost.suCommands(1));
    }

    @Test
    public void callOffHookKeepsScreenOffFromActing() throws Exception {
        SchedulerSettings.setScreenLockListenerStatus(true);
        // A delay of "0" means that, without the call guard, screen off would act at once.
        SchedulerSettings.setActiveDelayTime("0");
        save(true);
        TestHost.setMobileData(true);
        startService();
        MobileDataSchedulerScreenStateListener.setScreenOn(true);
        deliver(new Intent("android.intent.action.PHONE_STATE").putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_OFFHOOK));
        deliver(new Intent(Intent.ACTION_SCREEN_OFF));
        // During an off-hook call, screen off leaves the flag true and issues no command.
        assertTrue(MobileDataSchedulerScreenStateListener.getScreenOn());

        deliver(new Intent("android.intent.action.PHONE_STATE").putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        deliver(new Intent(Intent.ACTION_SCREEN_OFF));
        // Once the call is idle, the same screen-off issues DATA_OFF.
        assertEquals(Collections.singletonList(DATA_OFF), TestHost.suCommands(1));
    }
}
