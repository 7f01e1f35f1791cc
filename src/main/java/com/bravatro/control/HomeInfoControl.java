/*
 * Fetches HomeInfo data for a student: the caller sets StuId, CompanyId and ProfessionId, then
 * doRequest sends them to the HomeInfo address and expects a HomeInfoBean.
 */
package com.bravatro.control;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.bravatro.Utils.BaseInfo;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.Utils.LogUtils;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.HomeInfoBean;

public class HomeInfoControl extends BaseControl {
    public String StuId;
    public String CompanyId;
    public String ProfessionId;

    public HomeInfoControl(BaseInfo loginInf, Context context) {
        super(loginInf, context);
        mControlCode = BaseBean.ControlCode.HomeInfoControl;
    }

    public void doRequest() {
        RequestParams formMap = new RequestParams();
        formMap.put("StuId", StuId);
        formMap.put("CompanyId", CompanyId);
        formMap.put("ProfessionId", ProfessionId);
        // Logs the full address and the parameter set at error level before sending, so every
        // request shows up in the log.
        LogUtils.e("====honmeinfo", HttpUrl.getInstance().HomeInfo + "=" + formMap);
        mBasesModel.doRequest(HttpUrl.getInstance().HomeInfo, formMap, HomeInfoBean.class);
    }
}
