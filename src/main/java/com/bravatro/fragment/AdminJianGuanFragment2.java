/*
 * Shows a monthly supervision summary as four selectable blocks and one ring chart, filtered by a
 * tab row and a month picker. Each load goes through getDataServer, which shows a loading dialog
 * and sends the month and the chosen profession id through a JianGuanHomeControl; doRequestSuccess
 * or doRequestFall then closes the dialog. On success the reply fills four MyRingBean objects,
 * their percentage labels and myRingBeenList, and setSelect redraws the ring for the block last
 * picked. The month string in date is shared by the label and every request.
 */
package com.bravatro.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravatro.R;
import com.bravatro.Utils.DataUtils;
import com.bravatro.Utils.DialLogUtils;
import com.bravatro.Utils.DrableTextUtils;
import com.bravatro.Utils.getDataUtils;
import com.bravatro.activity.SuperviseActivity;
import com.bravatro.control.JianGuanHomeControl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.JianGuanHomeBean;
import com.bravatro.modle.bean.MyRingBean;
import com.bravatro.weidget.RingView;

import java.util.ArrayList;
import java.util.List;

public class AdminJianGuanFragment2 extends BaseFragment implements DataUtils.DataLinstener {
    private TextView puhuo_tv, weihuo_tv;
    private TextView keyong_tv;
    private TextView sumTable_tv;
    private WindowManager manager;
    private float itemWidth = 0;

    private TextView view1;
    private LinearLayout analysis_ll1, analysis_ll2, analysis_ll3, analysis_ll4;
    private TextView analysis_tv1, analysis_tv2, analysis_tv3, analysis_tv4;
    private TextView chuzu_tv;

