/*
 * Shows a month's per-company supervision list inside SuperviseActivity, which it requires as host
 * because onCreate casts to it. The month starts from getDataUtils.getTime() and is shown in the
 * title. Tapping the title opens a DataUtils picker whose setDataTime callback replaces the month
 * and refetches. Each fetch replaces list, publishes it to SaveDataUtils.list and hands it to the
 * adapter. Tapping a row swaps the activity's supervise_ll container for an EnterpriseFragment for
 * that company and month.
 */
package com.bravatro.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravatro.R;
import com.bravatro.Utils.DataUtils;
import com.bravatro.Utils.DialLogUtils;
import com.bravatro.Utils.DrableTextUtils;
import com.bravatro.Utils.SaveDataUtils;
import com.bravatro.Utils.getDataUtils;
import com.bravatro.activity.SuperviseActivity;
import com.bravatro.adapter.SuperviseFragmentAdapter;
import com.bravatro.control.JianGuanControl1;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.JianGuanListBean1;
import com.bravatro.weidget.listview.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SuperviseFragment extends BaseFragment implements DataUtils.DataLinstener {

    private Context mContext;
    private RefreshListView refreshListView;
    JianGuanControl1 jianGuanControl1;
    private List<JianGuanListBean1.ReturnDateBean> list=new ArrayList<>();
    SuperviseFragmentAdapter adapter;
    private String date;
    SuperviseActivity activity;
     private ImageView left_iv;
    private TextView center_tv;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the view is built, because initFindById resolves resources through mContext.
        mContext=getActivity();
        activity= (SuperviseActivity) getActivity();
    }

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.supervise_fragment,null);
    }

    @Override
    public void initFindById(View view) {
        right_iv = (TextView) view.findViewById(R.id.right_iv);
        center_tv= (TextView) view.findViewById(R.id.center_tv);
        Drawable drawable=mContext.getResources().getDrawable(R.drawable.xiala_baise);
        DrableTextUtils.setTextDrable(mContext,center_tv,drawable,"rigth");
        left_iv= (ImageView) view.findViewById(R.id.back);
        refreshListView= (RefreshListView) view.findViewById(R.id.base_lv);
        adapter=new SuperviseFragmentAdapter(mContext,list);
        refreshListView.setAdapter(adapter);
        // The selected month lives in date, and both the request and the row clicks read it.
        date=getDataUtils.getTime();
        center_tv.setText(date);
        setLeft_iv(View.INVISIBLE);
        // The right control becomes an exit button that asks the host activity to confirm logging
        // out.
        right_iv.setVisibility(View.VISIBLE);
        Drawable drawable1 = getResources().getDrawable(R.drawable.exit);
        DrableTextUtils.setTextDrable(getContext(),right_iv,drawable1,"top");
        right_iv.setText("退出");
        right_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.exit_app("是否退出登录？");
            }
        });
    }

    @Override
    public void initData() {
        getJianGuanInfo();
    }

    @Override
    protected void setListener() {
        center_tv.setOnClickListener(this);
        adapter.setOnItemClickListner(new SuperviseFragmentAdapter.onItemClickLinttener() {
            @Override
            public void onItemClick(int position) {
                // When isPullRefreshEnable() is true the adapter position is one ahead of the list index, so
                // position - 1 is used. Position 0 in that state would index -1.
                if(refreshListView.isPullRefreshEnable()){
                    String Company=list.get(position-1).CompanyId;
                    SuperviseActivity activity= (SuperviseActivity) mContext;
                    // commit() only schedules the transaction, so setInfo below runs before the
                    // new fragment is attached to the container.
                    FragmentTransaction transaction=activity.fm.beginTransaction();
                    EnterpriseFragment fragment=new EnterpriseFragment();
                    transaction.replace(R.id.supervise_ll,fragment).commit();
                    fragment.setInfo(Company,list.get(position-1).CompanyName,position-1,date);
                } else {
                    String Company=list.get(position).CompanyId;
                    SuperviseActivity activity= (SuperviseActivity) mContext;
                    FragmentTransaction transaction=activity.fm.beginTransaction();
                    EnterpriseFragment fragment=new EnterpriseFragment();
                    transaction.replace(R.id.supervise_ll,fragment).commit();
                    fragment.setInfo(Company,list.get(position).CompanyName,position,date);
                }

            }
        });
    }

    @Override
    public void widgetClick(View v) {
        if(v==center_tv){
            new DataUtils(mContext,this).show();
        }
    }

    private void getJianGuanInfo(){
        DialLogUtils.showDialog(mContext,"加载中....");
        jianGuanControl1=new JianGuanControl1(this,mContext);
        // The dashes are stripped before sending, so a value shaped yyyy-MM goes out as yyyyMM.
        jianGuanControl1.strYearMonth=date.replace("-","");
        // The company filter is read from the host activity on every request.
        jianGuanControl1.CompanyId=((SuperviseActivity)mContext).Company;
        jianGuanControl1.doRequest();
    }

    @Override
    public void doRequestFall(String info, BaseBean mBaseBean) {
        DialLogUtils.closeDialog();
    }

    @Override
    public void doRequestSuccess(String info, BaseBean mBaseBean) {
        DialLogUtils.closeDialog();
        // Only responses tagged with this control code are handled; other beans just close the
        // dialog.
        if(mBaseBean!=null&&mBaseBean.mControlCode==BaseBean.ControlCode.JianGuanControl1){
            JianGuanListBean1  jianGuanListBean1= (JianGuanListBean1) mBaseBean;
            // The field is replaced as well as the adapter data, so the click handler indexes the
            // same rows the adapter shows.
            list=jianGuanListBean1.returnDate;
            SaveDataUtils.list=list;
            adapter.setListData(jianGuanListBean1.returnDate);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setDataTime(String startTime, String endTime) {
        // Only the start of the picked range is used; endTime is ignored and the new month is
        // fetched at once.
        date=startTime;
       center_tv.setText(date);
        getJianGuanInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
