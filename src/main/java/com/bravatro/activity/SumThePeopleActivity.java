/*
 * Shows the current month's people totals for the company in the Intent extra "CompanyId": a
 * header built from the "SumTheMout_peole" extra and a list filled by one SumThePeopleControl
 * request. initData starts the request, doRequestSuccess hands its rows to the adapter, and either
 * outcome closes the loading dialog.
 */
package com.bravatro.activity;

import android.view.View;
import android.widget.TextView;

import com.bravatro.R;
import com.bravatro.Utils.DialLogUtils;
import com.bravatro.Utils.getDataUtils;
import com.bravatro.adapter.SumThePeopleAdapter;
import com.bravatro.control.SumThePeopleControl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.SumThePeopleBean;
import com.bravatro.weidget.listview.RefreshListView;

import java.util.ArrayList;

public class SumThePeopleActivity  extends BaseActivity{

    private RefreshListView listView;
    private SumThePeopleAdapter adapter;
    private TextView sum_mouth_tv;
    @Override
    public void doRequestFall(String info, BaseBean mBaseBean) {
        // A failed request leaves the list as it was, which is empty on first load.
        DialLogUtils.closeDialog();
    }

    @Override
    public void doRequestSuccess(String info, BaseBean mBaseBean) {
        DialLogUtils.closeDialog();
        if(mBaseBean.mControlCode== BaseBean.ControlCode.SumThePeopleControl){
            SumThePeopleBean bean=(SumThePeopleBean)mBaseBean;
            adapter.setListData(bean.returnDate);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sumthe_people;
    }

    @Override
    protected void initView() {
        listView=$findViewById(R.id.base_lv);
        // Pull gestures are off; the list loads once and has no paging.
        listView.pullEnable=false;
        sum_mouth_tv=$findViewById(R.id.sum_mouth_tv);
        // Starts empty so the list can render before the response arrives.
        adapter=new SumThePeopleAdapter(this,new ArrayList<SumThePeopleBean.ReturnDateBean>());
        listView.setAdapter(adapter);
        setBack_iv();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        setCent_tv("总/当月(总人数)");
        try {
            sum_mouth_tv.setText("总/当月(总人数)："+getIntent().getStringExtra("SumTheMout_peole"));
        }catch (Exception e){
            sum_mouth_tv.setText("总/当月(总人数)：0/0人");
        }
        getSumTheData();
    }

    @Override
    public void widgetClick(View v) {

    }
    private void getSumTheData(){
        DialLogUtils.showDialog(this,"努力加载中...");
        SumThePeopleControl control=new SumThePeopleControl(this,this);
        control.CompanyId=getIntent().getStringExtra("CompanyId");
        // The month key is the current date string with its dashes removed.
        control.strYearMonth= getDataUtils.getTime().replace("-","");
        control.doRequest();
    }
}
