/*
 * Requests PeopleFragment data for one student and month: doRequest sends stuId and strYearMonth
 * to the PeopleUrl address and expects a PeopleFragmentBean.
 */
package com.bravatro.control;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.bravatro.Utils.BaseInfo;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.PeopleFragmentBean;

public class PeopleFragmentControl extends BaseControl {
    public String stuId;
    /**
     * Neither field has a default, so both must be set before doRequest.
     */
    public String strYearMonth;

    public PeopleFragmentControl(BaseInfo loginInf, Context context) {
        super(loginInf, context);
        mControlCode = BaseBean.ControlCode.PeopleControl;
    }

    public void doRequest() {
        RequestParams formMap = new RequestParams();
        formMap.put("stuId", stuId);
        formMap.put("strYearMonth", strYearMonth);
        mBasesModel.doRequest(HttpUrl.getInstance().PeopleUrl, formMap, PeopleFragmentBean.class);
    }
}
