/*
 * Sends a request through AppFunctionControl carrying a function number, and acts as that
 * control's BaseInfo callback, where success does nothing and failure only writes a log line.
 * getInstance stores the given context in a static field, which each new control then receives.
 */
package com.bravatro.Utils;

import android.content.Context;

import com.bravatro.control.AppFunctionControl;
import com.bravatro.modle.bean.BaseBean;

public class AppFunctionUtils implements BaseInfo {

    private static AppFunctionUtils instance;
    private static Context mContext;
    AppFunctionControl control;

    public static AppFunctionUtils getInstance(Context context) {
        mContext = context;
        return instance == null ? new AppFunctionUtils() : instance;
    }

    //网络 请求
    public void HttpAppFuntion(String functionNum) {
        // A new control is built on every call, so each request carries its own functionNum.
        control = new AppFunctionControl(this, mContext);
        control.functionNum = functionNum;
        control.doRequest();
    }

    @Override
    public void doRequestSuccess(String info, BaseBean mBaseBean) {

    }

    @Override
    public void doRequestFall(String info, BaseBean mBaseBean) {
        LogUtils.e("================", "==========");
    }
}
