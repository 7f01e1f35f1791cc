/*
 * Handles the forgotten-password step: it checks that two fields are filled, posts them, and on
 * success moves on to ForGetPass. isCheck stores the field values that HttpPost sends, so each
 * submit validates before it posts. On success the first returned record sets the shared HTTP port
 * and supplies the StuId passed on, and this screen closes. On failure the server message is
 * toasted.
 */
package com.bravatro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bravatro.R;
import com.bravatro.Utils.AppFunctionUtils;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.Utils.LogUtils;
import com.bravatro.control.WangJiMiMaControl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.WangJIMiMaBean;

public class WangJiMiMa extends BaseActivity
{
    private EditText shenfen_et;
    private EditText congyezige_et;
    private String shenfen;
    private String congye;
    private Button sumbit;

    WangJiMiMaControl control;

    @Override
    protected int getLayoutId() {
        return R.layout.wangjimima;
    }

    @Override
    protected void initView() {

        AppFunctionUtils.getInstance(this).HttpAppFuntion("AQ_XX_015");

        shenfen_et=$findViewById(R.id.et_old_password);
        congyezige_et = $findViewById(R.id.et_new_passWord);
        sumbit=$findViewById(R.id.sumbit);

    }

    @Override
    protected void setListener() {

        sumbit.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        setCent_tv("忘记密码",null);
        setBack_iv();
        setRight_tv(View.INVISIBLE);

    }

    @Override
    public void widgetClick(View v) {
        // Posts only when isCheck reports no problem.
        if (v==sumbit)
        {
          if (!isCheck())
          {
              HttpPost();
          }
        }
    }

    @Override
    public void doRequestFall(String info, BaseBean mBaseBean) {
        $toast(mBaseBean.returnMsg);
    }

    @Override
    public void doRequestSuccess(String info, BaseBean mBaseBean) {
        if (mBaseBean.mControlCode== BaseBean.ControlCode.WangJiMiMaControl)
        {
            WangJIMiMaBean bean= (WangJIMiMaBean) mBaseBean;
            $toast(bean.returnMsg);//客户初始化端口号
            // Reads the first record, so the response must hold at least one; for example, a
            // PortNumber of 8080 becomes the port string ":8080".
            HttpUrl.getInstance().setPORT(":"+bean.returnDate.get(0).PortNumber);//根据返回的角色确定【修改密码】的路径
            Bundle bundle=new Bundle();

            bundle.putString("UpdateType","0");//:0是忘记密码去跳转，1：是修改密码去跳转
            bundle.putString("typp","1");
            LogUtils.e("=====ID",bean.returnDate.get(0).Id);
            bundle.putString("StuId",bean.returnDate.get(0).Id);

            $startActivity(ForGetPass.class,bundle);
            // Finishing removes this screen, so going back from ForGetPass skips it.
            finish();
        }

    }

    /**
     * 对界面的监测
     * @return
     */

    private boolean  isCheck()
    {
        // Returns true when a check fails. The ID card field is checked first, so only one toast
        // shows at a time. Input is not trimmed, so a field holding only spaces passes.
        boolean is;
        shenfen=shenfen_et.getText().toString();
        congye=congyezige_et.getText().toString();
        if (shenfen.length()==0)
        {
            is=true;
            $toast("身份证号不能为空");
        }else  if (congye.length()==0)
        {
            is=true;
            $toast("手机号码不能为空");
        }else
        {
            is=false;
        }
        return is;
    }
    /**
     * 网络请求
     */
    private void HttpPost()
    {
        // Sends the values captured by the last isCheck call: the first field as IdCard and the
        // second as CertificateNumber.
        control=new WangJiMiMaControl(this,this);
        control.IdCard=shenfen;
        control.CertificateNumber=congye;
        control.doRequest();
    }



}
