/*
 * Fetches the current enterprise's completion rate and requirement for the current month, posting
 * to SumThisEnterpriseURL and mapping the reply to SumThisEnterpriseBean.
 */
package com.bravatro.control;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.bravatro.Utils.BaseInfo;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.SumThisEnterpriseBean;

/**
 * 类描述：当前月份 当前企业的完成率及完成要求
 */
public class ThisMouthEnterpriseControl extends  BaseControl{


    public ThisMouthEnterpriseControl(BaseInfo baseActivity, Context context) {
        super(baseActivity, context);
        mControlCode = BaseBean.ControlCode.ThisMouthEnterpsControl;
    }

    public void doRequest()
    {
        // No parameters are added, so the request body carries nothing this class chooses.
        RequestParams params = new RequestParams();
        mBasesModel.doRequest(HttpUrl.getInstance().SumThisEnterpriseURL, params, SumThisEnterpriseBean.class);
    }


}
