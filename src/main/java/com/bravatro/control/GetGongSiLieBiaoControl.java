/*
 * Fetches the company list without any parameters. The empty parameter set is still passed, and
 * the reply is a GetGongSiLieBiaoBean tagged GetGongSiControl.
 */
package com.bravatro.control;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.bravatro.Utils.BaseInfo;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.GetGongSiLieBiaoBean;

/**
 * 类描述：可转入的公司列表
 */
public class GetGongSiLieBiaoControl extends BaseControl {

    public GetGongSiLieBiaoControl(BaseInfo baseActivity, Context context) {
        super(baseActivity, context);
        mControlCode = BaseBean.ControlCode.GetGongSiControl;
    }

    public void doRequest() {
        // Nothing needs to be set before calling doRequest.
        RequestParams params = new RequestParams();
        mBasesModel.doRequest(HttpUrl.getInstance().GetGongsiLieBiao, params, GetGongSiLieBiaoBean.class);
    }
}
