/*
 * Hands out increasing widget ids from a counter kept in the shared settings file. The first call
 * returns 0, because an absent counter reads as -1.
 */
package com.branelia.mobiledatascheduler.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class WidgetIdCounter {
    public static int nextWidgetId(Context context) {
        int nextId;
        SharedPreferences preferences = SchedulerSettings.getPreferences(context);
        int storedId = preferences.getInt("config.branelia.org.settings.WIDGET_COUNTER", -1);
        nextId = storedId + 1;
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("config.branelia.org.settings.WIDGET_COUNTER", nextId);
        editor.commit();
        return nextId;
    }

}
