/*
 * Shows completion statistics for a chosen month range as totals, a pie chart and a list of rows.
 * The DataUtils date dialog reports a range through setDataTime, which stores it in the two time
 * labels. getData reads those labels back into a JianGuanControl request, whose reply arrives in
 * doRequestSuccess. That callback replaces the shared list, recomputes the person and company
 * totals, refreshes the adapter and posts message 0 so the handler draws the chart afterwards. The
 * two tabs post 0 or 1 to redraw the chart from the same list, grouping rows by hoursRatio or by
 * FinishRatio.
 */
package com.bravatro.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.bravatro.R;
import com.bravatro.Utils.DataUtils;
import com.bravatro.Utils.ListViewUtils;
import com.bravatro.Utils.LogUtils;
import com.bravatro.Utils.PieChartUtils;
import com.bravatro.adapter.JianGuanAdapter;
import com.bravatro.control.JianGuanControl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.JianGuanListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.achartengine.GraphicalView;

public class JianGuanActivity extends BaseActivity implements DataUtils.DataLinstener {


    private LinearLayout linearLayout;
    private TableRow table_layou1;
    /**
     * Window height in pixels, read once in initView; the table row gets a sixth of it and each
     * chart container a third, so 1920 gives 320 and 640.
     */
    private int windHight;

