/*
 * Searches by Idcard within one company, sending Idcard and CompanyId to the SearchUrl address and
 * expecting a SearchBean.
 */
package com.bravatro.control;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.bravatro.Utils.BaseInfo;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.SearchBean;

public class SearchControl extends BaseControl {
    public String Idcard;
    public String CompanyId;
    public SearchControl(BaseInfo loginInf, Context context) {
        super(loginInf, context);
        // PictureDetailsControl uses this same code and address, differing only in leaving out
        // CompanyId.
        mControlCode = BaseBean.ControlCode.SearchControl;
    }

    public void doRequest() {
        RequestParams formMap = new RequestParams();
        formMap.put("Idcard", Idcard);
        formMap.put("CompanyId", CompanyId);
        mBasesModel.doRequest(HttpUrl.getInstance().SearchUrl, formMap, SearchBean.class);
    }
}
