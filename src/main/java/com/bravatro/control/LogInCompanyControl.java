/*
 * Runs the company login lookup: the caller sets UserId, and doRequest sends it to the
 * LogInCompany address.
 */
package com.bravatro.control;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.bravatro.Utils.BaseInfo;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.LogBean1;

public class LogInCompanyControl extends BaseControl {
    public String UserId;
    public LogInCompanyControl(BaseInfo loginInf, Context context) {
        super(loginInf, context);
        mControlCode = BaseBean.ControlCode.CompanyLoginControl;
    }

    public void doRequest() {
        RequestParams formMap = new RequestParams();
        formMap.put("UserId", UserId);
        // Responses parse into LogBean1, the same type LogInControl uses, but this control is
        // tagged CompanyLoginControl instead of LoginControl.
        mBasesModel.doRequest(HttpUrl.getInstance().LogInCompany, formMap, LogBean1.class);
    }
}
