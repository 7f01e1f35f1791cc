/*
 * Sends a SavePdf record to the SavePdrUrl address with a plain BaseBean as the response type;
 * onDestley clears the instance afterwards.
 */
package com.bravatro.control;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.bravatro.Utils.BaseInfo;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.Utils.LogUtils;
import com.bravatro.modle.bean.BaseBean;

public class SavaPdfControl extends BaseControl {


    public  String VidoId;
    public String StuId ;
    public String StartPlayTime ;
    public String StudyPlanId ;
    public String CoursewareId ;

    public SavaPdfControl(BaseInfo loginInf, Context context) {
        super(loginInf, context);
        mControlCode = BaseBean.ControlCode.SavePdfControl;
    }
    public void doRequest() {
        RequestParams formMap = new RequestParams();
        // All five fields are logged, but only VideoId, StuId and StudyPlanId go into the form;
        // StartPlayTime and CoursewareId are logged only.
        LogUtils.e("=========参数","===VidoId="+VidoId+"StuId="+StuId+"StartPlayTime="+
        StartPlayTime+"StudyPlanId="+StudyPlanId+"CoursewareId="+CoursewareId);
        // The field VidoId is sent under the key VideoId.
        formMap.put("VideoId", VidoId);
        formMap.put("StuId", StuId);
        formMap.put("StudyPlanId", StudyPlanId);
        mBasesModel.doRequest(HttpUrl.getInstance().SavePdrUrl, formMap, BaseBean.class);
    }

    /**
     * 释放资源
     */
    public void onDestley() {
        VidoId = null;
        StuId = null;
        StartPlayTime = null;
        StudyPlanId = null;
        CoursewareId = null;
        // With mBasesModel nulled, doRequest cannot be called again on this instance.
        mBasesModel = null;
    }
}
