/*
 * Loads a yearly study plan. A caller fills the four public ID and year fields, then calls
 * doRequest, which sends them through mBasesModel to NianFenJiHua and maps the reply to
 * TheYearBean.
 */
package com.bravatro.control;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.bravatro.Utils.BaseInfo;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.TheYearBean;

/**
 * 类描述：年份学习计划的逻辑处理
 */
public class TheYearControl extends  BaseControl

{
    //用户ID
    public String StuId ;
    //公司ID
    public String CompanyId;
    //专业ID
    public String ProfessionId;
    //年份
    public String StudyYear;

    public TheYearControl(BaseInfo baseActivity, Context context) {
        super(baseActivity, context);
        mControlCode = BaseBean.ControlCode.TheYearControl;
    }

    public void doRequest()
    {
        RequestParams params = new RequestParams();
        params.put("StuId",StuId);
        params.put("CompanyId",CompanyId);
        // Every key matches its field name, and all values are passed as strings, so StudyYear is
        // given as text.
        params.put("ProfessionId", ProfessionId);
        params.put("StudyYear", StudyYear);

        mBasesModel.doRequest(HttpUrl.getInstance().NianFenJiHua, params, TheYearBean.class);
    }


}
