/*
 * Shows the signed-in user's profile using only values already saved through SpUtils; it makes no
 * network request. initView sets up the title bar and binds every view. initData then fills those
 * views from saved keys, so it depends on initView having run first. The request and click
 * callbacks are left empty.
 */
package com.bravatro.activity;

import android.view.View;
import android.widget.TextView;

import com.bravatro.R;
import com.bravatro.Utils.GildeUtils;
import com.bravatro.Utils.LogUtils;
import com.bravatro.Utils.SpUtils;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.weidget.ImageViewPlus;

public class MeInfor extends BaseActivity {

    private TextView tv_professionName;
    private TextView tv_idCard;
    private TextView tv_congye;
    private TextView tv_brith;
    private TextView tv_IsPay;
    private TextView tv_companyName;
    private TextView tv_userName;
    private ImageViewPlus image_icon;
    /**
     * Despite its name, this view is filled with the saved "CertificateNo" value.
     */
    private TextView tv_IsWXBind;
    private TextView tv_tel;
    /**
     * Despite its name, this view shows the saved "StuType" value.
     */
    private TextView tv_address;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personalinfo;
    }

    @Override
    protected void initView() {
        setBack_iv();
        setCent_tv("个人信息", null);
        // The right-hand title-bar text is hidden and takes no part in this screen.
        setRight_tv(View.INVISIBLE);
        tv_professionName = ($findViewById(R.id.tv_professionName));
        tv_idCard = ($findViewById(R.id.tv_idCard));
        tv_congye = ($findViewById(R.id.tv_congye));
        tv_brith = ($findViewById(R.id.tv_brith));
        tv_IsPay = ($findViewById(R.id.tv_IsPay));
        tv_companyName = ($findViewById(R.id.tv_companyName));
        tv_userName = ($findViewById(R.id.tv_userName));
        image_icon = ($findViewById(R.id.image_icon));
        tv_IsWXBind = ($findViewById(R.id.tv_IsWXBind));
        tv_tel = ($findViewById(R.id.tv_tel));
        tv_address = ($findViewById(R.id.tv_address));

    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initData() {
        // Each lookup defaults to "", so a key that was never saved shows an empty field. The
        // String cast throws if a different type was stored under that key.
        tv_professionName.setText((String) SpUtils.get(MeInfor.this, "ProfessionName", ""));
        tv_idCard.setText((String) SpUtils.get(MeInfor.this, "IdCard", ""));
        tv_congye.setText((String) SpUtils.get(MeInfor.this, "Certificate", ""));
        tv_brith.setText((String) SpUtils.get(MeInfor.this, "Birthday", ""));
        // Only the exact string "1" counts as paid. Any other value, including the "" default for
        // a missing key, shows the unpaid label.
        if (((String) SpUtils.get(MeInfor.this, "IsPay", "")).equals("1")) {
            tv_IsPay.setText("已支付");
        } else {
            tv_IsPay.setText("未支付");
        }

        tv_companyName.setText((String) SpUtils.get(MeInfor.this, "CompanyName", ""));
        // The label is always prepended, so a missing StuName still shows "姓名：".
        tv_userName.setText("姓名：" + (String) SpUtils.get(MeInfor.this, "StuName", ""));
        tv_IsWXBind.setText((String) SpUtils.get(MeInfor.this, "CertificateNo", ""));
        tv_tel.setText((String) SpUtils.get(MeInfor.this, "Phone", ""));
        tv_address.setText((String) SpUtils.get(MeInfor.this, "StuType", ""));
        // The saved photo path is logged before it is loaded into the round avatar, with
        // R.drawable.touxiang as the placeholder.
        LogUtils.e("touxiang====", (String) SpUtils.get(MeInfor.this, "PhotoImage", ""));
        //加载头像ImageViewPlusGildeUtils
        GildeUtils.loadImageViewLoding(MeInfor.this, (String) SpUtils.get(MeInfor.this, "PhotoImage", ""), image_icon, R.drawable.touxiang);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doRequestFall(String info, BaseBean mBaseBean) {

    }

    @Override
    public void doRequestSuccess(String info, BaseBean mBaseBean) {

    }

}