    private TextView yehuwancheng_tv;
    private TableRow table_layou2;
    private WindowManager manager;
    private LinearLayout left_ll, right_ll;
    private View left_view, right_view;
    private JianGuanAdapter adapter;
    /**
     * Bucket values shared by both chart paths: first counts of rows in [0,0.3), [0.3,0.6),
     * [0.6,0.9) and [0.9,1], then those counts divided by the row count.
     */
    private double SanShi, San_Liu, Liu_Jiu, Jiushi;
    private TextView yewu_Count;
    private TextView yehu_count;
    private int SumYeHu = 0;
    private int SumWu = 0;
    private TextView perionsFinish_tv;
    private TextView perison_NoFinish_tv;
    private TextView qiYeFinish_tv;
    private TextView qiYeNoFinish_tv;
    private TextView startTime_tv;
    private TextView endTiem_tv;
    private ListView lv;
    private TableLayout table_layout;
    /**
     * Built without a looper argument, so it runs on the thread that creates the activity; message
     * 0 charts hoursRatio and message 1 charts FinishRatio.
     */
    private Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // No rows yet (a tab tapped before any data): there are no shares to draw.
            if (list.isEmpty()) {
                return;
            }
            switch (msg.what) {
                case 0:
                    setRoatMethed();
                    break;
                case 1:
                    setRoatMethed2();
                    break;

            }
        }
    };
    /**
     * Results of tongji: summed Finish and NoFinish values, and the number of rows whose NoFinish
     * is zero or nonzero.
     */
    private int PersionFinish = 0;
    private int PersionNoFinsh = 0;
    private int qiYeFinish = 0;
    private int qiYeNoFinish = 0;
    /**
     * Rows from the last non-empty reply, replaced wholesale rather than appended; tongji,
     * Calculation and both chart methods read it.
     */
    private List<JianGuanListBean.ReturnDateBean> list = new ArrayList<>();
    private TextView title_tu;
    GraphicalView graphicalView;

    /**
     * A failed request leaves the current figures, chart and list as they are.
     */
    @Override
    public void doRequestFall(String info, BaseBean mBaseBean) {

    }

    @Override
    public void doRequestSuccess(String info, BaseBean mBaseBean) {
        LogUtils.e("====wowoweowfnw", ((JianGuanListBean) mBaseBean).returnDate.size() + "====");
        // An empty reply only shows a toast, so the previous rows and figures stay on screen.
        if (((JianGuanListBean) mBaseBean).returnDate.size() == 0) {
            $toast("暂无数据");
        } else {
            LogUtils.e("================", list.size() + "=======");
            // Assigned first because tongji, Calculation and the posted chart message all read
            // this field rather than the reply.
            list = ((JianGuanListBean) mBaseBean).returnDate;
            // Parse errors in the totals are swallowed, so the company figures, the chart and the
            // list below still refresh.
            try {
                tongji();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Calculation(((JianGuanListBean) mBaseBean).returnDate);

            // New data always redraws the hoursRatio chart, whichever tab was tapped last.
            hander.sendEmptyMessage(0);
            adapter.setAdapterData(((JianGuanListBean) mBaseBean).returnDate);
            adapter.notifyDataSetChanged();
            ListViewUtils.setListViewHeightBasedOnChildren(lv, this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jianguan_xml;
    }

    @Override
    protected void initView() {
        setCent_tv("安全学习");
        setBack_iv();
        manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windHight = manager.getDefaultDisplay().getHeight();
        linearLayout = $findViewById(R.id.ll_bing);
        yehuwancheng_tv = (TextView) findViewById(R.id.yehuwancheng_tv);
        left_ll = $findViewById(R.id.left_ll);
        right_ll = $findViewById(R.id.right_ll);

        left_view = $findViewById(R.id.left_view);
        right_view = $findViewById(R.id.right_view);

        yewu_Count = $findViewById(R.id.yeWu_Sum);
        yehu_count = $findViewById(R.id.yehu_Count);
        perionsFinish_tv = $findViewById(R.id.persionFinish_tv);
        perison_NoFinish_tv = $findViewById(R.id.periosnNoFinish_tv);

        qiYeNoFinish_tv = $findViewById(R.id.qiNoFinish_tv);
        qiYeFinish_tv = $findViewById(R.id.qiFinish_tv);
        title_tu = $findViewById(R.id.title_tu);

        lv = $findViewById(R.id.lv);
        startTime_tv = $findViewById(R.id.start_time_tv);
        endTiem_tv = $findViewById(R.id.end_time_tv);
        // The date picker reports its choice back through setDataTime on this activity.
        setTableRowLayout($findViewById(R.id.table_layout), windHight / 6);
        $findViewById(R.id.riqi_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DataUtils(JianGuanActivity.this, JianGuanActivity.this).show();
            }
        });
    }

    /**
     * 基础数据的计算
     */
    private void tongji() {
        PersionFinish = 0;
        PersionNoFinsh = 0;
        qiYeFinish = 0;
        qiYeNoFinish = 0;
        for (int i = 0; i < list.size(); i++) {
            // Finish and NoFinish come as strings; for rows (5,0) and (3,2) the totals are 8
            // finished and 2 unfinished people, with 1 finished and 1 unfinished company.
            int perison = Integer.valueOf(list.get(i).Finish);
            int noPersion = Integer.valueOf(list.get(i).NoFinish);
            // A row counts as a finished company only when none of its people are unfinished.
            if (noPersion == 0) {
                qiYeFinish++;
            }
            if (noPersion != 0) {
                qiYeNoFinish++;
            }
            PersionFinish += perison;
            PersionNoFinsh += noPersion;
        }
        perionsFinish_tv.setText("已完成人数：" + PersionFinish);
        perison_NoFinish_tv.setText("未完成人数：" + PersionNoFinsh);
        qiYeFinish_tv.setText("已完成企业：" + qiYeFinish);
        qiYeNoFinish_tv.setText("未完成企业：" + qiYeNoFinish);
    }

    /***
     * 业户的计算
     */

    private void Calculation(List<JianGuanListBean.ReturnDateBean> dateList) {
        try {
            SumYeHu = 0;
            for (int i = 0; i < dateList.size(); i++) {
                try {
                    // Walks list with dateList's bound, which matches because the caller assigned
                    // list from the same reply; a row whose stuNum fails to parse adds nothing.
                    SumYeHu = SumYeHu + Integer.valueOf(list.get(i).stuNum);
                } catch (Exception e) {

                }

            }
            // The first label gets the summed stuNum values and the second the number of rows.
            yewu_Count.setText("" + SumYeHu);
            yehu_count.setText(dateList.size() + "");
        } catch (Exception e) {
        }
    }

    /**
     * 数据加载的方法
     */

    private void getData() {
        JianGuanControl control = new JianGuanControl(this, this);
        // The query range is whatever the two time labels show, so setDataTime must write them
        // before calling here.
        control.startMonth = startTime_tv.getText().toString();
        control.endMonth = endTiem_tv.getText().toString();
        control.doRequest();
    }

    private void setTableRowLayout(View view, int hight) {
        WindowManager systemservice = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The cast requires the view to sit in a LinearLayout; setFralayoutLayout does the same
        // for a FrameLayout parent.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        lp.height = hight;
        view.setLayoutParams(lp);
    }

    private void setFralayoutLayout(View view, int hight) {
        WindowManager systemservice = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();

        lp.height = hight;
        view.setLayoutParams(lp);
    }

    @Override
    protected void setListener() {
        left_ll.setOnClickListener(this);
        right_ll.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getData();
        // The adapter starts with the empty list; doRequestSuccess later pushes each reply through
        // setAdapterData.
        adapter = new JianGuanAdapter(this, list);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    private void setTU() {
        // Clears the previous chart so each redraw leaves a single pie in the container.
        linearLayout.removeAllViews();
        Map<String, Double> map = new HashMap<>();
        LogUtils.e("shehizmao====", SanShi + "===========" + San_Liu + "===" + Liu_Jiu + "===" + Jiushi);
        map.clear();
        map.put("30%以下", SanShi);
        map.put("30%-60%", San_Liu);
        map.put("60%-90%", Liu_Jiu);
        map.put("90%以上", Jiushi);
        title_tu.setText("业户完成率");
        PieChartUtils pieChartUtils = new PieChartUtils(map, this, "业户完成率");
        // Gives the chart container a third of the window height before the pie is added.
        setTableRowLayout(findViewById(R.id.ll_famyaou), windHight / 3);
        linearLayout.addView(pieChartUtils.getPieView());
    }

    /***
     *计算业户完成
     */
    private void setRoatMethed() {
        // Zeroes the buckets first; otherwise a second tap would add new counts on top of the
        // earlier fractions.
        setCanShuZhiLing();
        for (int i = 0; i < list.size(); i++) {

            // For ratios 0.1, 0.5, 0.95 and 1.2 over four rows the buckets end as 0.25, 0.25, 0
            // and 0.25.
            float ratio = Float.valueOf(list.get(i).hoursRatio);
            LogUtils.e("tag===", ratio + "========");
            if (ratio >= 0 && ratio < 0.3) {
                SanShi++;
                LogUtils.e("sanshi===", SanShi + "========");
            }
            if (ratio >= 0.3 && ratio < 0.6) {
                San_Liu++;
                LogUtils.e("San_Liu===", San_Liu + "========");
            }
            if (ratio >= 0.6 && ratio < 0.9) {
                Liu_Jiu++;
                LogUtils.e("Liu_Jiu===", Liu_Jiu + "========");
            }
            // The top bucket includes 1, while values below 0 or above 1 fall in no bucket, so the
            // four fractions can sum to less than 1.
            if (ratio >= 0.9 && ratio <= 1) {
                Jiushi++;
                LogUtils.e("Jiushi===", Jiushi + "========");
            }

        }
        // The handler returns early on an empty list, so the row count here is never zero.
        SanShi = SanShi / list.size();
        San_Liu = San_Liu / list.size();
        Liu_Jiu = Liu_Jiu / list.size();
        Jiushi = Jiushi / list.size();
        setTU();

    }

    private void setRoatMethed2() {
        setCanShuZhiLing();
        for (int i = 0; i < list.size(); i++) {

            // Same bucketing as setRoatMethed, but on FinishRatio, feeding the person completion
            // chart.
            float ratio = Float.valueOf(list.get(i).FinishRatio);
            LogUtils.e("tag===", ratio + "========");
            if (ratio >= 0 && ratio < 0.3) {
                SanShi++;
                LogUtils.e("sanshi===", SanShi + "========");
            }
            if (ratio >= 0.3 && ratio < 0.6) {
                San_Liu++;
                LogUtils.e("San_Liu===", San_Liu + "========");
            }
            if (ratio >= 0.6 && ratio < 0.9) {
                Liu_Jiu++;
                LogUtils.e("Liu_Jiu===", Liu_Jiu + "========");
            }
            if (ratio >= 0.9 && ratio <= 1) {
                Jiushi++;
                LogUtils.e("Jiushi===", Jiushi + "========");
            }

        }
        // Fractions are taken over the row count, as in setRoatMethed.
        SanShi = SanShi / list.size();
        San_Liu = San_Liu / list.size();
        Liu_Jiu = Liu_Jiu / list.size();
        Jiushi = Jiushi / list.size();

        LogUtils.e("总数===", SanShi + "==" + San_Liu + "==" + Liu_Jiu + "==" + Jiushi);

        setTU2();


    }

    private void setCanShuZhiLing() {
        SanShi = 0;
        San_Liu = 0;
        Liu_Jiu = 0;
        Jiushi = 0;
    }

    private void setTU2() {
        LogUtils.e("shehizmao====321", SanShi + "===========");
        linearLayout.removeAllViews();
        Map<String, Double> map = new HashMap<>();
        map.clear();
        map.put("30%以下", SanShi);
        map.put("30%-60%", San_Liu);
        map.put("60%-90%", Liu_Jiu);
        map.put("90%以上", Jiushi);
        title_tu.setText("人员完成率");
        PieChartUtils pieChartUtils = new PieChartUtils(map, this, "人员完成率");
        // Sizes ll3 rather than the container setTU sizes, through its FrameLayout parameters.
        setFralayoutLayout(findViewById(R.id.ll3), windHight / 3);
        linearLayout.addView(pieChartUtils.getPieView());
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void widgetClick(View v) {
        // Each tab posts its chart message and marks its own indicator red while turning the other
        // white.
        if (v == left_ll) {
            hander.sendEmptyMessage(0);
            left_view.setBackground(new ColorDrawable(0xffff0000));
            right_view.setBackground(new ColorDrawable(0xffffffff));
        }
        if (v == right_ll) {
            hander.sendEmptyMessage(1);
            left_view.setBackground(new ColorDrawable(0xffffffff));
            right_view.setBackground(new ColorDrawable(0xffff0000));
        }

    }

    @Override
    public void setDataTime(String startTime, String endTime) {
        // The labels are written before getData because that method reads the range back from
        // them.
        startTime_tv.setText(startTime);
        endTiem_tv.setText(endTime);
        getData();
    }
}
