/*
 * Starts password recovery. A caller sets IdCard and CertificateNumber, then calls doRequest,
 * which sends them to WangjiMiMA through doRequest3 and maps the reply to WangJIMiMaBean.
 */
package com.bravatro.control;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.bravatro.Utils.BaseInfo;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.WangJIMiMaBean;

/**
 * 类描述：忘记密码的逻辑处理
 */
public class WangJiMiMaControl extends  BaseControl{

    public String IdCard;

    public String CertificateNumber;
    public WangJiMiMaControl(BaseInfo baseActivity, Context context) {
        super(baseActivity, context);
        mControlCode = BaseBean.ControlCode.WangJiMiMaControl;
    }

    public void doRequest()
    {
        RequestParams params = new RequestParams();
        params.put("IdCard",IdCard);
        params.put("CertificateNumber",CertificateNumber);
        // Unlike most controls here, this uses doRequest3. getAddressControl uses the same call.
        mBasesModel.doRequest3(HttpUrl.getInstance().WangjiMiMA,params, WangJIMiMaBean.class);
    }
}
