package com.bravatro.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jauker.widget.BadgeView;
import com.bravatro.R;
import com.bravatro.Utils.DialLogUtils;
import com.bravatro.Utils.SpUtils;
import com.bravatro.Utils.getDataUtils;
import com.bravatro.activity.FuWuDanWeiZhuanYi;
import com.bravatro.activity.HistoryActivity;
import com.bravatro.activity.NotesActivity;
import com.bravatro.activity.TongZhiActivity;
import com.bravatro.control.HomeInfoControl;
import com.bravatro.control.NotReadCountControl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.HomeInfoBean;
import com.bravatro.modle.bean.NotReadCountBean;
import com.bravatro.weidget.MyRing;

/**
 * Student home tab: this month's and the plan's study minutes with a ring of the month, the
 * unread badge on the messages entry, and the entries to the transfer screen (labelled with the
 * transfer tip when there is one), the notices, the messages box and this month's courseware.
 * Both requests run on every resume, so the figures and the badge are fresh after coming back
 * from those screens.
 */
public class HomeFragment extends BaseFragment {
    private MyRing ring;
    private TextView month_tv, plan_tv, transfer_tv, study_tv, notice_tv, notes_tv;
    private BadgeView badgeView;
    private String transferTip;

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.home_fragment, null);
    }

    @Override
    public void initFindById(View view) {
        ring = (MyRing) view.findViewById(R.id.home_ring);
        month_tv = (TextView) view.findViewById(R.id.home_month_tv);
        plan_tv = (TextView) view.findViewById(R.id.home_plan_tv);
        transfer_tv = (TextView) view.findViewById(R.id.home_transfer_tv);
        study_tv = (TextView) view.findViewById(R.id.home_study_tv);
        notice_tv = (TextView) view.findViewById(R.id.home_notice_tv);
        notes_tv = (TextView) view.findViewById(R.id.home_notes_tv);
        // The badge sits on the messages entry and stays hidden until a count above 0 arrives.
        badgeView = new BadgeView(getContext());
        badgeView.setTargetView(notes_tv);
        badgeView.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
        badgeView.setBadgeMargin(0, 5, 5, 0);
        badgeView.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        setLeft_iv(View.INVISIBLE);
        setright_iv(View.INVISIBLE);
        setTitle("首页", null);
    }

    @Override
    public void onResume() {
        super.onResume();
        getHomeInfo();
        new NotReadCountControl(this, getActivity()).doRequest();
    }

    private void getHomeInfo() {
        DialLogUtils.showDialog(getContext(), "加载中...");
        HomeInfoControl control = new HomeInfoControl(this, getActivity());
        control.StuId = (String) SpUtils.get(getActivity(), "StuId", "");
        control.CompanyId = (String) SpUtils.get(getActivity(), "Company", "");
        control.ProfessionId = (String) SpUtils.get(getActivity(), "ProfessionId", "");
        control.doRequest();
    }

    @Override
    protected void setListener() {
        transfer_tv.setOnClickListener(this);
        study_tv.setOnClickListener(this);
        notice_tv.setOnClickListener(this);
        notes_tv.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        if (v == study_tv) {
            // Single-month mode of HistoryActivity: no plan id or plan list, the month as "yyyy-MM".
            Bundle bundle = new Bundle();
            bundle.putString("StudyMonth", getDataUtils.getTime());
            bundle.putInt("type", 1);
            $startActivity(HistoryActivity.class, bundle);
        }
        if (v == notice_tv) {
            $startActivity(TongZhiActivity.class);
        }
        if (v == notes_tv) {
            $startActivity(NotesActivity.class);
        }
        if (v == transfer_tv) {
            // "2" is the transfer screen's own default training ownership; the tip is shown there.
            Bundle bundle = new Bundle();
            bundle.putString("isPeiXun", "2");
            bundle.putString("danwei_type", transferTip);
            $startActivity(FuWuDanWeiZhuanYi.class, bundle);
        }
    }

    @Override
    public void doRequestFall(String info, BaseBean mBaseBean) {
        DialLogUtils.closeDialog();
    }

    @Override
    public void doRequestSuccess(String info, BaseBean mBaseBean) {
        if (mBaseBean.mControlCode == BaseBean.ControlCode.HomeInfoControl) {
            DialLogUtils.closeDialog();
            HomeInfoBean bean = (HomeInfoBean) mBaseBean;
            if (bean.returnDate.size() > 0) {
                setInfo(bean.returnDate.get(0));
            }
        }
        if (mBaseBean.mControlCode == BaseBean.ControlCode.NotReadCountControl) {
            int count = ((NotReadCountBean) mBaseBean).returnDate;
            badgeView.setText(String.valueOf(count));
            badgeView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Basics are the minutes required and NotLearn the minutes still open, so the ring shows
     * {open, done} of the month and draws the done share in its centre. The transfer entry is
     * always offered; a non-empty isTransferTip is shown as its label.
     */
    private void setInfo(HomeInfoBean.ReturnDateBean info) {
        month_tv.setText("本月学时：" + info.mBasicsLearn + "分钟    未学：" + info.mNotLearn + "分钟    完成：" + info.mPer + "%");
        plan_tv.setText("计划学时：" + info.pBasicsLearn + "分钟    未学：" + info.pNotLearn + "分钟");
        double open = Double.valueOf(info.mNotLearn);
        ring.setTopTitle("本月学时完成率");
        ring.setList(new double[]{open, Double.valueOf(info.mBasicsLearn) - open});
        ring.invalidate();
        transferTip = info.isTransferTip;
        transfer_tv.setText(transferTip == null || transferTip.equals("") ? "服务单位转移" : transferTip);
        transfer_tv.setVisibility(View.VISIBLE);
    }
}
