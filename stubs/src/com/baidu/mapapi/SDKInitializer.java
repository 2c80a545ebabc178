/*
 * Stand-in for the Baidu map SDK (a map service, not rebuilt): the app only initializes it at
 * start and shows no map.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
