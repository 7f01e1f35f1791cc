/*
 * Requests PhotoSize data for a user's study plan, sending userId and StudyPlanId to the
 * PhotoSizeUrl address and expecting a PhotoSizeBean.
 */
package com.bravatro.control;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.bravatro.Utils.BaseInfo;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.PhotoSizeBean;

public class PhotoSizeControl extends BaseControl {
    public String userId;
    public String StudyPlanId;

    public PhotoSizeControl(BaseInfo loginInf, Context context) {
        super(loginInf, context);
        mControlCode = BaseBean.ControlCode.PhotosizeControl;
    }

    public void doRequest() {
        RequestParams formMap = new RequestParams();
        // Keys match the field names exactly, including the lower-case userId.
        formMap.put("userId", userId);
        formMap.put("StudyPlanId", StudyPlanId);
        mBasesModel.doRequest(HttpUrl.getInstance().PhotoSizeUrl, formMap, PhotoSizeBean.class);
    }
}
