/*
 * Requests ZheXianList data for a company over a month range: doRequest sends CompanyId,
 * startMonth and endMonth and expects a ZheXianListBean.
 */
package com.bravatro.control;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.bravatro.Utils.BaseInfo;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.ZheXianListBean;

public class GetZheXianDataControl extends BaseControl {
    /**
     * Preset values that are sent unchanged unless the caller overwrites them before doRequest;
     * months use a year-dash-month form.
     */
    public String CompanyId = "5146";
    public String startMonth = "2017-06";
    public String endMonth = "2017-08";


    public GetZheXianDataControl(BaseInfo loginInf, Context context) {
        super(loginInf, context);
        mControlCode = BaseBean.ControlCode.GetZheXianControl;
    }

    public void doRequest() {
        RequestParams formMap = new RequestParams();
        formMap.put("CompanyId", CompanyId);
        formMap.put("startMonth", startMonth);
        formMap.put("endMonth", endMonth);
        mBasesModel.doRequest(HttpUrl.getInstance().ZheXianList, formMap, ZheXianListBean.class);
    }
}
