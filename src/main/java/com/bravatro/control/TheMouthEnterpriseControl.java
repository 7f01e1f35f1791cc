/*
 * Queries the ten enterprises with the highest completion rate for a month. A caller sets
 * strYearMonth and CompanyId, then calls doRequest, which sends them to theMouthEnterpriseURL.
 */
package com.bravatro.control;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.bravatro.Utils.BaseInfo;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.SumThisEnterpriseBean;

/**
 * 类描述：查询当月完成率排名前十的企业的逻辑
 */
public class TheMouthEnterpriseControl extends  BaseControl{

    //年月份
    public String strYearMonth ;
    //公司ID
    public String CompanyId;

    public TheMouthEnterpriseControl(BaseInfo baseActivity, Context context) {
        super(baseActivity, context);
        mControlCode = BaseBean.ControlCode.TheMouthEnterpriseCOntrol;
    }

    public void doRequest()
    {
        RequestParams params = new RequestParams();
        params.put("strYearMonth",strYearMonth);
        params.put("CompanyId",CompanyId);
        // The reply is parsed as SumThisEnterpriseBean, the same bean ThisMouthEnterpriseControl
        // uses.
        mBasesModel.doRequest(HttpUrl.getInstance().theMouthEnterpriseURL, params, SumThisEnterpriseBean.class);
    }


}
