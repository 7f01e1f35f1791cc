/*
 * Sends StudentId and StudyPlanId to the StudyFinishURL address and expects an IsStudyFinishBean
 * back.
 */
package com.bravatro.control;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.bravatro.Utils.BaseInfo;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.IsStudyFinishBean;

/**
 *
 * 是否学习完成
 */

public class IsStudyFinishControl extends BaseControl {
    public String StudentId;
    public String StudyPlanId;
    public IsStudyFinishControl(BaseInfo loginInf, Context context) {
        super(loginInf, context);
        mControlCode = BaseBean.ControlCode.StduyFinishControl;
    }

    public void doRequest() {
        RequestParams formMap = new RequestParams();
        formMap.put("StudentId", StudentId);
        formMap.put("StudyPlanId", StudyPlanId);
        // Unlike the other request classes here, this one goes through the model's doRequest4
        // method rather than doRequest.
        mBasesModel.doRequest4(HttpUrl.getInstance().StudyFinishURL, formMap, IsStudyFinishBean.class);
    }
}
