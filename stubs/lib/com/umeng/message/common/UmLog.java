/* Stand-in for Umeng push (com.umeng.message.common.UmLog): writes to the Android log. */
package com.umeng.message.common;

import android.util.Log;

public class UmLog {
    public static void e(String tag, String msg) {
        // Log.e refuses a null message, and callers pass Exception.getMessage().
        Log.e(tag, String.valueOf(msg));
    }
}
