/*
 * Records course study progress for one video. A caller sets the five public fields, then calls
 * doRequest, which sends them to VideoRecordURL and maps the reply to VideoRecordBean. onDestley
 * clears the fields and the model.
 */
package com.bravatro.control;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.bravatro.Utils.BaseInfo;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.VideoRecordBean;

/**
 * 类描述：课程学习记录的逻辑处理类
 */
public class VideoRecordControl extends  BaseControl{
    //视频ID
    public String VidoId;
    //用户ID
    public String StuId;
    //视频开始播放时间
    public String playTime;
    //学习计划ID
    public String StudyPlanId;
    //时长
    public String ValidCount;

    public VideoRecordControl(BaseInfo baseActivity, Context context) {
        super(baseActivity, context);
        mControlCode = BaseBean.ControlCode.VieoRecordControl;
    }


    /**
     * Because mBasesModel is nulled here, doRequest must not be called after onDestley.
     */
    public void onDestley()
    {
        VidoId = null;
        StuId = null;
        playTime = null;
        StudyPlanId = null;
        ValidCount = null;
        mBasesModel = null;
    }
    public void doRequest()
    {
        RequestParams params = new RequestParams();

        // The field VidoId is sent under key VideoId, while UpLoaderPhoto and
        // UpdateValidReasonControl send the same value under VidoId.
        params.put("VideoId", VidoId);
        params.put("StuId",StuId);
        params.put("playTime",playTime);
        params.put("StudyPlanId",StudyPlanId);
        // ValidCount is passed as a String, so the caller formats the duration.
        params.put("ValidCount",ValidCount);
        mBasesModel.doRequest(HttpUrl.getInstance().VideoRecordURL, params, VideoRecordBean.class);
    }
}
