/*
 * Reports a click on a notice. NewsId and ClickNum come from the caller, while the user is read
 * from saved preferences, and the reply is parsed as a GenXinTongZhiBean.
 */
package com.bravatro.control;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.bravatro.Utils.BaseInfo;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.Utils.SpUtils;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.GenXinTongZhiBean;

/**
 * 类描述：更新通知点击数（修改通知状态：同时记下本人已读）
 */
public class GenXinTongZhiControl extends BaseControl {
    //通知ID
    public String NewsId;
    //当前点击数
    public String ClickNum;
    /**
     * Kept so doRequest can read the saved student id. If none is saved, UserId goes out as an
     * empty string.
     */
    private Context mContext;

    public GenXinTongZhiControl(BaseInfo baseActivity, Context context) {
        super(baseActivity, context);
        mContext = context;
        mControlCode = BaseBean.ControlCode.GenXinTongZhiControl;
    }

    public void doRequest() {
        RequestParams params = new RequestParams();
        params.put("NewsId", NewsId);
        params.put("ClickNum", ClickNum);
        //用户ID，通知记为此人已读
        params.put("UserId", (String) SpUtils.get(mContext, "StuId", ""));
        mBasesModel.doRequest(HttpUrl.getInstance().GenXinTongZhi, params, GenXinTongZhiBean.class);
    }
}
