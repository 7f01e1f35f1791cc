/*
 * Searches by company name: doRequest sends companyName to the SearchEnterpriseUrl address and
 * parses the reply as SearchBean, the same type the Idcard searches use.
 */
package com.bravatro.control;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.bravatro.Utils.BaseInfo;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.SearchBean;

public class SearchEnterpriseControl extends BaseControl {
    public String companyName;
    public SearchEnterpriseControl(BaseInfo loginInf, Context context) {
        super(loginInf, context);
        mControlCode = BaseBean.ControlCode.SearEnterpriseControl;
    }

    public void doRequest() {
        RequestParams formMap = new RequestParams();
        // companyName has no default; set it before doRequest.
        formMap.put("companyName", companyName);
        mBasesModel.doRequest(HttpUrl.getInstance().SearchEnterpriseUrl, formMap, SearchBean.class);
    }
}
