/*
 * Looks up records by Idcard through the same SearchUrl address, SearchBean type and SearchControl
 * code that SearchControl uses, but without a CompanyId.
 */
package com.bravatro.control;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.bravatro.Utils.BaseInfo;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.SearchBean;

/**
 * 图片详情界面
 * */
public class PictureDetailsControl extends BaseControl {
    public String Idcard;
    public PictureDetailsControl(BaseInfo loginInf, Context context) {
        super(loginInf, context);
        mControlCode = BaseBean.ControlCode.SearchControl;
    }

    public void doRequest() {
        RequestParams formMap = new RequestParams();
        // Idcard has no default and must be set before doRequest.
        formMap.put("Idcard", Idcard);
        mBasesModel.doRequest(HttpUrl.getInstance().SearchUrl, formMap, SearchBean.class);
    }
}
