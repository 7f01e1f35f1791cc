/*
 * Shows study statistics for a company over a month range. It requests rows through
 * GetZheXianDataControl, then turns the response into summary labels, a line chart and a list.
 * initData attaches the adapter and makes the first request. Tapping riqi_ll opens a DataUtils
 * picker whose setDataTime callback writes the chosen months into the two time labels and requests
 * again. getData reads those labels at call time, so the labels are the state shared between
 * picking and requesting.
 */
package com.bravatro.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.icu.util.Calendar;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravatro.R;
import com.bravatro.Utils.ChartEngineUtils;
import com.bravatro.Utils.DataUtils;
import com.bravatro.Utils.ListViewUtils;
import com.bravatro.Utils.LogUtils;
import com.bravatro.adapter.ZheXianAdapter;
import com.bravatro.control.GetZheXianDataControl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.ZheXianListBean;
import com.bravatro.weidget.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/*图表引擎*/

public class AChartEngineActivity extends BaseActivity implements DataUtils.DataLinstener {
    LinearLayout ll;
    private TextView NoFinish_tv, renFinish_tv;
    private TextView jihuaxueshi_tv;
    private TextView Finish_tv;
    private TextView kecheng_roat;
    private TextView Sum_persion_tv;
    GraphicalView chartView;
    private MyListView lv;
    ZheXianAdapter adapter;
    private TextView startTime_tv;
    private TextView endTiem_tv;
    private String CompanyId;
    private List<ZheXianListBean.ReturnDateBean> beanList=new ArrayList<>();
    private int SumJiHuanXieShi=0;
    private int SumFinish=0,SumNoFinish=0;
    private double SumKechengRoat=0;
    private double SumRenRoat=0;
    private List<ZheXianListBean.ReturnDateBean> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        // CompanyId comes from the launching intent and stays null when the extra is absent;
        // getData then leaves the control's own CompanyId as it is.
        CompanyId = getIntent().getStringExtra("CompanyId");
        return R.layout.achartengineactivity;
    }
    private void zhiLing(){
        // Clears every running total, so a response for a new month range starts from zero instead
        // of adding to the previous totals.
        SumJiHuanXieShi=0;SumFinish=0;SumNoFinish=0;SumKechengRoat=0;SumRenRoat=0;
    }
   @TargetApi(Build.VERSION_CODES.N)
    private void tongjiData(List<ZheXianListBean.ReturnDateBean> beanList){
        zhiLing();
        // android.icu.util.Calendar needs API level N, which is why the method carries @TargetApi.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int mouth = c.get(Calendar.MONTH)+1;
        // The key is the year followed by the month with no zero padding, so month 3 gives the
        // year plus "3" and month 11 the year plus "11". Only rows whose StudyMonth matches that
        // text exactly add to the two ratio totals.
        String  data= ""+year+mouth;
        for (int i = 0; i <beanList.size() ; i++) {
            // The totals are int fields, so each compound addition narrows the double sum back to
            // int: two rows of "2.5" give 2 and then 4. A null or non-numeric field throws from
            // Double.valueOf.
            SumJiHuanXieShi+=Double.valueOf(beanList.get(i).basicshours);
            SumFinish+=Double.valueOf(beanList.get(i).Finish);
            SumNoFinish+=Double.valueOf(beanList.get(i).NoFinish);
            if (data.equals(beanList.get(i).StudyMonth)){
                SumKechengRoat+=Double.valueOf(beanList.get(i).hoursRatio);
                SumRenRoat+=Double.valueOf(beanList.get(i).FinishRatio);
            }
        }
        jihuaxueshi_tv.setText("计划学时 " + SumJiHuanXieShi);
        Finish_tv.setText("已完成数 " + SumFinish);
        NoFinish_tv.setText("未完人数 " + SumNoFinish);
        kecheng_roat.setText("课程完成率 "+SumKechengRoat);
        renFinish_tv.setText("人员完成学习率 "+SumRenRoat);
       // The person count is the finished total plus the unfinished total, e.g. 12 and 3 give 15.
       Sum_persion_tv.setText(""+(SumFinish+SumNoFinish));
    }

    @Override
    protected void initView() {
        setCent_tv("安全学习");
        setBack_iv();
        ll = (LinearLayout) findViewById(R.id.gluc_ydslay);
        jihuaxueshi_tv = $findViewById(R.id.jihuaxueshi_tv);
        Finish_tv = $findViewById(R.id.Finish_tv);
        NoFinish_tv = $findViewById(R.id.NoFinish_tv);
        kecheng_roat = $findViewById(R.id.kecheng_roat);
        renFinish_tv = $findViewById(R.id.renFinish_tv);
        Sum_persion_tv = $findViewById(R.id.Sum_persion);
        lv = $findViewById(R.id.lv);
        startTime_tv = $findViewById(R.id.start_time_tv);
        endTiem_tv = $findViewById(R.id.end_time_tv);
        $findViewById(R.id.riqi_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DataUtils(AChartEngineActivity.this, AChartEngineActivity.this).show();
            }
        });
        WindowManager wm =  (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        // The width is one third of the screen plus half of that third, with integer division at
        // each step: a 1080-pixel display gives 360 + 180 = 540.
        setTableRowLayout($findViewById(R.id.Sum_LL),wm.getDefaultDisplay().getWidth() * 1 / 3 + wm.getDefaultDisplay().getWidth() * 1 / 3 / 2);

    }
    //设置控件宽度
    private void setTableRowLayout(View view,int width) {
        WindowManager wm =  (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        // The cast requires the view's layout params to be LinearLayout.LayoutParams; otherwise it
        // throws ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)view.getLayoutParams();
        lp.width = width;
        view.setLayoutParams(lp);
    }

    /**
     * 统计数据
     *
     * @param list
     */
    private void  setTongji(List<ZheXianListBean.ReturnDateBean> list) {
        //已完成人数
        int finishNum = 0;
        //未完成人数
        int nofinishNum = 0;
        //总人数
        int sumPersion = 0;
        for (int i = 0; i < list.size(); i++) {
            int finishnum = Integer.valueOf(list.get(i).Finish);
            int nofinishnum = Integer.valueOf(list.get(i).NoFinish);
            finishNum += finishnum;
            nofinishNum += nofinishnum;
            sumPersion = finishNum + nofinishNum;
        }
      Sum_persion_tv.setText(""+sumPersion);
    }

    @Override
    protected void setListener() {

    }

    private void getData() {
        // A new control is built for every request, taking the current label texts as its month
        // range.
        GetZheXianDataControl zheXianDataControl = new GetZheXianDataControl(this,this);
        zheXianDataControl.startMonth = startTime_tv.getText().toString();
        zheXianDataControl.endMonth = endTiem_tv.getText().toString();
        if (CompanyId != null) {
            zheXianDataControl.CompanyId = CompanyId;
        }
        LogUtils.e("CompanyId===",CompanyId+"===");
        zheXianDataControl.doRequest();
    }

    @Override
    protected void initData() {
        adapter = new ZheXianAdapter(this,list);
        lv.setAdapter(adapter);
        getData();

    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * Each call replaces the chart view in ll.
     */
    private void showChart(List<ZheXianListBean.ReturnDateBean> result) {
        ChartEngineUtils utils = new ChartEngineUtils();

        // The dataset and the renderer are both built from the same row list, so each series and
        // its renderer come from one source.
        XYMultipleSeriesDataset mDataSet = utils.getDataSet(result);

        // 获取渲染器
        XYMultipleSeriesRenderer mRenderer = utils.getRefender(result);
        // 生成图表
        chartView = ChartFactory.getLineChartView(this, mDataSet, mRenderer);
        ll.removeAllViews();
        ll.addView(chartView);
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public void doRequestFall(String info, BaseBean mBaseBean) {

    }

    @Override
    public void doRequestSuccess(String info, BaseBean mBaseBean) {
        // mBaseBean is cast to ZheXianListBean without a check, so a bean of any other type throws
        // ClassCastException. A null returnDate already fails in this log line.
        LogUtils.e("==================zhexian",((ZheXianListBean)mBaseBean).returnDate.size()+"=======");
         tongjiData(((ZheXianListBean) mBaseBean).returnDate);
        //图表
        showChart(((ZheXianListBean) mBaseBean).returnDate);
        //listview
        adapter.setAdapterData(((ZheXianListBean) mBaseBean).returnDate);
        adapter.notifyDataSetChanged();
        // The list height is recomputed only after the adapter holds the new rows and has been
        // notified.
        ListViewUtils.setListViewHeightBasedOnChildren(lv,this);

    }

    @Override
    public void setDataTime(String startTime, String endTime) {
       // Both labels are written before getData, because getData reads the range back from them.
       startTime_tv.setText(startTime);
        endTiem_tv.setText(endTime);
        getData();
    }
}
