/*
 * Submits a password update: the caller sets StuId, OldPassWord, NewPassWord and UpdateType, and
 * doRequest sends all four to the setPass address, expecting a ForGetPassBean.
 */
package com.bravatro.control;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.bravatro.Utils.BaseInfo;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.ForGetPassBean;

public class SetPassControl extends BaseControl {
    public String UpdateType;
    public String OldPassWord;
    public String NewPassWord;
    public String StuId;
    public SetPassControl(BaseInfo loginInf, Context context) {
        super(loginInf, context);
        mControlCode = BaseBean.ControlCode.SetPassControl;
    }

    public void doRequest() {
        RequestParams formMap = new RequestParams();
        formMap.put("StuId", StuId);
        formMap.put("OldPassWord", OldPassWord);
        formMap.put("NewPassWord", NewPassWord);
        // UpdateType is passed through as given; nothing here checks it or compares the two
        // passwords, so any validation must happen before doRequest.
        formMap.put("UpdateType", UpdateType);
        mBasesModel.doRequest(HttpUrl.getInstance().setPass, formMap, ForGetPassBean.class);
    }
}
