/*
 * Asks the update service whether a newer build exists. The caller fills appCode and VersonName,
 * then doRequest sends them with the fixed "AQ_XX" identifiers through doRequest2. The reply is
 * parsed as a plain BaseBean under the AppUpDataControl code.
 */
package com.bravatro.control;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.bravatro.Utils.BaseInfo;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.modle.bean.BaseBean;

/**
 * 类描述：APP 更新检测（appCommon 服务，errorcode 应答）
 */
public class AppUpDataControl extends BaseControl {
    //versionCode
    public String appCode;
    //versionName
    public String VersonName;

    public AppUpDataControl(BaseInfo baseActivity, Context context) {
        super(baseActivity, context);
        mControlCode = BaseBean.ControlCode.AppUpDataControl;
    }

    /**
     * Sends the keys of the login screen's update check plus the versionCode.
     */
    public void doRequest() {
        RequestParams params = new RequestParams();
        params.put("apkCode", "AQ_XX");
        // VersonName goes out under the key apkVersion, while appCode keeps its own name.
        params.put("apkVersion", VersonName);
        params.put("projectName", "AQ_XX");
        params.put("appCode", appCode);
        mBasesModel.doRequest2(HttpUrl.getInstance().AppUpData, params, BaseBean.class);
    }
}
