/*
 * Sends a single Idcard to the SearchFragmentUrL address and expects a SearchFragmentBean, a
 * different type from the SearchBean that SearchControl returns for the same key.
 */
package com.bravatro.control;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.bravatro.Utils.BaseInfo;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.SearchFragmentBean;

/**
 * 查询身份证号
 * */
public class SearchFragmentControl extends BaseControl {
    public String Idcard;
    public SearchFragmentControl(BaseInfo loginInf, Context context) {
        super(loginInf, context);
        mControlCode = BaseBean.ControlCode.SearchFragmentControl;
    }

    public void doRequest() {
        RequestParams formMap = new RequestParams();
        // Idcard is the only parameter; no company id narrows this lookup.
        formMap.put("Idcard", Idcard);
        mBasesModel.doRequest(HttpUrl.getInstance().SearchFragmentUrL, formMap, SearchFragmentBean.class);
    }
}
