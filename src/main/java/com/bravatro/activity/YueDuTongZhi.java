/*
 * Shows the "content" string from the starting intent as plain text under a "通知" title bar; it
 * makes no requests, so its callbacks are empty.
 */
package com.bravatro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bravatro.R;
import com.bravatro.modle.bean.BaseBean;

public class YueDuTongZhi extends BaseActivity
{
    private TextView tv;


    @Override
    protected int getLayoutId() {
        return R.layout.yudutongzhi;
    }

    @Override
    protected void initView() {
        tv=$findViewById(R.id.tv);
        setCent_tv("通知",null);
        setBack_iv();
        setRight_tv(View.INVISIBLE);

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        // Reads the "content" key, the same key TongZhiActivity puts in its bundle; here it is
        // shown as plain text, not as HTML.
        Bundle bundle=getIntent().getExtras();
        tv.setText(bundle.getString("content"));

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
