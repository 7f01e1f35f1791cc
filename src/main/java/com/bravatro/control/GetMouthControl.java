/*
 * Requests the months for a study year: callers set StudyYear and CompanyId, then call doRequest,
 * which hands them to the shared model.
 */
package com.bravatro.control;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.bravatro.Utils.BaseInfo;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.GetMouthBean;

/**
 *  获取月份
 */
public class GetMouthControl extends BaseControl {
    public String StudyYear;
    public String CompanyId;
    public GetMouthControl(BaseInfo loginInf, Context context) {
        super(loginInf, context);
        mControlCode = BaseBean.ControlCode.GetMouthControl;
    }

    /**
     * Fields are read at call time, so they must be set first; the GetMouth address and
     * GetMouthBean tell the model where to send and how to parse.
     */
    public void doRequest() {
        RequestParams formMap = new RequestParams();
        formMap.put("StudyYear", StudyYear);
        formMap.put("CompanyId", CompanyId);
        mBasesModel.doRequest(HttpUrl.getInstance().GetMouth, formMap, GetMouthBean.class);
    }
}
