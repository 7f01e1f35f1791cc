/*
 * Sends one playback progress record per doRequest call, built from the public fields, to the
 * InPutBreakPoint address with InPutBreakPointBean as the response type.
 */
package com.bravatro.control;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.bravatro.Utils.BaseInfo;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.InPutBreakPointBean;

/**
 * 记录观看到第几分钟
 */
public class InPutBreakPointControl extends BaseControl {
    public String StuId;
    public String VideoId;
    public String CompanyId;
    public String StudyPlanId;
    public String IsFinish;
    public String Id;
    public String NowTime;

    public InPutBreakPointControl(BaseInfo loginInf, Context context) {
        super(loginInf, context);
        mControlCode = BaseBean.ControlCode.InPutBreakPointControl;
    }

    public void doRequest() {
        RequestParams formMap = new RequestParams();
        formMap.put("StuId", StuId);
        formMap.put("VideoId", VideoId);
        formMap.put("CompanyId", CompanyId);
        formMap.put("StudyPlanId", StudyPlanId);
        formMap.put("IsFinish", IsFinish);
        // IsSource has no field and is always sent as "1".
        formMap.put("IsSource", "1");
        formMap.put("NowTime", NowTime);
        // Id is left out of the form entirely while null, so a record without an Id carries only
        // the other keys; once set, it is sent with them.
        if (Id != null){
            formMap.put("Id", Id);
        }
        mBasesModel.doRequest(HttpUrl.getInstance().InPutBreakPoint, formMap, InPutBreakPointBean.class);
    }
}
