package com.branelia.mobiledatascheduler.util;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.branelia.mobiledatascheduler.service.MobileDataSchedulerScreenStateListener;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The device around the app in tests: its mobile data setting, the su commands that the su
 * stand-in recorded, and the analytics hits that the tracker stand-in logged.
 */
public final class TestHost {

    /**
     * new File(null) throws NullPointerException, so the class cannot load unless the SU_LOG
     * environment variable is set.
     */
    private static final File SU_LOG = new File(System.getenv("SU_LOG"));

    /**
     * Clears what earlier tests left in the process-wide state, and loads the (empty) settings.
     */
    public static Application reset() {
        Application app = RuntimeEnvironment.getApplication();
        // Each test counts su commands from zero. Deleting a file that is missing does no harm.
        SU_LOG.delete();
        SchedulerSettings.loadSettings(app);
        SchedulerSettings.setActiveEndTime(null);
        SchedulerSettings.setPassiveEndTime(null);
        SchedulerSettings.setActiveDelayEndTime(null);
        SchedulerSettings.setEnabledByCharging(false);
        SchedulerSettings.setLastWidgetMode(null);
        MobileDataSchedulerScreenStateListener.setScreenOn(false);
        setMobileData(false);
        return app;
    }

    /**
     * Sets the device's mobile data switch, which the app reads and which su commands do not move.
     */
    public static void setMobileData(boolean enabled) {
        TelephonyManager telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        // Registers this manager for the default data subscription, so a per-subscription lookup
        // gets the same manager and its data flag.
        shadowOf(telephony).setTelephonyManagerForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId(), telephony);
        shadowOf(telephony).setDataEnabled(enabled);
    }

    /**
     * The su commands run so far, after waiting up to five seconds for the expected count.
     */
    public static List<String> suCommands(int expected) throws Exception {
        // Polls at most 100 × 50 ms = 5 s. It returns early once the count is reached, and it can
        // return fewer or more lines than expected.
        for (int i = 0; i < 100 && lines().size() < expected; i++) {
            Thread.sleep(50);
        }
        return lines();
    }

    private static List<String> lines() throws Exception {
        // No file means no command has run yet.
        return SU_LOG.exists() ? Files.readAllLines(SU_LOG.toPath()) : Collections.<String>emptyList();
    }

    /**
     * The analytics hits sent so far, once the queued analytics tasks have run.
     */
    public static List<String> events() throws Exception {
        // Waits for an empty task queued last. This covers the earlier tasks only if the executor
        // runs tasks one at a time, in order.
        AnalyticsTracker.executor.submit(new Runnable() {
            @Override
            public void run() { }
        }).get();
        List<String> events = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) {
            events.add(item.msg);
        }
        return events;
    }
}
