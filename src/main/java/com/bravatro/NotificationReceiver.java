package com.bravatro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bravatro.Utils.LogUtils;
import com.bravatro.Utils.SpUtils;
import com.bravatro.Utils.isAppLiveUtils;
import com.bravatro.activity.NotesActivity;
import com.bravatro.activity.SuperviseActivity;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.e("=============收到通知点击广播", "==========" + isAppLiveUtils.isAppAlive(context, "com.bravatro"));
        // Any result other than 3 counts as alive. isFirst wins over isSecond. startActivities
        // puts NotesActivity above the main screen, so Back from it returns there. With nobody
        // logged in (neither flag) the app is started as when its process is dead.
        boolean isFirst = (boolean) SpUtils.get(context, "isFirst", false);
        boolean isSecond = (boolean) SpUtils.get(context, "isSecond", false);
        if (isAppLiveUtils.isAppAlive(context,"com.bravatro")!=3 && (isFirst || isSecond)) {
            //进程活着
            Log.i("NotificationReceiver", "the app process is alive");
            Intent[] intents;
            Intent mainIntent = null;
            if (isFirst) {
                mainIntent = new Intent(context, MainActivity.class);
            } else if (isSecond) {
                mainIntent = new Intent(context, SuperviseActivity.class);
            }
            LogUtils.e("========type==second", isFirst+"===="+isSecond);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent detailIntent = new Intent(context, NotesActivity.class);
            intents = new Intent[]{mainIntent, detailIntent};
            context.startActivities(intents);
        } else {
            //进程已死或无人登录，需要重新启动应用
            Log.i("NotificationReceiver", "the app process is dead or nobody is logged in");
            //此時啟動引導頁---》主界面
            Intent launchIntent = context.getPackageManager()
                    .getLaunchIntentForPackage("com.bravatro");
            // The bundle key equals Constants.EXTRA_BUNDLE; MainActivity reads only "title" from
            // it.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            Bundle bdl = new Bundle();
            bdl.putString("name", "你好");
            bdl.putString("price", "不会");
            bdl.putString("detail", "这是app进程不存在，先启动应用再启动Activity的");
            launchIntent.putExtra("launchBundle", bdl);
            context.startActivity(launchIntent);
        }
    }
}
