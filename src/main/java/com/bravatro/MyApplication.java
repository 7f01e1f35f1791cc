package com.bravatro;

import android.app.Application;

import com.umeng.message.PushAgent;

/**
 * Starts the push agent and hands incoming messages to MyPushIntentService.
 */
public class MyApplication extends Application {
    public static PushAgent mPushAgent;

    @Override
    public void onCreate() {
        super.onCreate();
        mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setPushIntentServiceClass(MyPushIntentService.class);
    }
}
