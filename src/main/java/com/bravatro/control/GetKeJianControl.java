/*
 * Requests the courseware of one study plan for one student. Both public fields must be set before
 * doRequest, which posts them and parses the reply as a GetKeJianBean.
 */
package com.bravatro.control;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.bravatro.Utils.BaseInfo;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.GetKeJianBean;

/**
 * 类描述：学习计划的课件
 */
public class GetKeJianControl extends BaseControl {
    //学习计划ID
    public String StudyPlanId;
    //学员ID
    public String userId;

    public GetKeJianControl(BaseInfo baseActivity, Context context) {
        super(baseActivity, context);
        // This code tells the reply apart from the monthly courseware request, which uses the same
        // bean.
        mControlCode = BaseBean.ControlCode.GetKeJianControl;
    }

    public void doRequest() {
        RequestParams params = new RequestParams();
        params.put("StudyPlanId", StudyPlanId);
        params.put("userId", userId);
        mBasesModel.doRequest(HttpUrl.getInstance().GetKeJian, params, GetKeJianBean.class);
    }
}
