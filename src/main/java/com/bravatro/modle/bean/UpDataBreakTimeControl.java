/*
 * Sends an update request: the caller fills VideoTimerId, IsFinish and NowTime, then doRequest
 * copies them into loopj RequestParams and passes them, the UpDataBreatPoint address and
 * UpDataTimeBean.class to mBasesModel.doRequest.
 */
package com.bravatro.modle.bean;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.bravatro.Utils.BaseInfo;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.Utils.LogUtils;
import com.bravatro.control.BaseControl;

public class UpDataBreakTimeControl extends BaseControl {

    public String VideoTimerId;
    public String IsFinish;
    public String IsSource;
    public String NowTime;
    public UpDataBreakTimeControl(BaseInfo mBaseInfo , Context context) {
        super(mBaseInfo , context);
        // Sets mControlCode, inherited from BaseControl, to this control's own code.
        mControlCode = BaseBean.ControlCode.UpDataBreakTimeControl;
    }

    @Override
    public void doRequest() {
        RequestParams param = new RequestParams();
        param.put("VideoTimerId",VideoTimerId);
        param.put("IsFinish",IsFinish);
        param.put("IsSource","1");
        param.put("NowTime",NowTime);

        LogUtils.e("====honmeinfo", HttpUrl.getInstance().HomeInfo + "=" + param);
        mBasesModel.doRequest(HttpUrl.getInstance().UpDataBreatPoint,param,UpDataTimeBean.class);
    }
}
