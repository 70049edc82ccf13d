/*
 * Holds shared constants: a list of country codes and the intent action strings for widget updates
 * and for connectivity changes.
 */
package com.branelia.mobiledatascheduler.common;

import java.util.Arrays;
import java.util.List;

public abstract class Constants {


    /**
     * Arrays.asList gives a fixed-size list, so add or remove throws; several codes, such as "DE",
     * appear twice in it.
     */
    public static final List COUNTRY_CODES = Arrays.asList(new String[]{
            "DE", "DK", "FI",
            "HK", "IQ", "JP", "KW", "LI", "LU", "LY",
            "NO", "SA", "SD", "SE", "SZ", "US", "GB",
            "XXX_2_99_XXX", "AE", "AT", "AU", "CH",
            "DE", "DK", "FI", "HK", "IQ", "JP", "KW",
            "LI", "LU", "LY", "NO", "SA", "SD", "SE"});

    public static String ACTION_UPDATE_WIDGET_ROOT = "com.branelia.mobiledatascheduler.intent.UPDATE_WIDGET_ROOT";
    public static String ACTION_UPDATE_WIDGET_FROM_INSIDE_ROOT = "com.branelia.mobiledatascheduler.intent.UPDATE_WIDGET_FROM_INSIDE_ROOT";
    public static String ACTION_CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";

}
