/*
 * Builds a paged query for a company's finished or unfinished people in one month and posts it.
 * The five public fields are read when doRequest runs. The reply arrives as a FinishPeopleBean
 * tagged FinishPeopleControl.
 */
package com.bravatro.control;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.bravatro.Utils.BaseInfo;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.FinishPeopleBean;

/**
 * 类描述：完成（或未完成）学习的人员，分页
 */
public class FinishPeopleControl extends BaseControl {
    //公司ID
    public String CompanyId;
    //月份 yyyyMM
    public String strYearMonth;
    //"1" 完成，"2" 未完成
    public String isFinish;
    //每页条数
    public int PageSize;
    //页码，从 1 开始
    public int PageIndex;

    public FinishPeopleControl(BaseInfo baseActivity, Context context) {
        super(baseActivity, context);
        mControlCode = BaseBean.ControlCode.FinishPeopleControl;
    }

    public void doRequest() {
        RequestParams params = new RequestParams();
        params.put("CompanyId", CompanyId);
        params.put("strYearMonth", strYearMonth);
        params.put("isFinish", isFinish);
        // Both ints default to 0, so an unset page size or index is sent as 0. Set PageIndex to 1
        // for the first page.
        params.put("PageSize", PageSize);
        params.put("PageIndex", PageIndex);
        mBasesModel.doRequest(HttpUrl.getInstance().FinishPeopleUrl, params, FinishPeopleBean.class);
    }
}
