/*
 * Submits a service-company transfer. The caller fills all six public fields, and doRequest copies
 * them into one parameter set and posts it to the FuWuDanwei endpoint. The reply is parsed as a
 * FuWuDanWeiBean under this control's code.
 */
package com.bravatro.control;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.bravatro.Utils.BaseInfo;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.FuWuDanWeiBean;

/**
 * 类描述：服务单位转移申请
 */
public class FuWuDanWeiControl extends BaseControl {
    //从业资格证编号
    public String CertificateNumber;
    //原单位ID
    public String OldCompanyId;
    //新单位ID
    public String NewCompanyId;
    //退费方式
    public String ChargeType;
    //培训归属
    public String TrainOwnership;
    //学员ID
    public String StuId;

    public FuWuDanWeiControl(BaseInfo baseActivity, Context context) {
        super(baseActivity, context);
        mControlCode = BaseBean.ControlCode.FuWuDanWeiControl;
    }

    /**
     * The fields are read only at call time, so changing them after doRequest does not alter the
     * request already sent.
     */
    public void doRequest() {
        RequestParams params = new RequestParams();
        params.put("CertificateNumber", CertificateNumber);
        params.put("OldCompanyId", OldCompanyId);
        params.put("NewCompanyId", NewCompanyId);
        params.put("ChargeType", ChargeType);
        params.put("TrainOwnership", TrainOwnership);
        params.put("StuId", StuId);
        mBasesModel.doRequest(HttpUrl.getInstance().FuWuDanwei, params, FuWuDanWeiBean.class);
    }
}
