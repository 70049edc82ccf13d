/*
 * Switches mobile data on or off by running a "service call" command through su, choosing the
 * service name and transaction number by Android API level. setMobileData first reads the current
 * state and returns unchanged when it already matches the request. From API 21 the transaction
 * number is sought by reflection in the telephony classes and cached, with built-in numbers used
 * when that lookup fails. The failure counter and the code cache are static and shared by all
 * calls.
 */
package com.branelia.mobiledatascheduler.control;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.branelia.mobiledatascheduler.util.AnalyticsTracker;
import com.branelia.mobiledatascheduler.util.LoggerUtil;
import com.branelia.mobiledatascheduler.util.StackTraceUtil;
import com.branelia.mobiledatascheduler.util.StringUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

public final class MobileDataToggler {

    /**
     * Failed service calls since the last success; reset to zero on success and raised by one on
     * each failure.
     */
    private static int failureCount = 0;
    /**
     * Uses the single key "transactionCode"; a null result is stored too, so a failed lookup is
     * not retried.
     */
    private static HashMap<String, String> transactionCodeCache = new HashMap<String, String>();

    public static void setMobileData(Context context, boolean enable) {
        LoggerUtil.logDebug(enable);
        if (enable != isMobileDataEnabled(context)) { // only do the following if, enable/disable of mobile data is not the same as current status.
            // From API 22 an extra "i32 0" argument comes before the flag, e.g. the fallback with
            // enable true builds "service call phone 86 i32 0 i32 1".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) { // API 22
                String transactionCode = getTransactionCode(context);
                if (StringUtils.isNotBlank(transactionCode)) {
                    applyServiceCall("phone " + transactionCode + " i32 0", enable);
                } else {
                    applyServiceCall("phone 86 i32 0", enable);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // API 21
                String transactionCode = getTransactionCode(context);
                LoggerUtil.logError("transactionCode:" + transactionCode);
                if (StringUtils.isNotBlank(transactionCode)) {
                    applyServiceCall("phone " + transactionCode, enable);
                } else {
                    // On API 21 the flag follows the number directly: disabling gives "service
                    // call phone 83 i32 0".
                    applyServiceCall("phone 83", enable);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { // API 16
                applyServiceCall("connectivity 22", enable);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) { // API 15
                applyServiceCall("connectivity 19", enable);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) { // API 10
                applyServiceCall("connectivity 14", enable);
            }
        }
    }

    /**
     * Passes the command as a single argument to su after the option, and blocks the calling
     * thread until su exits.
     */
    private static void runSuCommand(String commandOption, String commandString) throws IOException, InterruptedException {
        boolean commandSuccess = false;
        // Every path sets commandSuccess to true or throws, so the body runs once. The process is
        // waited for and then released, but its exit value is not read, so a su that starts and
        // then fails is not seen here.
        while (!commandSuccess) {
            commandSuccess = true;
            try {
                Process process = Runtime.getRuntime().exec(
                    new String[]{"su", commandOption, commandString});
                process.waitFor();
                process.destroy();
            } catch (IOException e) {
                throw e;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Appends the flag to the service call, e.g. "connectivity 22" with enable false runs "service
     * call connectivity 22 i32 0". Errors are logged and reported rather than thrown, so callers
     * are not told of a failure.
     */
    private static void applyServiceCall(String serviceCall, boolean enable) {
        try {
            runSuCommand("-c", "service call " + serviceCall + " " + (enable ? "i32 1" : "i32 0"));
            failureCount = 0;
        } catch (Exception e) {
            LoggerUtil.logError(e.getMessage());
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            // Avoids naming the maker twice: manufacturer "Abc" with model "Abc 5" gives "Abc 5",
            // while model "X5" gives "Abc X5".
            String deviceName = model.startsWith(manufacturer) ? StringUtils.capitalize(model)
                    : StringUtils.capitalize(manufacturer) + " " + model;
            AnalyticsTracker.sendException("change_mobile_status_root", Build.VERSION.RELEASE + " - " + deviceName + " *** " + StackTraceUtil.stackTraceToString(e));
            failureCount++;
        }
    }

    public static boolean isSupported() {
        return true;
    }

    /**
     * Reads the hidden getMobileDataEnabled setting by reflection; if that fails in any way, it
     * reports instead whether the mobile network is connected, so data that is switched on but has
     * no signal reads as off.
     */
    public static boolean isMobileDataEnabled(Context context) {
            boolean mobileDataEnabled = false; // Assume disabled
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            try {
                Class cmClass = Class.forName(cm.getClass().getName());
                Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
                method.setAccessible(true); // Make the method callable
                // get the setting for "mobile data"
                mobileDataEnabled = (Boolean) method.invoke(cm);
            } catch (Exception e) {
                // Private API not accessible; fall back to the mobile network state
                e.printStackTrace();
                NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                mobileDataEnabled = info != null && info.isConnected();
            }
            return mobileDataEnabled;
    }

    /**
     * Walks from TelephonyManager through its private getITelephony result to the class that
     * declares the stub's class, and reads the static TRANSACTION_setDataEnabled field there. Any
     * exception on the way, including a null declaring class, leaves the result null.
     */
    private static String getTransactionCode(Context context) {
        String transactionCode = null;
        if (transactionCodeCache.containsKey("transactionCode")) {
            transactionCode = transactionCodeCache
                    .get("transactionCode");
        } else {
            try {
                final TelephonyManager mTelephonyManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                final Class mTelephonyClass = Class.forName(mTelephonyManager
                        .getClass().getName());
                final Method mTelephonyMethod = mTelephonyClass
                        .getDeclaredMethod("getITelephony");
                mTelephonyMethod.setAccessible(true);
                final Object mTelephonyStub = mTelephonyMethod
                        .invoke(mTelephonyManager);
                final Class mTelephonyStubClass = Class.forName(mTelephonyStub
                        .getClass().getName());
                final Class mClass = mTelephonyStubClass.getDeclaringClass();
                final Field field = mClass
                        .getDeclaredField("TRANSACTION_setDataEnabled");
                field.setAccessible(true);
                // getInt with a null target reads the static field; the number is kept as a
                // decimal string.
                transactionCode = String.valueOf(field.getInt(null));
            } catch (Exception e) {
                // The "TRANSACTION_setDataEnabled" field is not available,
                // or named differently in the current API level, so the code stays null.
            }
            transactionCodeCache.put("transactionCode", transactionCode);
        }
        return transactionCode;
    }

}
