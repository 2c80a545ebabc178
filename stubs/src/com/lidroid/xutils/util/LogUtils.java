/*
 * Stand-in for xUtils 2 (not served by any registry): logs through android.util.Log when the
 * level is allowed, tagged with customTagPrefix.
 */
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
    public static String customTagPrefix = "";
    public static boolean allowV = true;
    public static boolean allowI = true;
    public static boolean allowE = true;

    public static void v(String content) {
        if (allowV) Log.v(customTagPrefix, content);
    }

    public static void i(String content) {
        if (allowI) Log.i(customTagPrefix, content);
    }

    public static void e(String content) {
        if (allowE) Log.e(customTagPrefix, content);
    }
}
