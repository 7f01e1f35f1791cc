package com.bravatro.Utils;

import android.util.Log;

/**
 * Log wrapper that accepts null messages.
 */
public class LogUtils {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
