/*
 * Shows the current month's companies from a single FinishEnterpriseControl request, with
 * pull-to-refresh and load-more turned off. Tapping a row opens DetailsActivity with that
 * company's id and name and the current month, the extras DetailsActivity reads. The click handler
 * reads list, which each successful response replaces with the returned rows.
 */
package com.bravatro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bravatro.R;
import com.bravatro.Utils.DialLogUtils;
import com.bravatro.Utils.LogUtils;
import com.bravatro.Utils.getDataUtils;
import com.bravatro.adapter.FinishEnterpriseAdapter;
import com.bravatro.control.FinishEnterpriseControl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.FinishEnterpriseBean;
import com.bravatro.weidget.listview.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class FinsihsEnterpriseActivity extends BaseActivity {
    private RefreshListView listView;
    private TextView center_tv;
    private FinishEnterpriseAdapter adapter;
    /**
     * Starts empty as the adapter's first list and is replaced by the rows a successful response
     * returns.
     */
    private List<FinishEnterpriseBean.ReturnDateBean> list = new ArrayList<>();
    FinishEnterpriseControl control;

    @Override
    public void doRequestFall(String info, BaseBean mBaseBean) {
        // After a failure the view keeps whatever it showed before.
        DialLogUtils.closeDialog();
    }

    @Override
    public void doRequestSuccess(String info, BaseBean mBaseBean) {
        DialLogUtils.closeDialog();
        if (mBaseBean.mControlCode == BaseBean.ControlCode.FinishEnterpriseControl) {
            FinishEnterpriseBean ben = (FinishEnterpriseBean) mBaseBean;
            adapter.setListData(ben.returnDate);
            list.clear();
            // list now points to the same rows setListData received, so click positions index the
            // entries on screen.
            list = ben.returnDate;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_finishenterprise;
    }

    @Override
    protected void initView() {
        listView = $findViewById(R.id.base_lv);
        listView.setPullRefreshEnable(false);//下拉刷新
        listView.setLoad(false);//上拉加载更多

        setBack_iv();
        adapter = new FinishEnterpriseAdapter(this, list);
        listView.setAdapter(adapter);
    }


    @Override
    protected void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                LogUtils.e("FinsihsEnterpriseActivity==", position + "=====");
                // A position equal to list.size() is not a data row and is ignored; smaller
                // positions index list directly.
                if (list.size() != position) {//如果为刷新的  头布局刷新的
                    bundle.putString("Company", list.get(position).CompanyId);
                    // DetailsActivity removes the dashes from this value before it sends its
                    // request.
                    bundle.putString("date", getDataUtils.getTime());
                    bundle.putString("Name", list.get(position).CompanyName);
                    $startActivity(DetailsActivity.class, bundle);
                }

            }
        });
    }

    @Override
    protected void initData() {
        String title = getIntent().getStringExtra("title");
        setCent_tv(title);
        getFinishEnterpriseData();
    }

    @Override
    public void widgetClick(View v) {

    }

    private void getFinishEnterpriseData() {
        DialLogUtils.showDialog(this, "努力加载中...");
        control = new FinishEnterpriseControl(this, this);
        // The same current month as the detail screen uses, with the dashes removed.
        control.strMonth = getDataUtils.getTime().replace("-", "");
        control.doRequest();


    }

    //销毁
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // control is set by getFinishEnterpriseData, which initData calls.
        control.Destory();
        control = null;

    }
}
