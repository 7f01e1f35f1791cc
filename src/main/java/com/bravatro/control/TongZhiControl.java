/*
 * Queries notices for a company. CompanyId comes from the caller, and the user ID comes from
 * stored preferences through the Context kept by the constructor.
 */
package com.bravatro.control;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.bravatro.Utils.BaseInfo;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.Utils.SpUtils;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.TongZhiBean;

/**
 * 类描述：查询通知
 */
public class TongZhiControl extends  BaseControl{


    //公司ID
    public String CompanyId ;

    /**
     * This reference is kept because doRequest needs a Context for SpUtils after construction.
     */
    private Context mContext;
    public TongZhiControl(BaseInfo baseActivity, Context context) {
        super(baseActivity, context);
        mContext = context;
        mControlCode = BaseBean.ControlCode.TongZhiControl;
    }

    public void doRequest()
    {
        RequestParams params = new RequestParams();
        //公司ID
        params.put("CompanyId", CompanyId);
        //用户ID
        params.put("UserId",(String) SpUtils.get(mContext,"StuId",""));
        mBasesModel.doRequest(HttpUrl.getInstance().TongZhi, params, TongZhiBean.class);
    }


}
