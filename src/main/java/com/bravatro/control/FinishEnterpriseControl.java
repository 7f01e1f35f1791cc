/*
 * Sends one month's query for the companies that finished their study. The caller sets strMonth
 * and then calls doRequest. The reply comes back as a FinishEnterpriseBean tagged with this
 * control's code, so the listener can tell it apart.
 */
package com.bravatro.control;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.bravatro.Utils.BaseInfo;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.FinishEnterpriseBean;

/**
 * 类描述：完成学习的公司
 */
public class FinishEnterpriseControl extends BaseControl {
    //月份 yyyyMM
    public String strMonth;

    public FinishEnterpriseControl(BaseInfo baseActivity, Context context) {
        super(baseActivity, context);
        mControlCode = BaseBean.ControlCode.FinishEnterpriseControl;
    }

    public void doRequest() {
        RequestParams params = new RequestParams();
        params.put("strMonth", strMonth);
        mBasesModel.doRequest(HttpUrl.getInstance().FinishEnterpriseUrl, params, FinishEnterpriseBean.class);
    }

    //销毁
    public void Destory() {
        // Clears the month before the inherited teardown, so the month is not sent again if the
        // instance is reused.
        strMonth = null;
        onDestroy();
    }
}
