/*
 * Shows six statistic tiles for one company and month, fetched through DataFragmentControl. The
 * company id, month and name come from the starting intent. getHttpData sends the company id and
 * the month without dashes, and doRequestSuccess fills the tiles from the first entry returned.
 * Tapping the title opens a DataUtils picker, whose setDataTime callback replaces the month and
 * requests again. Each request creates a new dataFragmentControl, and onDestroy tears down the
 * latest one.
 */
package com.bravatro.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bravatro.R;
import com.bravatro.Utils.DataUtils;
import com.bravatro.Utils.DialLogUtils;
import com.bravatro.Utils.DrableTextUtils;
import com.bravatro.Utils.LogUtils;
import com.bravatro.Utils.UiUtils;
import com.bravatro.control.DataFragmentControl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.DataFragmentBean;
import com.bravatro.weidget.MyRollTextView;

import java.util.List;

/**
 * DataUtils reports the chosen period back through the DataLinstener callback setDataTime.
 */
public class DetailsActivity extends BaseActivity implements DataUtils.DataLinstener {
    DataFragmentControl dataFragmentControl;
    private int position = 0;
    private TextView people_sum, Hours_finish, people_finish_sum;
    private WindowManager manager;
    private TextView people_finish, people_nofinish_sum, base_type, baisi_hours;
    private MyRollTextView base_name;
    private int screenHeight;
    private TextView center_tv;
    private String Company, date;
    private int SumPeople;
    /**
     * A failure only closes the dialog, so the tiles keep what they showed before.
     */
    @Override public void doRequestFall(String info, BaseBean mBaseBean) {
        DialLogUtils.closeDialog();
    }

    @Override public void doRequestSuccess(String info, BaseBean mBaseBean) {
        DialLogUtils.closeDialog();
        // The cast skips any mControlCode check because DataFragmentControl is the only request
        // this activity makes.
        DataFragmentBean bean = (DataFragmentBean) mBaseBean;
        setDataInfo(bean.returnDate);
    }

    @Override protected int getLayoutId() {
        // initView shows date and getHttpData sends date and Company, so both rely on these values
        // having been read here.
        Company = getIntent().getStringExtra("Company");
        date = getIntent().getStringExtra("date");
        return R.layout.details_activity;
    }

    /**
     * position is only ever 0 here, so only the first entry is shown.
     */
    private void setDataInfo(List<DataFragmentBean.ReturnDateBean> list) {
        LogUtils.e("=============DetailsActivity", position + "===========" + list.size());
        // A month without statistics comes back as an empty list: it shows as a month of zeros.
        if (list.isEmpty()) {
            // The zero entry takes the name shown at that moment, so base_name keeps that name
            // when CompanyName is written back below.
            list.add(DataFragmentBean.ReturnDateBean.zeros(base_name.getText().toString()));
        }
        people_sum.setText("总人数：\n" + list.get(position).stuNum + "人");
        baisi_hours.setText("基础学时：\n" + list.get(position).BasicsHours + "分钟");
        people_finish_sum.setText("完成人数：\n" + list.get(position).Finish + "人");
        people_nofinish_sum.setText("未完成人数：\n" + list.get(position).NoFinish + "人");
        people_finish.setText("从业人员完成率：" + list.get(position).FinishRatio + "%");
        Hours_finish.setText("学时完成率：\n" + list.get(position).hoursRatio + "%");
        base_name.setText("" + list.get(position).CompanyName);
        // Without a ranking, base_type keeps its layout text and background.
        if (list.get(position).ranking != null) {
            base_type.setText("" + list.get(position).ranking);
            base_type.setBackground(getResources().getDrawable(R.drawable.rund));
        }
    }

    @Override protected void initView() {
        manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        base_name = $findViewById(R.id.base_name);
        base_type = $findViewById(R.id.base_type);
        center_tv = $findViewById(R.id.center_tv);
        Drawable mdrableleft = getResources().getDrawable(R.drawable.xiala_baise);
        DrableTextUtils.setTextDrable(this, center_tv, mdrableleft, "rigth");
        center_tv.setText(date);
        // screenHeight holds the display height. Each of the six stat tiles gets a sixth of it,
        // e.g. 1920 gives 320.
        screenHeight = manager.getDefaultDisplay().getHeight();
        people_sum = $findViewById(R.id.people_sum);
        UiUtils.setWidthanHigth(people_sum, screenHeight / 6);
        baisi_hours = $findViewById(R.id.baisi_hours);
        UiUtils.setWidthanHigth(baisi_hours, screenHeight / 6);
        people_finish_sum = $findViewById(R.id.people_finish_sum);
        UiUtils.setWidthanHigth(people_finish_sum, screenHeight / 6);
        people_nofinish_sum = $findViewById(R.id.people_nofinish_sum);
        UiUtils.setWidthanHigth(people_nofinish_sum, screenHeight / 6);
        people_finish = $findViewById(R.id.people_finish);
        UiUtils.setWidthanHigth(people_finish, screenHeight / 6);
        Hours_finish = $findViewById(R.id.Hours_finish);
        UiUtils.setWidthanHigth(Hours_finish, screenHeight / 6);

    }

    @Override protected void setListener() { setBack_iv();
        center_tv.setOnClickListener(this);
        // The inner listener only checks for base_name and has no action yet.
        base_name.setOnClickListener(new MyOnClickLinstener());

    }

    private void getHttpData() {
        DialLogUtils.showDialog(this, "加载中...");
        dataFragmentControl = new DataFragmentControl(this, this);
        // A month written as yyyy-MM goes out as yyyyMM.
        dataFragmentControl.strYearMonth = date.replace("-", "");
        dataFragmentControl.CompanyId = Company;
        dataFragmentControl.doRequest();


    }

    class MyOnClickLinstener implements View.OnClickListener {

        @Override public void onClick(View v) {
            if (v == base_name) {

            }
        }
    }

    @Override protected void initData() {
        // The name shows before the request returns and also names the zero entry for an empty
        // month.
        base_name.setText(getIntent().getStringExtra("Name"));
        getHttpData();
    }

    @Override public void widgetClick(View v) {
        if (v == center_tv) {
            // The picker returns its choice through setDataTime.
            new DataUtils(DetailsActivity.this, this).show();
        }
    }

    @Override public void setDataTime(String strTime, String endTime) {
        // Only the start time is used; endTime plays no part.
        date = strTime;
        center_tv.setText(date);
        getHttpData();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Holds the control from the most recent getHttpData call, which initData makes.
        dataFragmentControl.onDestroy();
        dataFragmentControl = null;

    }
}
