/*
 * Checks whether a student has paid for a month. A caller sets StuId and mouth, then calls
 * doRequest, which sends them to IsPay through doRequest4 and maps the reply to WhetherPayBean.
 */
package com.bravatro.control;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.bravatro.Utils.BaseInfo;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.Utils.LogUtils;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.WhetherPayBean;

/**
 * 类描述：该月份是否缴费
 */
public class WhetherPayControl extends  BaseControl{

    public String mouth;
    public String StuId ;
    public WhetherPayControl(BaseInfo baseActivity, Context context) {
        super(baseActivity, context);
        mControlCode = BaseBean.ControlCode.IsPayControl;
    }

    public void doRequest()
    {
        RequestParams params = new RequestParams();
        params.put("StuId",StuId);
        // The mouth field is sent under key StudyMonth.
        params.put("StudyMonth",mouth);
        LogUtils.e("====honmeinfo", HttpUrl.getInstance().GetVidoTime+"="+params);
        // Only this control here uses doRequest4.
        mBasesModel.doRequest4(HttpUrl.getInstance().IsPay,params, WhetherPayBean.class);
    }

}
