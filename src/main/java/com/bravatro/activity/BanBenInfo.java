/*
 * Shows the installed app's version name and version code, read from PackageManager for the app's
 * own package.
 */
package com.bravatro.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.bravatro.R;
import com.bravatro.modle.bean.BaseBean;

/*版本信息界面*/

public class BanBenInfo extends BaseActivity {
    private TextView appname,appCode;
    @Override
    protected int getLayoutId() {
        return R.layout.banben_info;
    }

    @Override
    protected void initView() {
    appname = $findViewById(R.id.appname);
        appCode = $findViewById(R.id.appcode);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        setCent_tv("版本信息",null);
        setBack_iv();
        setRight_tv(View.INVISIBLE);
        PackageManager manager = getPackageManager();
        try {
            // Flag 0 asks for no extra package details. If the lookup fails, the stack trace is
            // printed and both labels keep their layout text.
            PackageInfo packageInfo = manager.getPackageInfo(getPackageName(),0);
            appname.setText(packageInfo.versionName);
            // The int code is turned into a String first, since TextView.setText(int) would treat
            // it as a string resource id.
            appCode.setText(packageInfo.versionCode+"");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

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
