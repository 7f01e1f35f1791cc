/*
 * Sends the stuId field to the LogIn address and expects a LogBean1, the response type
 * LogInCompanyControl also uses.
 */
package com.bravatro.control;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.bravatro.Utils.BaseInfo;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.LogBean1;

/**
 *
 * 学生登录
 */
public class LogInControl extends BaseControl {
    public String stuId;
    public LogInControl(BaseInfo loginInf, Context context) {
        super(loginInf, context);
        mControlCode = BaseBean.ControlCode.LoginControl;
    }

    public void doRequest() {
        RequestParams formMap = new RequestParams();
        // The key is lower-case stuId here, while other requests in this package send StuId.
        formMap.put("stuId", stuId);
        mBasesModel.doRequest(HttpUrl.getInstance().LogIn, formMap, LogBean1.class);
    }
}
