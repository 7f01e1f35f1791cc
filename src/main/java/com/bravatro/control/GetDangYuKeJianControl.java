/*
 * Requests the courseware for one study month and one student. The reply is parsed as the same
 * GetKeJianBean that plan courseware uses.
 */
package com.bravatro.control;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.bravatro.Utils.BaseInfo;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.GetKeJianBean;

/**
 * 类描述：当月所要学习的课件
 */
public class GetDangYuKeJianControl extends BaseControl {
    //学习月份 yyyyMM
    public String StudyMonth;
    //学员ID
    public String userId;

    public GetDangYuKeJianControl(BaseInfo baseActivity, Context context) {
        super(baseActivity, context);
        // The GetBenYeKeJianControl code is what lets a listener tell this reply apart from a plan
        // courseware reply, which has the same bean type.
        mControlCode = BaseBean.ControlCode.GetBenYeKeJianControl;
    }

    public void doRequest() {
        RequestParams params = new RequestParams();
        params.put("StudyMonth", StudyMonth);
        params.put("userId", userId);
        mBasesModel.doRequest(HttpUrl.getInstance().GetDangYuKeJian, params, GetKeJianBean.class);
    }
}
