/*
 * Fetches the logged-in student's payment details and needs no fields set beforehand. doRequest
 * reads the stored student id, falling back to an empty string, and posts it to the cost-details
 * URL. The reply is parsed as CostBean under the CostControl code.
 */
package com.bravatro.control;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.bravatro.Utils.BaseInfo;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.Utils.SpUtils;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.CostBean;

/**
 * 类描述：查看缴费情况详情
 */
public class CostControl extends BaseControl {
    private Context mContext;

    public CostControl(BaseInfo baseActivity, Context context) {
        super(baseActivity, context);
        mContext = context;
        mControlCode = BaseBean.ControlCode.CostControl;
    }

    /**
     * The student is the stored "StuId".
     */
    public void doRequest() {
        RequestParams params = new RequestParams();
        params.put("StuId", (String) SpUtils.get(mContext, "StuId", ""));
        mBasesModel.doRequest(HttpUrl.getInstance().CostDetailsURL, params, CostBean.class);
    }
}
