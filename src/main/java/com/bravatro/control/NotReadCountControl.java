/*
 * Requests the NotReadCount figure from the getIndexNotReadCount address with NotReadCountBean as
 * the response type; usertype is the only value a caller sets.
 */
package com.bravatro.control;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.bravatro.Utils.BaseInfo;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.Utils.SpUtils;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.NotReadCountBean;

public class NotReadCountControl extends BaseControl {
    /**
     * Kept so doRequest can read preferences later; it holds the constructor's context for the
     * life of this object.
     */
    private Context mContext;
    /**
     * Sent under the key userType; stays "0" unless overwritten.
     */
    public String usertype = "0";

    public NotReadCountControl(BaseInfo loginInf, Context context) {
        super(loginInf, context);
        mControlCode = BaseBean.ControlCode.NotReadCountControl;
        mContext = context;
    }

    /**
     * The ids come from stored preferences under "StuId"
     * and "Company", not from fields, and fall back to empty strings when absent.
     */
    public void doRequest() {
        RequestParams formMap = new RequestParams();
        formMap.put("UserId", (String) SpUtils.get(mContext, "StuId", ""));
        formMap.put("CompanyId", (String) SpUtils.get(mContext, "Company", ""));
        formMap.put("userType", usertype);
        mBasesModel.doRequest(HttpUrl.getInstance().getIndexNotReadCount, formMap, NotReadCountBean.class);
    }
}
