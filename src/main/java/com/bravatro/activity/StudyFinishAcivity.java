/*
 * Shows a company's completion figures for the current month: a summary row and a paged list of
 * entries, with the Intent extra "type" choosing titles, columns and the query variant. getHttpURL
 * sends two requests together, StudyFinishControl for the totals and FinishPeopleControl for one
 * page of 20 rows. Both answers come back through doRequestSuccess and are told apart by
 * mControlCode. PageIndex is the shared paging state: onRefresh resets it to 1, onLoadMore raises
 * it, and a failed page request lowers it again. Every refresh or load-more also requests the
 * totals again.
 */
package com.bravatro.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravatro.R;
import com.bravatro.Utils.DialLogUtils;
import com.bravatro.Utils.getDataUtils;
import com.bravatro.adapter.StudyFinishAadapter;
import com.bravatro.control.FinishPeopleControl;
import com.bravatro.control.StudyFinishControl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.FinishPeopleBean;
import com.bravatro.modle.bean.StudyFinishBean;
import com.bravatro.weidget.listview.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class StudyFinishAcivity extends BaseActivity implements RefreshListView.IRefreshListViewListener {
    private TextView Sum_tv;
    private TextView finish_tv;
    private TextView plan_tv;
    private RefreshListView listView;
    private TextView finish_tved;
    private StudyFinishAadapter adapter;
    /**
     * Rows gathered across pages: page 1 replaces them and later pages append, and from the second
     * page on the adapter is handed this list.
     */
    private List<FinishPeopleBean.ReturnDateBean> beanList=new ArrayList<>();
    /**
     * 1-based page number sent with each list request.
     */
    private int PageIndex=1;
    /**
     * Only the latest list request control is kept, so onDestroy can release it; the totals
     * control stays local to getStudyFinishData.
     */
    private FinishPeopleControl control;

    @Override
    public void doRequestFall(String info, BaseBean mBaseBean) {
        // Load-more is switched back on after any failure, so the user can try again.
        listView.setPullLoadEnable(true);
        DialLogUtils.closeDialog();
        // A failed page stops the indicators and is asked for again on the next load-more.
        if (mBaseBean.mControlCode == BaseBean.ControlCode.FinishPeopleControl) {
            onLoad();
            if (PageIndex > 1) PageIndex--;
        }
    }

    @Override
    public void doRequestSuccess(String info, BaseBean mBaseBean) {
        DialLogUtils.closeDialog();
        if(mBaseBean.mControlCode== BaseBean.ControlCode.StudyFinishControl){
            StudyFinishBean bean=(StudyFinishBean)mBaseBean;
            if(getIntent().getIntExtra("type",-1)==2){
                // Only the first summary row is read; a null hourTotal or ValidHours prints 0
                // instead of the text "null".
                Sum_tv.setText(bean.returnDate.get(0).hourTotal!=null?"总学时:"+bean.returnDate.get(0).hourTotal:"总学时:"+0);
                finish_tv.setText(bean.returnDate.get(0).ValidHours!=null?"已完成学时:"+bean.returnDate.get(0).ValidHours:"已完成学时:"+0);
            }else {
                // Other types show head counts, read without a null check.
                Sum_tv.setText("总人数：" + bean.returnDate.get(0).stuNumM + "人");
                finish_tv.setText("完成人数：" + bean.returnDate.get(0).FinishM + "人");
            }
        }
        if(mBaseBean.mControlCode== BaseBean.ControlCode.FinishPeopleControl) {
            onLoad();
            FinishPeopleBean bean=(FinishPeopleBean)mBaseBean;
            // Page 1 replaces everything: an empty result hides the list, otherwise the adapter
            // and beanList both take the new rows.
            if(PageIndex==1){
                if(bean.returnDate==null||bean.returnDate.size()==0){
                    listView.setVisibility(View.GONE);
                }else {
                    adapter.setListData(bean.returnDate);
                    beanList.clear();
                    beanList.addAll(bean.returnDate);
                }
                listView.setPullLoadEnable(true);
            }else {
                // An empty later page means there is no more data, so load-more stays off until
                // the next refresh or failure turns it on again.
                if(bean.returnDate==null||bean.returnDate.size()==0){
                    listView.setPullLoadEnable(false);
                }else {
                    // For example, a second page of 20 added to 20 rows gives the adapter 40.
                    beanList.addAll(bean.returnDate);
                    adapter.setListData(beanList);
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_studyfinish;
    }

    @Override
    protected void initView() {
        Sum_tv= $findViewById(R.id.Sum_tv);
        finish_tv= $findViewById(R.id.finis_tv);
        plan_tv= $findViewById(R.id.plan_tv);
        listView=$findViewById(R.id.refresh_lv);
        listView.setPullLoadEnable(true);
        listView.setLoad(true);
        listView.setPullRefreshEnable(true);
        listView.setRefreshListViewListener(this);
        finish_tved= $findViewById(R.id.finished_tv);
        adapter=new StudyFinishAadapter(this,beanList);
        listView.setAdapter(adapter);
        setBack_iv();
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initData() {
        // Header column weight is 1 for type 2, where plan_tv is also shown, and 2 otherwise.
        LinearLayout.LayoutParams  lp=(LinearLayout.LayoutParams) finish_tved.getLayoutParams();
        if(getIntent().getIntExtra("type",-1)==1){
            setCent_tv("学习完成率");
            lp.weight=2;
        }else if(getIntent().getIntExtra("type",-1)==2){
            setCent_tv("学时完成率");
            lp.weight=1;
        }else{
            setCent_tv("从业人员完成率");
            lp.weight=2;
        }
        finish_tved.setLayoutParams(lp);
        getHttpURL();
    }

    private void getHttpURL(){
        DialLogUtils.showDialog(this,"加载中...");
        int type =getIntent().getIntExtra("type",-1);
            // Types 1 and 3 ask for isFinish "1" and show a company-name column without plan_tv;
            // any other type asks for "2" and shows the hours and plan columns.
            if(type==1||type==3){
                getStudyFinishData();
                adapter.setType(type);
                getFinishPeopleData("1");
                finish_tved.setText("企业名");
                findViewById(R.id.tttt_v).setVisibility(View.INVISIBLE);
                plan_tv.setVisibility(View.GONE);
            }else{
                getStudyFinishData();
                finish_tved.setText("已完成学时");
                adapter.setType(type);
                findViewById(R.id.tttt_v).setVisibility(View.VISIBLE);
                plan_tv.setVisibility(View.VISIBLE);
                getFinishPeopleData("2");
            }

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void onRefresh() {
        // Back to page 1, so the next list response replaces beanList.
        PageIndex=1;
        getHttpURL();
    }

    @Override
    public void onLoadMore() {
        // Raised before the request so getFinishPeopleData sends the new page; doRequestFall
        // lowers it again on failure.
        PageIndex++;
        getHttpURL();
    }

    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    private void  getStudyFinishData(){
        StudyFinishControl control=new StudyFinishControl(this,this);
        control.CompanyId=getIntent().getStringExtra("CompanyId");
        // The month key is getDataUtils.getTime() with its dashes removed.
        control.strYearMonth= getDataUtils.getTime().replace("-","");
        control.doRequest();
    }

    private void  getFinishPeopleData( String isFinsih){
        control=new FinishPeopleControl(this,this);
        control.CompanyId=getIntent().getStringExtra("CompanyId");
        control.strYearMonth= getDataUtils.getTime().replace("-","");
        control.isFinish=isFinsih;
        control.PageIndex=PageIndex;
        control.PageSize=20;
        control.doRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (control != null) {
            control.onDestroy();
            control = null;
        }
    }
}
