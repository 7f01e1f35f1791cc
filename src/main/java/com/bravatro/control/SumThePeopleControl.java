/*
 * Requests a company's total headcount for one month. The two public fields start with defaults,
 * doRequest sends them to SumThePeopleURL through mBasesModel with SumThePeopleBean as the reply
 * type, and onDestroy nulls them.
 */
package com.bravatro.control;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.bravatro.Utils.BaseInfo;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.SumThePeopleBean;

/**
 * 类描述：公司总人数的逻辑处理
 */
public class SumThePeopleControl extends  BaseControl{

    //月份
    public String strYearMonth = "201708";
    //公司ID
    public String CompanyId = "2017-08";


    public SumThePeopleControl(BaseInfo baseActivity, Context context) {
        super(baseActivity, context);
        mControlCode = BaseBean.ControlCode.SumThePeopleControl;
    }

    public void doRequest()
    {
        RequestParams params = new RequestParams();
        // Unlike StudyFinishControl, the keys here match the field names, strYearMonth and
        // CompanyId.
        params.put("strYearMonth",strYearMonth);
        params.put("CompanyId",CompanyId);
        mBasesModel.doRequest(HttpUrl.getInstance().SumThePeopleURL, params, SumThePeopleBean.class);
    }
    public void onDestroy() {
        // Reassign both fields before calling doRequest again after this.
        strYearMonth = null;
        CompanyId = null;
    }
}