    private LinearLayout.LayoutParams params;
    private TextView zongbiao_tv;
    private RingView ringView;
    /**
     * Filled only by doRequestSuccess, in the order companies, staff, study-hour ratio, staff
     * completion ratio, so a block's position is its index here.
     */
    private List<MyRingBean> myRingBeenList = new ArrayList<>();
    JianGuanHomeControl homeControl = new JianGuanHomeControl(this, getActivity());
    private MyRingBean myRingBean1 = new MyRingBean();
    private MyRingBean myRingBean2 = new MyRingBean();
    private MyRingBean myRingBean3 = new MyRingBean();
    private MyRingBean myRingBean4 = new MyRingBean();
    private TextView admin_data;
    private TextView right_iv;
    private String date;
    private SuperviseActivity activity;

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_analysis_xml2, null);
    }

    @Override
    public void initData() {
        getDataServer("");
    }

    /**
     * A new control is built on every call, so each reload carries the current date and id; the
     * dialog shown here stays until a request callback or onResume closes it.
     */
    private void getDataServer(String professionId) {
        DialLogUtils.showDialog(getContext(), "加载中..");

        homeControl = new JianGuanHomeControl(this, getContext());
        // date is a year-month with hyphens, and the request gets it with the hyphens stripped.
        homeControl.strYearMonth = date.replace("-", "");
        homeControl.ProfessionId = professionId;
        homeControl.doRequest();
    }

    @Override
    protected void setListener() {
        analysis_ll1.setOnClickListener(this);
        analysis_ll2.setOnClickListener(this);
        analysis_ll3.setOnClickListener(this);
        analysis_ll4.setOnClickListener(this);
        sumTable_tv.setOnClickListener(this);
        keyong_tv.setOnClickListener(this);
        weihuo_tv.setOnClickListener(this);
        puhuo_tv.setOnClickListener(this);
        chuzu_tv.setOnClickListener(this);
        admin_data.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Dismisses a loading dialog that may still be showing when the fragment comes back to the
        // foreground.
        DialLogUtils.closeDialog();
    }

    private void setTextData(String title) {
        zongbiao_tv.setText(title);
    }

    /**
     * Runs only through BaseFragment.onClick, so clicks less than a second apart are dropped with
     * a toast before reaching here.
     */
    @Override
    public void widgetClick(View v) {
        if (v == analysis_ll1) {
            setSelect(0);
        }
        if (v == analysis_ll2) {
            setSelect(1);
        }
        if (v == analysis_ll3) {
            setSelect(2);
        }
        if (v == analysis_ll4) {
            setSelect(3);
        }
        if (v == admin_data) {
            new DataUtils(getContext(), this).show();
        }
        // The data tabs first move the highlight, then reload: sumTable_tv sends an empty id and
        // the other three send fixed ids; chuzu_tv only shows a no-data toast and leaves highlight
        // and data as they were.
        if (v == sumTable_tv) {
            setAdminHomeSelect(0);
            getDataServer("");
        }
        if (v == keyong_tv) {
            setAdminHomeSelect(1);
            getDataServer("2042");
        }
        if (v == weihuo_tv) {
            setAdminHomeSelect(2);
            getDataServer("2044");
        }
        if (v == puhuo_tv) {
            setAdminHomeSelect(3);
            getDataServer("2043");
        }
        if (v == chuzu_tv) {
            $toast("暂无数据");
        }
    }

    /**
     * Highlights one tab; index 0 to 4 maps to sumTable_tv, keyong_tv, weihuo_tv, puhuo_tv,
     * chuzu_tv in that order, and any other value clears all five.
     */
    private void setAdminHomeSelect(int index) {
        sumTable_tv.setSelected(index == 0);
        keyong_tv.setSelected(index == 1);
        weihuo_tv.setSelected(index == 2);
        puhuo_tv.setSelected(index == 3);
        chuzu_tv.setSelected(index == 4);
    }

    @Override
    public void initFindById(View view) {
        // The host must be a SuperviseActivity, since the exit button calls its exit_app.
        activity = (SuperviseActivity) getContext();
        date = getDataUtils.getTime();
        manager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // The division is on ints, so a 1080-pixel screen gives 270 and a 1078-pixel one gives 269
        // for view1's width.
        itemWidth = manager.getDefaultDisplay().getWidth() / 4;
        view1 = (TextView) view.findViewById(R.id.view);
        analysis_ll1 = (LinearLayout) view.findViewById(R.id.analysis_ll1);
        analysis_ll2 = (LinearLayout) view.findViewById(R.id.analysis_ll2);
        analysis_ll3 = (LinearLayout) view.findViewById(R.id.analysis_ll3);
        analysis_ll4 = (LinearLayout) view.findViewById(R.id.analysis_ll4);

        analysis_tv1 = (TextView) view.findViewById(R.id.analysis_tv1);
        analysis_tv2 = (TextView) view.findViewById(R.id.analysis_tv2);
        analysis_tv3 = (TextView) view.findViewById(R.id.analysis_tv3);
        analysis_tv4 = (TextView) view.findViewById(R.id.analysis_tv4);

        sumTable_tv = (TextView) view.findViewById(R.id.sumTable_tv);
        keyong_tv = (TextView) view.findViewById(R.id.keyong_tv);
        weihuo_tv = (TextView) view.findViewById(R.id.weihuo_tv);
        puhuo_tv = (TextView) view.findViewById(R.id.puhuo_tv);
        chuzu_tv = (TextView) view.findViewById(R.id.chuzu_tv);

        ringView = (RingView) view.findViewById(R.id.ringView111);
        zongbiao_tv = (TextView) view.findViewById(R.id.zongbiao_tv);
        admin_data = (TextView) view.findViewById(R.id.admin_data);
        // Needs at least one hyphen in date, otherwise the [1] index throws; the two parts become
        // the label as year followed by 年 and month followed by 月.
        admin_data.setText(date.split("-")[0] + "年" + date.split("-")[1] + "月");
        // This right_iv hides BaseFragment's field of the same name, so the base class's
        // setright_iv does not touch it.
        right_iv = (TextView) view.findViewById(R.id.right_iv);

        params = (LinearLayout.LayoutParams) view1.getLayoutParams();
        params.width = (int) itemWidth;
        view1.setLayoutParams(params);

        setTitle("首页");
        setLeft_iv(View.INVISIBLE);
        right_iv.setVisibility(View.VISIBLE);
        right_iv.setText("退出");
        Drawable drawable = getResources().getDrawable(R.drawable.exit);
        DrableTextUtils.setTextDrable(getContext(), right_iv, drawable, "top");
        setAdminHomeSelect(0);
        right_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.exit_app("是否退出登录？");
            }
        });
    }

    /**
     * Block shown in the ring; it starts at 1, so the first successful load draws the staff ring,
     * and later loads keep whichever block was last tapped.
     */
    private int index = 1;

    private void setSelect(int index) {
        analysis_ll1.setSelected(index == 0);
        analysis_ll2.setSelected(index == 1 || index == 4);
        analysis_ll3.setSelected(index == 2);
        analysis_ll4.setSelected(index == 3);

        // Before the first successful load the list is empty, so a tap only moves the highlight
        // and index keeps its old value.
        if (myRingBeenList == null || myRingBeenList.size() == 0) {
            return;
        }
        this.index = index;
        MyRingBean ringBean = myRingBeenList.get(this.index);
        Log.e("=======999999", ringBean.getFinish() + "==" + ringBean.getNofinish() + "===index" + this.index);
        // The ring gets the finished part and the whole; 4 finished and 6 not finished are drawn
        // as 4 of 10.
        float Sum = (float) (ringBean.getFinish() + ringBean.getNofinish());
        ringView.setFinish((float) ringBean.getFinish(), Sum);
        setTextData(ringBean.getTopTitle());
    }

    /**
     * Called by the DataUtils picker opened from admin_data; only startTime is used, and a new
     * month resets to the first tab and reloads with an empty id.
     */
    @Override
    public void setDataTime(String startTime, String endTime) {
        date = startTime;
        admin_data.setText(date.split("-")[0] + "年" + date.split("-")[1] + "月");
        setAdminHomeSelect(0);
        getDataServer("");
    }

    /**
     * On failure only the dialog closes; labels, rings and myRingBeenList keep the previous
     * values.
     */
    @Override
    public void doRequestFall(String info, BaseBean mBaseBean) {
        DialLogUtils.closeDialog();
    }

    @Override
    public void doRequestSuccess(String info, BaseBean mBaseBean) {
        DialLogUtils.closeDialog();
        // The same four bean objects are overwritten on each load, so the list is cleared first to
        // keep exactly four entries.
        myRingBeenList.clear();

        JianGuanHomeBean bean = (JianGuanHomeBean) mBaseBean;
        // Both ratios are formatted by getDataUtils.decimalFormat and parsed back to doubles
        // below, where they are treated as values out of 100.
        String stuRatio = getDataUtils.decimalFormat().format(Double.valueOf(bean.returnDate.StuRatio));//学时完成率
        String peopleRate = getDataUtils.decimalFormat().format(Double.valueOf(bean.returnDate.FinishRatioM));//人员完成率
        // No company in the month is drawn as 0 finished out of 100, so it reads 0.00%. With 10
        // companies and 4 finished, the ring is 4 of 10 and the label is "40.00%".
        if (bean.returnDate.comNumM == 0) {
            myRingBean1.setNofinish(100.0);
            myRingBean1.setFinish(0);
        } else {
            myRingBean1.setNofinish(bean.returnDate.comNumM - bean.returnDate.comFinishM);
            myRingBean1.setFinish(bean.returnDate.comFinishM);
        }
        myRingBean1.setTopTitle("企业数" + bean.returnDate.comNumM + "个");
        float Sum = (float) (myRingBean1.getFinish() + myRingBean1.getNofinish());//已完成和待完成总和
        double finish = myRingBean1.getFinish();
        // Forcing 1 keeps the percentage finite should Sum ever be 0.
        if (Sum == 0) {
            Sum = 1;
        }
        float temp = (float) ((finish / Sum) * 100);
        analysis_tv1.setText(String.format("%.2f%%", (Float.valueOf(temp))) + "");

        // Same rule as the company ring: no staff gives 0 of 100, and 200 staff with 150 finished
        // gives 150 of 200, shown as 75.00%.
        if (bean.returnDate.stuNumM == 0) {
            myRingBean2.setNofinish(100);
            myRingBean2.setFinish(0);
        } else {
            myRingBean2.setNofinish(bean.returnDate.stuNumM - bean.returnDate.FinishM);
            myRingBean2.setFinish(bean.returnDate.FinishM);
        }
        myRingBean2.setTopTitle("从业人员数" + bean.returnDate.stuNumM + "人");
        float Sum2 = (float) (myRingBean2.getFinish() + myRingBean2.getNofinish());//已完成和待完成总和
        double finish1 = myRingBean2.getFinish();
        if (Sum2 == 0) {
            Sum2 = 1;
        }
        float temp2 = (float) ((finish1 / Sum2) * 100);
        analysis_tv2.setText(String.format("%.2f%%", (Float.valueOf(temp2))) + "");

        // A ratio of 85.5 becomes 85.5 finished and 14.5 not finished, so this ring always sums to
        // 100.
        myRingBean3.setNofinish(100 - Double.valueOf(stuRatio));
        myRingBean3.setFinish(Double.valueOf(stuRatio));
        myRingBean3.setTopTitle("学时完成率");
        // analysis_tv3 prints the re-parsed double while analysis_tv4 prints the formatted string
        // as is, so "85.50" would show here as 85.5%.
        analysis_tv3.setText(Double.valueOf(stuRatio) + "%");

        myRingBean4.setNofinish(100 - Double.valueOf(peopleRate));
        myRingBean4.setFinish(Double.valueOf(peopleRate));
        myRingBean4.setTopTitle("从业人员完成率");
        analysis_tv4.setText(peopleRate + "%");


        myRingBeenList.add(myRingBean1);
        myRingBeenList.add(myRingBean2);
        myRingBeenList.add(myRingBean3);
        myRingBeenList.add(myRingBean4);
        // Redraws the ring and title for the remembered block now that the list holds data.
        setSelect(index);
    }
}
