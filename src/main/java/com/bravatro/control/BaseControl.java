package com.bravatro.control;

import android.content.Context;

import com.bravatro.Utils.BaseInfo;
import com.bravatro.modle.BaseModle;
import com.bravatro.modle.bean.BaseBean;

/**
 * Base of the controls: owns the model that sends the request and routes each reply to the
 * screen. A reply counts as a success when returnCode is 1 (doResult, doResult3) or errorcode is
 * 0 (doResult2); anything else, including the bare bean of a failed request, is a fall.
 */
public class BaseControl {
    protected BaseInfo mBaseInfo;
    protected BaseModle mBasesModel;
    public BaseBean.ControlCode mControlCode;
    public boolean isCancleAllRequest;

    public BaseControl(BaseInfo baseInfo, Context context) {
        mBaseInfo = baseInfo;
        mBasesModel = new BaseModle(this, context);
    }

    public void doRequest() {
    }

    public void doResult(BaseBean mBaseBean) {
        route(mBaseBean, mBaseBean.returnCode == 1);
    }

    public void doResult2(BaseBean mBaseBean) {
        route(mBaseBean, mBaseBean.errorcode == 0);
    }

    public void doResult3(BaseBean mBaseBean) {
        route(mBaseBean, mBaseBean.returnCode == 1);
    }

    private void route(BaseBean mBaseBean, boolean success) {
        mBaseBean.mControlCode = mControlCode;
        String info = mBaseBean.returnMsg != null ? mBaseBean.returnMsg : BaseModle.HTTP_REQUEST_FAIL_INFO;
        if (success) {
            mBaseInfo.doRequestSuccess(info, mBaseBean);
        } else {
            mBaseInfo.doRequestFall(info, mBaseBean);
        }
    }

    public void onDestroy() {
        if (mBasesModel != null) {
            mBasesModel.onDestroy();
        }
    }
}
