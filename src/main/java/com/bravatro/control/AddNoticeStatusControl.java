package com.bravatro.control;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.bravatro.Utils.BaseInfo;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.Utils.SpUtils;
import com.bravatro.modle.bean.AddNoticStatusBean;
import com.bravatro.modle.bean.BaseBean;

/**
 * 类描述：通知/消息标记为已读
 */
public class AddNoticeStatusControl extends BaseControl {
    //通知或消息ID
    public String NoticeId;
    //通知类型
    public String NoticeType;
    private Context mContext;

    public AddNoticeStatusControl(BaseInfo baseActivity, Context context) {
        super(baseActivity, context);
        mContext = context;
        mControlCode = BaseBean.ControlCode.AddNoticeStatus;
    }

    /**
     * The user and its userType come from stored preferences, userType as
     * NotesActivity sends it: "0" for a student (Role "3"), else the stored UserType.
     */
    public void doRequest() {
        RequestParams params = new RequestParams();
        params.put("NoticeId", NoticeId);
        params.put("NoticeType", NoticeType);
        params.put("UserId", (String) SpUtils.get(mContext, "StuId", ""));
        params.put("userType", "3".equals(SpUtils.get(mContext, "Role", "")) ? "0" : (String) SpUtils.get(mContext, "UserType", ""));
        mBasesModel.doRequest(HttpUrl.getInstance().AddNoticeStatusURL, params, AddNoticStatusBean.class);
    }
}
