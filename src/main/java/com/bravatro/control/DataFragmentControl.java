/*
 * Requests company learning progress for one month. The caller sets strYearMonth and CompanyId,
 * then doRequest posts both unchanged to DataUrl, and the reply is parsed as DataFragmentBean
 * under the DataFragmentControl code. Both fields start null and are sent exactly as they stand.
 */
package com.bravatro.control;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.bravatro.Utils.BaseInfo;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.DataFragmentBean;

/**
 * 类描述：企业学习仪表（公司学习进度）
 */
public class DataFragmentControl extends BaseControl {
    //月份 yyyyMM
    public String strYearMonth;
    //公司ID，"0" 为全部公司
    public String CompanyId;

    public DataFragmentControl(BaseInfo baseActivity, Context context) {
        super(baseActivity, context);
        mControlCode = BaseBean.ControlCode.DataFragmentControl;
    }

    public void doRequest() {
        RequestParams params = new RequestParams();
        params.put("strYearMonth", strYearMonth);
        params.put("CompanyId", CompanyId);
        mBasesModel.doRequest(HttpUrl.getInstance().DataUrl, params, DataFragmentBean.class);
    }
}
