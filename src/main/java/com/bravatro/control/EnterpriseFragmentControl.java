/*
 * Requests staff hour completion for one month. The caller sets strYearMonth and Company, then
 * doRequest posts them unchanged to EnterpriseUrl, and the reply is parsed as EnterpriseBean. Its
 * control code, EnterpriseControl, is the one the success or failure handler finds on the returned
 * bean.
 */
package com.bravatro.control;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.bravatro.Utils.BaseInfo;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.EnterpriseBean;

/**
 * 类描述：企业学时（公司人员学时完成率）
 */
public class EnterpriseFragmentControl extends BaseControl {
    //月份 yyyyMM
    public String strYearMonth;
    //公司ID，"0" 为全部公司
    public String Company;

    public EnterpriseFragmentControl(BaseInfo baseActivity, Context context) {
        super(baseActivity, context);
        mControlCode = BaseBean.ControlCode.EnterpriseControl;
    }

    public void doRequest() {
        RequestParams params = new RequestParams();
        params.put("strYearMonth", strYearMonth);
        params.put("Company", Company);
        mBasesModel.doRequest(HttpUrl.getInstance().EnterpriseUrl, params, EnterpriseBean.class);
    }
}
