/*
 * Lists per-company data for one month and opens a detail screen for a tapped company. The month
 * lives in date and is shown in center_tv; tapping center_tv opens a DataUtils picker whose
 * setDataTime stores the new month and reloads. getHttpData loads through a DataFragmentControl on
 * every onResume and after each month change, and doRequestSuccess swaps both the adapter's rows
 * and the list the item click reads. The title bar is set up here by hand, with an exit button
 * that calls SuperviseActivity.exit_app with a confirmation prompt.
 */
package com.bravatro.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravatro.R;
import com.bravatro.Utils.DataUtils;
import com.bravatro.Utils.DialLogUtils;
import com.bravatro.Utils.DrableTextUtils;
import com.bravatro.Utils.getDataUtils;
import com.bravatro.activity.DetailsActivity;
import com.bravatro.activity.SuperviseActivity;
import com.bravatro.adapter.DataFragmentAdapter;
import com.bravatro.control.DataFragmentControl;
import com.bravatro.control.JianGuanControl1;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.DataFragmentBean;
import com.bravatro.weidget.listview.RefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DataFristFragment extends BaseFragment implements DataUtils.DataLinstener {

    DataFragmentControl dataFragmentControl;
    private RefreshListView refreshListView;
    private List<DataFragmentBean.ReturnDateBean> list = new ArrayList<>();
    DataFragmentAdapter adapter;
    private TextView center_tv;
    private Context mContext;
    private String CompanyId;
    private String date;
    JianGuanControl1 jianGuanControl1;
    private SuperviseActivity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a SuperviseActivity; the same object is kept as mContext for resources,
        // dialogs and intents.
        activity = (SuperviseActivity) (mContext = getActivity());
        CompanyId = "0";
    }

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.supervise_fragment, null);
    }

    /**
     * Nothing here: the first load comes from onResume, which also reloads each time the fragment
     * returns.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initFindById(View view) {
        right_iv = (TextView) view.findViewById(R.id.right_iv);
        left_iv = (ImageView) view.findViewById(R.id.back);
        center_tv = (TextView) view.findViewById(R.id.center_tv);
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.xiala_baise);
        DrableTextUtils.setTextDrable(mContext, center_tv, drawable, "rigth");
        date = getDataUtils.getTime();
        center_tv.setText(date);
        refreshListView = (RefreshListView) view.findViewById(R.id.base_lv);
        refreshListView.setLoad(true);
        adapter = new DataFragmentAdapter(mContext, list);
        refreshListView.setAdapter(adapter);
        // This listener is replaced by the one setLeft_iv installs a few lines later; both finish
        // the activity.
        left_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        setLeft_iv(View.INVISIBLE);
        right_iv.setVisibility(View.VISIBLE);
        right_iv.setText("退出");
        Drawable drawable1 = getResources().getDrawable(R.drawable.exit);
        DrableTextUtils.setTextDrable(getContext(), right_iv, drawable1, "top");
        right_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.exit_app("是否退出登录？");
            }
        });
    }

    /**
     * The company id stays at the value set in onCreate, so only the month changes between
     * requests; the dialog stays until a request callback closes it.
     */
    private void getHttpData() {
        DialLogUtils.showDialog(mContext, "加载中....");
        dataFragmentControl = new DataFragmentControl(this, mContext);
        dataFragmentControl.strYearMonth = date.replace("-", "");
        dataFragmentControl.CompanyId = CompanyId;
        dataFragmentControl.doRequest();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, for example after coming back from DetailsActivity.
        getHttpData();
    }

    @Override
    protected void setListener() {
        center_tv.setOnClickListener(this);
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When isPullRefreshEnable() is true, row positions are one ahead of list indices, hence
                // position - 1.
                if (refreshListView.isPullRefreshEnable()) {
                    String CompanyId = list.get(position - 1).CompanyId;
                    // The whole current list is passed as a Serializable extra along with the
                    // tapped company's id and name and the month.
                    mContext.startActivity(new Intent(mContext, DetailsActivity.class).putExtra("list", (Serializable) list)
                            .putExtra("Company", CompanyId).putExtra("date", date).putExtra("Name", list.get(position - 1).CompanyName));
                } else {
                    String CompanyId = list.get(position).CompanyId;
                    mContext.startActivity(new Intent(mContext, DetailsActivity.class).putExtra("list", (Serializable) list)
                            .putExtra("Company", CompanyId).putExtra("date", date).putExtra("Name", list.get(position).CompanyName));
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        if (v == center_tv) {
            new DataUtils(mContext, this).show();
        }
    }


    @Override
    public void doRequestFall(String info, BaseBean mBaseBean) {
        DialLogUtils.closeDialog();
    }

    @Override
    public void doRequestSuccess(String info, BaseBean mBaseBean) {
        DialLogUtils.closeDialog();
        // A null reply leaves the previous rows in place.
        if (mBaseBean != null) {
            DataFragmentBean dataFragmentBean = (DataFragmentBean) mBaseBean;

            // list is reassigned so item clicks index the same rows the adapter now shows.
            list = dataFragmentBean.returnDate;
            adapter.setData(dataFragmentBean.returnDate);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only startTime is used; the month is shown as stored, then reloaded.
     */
    @Override
    public void setDataTime(String startTime, String endTime) {
        date = startTime;
        center_tv.setText(date);
        getHttpData();
    }
}
