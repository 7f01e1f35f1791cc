/*
 * Lists the finished or unfinished people of one company for the current month in pages of 20,
 * with pull-to-refresh and load-more. The company id, the finish flag and the title come from the
 * intent. PageIndex is shared by the list callbacks and the results: refresh sets it to 1,
 * load-more raises it before the request, and a failure lowers it again. A success replaces the
 * rows for page 1 and appends them for later pages.
 */
package com.bravatro.activity;

import android.view.View;

import com.bravatro.R;
import com.bravatro.Utils.DialLogUtils;
import com.bravatro.Utils.getDataUtils;
import com.bravatro.adapter.FinishPeopleAdapter;
import com.bravatro.control.FinishPeopleControl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.FinishPeopleBean;
import com.bravatro.weidget.listview.RefreshListView;

import java.util.ArrayList;
import java.util.List;

/** 完成情况查询——完成/未完成人员详情 */

public class FinishPeopleActivity extends BaseActivity implements RefreshListView.IRefreshListViewListener {
    private FinishPeopleAdapter adapter;
    private RefreshListView listView;
    /**
     * Rows of every page loaded so far; the adapter was also created with this list.
     */
    List<FinishPeopleBean.ReturnDateBean> list;
    private int PageIndex = 1;

    @Override public void doRequestFall(String info, BaseBean mBaseBean) {
        // Load-more is turned back on so the failed page can be asked for again.
        listView.setPullLoadEnable(true);
        DialLogUtils.closeDialog();
        // The indicators stop, and a failed page is asked for again on the next load-more.
        onLoad();
        // PageIndex never drops below 1.
        if (PageIndex > 1) PageIndex--;
    }

    @Override public void doRequestSuccess(String info, BaseBean mBaseBean) {
        DialLogUtils.closeDialog();
        if (mBaseBean.mControlCode == BaseBean.ControlCode.FinishPeopleControl) {
            onLoad();
            FinishPeopleBean bean = (FinishPeopleBean) mBaseBean;
            // Page 1 comes from either the first load or a pull-to-refresh.
            if (PageIndex == 1) {
                if (bean.returnDate == null || bean.returnDate.size() == 0) {
                    listView.setVisibility(View.GONE);
                } else {
                    // Page 1 goes to the adapter as returned, and list is refilled with it so
                    // later pages append after these rows.
                    adapter.setListData(bean.returnDate);
                    list.clear();
                    list.addAll(bean.returnDate);

                }
                // A refresh turns load-more back on after an empty page had switched it off.
                listView.setPullLoadEnable(true);
            } else {
                if (bean.returnDate == null || bean.returnDate.size() == 0) {//到底部拉到没数据的时候就不能加载更多，
                    // An empty later page stops paging until the next refresh.
                    listView.setPullLoadEnable(false);
                } else {
                    list.addAll(bean.returnDate);
                    // The adapter gets every row loaded so far, e.g. 20 + 20 = 40 after page 2.
                    adapter.setListData(list);
                  if(list.size()>= 10){
                      listView.setLoad(true);
                  }
                }
            }

        }
    }

    @Override protected int getLayoutId() { return R.layout.activity_finishpeople; }

    @Override protected void initView() {
        listView = $findViewById(R.id.refresh_lv);
        listView.setPullLoadEnable(true);//上拉加载更多
        listView.setPullRefreshEnable(true);//下拉刷新
        listView.setRefreshListViewListener(this);
        list = new ArrayList<>();
        adapter = new FinishPeopleAdapter(this, list);
        listView.setAdapter(adapter);
        setBack_iv();
    }

    @Override protected void setListener() {

    }

    @Override protected void initData() { String title = getIntent().getStringExtra("title");
        setCent_tv(title);
        getFinishPeopleData();
    }

    @Override public void widgetClick(View v) {

    }

    @Override public void onRefresh() {
        // On success, page 1 clears and refills list, so a refresh drops the pages loaded before
        // it.
        PageIndex = 1;
        getFinishPeopleData();
    }

    /**
     * PageIndex goes up before the request; doRequestFall takes it back when the page fails.
     */
    @Override public void onLoadMore() {
        PageIndex++;
        getFinishPeopleData();
    }

    private void getFinishPeopleData() {
        DialLogUtils.showDialog(this, "加载中...");
        FinishPeopleControl control = new FinishPeopleControl(this, this);
        control.CompanyId = getIntent().getStringExtra("CompanyId");
        // Current month from getDataUtils.getTime, with the dashes removed.
        control.strYearMonth = getDataUtils.getTime().replace("-", "");
        control.isFinish = getIntent().getStringExtra("isFinish");
        control.PageSize = 20;
        control.PageIndex = PageIndex;
        control.doRequest();
    }

    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

}
