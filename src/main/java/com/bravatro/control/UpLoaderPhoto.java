/*
 * Uploads a captured photo tied to a video playback. A caller fills the six public fields, then
 * calls doRequest, which escapes the base64 image text, logs the other values and sends everything
 * to UpLoadPhote. onDestley clears the state afterward.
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
 * 类描述：存照接口的逻辑实现
 */
public class UpLoaderPhoto extends BaseControl {





    /**
     * ImageDate must be non-null when doRequest runs, because replace is called on it.
     */
    public String ImageDate;
    public String VidoId;
    public String StuId;
    public String StartPlayTime;
    public String StudyPlanId;
    public String CoursewareId;

    public UpLoaderPhoto(BaseInfo baseActivity, Context context) {
        super(baseActivity, context);
        mControlCode = BaseBean.ControlCode.UpLoaderPhoteControl;
    }



    /**
     * mBasesModel is nulled here too, so doRequest after onDestley throws NullPointerException.
     * ImageDate keeps its value.
     */
    public void onDestley()
    {
        VidoId = null;
        StuId = null;
        StartPlayTime = null;
        StudyPlanId = null;
        CoursewareId = null;
        mBasesModel = null;
    }

    public void doRequest()
    {
        RequestParams params = new RequestParams();
        /**
         * base64 数据中的 + 替换为 %2B 后再上传
         */
        params.put("ImageDate",ImageDate.replace("+","%2B"));
        // This log runs before the other five values are added, so it shows what will be sent.
        LogUtils.e("=========参数","===VidoId="+VidoId+"StuId="+StuId+"StartPlayTime="+StartPlayTime+"StudyPlanId="+StudyPlanId+"CoursewareId="+CoursewareId);
        params.put("VidoId",VidoId);
        params.put("StuId",StuId);
        params.put("StartPlayTime",StartPlayTime);
        params.put("StudyPlanId",StudyPlanId);
        params.put("CoursewareId",CoursewareId);
        mBasesModel.doRequest(HttpUrl.getInstance().UpLoadPhote, params,UpLoadPhotoBean.class);
    }
}
