/*
 * Requests study-finish progress for a month and company. Callers may overwrite strYearMonth and
 * CompanyId, then call doRequest, which sends them with StudyFinishURl to mBasesModel and maps the
 * reply to StudyFinishBean. onDestroy clears both fields.
 */
package com.bravatro.control;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.bravatro.Utils.BaseInfo;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.StudyFinishBean;

/**
 * 类描述：完成学习进度的逻辑处理
 */
public class StudyFinishControl extends  BaseControl{

    //月份
    public String strYearMonth = "201708";
    //公司ID
    public String CompanyId = "2017-08";



    public StudyFinishControl(BaseInfo baseActivity, Context context) {
        super(baseActivity, context);
        mControlCode = BaseBean.ControlCode.StudyFinishControl;
    }

    public void doRequest()
    {
        RequestParams params = new RequestParams();
        // The keys sent are strMonth and Company, not the field names; the field defaults go out
        // unless a caller reassigns them first.
        params.put("strMonth",strYearMonth);
        params.put("Company",CompanyId);
        mBasesModel.doRequest(HttpUrl.getInstance().StudyFinishURl, params, StudyFinishBean.class);
    }

    public void onDestroy() {
        // After these nulls, any later doRequest needs both fields set again.
        strYearMonth = null;
        CompanyId = null;

    }
}
