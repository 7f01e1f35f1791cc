/*
 * Requests the study years for a company and profession; callers set CompanyId and ProfessionId
 * before calling doRequest.
 */
package com.bravatro.control;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.bravatro.Utils.BaseInfo;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.GETYeanBean;

/**
 *  获取学年
 */
public class GetYeanControl extends BaseControl {
    public String ProfessionId;
    public String CompanyId;
    public GetYeanControl(BaseInfo loginInf, Context context) {
        super(loginInf, context);
        mControlCode = BaseBean.ControlCode.GetYeanControl;
    }

    /**
     * Both fields go out under their own names to the StudyYear address, with GETYeanBean as the
     * expected response type.
     */
    public void doRequest() {
        RequestParams formMap = new RequestParams();
        formMap.put("CompanyId", CompanyId);
        formMap.put("ProfessionId", ProfessionId);
        mBasesModel.doRequest(HttpUrl.getInstance().StudyYear, formMap, GETYeanBean.class);
    }
}
