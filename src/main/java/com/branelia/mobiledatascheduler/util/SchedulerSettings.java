/*
 * Holds the scheduler configuration in static fields and moves it to and from one private
 * SharedPreferences file. loadSettings copies stored values into the fields, and the setters
 * change only the fields. saveAllToMap writes them back and returns the same values as strings,
 * while the service flag and the ad time have their own save methods. The string getters repair
 * blank or wrongly sized values by resetting the field to a default, and the numeric getters parse
 * those strings. The end times of the active, delay and passive periods live only in memory and
 * are set from outside, for example by AlarmScheduler.
 */
package com.branelia.mobiledatascheduler.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class SchedulerSettings {
    /**
     * Written by saveServiceStatus and printed by describeState. loadSettings does not fill it, so
     * describeState shows false until saveServiceStatus runs in this process.
     */
    private static boolean serviceStatus;
    private static boolean schedulerStatus;

    private static boolean screenPassListenerStatus;
    private static boolean screenPassListenerIsAlwaysStatus;
    private static boolean screenLockListenerStatus;

    /**
     * These hold minutes, seconds and minutes respectively, as strings of at most three
     * characters, as enforced by the matching getters.
     */
    private static String activeTime;
    private static String activeDelayTime;
    private static String passiveTime;

    /**
     * Memory only: none of these three end times is read from or written to preferences.
     */
    private static Calendar activeEndTime;
    private static Calendar activeDelayEndTime;
    private static Calendar passiveEndTime;

    private static boolean alwaysEnableStatus;
    private static boolean alwaysDisableStatus;
    private static boolean alwaysEnableWhenHotspotActiveStatus;
    private static boolean alwaysEnableWhenChargingStatus;
    private static boolean disableSchedulerAfterManuallyDisabledStatus;
    /**
     * Times of day as five-character strings such as 08:00; each getter falls back to its default
     * when the length is not five.
     */
    private static String alwaysEnableStartTime;
    private static String alwaysEnableEndTime;
    private static String alwaysDisableStartTime;
    private static String alwaysDisableEndTime;

    private static String language;
    private static String adIntTime;

    /**
     * Never read from or written to preferences. It stays false in each new process until
     * setEnabledByCharging is called.
     */
    private static boolean enabledByCharging = false;
    /**
     * Filled by loadSettings but not written back by saveAllToMap.
     */
    private static boolean rootAccessGiven;

    /**
     * No preference key is used for this, so it is null in each new process until
     * setLastWidgetMode is called.
     */
    private static String lastWidgetMode;
    private static Date lastSyncDate = null;

    private static boolean configChanged = false;
    /**
     * Set when loadSettings throws; while it is true, isServiceStatus reports false.
     */
    private static boolean loadFailed = false;

    public static boolean hasLoadFailed() {
        return loadFailed;
    }

    /**
     * Builds a one-line summary for logging from the raw fields, not the defaulting getters, so
     * blank values are shown as they are. End times are formatted with TimeUtil.formatTimeOfDay.
     */
    public static String describeState() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("service:").append(serviceStatus)
                .append(" / schedulerStatus:").append(schedulerStatus)
                .append(" / screenPassListenerStatus:").append(screenPassListenerStatus)
                .append(" / screenPassListenerIsAlwaysStatus:").append(screenPassListenerIsAlwaysStatus)
                .append(" / screenLockListenerStatus:").append(screenLockListenerStatus)
                .append(" / AT:").append(activeTime)
                .append(" / ADT:").append(activeDelayTime)
                .append(" / PT:").append(passiveTime)
                .append(" / AET:").append(TimeUtil.formatTimeOfDay(activeEndTime))
                .append(" / ADET:").append(TimeUtil.formatTimeOfDay(activeDelayEndTime))
                .append(" / PET:").append(TimeUtil.formatTimeOfDay(passiveEndTime))
                .append(" / ").append(alwaysEnableStatus).append(" AE-ST:").append(alwaysEnableStartTime).append(" & AE-ET:").append(alwaysEnableEndTime)
                .append(" / ").append(alwaysDisableStatus).append(" AD-ST:").append(alwaysDisableStartTime).append(" & AD-ET:").append(alwaysDisableEndTime)
                .append(" / alwaysEnableWhenHotspotActive:").append(alwaysEnableWhenHotspotActiveStatus)
                .append(" / alwaysEnableWhenChargingStatus:").append(alwaysEnableWhenChargingStatus)
                .append(" / disableSchedulerAfterManuallyDisabled:").append(disableSchedulerAfterManuallyDisabledStatus)
                .append(" / language:").append(language);
        return buffer.toString();
    }

    public static void loadSettings(Context context) {
        LoggerUtil.logInfoNoMessage();
        // Cleared first, so a successful reload lifts an earlier failure.
        loadFailed = false;
        try {
            // If any read throws, loading stops at that key: fields read before it keep their new
            // values and those after it keep their old ones.
            SharedPreferences preferences = getPreferences(context);

            schedulerStatus = preferences.getBoolean("config.branelia.org.settings.SCHEDULER_STATUS", false);
            screenPassListenerStatus = preferences.getBoolean("config.branelia.org.settings.SCREEN_PASS_LISTENER_STATUS", false);
            // Unlike the other listener flags, this one defaults to true when the key is absent.
            screenPassListenerIsAlwaysStatus = preferences.getBoolean("config.branelia.org.settings.SCREEN_PASS_LISTENER_IS_ALWAYS_STATUS", true);
            screenLockListenerStatus = preferences.getBoolean("config.branelia.org.settings.SCREEN_LOCK_LISTENER_STATUS", false);

            // Defaults are 2 minutes active, 10 seconds delay and 28 minutes passive.
            activeTime = preferences.getString("config.branelia.org.settings.ACTIVE_TIME", "2");
            activeDelayTime = preferences.getString("config.branelia.org.settings.ACTIVE_DELAY_TIME", "10");
            passiveTime = preferences.getString("config.branelia.org.settings.PASSIVE_TIME", "28");

            alwaysEnableStatus = preferences.getBoolean("config.branelia.org.settings.ALWAYS_ENABLE_STATUS", false);
            alwaysDisableStatus = preferences.getBoolean("config.branelia.org.settings.ALWAYS_DISABLE_STATUS", false);
            alwaysEnableWhenHotspotActiveStatus = preferences.getBoolean("config.branelia.org.settings.ALWAYS_ENABLE_WHEN_HOTSPOT_ACTIVE_STATUS", false);
            alwaysEnableWhenChargingStatus = preferences.getBoolean("config.branelia.org.settings.ALWAYS_ENABLE_WHEN_CHARGING_STATUS", false);
            disableSchedulerAfterManuallyDisabledStatus = preferences.getBoolean("config.branelia.org.settings.KEY_DISABLE_SCHEDULER_AFTER_MANUALLY_DISABLED_STATUS", false);
            alwaysEnableStartTime = preferences.getString("config.branelia.org.settings.ALWAYS_ENABLE_START_TIME", "08:00");
            alwaysEnableEndTime = preferences.getString("config.branelia.org.settings.ALWAYS_ENABLE_END_TIME", "18:00");
            alwaysDisableStartTime = preferences.getString("config.branelia.org.settings.ALWAYS_DISABLE_START_TIME", "01:00");
            alwaysDisableEndTime = preferences.getString("config.branelia.org.settings.ALWAYS_DISABLE_END_TIME", "07:59");

            language = preferences.getString("config.branelia.org.settings.LANGUAGE", "default");
            adIntTime = preferences.getString("config.branelia.org.settings.AD_INT_TIME", "00:00");

            rootAccessGiven = preferences.getBoolean("config.branelia.org.settings.ROOT_ACCESS_GIVEN", false);

        } catch (Exception ex) {
            LoggerUtil.logError(ex);
            AnalyticsTracker.sendException("2000", StackTraceUtil.stackTraceToString(ex));
            loadFailed = true;
        }
    }

    /* Service */
    public static void saveServiceStatus(Context context, boolean status) {
        // Committed synchronously before rescheduling, because scheduleServiceAlarm reads the flag
        // back from preferences through isServiceStatus. Writing it later would make the alarm
        // follow the old value.
        final SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean("config.branelia.org.settings.SERVICE_STATUS", status);
        editor.commit();
        AlarmScheduler.scheduleServiceAlarm(context);
        // The field is set only after scheduling, so during that call it still holds the previous
        // value.
        serviceStatus = status;
    }

    public static boolean isServiceStatus(Context context) {
        // Reads the stored flag on each call instead of the serviceStatus field, and returns false
        // whenever the last load failed, even if the stored flag is true.
        return !loadFailed && (getPreferences(context).getBoolean("config.branelia.org.settings.SERVICE_STATUS", false));
    }

    public static SharedPreferences getPreferences(Context context) {
        // Every key used here, plus the widget counter in WidgetIdCounter, lives in this one
        // private preferences file.
        return context.getSharedPreferences("MDS_PREFERENCES_ROOT", Context.MODE_PRIVATE);
    }

    public static Map saveAllToMap(Context context) {
        // Writes the in-memory settings back in one commit, leaving out the service flag, the ad
        // time and root access. String values pass through the getters, so an invalid value is
        // saved as its default.
        final SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean("config.branelia.org.settings.SCHEDULER_STATUS", schedulerStatus);
        editor.putBoolean("config.branelia.org.settings.SCREEN_PASS_LISTENER_STATUS", screenPassListenerStatus);
        editor.putBoolean("config.branelia.org.settings.SCREEN_PASS_LISTENER_IS_ALWAYS_STATUS", screenPassListenerIsAlwaysStatus);
        editor.putBoolean("config.branelia.org.settings.SCREEN_LOCK_LISTENER_STATUS", screenLockListenerStatus);
        editor.putString("config.branelia.org.settings.ACTIVE_TIME", getActiveTime());
        editor.putString("config.branelia.org.settings.ACTIVE_DELAY_TIME", getActiveDelayTime());
        editor.putString("config.branelia.org.settings.PASSIVE_TIME", getPassiveTime());
        editor.putBoolean("config.branelia.org.settings.ALWAYS_ENABLE_STATUS", alwaysEnableStatus);
        editor.putBoolean("config.branelia.org.settings.ALWAYS_DISABLE_STATUS", alwaysDisableStatus);
        editor.putBoolean("config.branelia.org.settings.ALWAYS_ENABLE_WHEN_HOTSPOT_ACTIVE_STATUS", alwaysEnableWhenHotspotActiveStatus);
        editor.putBoolean("config.branelia.org.settings.ALWAYS_ENABLE_WHEN_CHARGING_STATUS", alwaysEnableWhenChargingStatus);
        editor.putBoolean("config.branelia.org.settings.KEY_DISABLE_SCHEDULER_AFTER_MANUALLY_DISABLED_STATUS", disableSchedulerAfterManuallyDisabledStatus);
        editor.putString("config.branelia.org.settings.ALWAYS_ENABLE_START_TIME", getAlwaysEnableStartTime());
        editor.putString("config.branelia.org.settings.ALWAYS_ENABLE_END_TIME", getAlwaysEnableEndTime());
        editor.putString("config.branelia.org.settings.ALWAYS_DISABLE_START_TIME", getAlwaysDisableStartTime());
        editor.putString("config.branelia.org.settings.ALWAYS_DISABLE_END_TIME", getAlwaysDisableEndTime());
        editor.putString("config.branelia.org.settings.LANGUAGE", getLanguage());
        editor.commit();

        // Returns the same keys with every value as a string, booleans as "true" or "false".
        Map map = new HashMap();
        map.put("config.branelia.org.settings.SCHEDULER_STATUS", "" + schedulerStatus);
        map.put("config.branelia.org.settings.SCREEN_PASS_LISTENER_STATUS", "" + screenPassListenerStatus);
        map.put("config.branelia.org.settings.SCREEN_PASS_LISTENER_IS_ALWAYS_STATUS", "" + screenPassListenerIsAlwaysStatus);
        map.put("config.branelia.org.settings.SCREEN_LOCK_LISTENER_STATUS", "" + screenLockListenerStatus);
        map.put("config.branelia.org.settings.ACTIVE_TIME", getActiveTime());
        map.put("config.branelia.org.settings.ACTIVE_DELAY_TIME", getActiveDelayTime());
        map.put("config.branelia.org.settings.PASSIVE_TIME", getPassiveTime());
        map.put("config.branelia.org.settings.ALWAYS_ENABLE_STATUS", "" + alwaysEnableStatus);
        map.put("config.branelia.org.settings.ALWAYS_DISABLE_STATUS", "" + alwaysDisableStatus);
        map.put("config.branelia.org.settings.ALWAYS_ENABLE_WHEN_HOTSPOT_ACTIVE_STATUS", "" + alwaysEnableWhenHotspotActiveStatus);
        map.put("config.branelia.org.settings.ALWAYS_ENABLE_WHEN_CHARGING_STATUS", "" + alwaysEnableWhenChargingStatus);
        map.put("config.branelia.org.settings.KEY_DISABLE_SCHEDULER_AFTER_MANUALLY_DISABLED_STATUS", "" + disableSchedulerAfterManuallyDisabledStatus);
        map.put("config.branelia.org.settings.ALWAYS_ENABLE_START_TIME", getAlwaysEnableStartTime());
        map.put("config.branelia.org.settings.ALWAYS_ENABLE_END_TIME", getAlwaysEnableEndTime());
        map.put("config.branelia.org.settings.ALWAYS_DISABLE_START_TIME", getAlwaysDisableStartTime());
        map.put("config.branelia.org.settings.ALWAYS_DISABLE_END_TIME", getAlwaysDisableEndTime());
        map.put("config.branelia.org.settings.LANGUAGE", getLanguage());

        return map;
    }

    public static void saveAdIntTime(Context context) {
        // Saved on its own, because saveAllToMap does not include this key.
        final SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("config.branelia.org.settings.AD_INT_TIME", getAdIntTime());
        editor.commit();
    }

    public static void setSchedulerStatus(boolean status) {
        // Changes memory only, like the other setters here; nothing is persisted until
        // saveAllToMap.
        schedulerStatus = status;
    }

    public static boolean isSchedulerStatus() {
        return schedulerStatus;
    }

    /* Screen Listening */
    public static void setScreenLockListenerStatus(boolean screenLockListenerStatus) {
        SchedulerSettings.screenLockListenerStatus = screenLockListenerStatus;
    }

    public static boolean isScreenLockListenerStatus() {
        return screenLockListenerStatus;
    }

    public static void setScreenPassListenerIsAlwaysStatus(boolean screenPassListenerIsAlwaysStatus) {
        SchedulerSettings.screenPassListenerIsAlwaysStatus = screenPassListenerIsAlwaysStatus;
    }

    public static boolean isScreenPassListenerIsAlwaysStatus() {
        return screenPassListenerIsAlwaysStatus;
    }

    public static void setScreenPassListenerStatus(boolean screenPassListenerStatus) {
        SchedulerSettings.screenPassListenerStatus = screenPassListenerStatus;
    }

    public static boolean isScreenPassListenerStatus() {
        return screenPassListenerStatus;
    }

    /* Active Settings */
    public static int getActiveTimeMinutes() {
        // Parses the checked string, so a blank value gives 2. A non-numeric value of up to three
        // characters passes the getter check, and parseInt then throws NumberFormatException.
        return Integer.parseInt(getActiveTime());
    }

    public static void setActiveTime(String activeTime) {
        SchedulerSettings.activeTime = activeTime;
    }

    public static String getActiveTime() {
        // A blank value (including the text "null") or one longer than three characters resets the
        // field to "2" and returns it, so the getter also repairs the field. For example "1234"
        // gives "2", while "abc" is kept.
        if (StringUtils.isBlank(activeTime) || activeTime.length() > 3) {
            return activeTime = "2";
        }
        return activeTime;
    }

    public static void setActiveEndTime(Calendar activeEndTime) {
        SchedulerSettings.activeEndTime = activeEndTime;
    }

    public static Calendar getActiveEndTime() {
        return activeEndTime;
    }

    /* Active Delay Settings */
    public static int getActiveDelaySeconds() {
        return Integer.parseInt(getActiveDelayTime());
    }

    public static void setActiveDelayTime(String activeDelayTime) {
        SchedulerSettings.activeDelayTime = activeDelayTime;
    }

    public static String getActiveDelayTime() {
        if (StringUtils.isBlank(activeDelayTime) || activeDelayTime.length() > 3) {
            // Same rule as getActiveTime, with a default of "10".
            return activeDelayTime = "10";
        }
        return activeDelayTime;
    }

    /**
     * One tenth of the delay in seconds, by integer division. For example 10 gives 1, 25 gives 2,
     * 5 gives 0 and 0 gives 0.
     */
    public static int getActiveDelayStep() {
        // Each parse goes through getActiveDelayTime, so a blank value becomes "10" and gives a
        // step of 1.
        return Integer.parseInt(getActiveDelayTime()) == 0 ? Integer.parseInt(getActiveDelayTime()) : Integer.parseInt(getActiveDelayTime()) / 10;
    }

    public static void setActiveDelayEndTime(Calendar activeDelayEndTime) {
        SchedulerSettings.activeDelayEndTime = activeDelayEndTime;
    }

    public static Calendar getActiveDelayEndTime() {
        return activeDelayEndTime;
    }

    /* Passive Settings */
    public static int getPassiveMinutes() {
        // Parsed from getPassiveTime, so a blank value yields 28.
        return Integer.parseInt(getPassiveTime());
    }

    public static void setPassiveTime(String passiveTime) {
        SchedulerSettings.passiveTime = passiveTime;
    }

    public static String getPassiveTime() {
        if (StringUtils.isBlank(passiveTime) || passiveTime.length() > 3) {
            // Same rule as getActiveTime, with a default of "28".
            return passiveTime = "28";
        }
        return passiveTime;
    }

    public static void setPassiveEndTime(Calendar passiveEndTime) {
        SchedulerSettings.passiveEndTime = passiveEndTime;
    }

    public static Calendar getPassiveEndTime() {
        return passiveEndTime;
    }

    /* Always Enable / Disable */
    public static boolean isAlwaysEnableStatus() {
        return alwaysEnableStatus;
    }

    public static void setAlwaysEnableStatus(boolean alwaysEnableStatus) {
        SchedulerSettings.alwaysEnableStatus = alwaysEnableStatus;
    }

    public static boolean isAlwaysDisableStatus() {
        return alwaysDisableStatus;
    }

    public static void setAlwaysDisableStatus(boolean alwaysDisableStatus) {
        SchedulerSettings.alwaysDisableStatus = alwaysDisableStatus;
    }

    public static boolean isAlwaysEnableWhenHotspotActiveStatus() {
        return alwaysEnableWhenHotspotActiveStatus;
    }

    public static void setAlwaysEnableWhenHotspotActiveStatus(boolean alwaysEnableWhenHotspotActiveStatus) {
        SchedulerSettings.alwaysEnableWhenHotspotActiveStatus = alwaysEnableWhenHotspotActiveStatus;
    }

    public static boolean isAlwaysEnableWhenChargingStatus() {
        return alwaysEnableWhenChargingStatus;
    }

    public static void setAlwaysEnableWhenChargingStatus(boolean alwaysEnableWhenChargingStatus) {
        SchedulerSettings.alwaysEnableWhenChargingStatus = alwaysEnableWhenChargingStatus;
    }

    public static String getAlwaysEnableStartTime() {
        // Only the length is checked, so any five characters pass. For example "9:00" becomes
        // "08:00", but "ab:cd" is kept.
        if (StringUtils.isBlank(alwaysEnableStartTime) || alwaysEnableStartTime.length() != 5) {
            return alwaysEnableStartTime = "08:00";
        }
        return alwaysEnableStartTime;
    }

    public static void setAlwaysEnableStartTime(String alwaysEnableStartTime) {
        SchedulerSettings.alwaysEnableStartTime = alwaysEnableStartTime;
    }

    public static String getAlwaysEnableEndTime() {
        if (StringUtils.isBlank(alwaysEnableEndTime) || alwaysEnableEndTime.length() != 5) {
            // Same length rule, with a default of "18:00".
            return alwaysEnableEndTime = "18:00";
        }
        return alwaysEnableEndTime;
    }

    public static void setAlwaysEnableEndTime(String alwaysEnableEndTime) {
        SchedulerSettings.alwaysEnableEndTime = alwaysEnableEndTime;
    }

    public static String getAlwaysDisableStartTime() {
        if (StringUtils.isBlank(alwaysDisableStartTime) || alwaysDisableStartTime.length() != 5) {
            // Same length rule, with a default of "01:00".
            return alwaysDisableStartTime = "01:00";
        }
        return alwaysDisableStartTime;
    }

    public static void setAlwaysDisableStartTime(String alwaysDisableStartTime) {
        SchedulerSettings.alwaysDisableStartTime = alwaysDisableStartTime;
    }

    public static String getAlwaysDisableEndTime() {
        if (StringUtils.isBlank(alwaysDisableEndTime) || alwaysDisableEndTime.length() != 5) {
            // Same length rule, with a default of "07:59".
            return alwaysDisableEndTime = "07:59";
        }
        return alwaysDisableEndTime;
    }

    public static void setAlwaysDisableEndTime(String alwaysDisableEndTime) {
        SchedulerSettings.alwaysDisableEndTime = alwaysDisableEndTime;
    }

    public static String getLanguage() {
        if (StringUtils.isBlank(language)) {
            // Only blankness is checked; any other text is kept.
            return language = "default";
        }
        return language;
    }

    public static void setLanguage(String language) {
        SchedulerSettings.language = language;
    }

    public static String getAdIntTime() {
        if (StringUtils.isBlank(adIntTime)) {
            // Only blankness is checked here, with no length rule, unlike the always-enable and
            // always-disable times.
            return adIntTime = "00:00";
        }
        return adIntTime;
    }

    public static void setAdIntTime(String adIntTime) {
        SchedulerSettings.adIntTime = adIntTime;
    }

    public static void setEnabledByCharging(boolean enabledByCharging) {
        SchedulerSettings.enabledByCharging = enabledByCharging;
    }

    public static boolean isEnabledByCharging() {
        return enabledByCharging;
    }

    public static String getLastWidgetMode() {
        // Returns null until setLastWidgetMode runs in this process.
        return lastWidgetMode;
    }

    public static void setLastWidgetMode(String lastWidgetMode) {
        SchedulerSettings.lastWidgetMode = lastWidgetMode;
    }

}
