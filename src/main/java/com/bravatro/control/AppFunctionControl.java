/*
 * Reports one use of an app function. The caller sets functionNum, then doRequest posts it with
 * the fixed "AQ_XX" apkCode and projectName through doRequest2. The reply is parsed as FunctonBean
 * and tagged with the AppFunctionControl code.
 */
package com.bravatro.control;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.bravatro.Utils.BaseInfo;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.FunctonBean;

/**
 * 类描述：APP 功能使用统计（appCommon 服务，errorcode 应答）
 */
public class AppFunctionControl extends BaseControl {
    //功能编号，如 "AQ_XX_015"
    public String functionNum;

    public AppFunctionControl(BaseInfo baseActivity, Context context) {
        super(baseActivity, context);
        mControlCode = BaseBean.ControlCode.AppFunctionControl;
    }

    public void doRequest() {
        RequestParams params = new RequestParams();
        params.put("apkCode", "AQ_XX");
        params.put("projectName", "AQ_XX");
        params.put("functionNum", functionNum);
        mBasesModel.doRequest2(HttpUrl.getInstance().AppFunction, params, FunctonBean.class);
    }
}
