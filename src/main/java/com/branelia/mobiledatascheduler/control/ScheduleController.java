/*
 * Decides whether mobile data should be on and switches it through MobileDataToggler.
 * resolveScheduleAction checks overrides in a fixed order and returns 1 to force data on, -1 to
 * force it off or 0 for none, and as a side effect rewrites the active and passive end times kept
 * in SchedulerSettings. evaluateSchedule uses those end times to alternate an active period with
 * data on and a passive period with data off, while applyScheduleRules handles only the
 * screen-based rules. On a nonzero result applyScheduleRules does nothing, while evaluateSchedule
 * applies it directly.
 */
package com.branelia.mobiledatascheduler.control;

import android.content.Context;

import com.branelia.mobiledatascheduler.service.MobileDataSchedulerPowerConnectionReceiver;
import com.branelia.mobiledatascheduler.service.MobileDataSchedulerScreenStateListener;
import com.branelia.mobiledatascheduler.util.AnalyticsTracker;
import com.branelia.mobiledatascheduler.util.LoggerUtil;
import com.branelia.mobiledatascheduler.util.SchedulerSettings;
import com.branelia.mobiledatascheduler.util.StackTraceUtil;
import com.branelia.mobiledatascheduler.util.TimeUtil;
import com.branelia.mobiledatascheduler.util.WifiApChecker;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public final class ScheduleController {

    /**
     * Acts only with no override, the service on and a screen listener set. Screen-pass with the
     * screen on turns data on; otherwise screen-lock turns it off when the scheduler is off, or
     * when it is on with no active period pending.
     */
    public static void applyScheduleRules(Context context) {
        LoggerUtil.logDebug("(Context context)");
        int cause = resolveScheduleAction(context);
        if (cause == 0) {
            LoggerUtil.logDebug(SchedulerSettings.describeState());
            if (SchedulerSettings.isServiceStatus(context) && (SchedulerSettings.isScreenPassListenerStatus() || SchedulerSettings.isScreenLockListenerStatus())) {
                if (SchedulerSettings.isScreenPassListenerStatus() && ScheduleController.isScreenStateActive()) {
                    MobileDataToggler.setMobileData(context, true);
                } else if (SchedulerSettings.isScreenLockListenerStatus() && SchedulerSettings.isSchedulerStatus() && SchedulerSettings.getActiveEndTime() == null) {
                    MobileDataToggler.setMobileData(context, false);
                } else if (SchedulerSettings.isScreenLockListenerStatus() && !SchedulerSettings.isSchedulerStatus()) {
                    MobileDataToggler.setMobileData(context, false);
                }
            }
        }
    }

    private static boolean isScreenStateActive() {
        LoggerUtil.logDebug(MobileDataSchedulerScreenStateListener.getScreenOn());
        return MobileDataSchedulerScreenStateListener.getScreenOn();
    }

    /**
     * Boundaries are outside a same-day window but inside an overnight one: for 08:00 to 17:00
     * both 08:00 and 17:00 are outside, while for 22:00 to 06:00 only times after 06:00 and before
     * 22:00 are outside. Equal start and end never match, and a parse failure gives false.
     */
    private static boolean isInTimeWindow(String start, String end) {
        boolean inTimeWindow = true;
        Date now = null;
        Date startDate = null;
        Date endDate = null;

        try {
            String nowString = TimeUtil.formatTimeSeconds(new Date());
            now = TimeUtil.parseDateTimeSeconds(nowString);
            startDate = TimeUtil.parseDateTime(start);
            endDate = TimeUtil.parseDateTime(end);

            // Same Day
            if (endDate.compareTo(startDate) > 0) {
                if ((now.compareTo(startDate) <= 0) ||
                        (now.compareTo(endDate) >= 0)
                        ) {
                    inTimeWindow = false;
                }
                // Days Differ
            } else if (endDate.compareTo(startDate) < 0) {
                if ((now.compareTo(startDate) < 0) &&
                        (now.compareTo(endDate) > 0)
                        ) {
                    inTimeWindow = false;
                }
                // The start and end times are the same, so we're never in the time range
            } else {
                inTimeWindow = false;
            }
        } catch (ParseException pe) {
            inTimeWindow = false;
            LoggerUtil.logDebug(StackTraceUtil.stackTraceToString(pe));
            AnalyticsTracker.sendException("3000", StackTraceUtil.stackTraceToString(pe));
            return inTimeWindow;
        }
        LoggerUtil.logDebug(String.format("%1$s  %2$s  %3$s  %4$s  %5$s  %6$s  %7$s", inTimeWindow, TimeUtil.formatTimeSeconds(now), now.getTime(), TimeUtil.formatTimeSeconds(startDate), startDate.getTime(), TimeUtil.formatTimeSeconds(endDate), endDate.getTime()));

        return inTimeWindow;
    }

    public static void evaluateSchedule(Context context) {
        LoggerUtil.logError("(Context context, boolean enabled)");
        Calendar now = Calendar.getInstance();
        LoggerUtil.logDebug("=====before==== SYS:" + TimeUtil.formatDateTimeSeconds(now) + " === " + SchedulerSettings.describeState());
        boolean enableData = false;
        int cause = resolveScheduleAction(context);
        if (cause > 0) {
            MobileDataToggler.setMobileData(context, true);
        } else if (cause < 0) {
            MobileDataToggler.setMobileData(context, false);
        } else if (cause == 0) {
            // A delay end still in the future skips this evaluation entirely; once it has passed
            // it is cleared and the cycle continues.
            if (SchedulerSettings.getActiveDelayEndTime() != null) {
                if (SchedulerSettings.getActiveDelayEndTime().compareTo(now) > 0) {
                    return;
                } else {
                    SchedulerSettings.setActiveDelayEndTime(null);
                }
            }
            if (SchedulerSettings.getActiveEndTime() != null) {
                if (SchedulerSettings.getActiveEndTime().compareTo(now) <= 0) {
                    enableData = false;
                    // Switches to passive: the end is the current whole minute minus 2 seconds
                    // plus the passive minutes, e.g. 10:15:40 with 5 minutes gives 10:19:58, so a
                    // check at 10:20:00 already finds it over.
                    now.set(Calendar.SECOND, 0);
                    now.add(Calendar.SECOND, -2);
                    now.add(Calendar.MINUTE, SchedulerSettings.getPassiveMinutes());
                    SchedulerSettings.setActiveEndTime(null);
                    SchedulerSettings.setPassiveEndTime(now);
                } else {
                    enableData = true;
                }
            } else if (SchedulerSettings.getPassiveEndTime() != null) {
                if (SchedulerSettings.getPassiveEndTime().compareTo(now) <= 0) {
                    // Switches to active with the same arithmetic using the active minutes; a
                    // passive period still running leaves enableData false.
                    enableData = true;
                    now.set(Calendar.SECOND, 0);
                    now.add(Calendar.SECOND, -2);
                    now.add(Calendar.MINUTE, SchedulerSettings.getActiveTimeMinutes());
                    SchedulerSettings.setActiveEndTime(now);
                    SchedulerSettings.setPassiveEndTime(null);
                }
            } else {
                // With no period recorded, an active period ending now is stored, so the next
                // evaluation finds it over and starts a passive one; enableData stays false unless
                // the screen rule below sets it.
                SchedulerSettings.setActiveEndTime(now);
                SchedulerSettings.setPassiveEndTime(null);
            }
            if (SchedulerSettings.isScreenPassListenerStatus() && ScheduleController.isScreenStateActive()) {
                enableData = true;
            }
            LoggerUtil.logDebug("=====after==== SYS:" + TimeUtil.formatDateTimeSeconds(now) + " === " + SchedulerSettings.describeState());
            // End times are updated even when this check fails; only the toggle itself needs the
            // service on and either the scheduler on or screen-pass with the screen on.
            if (SchedulerSettings.isServiceStatus(context) && (SchedulerSettings.isSchedulerStatus() || (SchedulerSettings.isScreenPassListenerStatus() && ScheduleController.isScreenStateActive()))) {
                LoggerUtil.logDebug(enableData);
                MobileDataToggler.setMobileData(context, enableData);
            }
        }
    }

    private static boolean isPowerConnected() {
        LoggerUtil.logDebug(MobileDataSchedulerPowerConnectionReceiver.isPowerConnected() + " - " + MobileDataSchedulerPowerConnectionReceiver.getPluggedState());
        return MobileDataSchedulerPowerConnectionReceiver.isPowerConnected();
    }

    /**
     * Checks in order: hotspot on, inside the always-enable window, inside the always-disable
     * window, charging, and charging just ended; the first match wins, and a disabled service
     * gives 0.
     */
    private static int resolveScheduleAction(Context context) {
        Calendar c = Calendar.getInstance();
        if (SchedulerSettings.isServiceStatus(context)) {
            if (SchedulerSettings.isAlwaysEnableWhenHotspotActiveStatus() && WifiApChecker.isWifiApEnabled(context)) {
                return 1;
            } else if (SchedulerSettings.isAlwaysEnableStatus() && ScheduleController.isInTimeWindow(SchedulerSettings.getAlwaysEnableStartTime(), SchedulerSettings.getAlwaysEnableEndTime())) {
                // Sets a passive period ending at the whole minute plus 28 seconds plus the
                // passive minutes, e.g. 14:03:50 with 10 minutes gives 14:13:28; it is recomputed
                // on each call inside the window, so it keeps moving forward.
                c.set(Calendar.SECOND, 0);
                c.add(Calendar.SECOND, 28);
                c.add(Calendar.MINUTE, SchedulerSettings.getPassiveMinutes());
                SchedulerSettings.setActiveEndTime(null);
                SchedulerSettings.setPassiveEndTime(c);
                return 1;
            } else if (SchedulerSettings.isAlwaysDisableStatus() && ScheduleController.isInTimeWindow(SchedulerSettings.getAlwaysDisableStartTime(), SchedulerSettings.getAlwaysDisableEndTime())) {
                // Mirrors the enable case with an active period, so after the window the cycle
                // resumes in an active period.
                c.set(Calendar.SECOND, 0);
                c.add(Calendar.SECOND, 28);
                c.add(Calendar.MINUTE, SchedulerSettings.getActiveTimeMinutes());
                SchedulerSettings.setActiveEndTime(c);
                SchedulerSettings.setPassiveEndTime(null);
                return -1;
            } else if (SchedulerSettings.isAlwaysEnableWhenChargingStatus() && ScheduleController.isPowerConnected()) {
                // The flag records that charging turned data on, so unplugging forces data off
                // once and only when charging had turned it on.
                SchedulerSettings.setEnabledByCharging(true);
                return 1;
            } else if (SchedulerSettings.isAlwaysEnableWhenChargingStatus() && SchedulerSettings.isEnabledByCharging() && !ScheduleController.isPowerConnected()) {
                SchedulerSettings.setEnabledByCharging(false);
                return -1;
            }
        }
        return 0;
    }

}
