package com.bravatro.Utils;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Whether the app's screens are running: 3 when no task of the package exists, otherwise 1 when
 * its process is in the foreground and 2 when it is in the background.
 */
public class isAppLiveUtils {
    public static int isAppAlive(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningTaskInfo task : am.getRunningTasks(100)) {
            if (task.baseActivity != null && packageName.equals(task.baseActivity.getPackageName())) {
                for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
                    if (packageName.equals(process.processName)) {
                        return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ? 1 : 2;
                    }
                }
                return 2;
            }
        }
        return 3;
    }
}
