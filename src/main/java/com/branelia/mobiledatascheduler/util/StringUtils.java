/*
 * Small string helpers that accept null input without throwing.
 */
package com.branelia.mobiledatascheduler.util;

public final class StringUtils {
    public static String padTwoDigits(int num) {
        // Adds exactly one leading zero below 10: 7 gives "07", 12 gives "12", and -3 gives "0-3".
        return num >= 10 ? String.valueOf(num) : "0" + num;
    }

    public static boolean isBlank(String str) {
        // Also treats the literal text "null" as blank, which isNotBlank does not, so "null"
        // counts as both blank and not blank.
        return str == null || str.trim().length() == 0 || str.equals("null");
    }

    public static boolean equalsIgnoreCaseSafe(String str1, String str2) {
        return str1 != null && str2 != null && str1.equalsIgnoreCase(str2);
    }

    public static boolean isNotBlank(String str) {
        return str != null && str.trim().length() != 0;
    }

    public static String capitalize(String str) {
        if (str == null || str.length() == 0) {
            return "";
        }
        char firstChar = str.charAt(0);
        if (!Character.isUpperCase(firstChar)) {
            return Character.toUpperCase(firstChar) + str.substring(1);
        }
        return str;
    }
}
