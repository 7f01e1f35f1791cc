/*
 * Requests NotesBean data from the NotesURL address for the user the caller names in user_id and
 * userType.
 */
package com.bravatro.control;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.bravatro.Utils.BaseInfo;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.NotesBean;

/**
 *  消息
 */
public class NotesControl extends BaseControl {
    public String user_id;
    public String userType;

    public NotesControl(BaseInfo loginInf, Context context) {
        super(loginInf, context);
        mControlCode = BaseBean.ControlCode.NotesControl11;
    }

    public void doRequest() {
        RequestParams formMap = new RequestParams();
        // user_id goes out under the key Id, not user_id.
        formMap.put("Id", user_id);
        formMap.put("userType", userType);
        mBasesModel.doRequest(HttpUrl.getInstance().NotesURL, formMap, NotesBean.class);
    }
}
