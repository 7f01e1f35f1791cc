/* Stand-in for Umeng push (com.umeng.message.PushAgent): there is no push server here. Aliases are
 * kept in this process, and deliver(...) hands a message to the registered service class. */
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class PushAgent {
    private static PushAgent sInstance;
    private final Context mContext;
    private Class<?> mServiceClass;
    // alias type -> alias, e.g. "UserId" -> "1001"
    private final Map<String, String> mAliases = new HashMap<>();

    private PushAgent(Context context) {
        mContext = context;
    }

    /** One agent per application; a new application (a new test) gets a new agent. */
    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new PushAgent(app);
        }
        return sInstance;
    }

    public void setPushIntentServiceClass(Class<? extends UmengMessageService> serviceClass) {
        mServiceClass = serviceClass;
    }

    public void addAlias(String alias, String aliasType, UTrack.ICallBack callBack) {
        mAliases.put(aliasType, alias);
        callBack.onMessage(true, "alias " + aliasType + "=" + alias + " added");
    }

    public void removeAlias(String alias, String aliasType, UTrack.ICallBack callBack) {
        boolean had = alias != null && alias.equals(mAliases.get(aliasType));
        if (had) {
            mAliases.remove(aliasType);
        }
        callBack.onMessage(had, "alias " + aliasType + "=" + alias + (had ? " removed" : " not set"));
    }

    /** The alias bound for a type, or null. */
    public String getAlias(String aliasType) {
        return mAliases.get(aliasType);
    }

    /**
     * Makes a push arrive: starts the registered service with the message JSON (holding a "body"
     * object) under the "body" extra, and returns the intent it started.
     */
    public Intent deliver(String message) {
        Intent intent = new Intent(mContext, mServiceClass).putExtra("body", message);
        mContext.startService(intent);
        return intent;
    }
}
