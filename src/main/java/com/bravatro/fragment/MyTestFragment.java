/*
 * Hosts one custom view on a screen: getLayoutId supplies mytestactivity, and initView finds its
 * R.id.ll container and appends a MyTestRound built with this activity as context. Request
 * callbacks, listeners, data loading and clicks do nothing.
 */
package com.bravatro.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.bravatro.R;
import com.bravatro.activity.BaseActivity;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.weidget.MyTestRound;

public class MyTestFragment extends BaseActivity{

    private LinearLayout ll;

    @Override
    public void doRequestFall(String info, BaseBean mBaseBean) {

    }

    @Override
    public void doRequestSuccess(String info, BaseBean mBaseBean) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.mytestactivity;
    }

    @Override
    protected void initView() {
        ll=$findViewById(R.id.ll);
        MyTestRound round=new MyTestRound(this);
        // addView without params gives the child the container's default LinearLayout params.
        ll.addView(round);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {


    }

    @Override
    public void widgetClick(View v) {

    }
}
