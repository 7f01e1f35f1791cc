/*
 * Fetches interface addresses for a login. A caller sets UserName and PassWord, then calls
 * doRequest, which sends them to getAddressPort through doRequest3 and maps the reply to
 * getAddressPortBean.
 */
package com.bravatro.control;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.bravatro.Utils.BaseInfo;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.getAddressPortBean;

/**
 * 类描述：获取接口地址的逻辑处理
 */
public class getAddressControl extends  BaseControl{


    public String UserName;

    public String PassWord;
    public String Role;

    public getAddressControl(BaseInfo baseActivity, Context context) {
        super(baseActivity, context);
        mControlCode = BaseBean.ControlCode.AddressPortControl;
    }

    public void doRequest() {
        RequestParams params = new RequestParams();
        params.put("UserName",UserName);
        params.put("PassWord",PassWord);
        // Only UserName and PassWord go into the params; Role is not added here.
        mBasesModel.doRequest3(HttpUrl.getInstance().getAddressPort, params, getAddressPortBean.class);
    }
}
