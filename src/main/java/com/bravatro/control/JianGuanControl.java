/*
 * Requests the JianGuan list for a month range, sending startMonth and endMonth to the
 * JianGuanList1 address and expecting a JianGuanListBean.
 */
package com.bravatro.control;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.bravatro.Utils.BaseInfo;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.JianGuanListBean;

public class JianGuanControl extends BaseControl {

    /**
     * Preset months used when the caller does not overwrite them; no company id is sent.
     */
    public String startMonth = "2017-06";
    public String endMonth = "2017-08";
    public JianGuanControl(BaseInfo loginInf, Context context) {
        super(loginInf, context);
        mControlCode = BaseBean.ControlCode.JianGuanControl;
    }

    public void doRequest() {
        RequestParams formMap = new RequestParams();
        formMap.put("startMonth", startMonth);
        formMap.put("endMonth", endMonth);
        // JianGuanControl1 posts to this same address but sends different keys and parses into
        // JianGuanListBean1.
        mBasesModel.doRequest(HttpUrl.getInstance().JianGuanList1, formMap, JianGuanListBean.class);
    }
}
