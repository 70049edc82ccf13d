package com.branelia.mobiledatascheduler.util;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.branelia.mobiledatascheduler.service.MobileDataSchedulerWifiApConnectionReceiver;

import java.lang.reflect.Method;

public final class WifiApChecker {
    /**
     * Prefers the state cached by the connection receiver. It falls back to the hidden
     * WifiManager.getWifiApState through reflection. Any failure, including a missing method, is
     * reported and returns false.
     */
    public static boolean isWifiApEnabled(Context context) {
        boolean wifiApStatus = false;
        try {
            Integer wifiState = MobileDataSchedulerWifiApConnectionReceiver.getWifiState();

            LoggerUtil.logDebug(wifiState);
            if (wifiState == null) {
                WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                Method apState = manager.getClass().getMethod("getWifiApState");
                wifiState = (Integer) apState.invoke(manager);
            }

            // States may be reported with an offset of 10 (e.g. 12 or 13 while active)
            if (wifiState >= 10) {
                wifiState -= 10;
            }

            // After normalization, the enabling and enabled states count as on, as in the Wi-Fi
            // state numbering.
            if (wifiState == WifiManager.WIFI_STATE_ENABLING || wifiState == WifiManager.WIFI_STATE_ENABLED) {
                wifiApStatus = true;
            }
        } catch (Exception ex) {
            AnalyticsTracker.sendException("4000", StackTraceUtil.stackTraceToString(ex));
        }
        return wifiApStatus;
    }

}
