/*
 * Requests JianGuanList1 data for a single month and company, parsed as JianGuanListBean1; destory
 * drops its state when the owner is done.
 */
package com.bravatro.control;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.bravatro.Utils.BaseInfo;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.JianGuanListBean1;

public class JianGuanControl1 extends BaseControl {
    /**
     * Month in a six-digit year-month form with no separator; preset until the caller overwrites
     * it.
     */
    public String strYearMonth="201706";
    public String CompanyId;
    public JianGuanControl1(BaseInfo loginInf, Context context) {
        super(loginInf, context);
        mControlCode = BaseBean.ControlCode.JianGuanControl1;
    }
    public void doRequest() {
        RequestParams formMap = new RequestParams();
        formMap.put("strYearMonth", strYearMonth);
        formMap.put("CompanyId", CompanyId);
        mBasesModel.doRequest(HttpUrl.getInstance().JianGuanList1, formMap, JianGuanListBean1.class);

    }

    /**
     * 释放资源
     */
    public void destory() {
        // Once mBasesModel is null, doRequest on the same instance throws NullPointerException, so
        // it must not be called again.
        strYearMonth = null;
        CompanyId = null;
        mBasesModel = null;
    }
}
