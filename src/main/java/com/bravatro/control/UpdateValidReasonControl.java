/*
 * Uploads study hours for one video session. A caller sets the ten public fields, then calls
 * doPost, which sends each under a key equal to its field name to ShangChuanXueShi and maps the
 * reply to XueShiBean.
 */
package com.bravatro.control;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.bravatro.Utils.BaseInfo;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.XueShiBean;

/**
 * 类描述：上传学时的逻辑处理类
 */
public class UpdateValidReasonControl extends  BaseControl{
    //学生ID
    public String StuId ;
    //公司ID
    public String CompanyId ;
    //专业ID
    public String IndustryId ;
    //学习计划ID
    public String StudyPlanId ;
    //月份
    public String StudyMonth ;
    //课程时长
    public String BasicsHours ;
    //  有效时长
    public String ValidHours ;
    //  视频ID
    public String VidoId ;
    //  课程ID
    public String CoursewareId ;
    // 开始时间
    public String StartPlayTime ;


    public UpdateValidReasonControl(BaseInfo baseActivity, Context context) {
        super(baseActivity, context);
        mControlCode = BaseBean.ControlCode.UpdateValidReasonControl;
    }


    /**
     * This is named doPost rather than doRequest like the sibling controls, so callers must use
     * this name. It still goes through mBasesModel.doRequest.
     */
    public void doPost()
    {
        RequestParams params = new RequestParams();
        params.put("StuId",StuId);
        params.put("CompanyId",CompanyId);
        params.put("IndustryId",IndustryId);
        params.put("StudyPlanId",StudyPlanId);
        params.put("StudyMonth",StudyMonth);
        params.put("BasicsHours",BasicsHours);
        params.put("ValidHours",ValidHours);
        params.put("VidoId",VidoId);
        params.put("CoursewareId",CoursewareId);
        // This is the playback start time, the same value UpLoaderPhoto sends under the same key.
        params.put("StartPlayTime",StartPlayTime);

        mBasesModel.doRequest(HttpUrl.getInstance().ShangChuanXueShi, params, XueShiBean.class);
    }
}
