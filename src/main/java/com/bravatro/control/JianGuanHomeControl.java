/*
 * Fetches JianGuanHome counts for one month and profession: the caller sets strYearMonth and
 * ProfessionId, and doRequest sends them to the JianGuanHomeData address expecting a
 * JianGuanHomeBean.
 */
package com.bravatro.control;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.bravatro.Utils.BaseInfo;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.JianGuanHomeBean;

/**
 *  专项检查企业,学生数，记录数
 *  专项检查搜索，企业，记录，
 */
public class JianGuanHomeControl extends BaseControl {
    public String strYearMonth;
    public String ProfessionId;
    public JianGuanHomeControl(BaseInfo loginInf, Context context) {
        super(loginInf, context);
        mControlCode = BaseBean.ControlCode.JianGuanHomeControl;
    }
    public void doRequest() {
        RequestParams formMap = new RequestParams();
        // Neither field has a default, so both must be set before doRequest.
        formMap.put("strYearMonth", strYearMonth);
        formMap.put("ProfessionId", ProfessionId);
        mBasesModel.doRequest(HttpUrl.getInstance().JianGuanHomeData, formMap, JianGuanHomeBean.class);
    }
}
