/*
 * Uploads a student's profile photo. A caller sets StuId and the base64 ImageDate, then calls
 * doRequest, which escapes the image text and sends both to UpDataPhoto with UpLoadPhotoBean as
 * the reply type.
 */
package com.bravatro.control;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.bravatro.Utils.BaseInfo;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.Utils.LogUtils;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.UpLoadPhotoBean;

/**
 * 类描述：学员头像上传的接口的逻辑处理类
 */
public class UpDataPhotoControl extends  BaseControl{

    /**
     * ImageDate must be non-null before doRequest, since replace is called on it.
     */
    public String ImageDate;
    public String StuId;

    public UpDataPhotoControl(BaseInfo baseActivity, Context context) {
        super(baseActivity, context);
        mControlCode = BaseBean.ControlCode.UpDataPhoteControl;
    }

    public void doRequest()
    {
        RequestParams params = new RequestParams();
        params.put("StuId",StuId);
        /**
         * base64 数据中的 + 替换为 %2B 后再上传
         */
        params.put("ImageDate",ImageDate.replace("+","%2B"));
        mBasesModel.doRequest(HttpUrl.getInstance().UpDataPhoto, params, UpLoadPhotoBean.class);

        // This logs the params after they have been handed to mBasesModel.
        LogUtils.e("=========参数22","==="+params);
    }
}
