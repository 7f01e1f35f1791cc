/*
 * Requests picture data for one user, video, month and study plan from the PictureDetailsUrl
 * address, expecting a PictureImageBean.
 */
package com.bravatro.control;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.bravatro.Utils.BaseInfo;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.PictureImageBean;

public class PictureImageControl extends BaseControl {
    public String strMonth;
    public String userid;
    public String VideoId;
    public String studyPlanId;
    public PictureImageControl(BaseInfo loginInf, Context context) {
        super(loginInf, context);
        mControlCode = BaseBean.ControlCode.PictureImageControl;
    }

    public void doRequest() {
        RequestParams formMap = new RequestParams();
        // Field names and keys differ in case here: the field userid goes out as userId, while the
        // other three keep their names.
        formMap.put("userId", userid);
        formMap.put("VideoId",VideoId );
        formMap.put("strMonth", strMonth);
        formMap.put("studyPlanId", studyPlanId);
        mBasesModel.doRequest(HttpUrl.getInstance().PictureDetailsUrl, formMap, PictureImageBean.class);
    }
}
