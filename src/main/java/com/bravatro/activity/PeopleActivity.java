/*
 * Shows one student's summary and video list for a chosen year-month. The student id and the
 * starting month come from the "stuId" and "Time" extras. initData first shows the name and plate
 * passed in the extras, then requests data through PeopleFragmentControl. A successful reply
 * replaces the header with the first StuData entry and fills the list; a failure zeroes the header
 * and empties the list. Tapping the title opens a DataUtils picker, and setDataTime reloads the
 * data with the picked month.
 */
package com.bravatro.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.bravatro.R;
import com.bravatro.Utils.DataUtils;
import com.bravatro.Utils.DialLogUtils;
import com.bravatro.Utils.DrableTextUtils;
import com.bravatro.Utils.getDataUtils;
import com.bravatro.adapter.PeopleFragmentAdapter;
import com.bravatro.control.PeopleFragmentControl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.PeopleFragmentBean;
import com.bravatro.weidget.listview.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class PeopleActivity extends BaseActivity implements DataUtils.DataLinstener {
    private PeopleFragmentAdapter adapter;
    private RefreshListView refreshListView;
    private TextView people_name;
    private TextView people_card;
    private TextView people_phone;
    private TextView baisi_Minute_finish;
    private TextView baisi_Minute;
    /**
     * Handed to the adapter at creation; later results reach the adapter through setData, not
     * through this list.
     */
    private List<PeopleFragmentBean.ReturnDateBean.VideoListBean> list = new ArrayList<>();
    PeopleFragmentControl peopleFragmentControl;
    private String StudentId;
    private TextView center_tv;
    /**
     * The month shown in the title. It is sent with its dashes removed; for example, "YYYY-MM" is
     * sent as "YYYYMM".
     */
    private String date;

    @Override
    public void doRequestFall(String info, BaseBean mBaseBean) {
        DialLogUtils.closeDialog();
        // Only failures of this screen's own request reset the header and list.
        if (mBaseBean.mControlCode == BaseBean.ControlCode.PeopleControl) {
            setDataInfo(null);
            adapter.setData(new ArrayList<PeopleFragmentBean.ReturnDateBean.VideoListBean>());
        }

    }

    @Override
    public void doRequestSuccess(String info, BaseBean mBaseBean) {
        // A null bean is ignored entirely.
        if (mBaseBean != null) {
            if (mBaseBean.mControlCode == BaseBean.ControlCode.PeopleControl) {
                PeopleFragmentBean peopleFragmentBean = (PeopleFragmentBean) mBaseBean;
                setDataInfo(peopleFragmentBean.returnDate.StuData);
                adapter.setData(peopleFragmentBean.returnDate.VideoList);
                adapter.notifyDataSetChanged();
            }
            DialLogUtils.closeDialog();
        }
    }

    /**
     * Only the first entry is shown. A null or empty list sets every field to "0" or "0分钟" and
     * shows a "no data" toast. The "" + prefix turns null fields into the text "null" rather than
     * throwing.
     */
    private void setDataInfo(List<PeopleFragmentBean.ReturnDateBean.StuDataBean> list) {
        if (list == null || list.isEmpty()) {
            people_name.setText("0");
            people_card.setText("0");
            people_phone.setText("0");
            baisi_Minute_finish.setText("0分钟");
            baisi_Minute.setText("0分钟");
            $toast("暂无数据");
        } else {
            people_name.setText("" + list.get(0).StuName);
            people_card.setText("" + list.get(0).CertiDepartment);
            people_phone.setText("" + list.get(0).Phone);
            // Valid and basic totals are both shown as minutes by appending "分钟".
            baisi_Minute_finish.setText(list.get(0).totalValidHours + "分钟");
            baisi_Minute.setText(list.get(0).totalBasicsHours + "分钟");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.people_fragment;
    }

    @Override
    protected void initView() {
        // Any exception while binding views is swallowed, which leaves the remaining fields null
        // for the later steps.
        try {
            StudentId = getIntent().getStringExtra("stuId");
            date = getIntent().getStringExtra("Time");
            center_tv = (TextView) findViewById(R.id.center_tv);
            Drawable drawable = getResources().getDrawable(R.drawable.xiala_baise);
            DrableTextUtils.setTextDrable(PeopleActivity.this, center_tv, drawable, "rigth");
            center_tv.setText(date);
            people_name = ($findViewById(R.id.people_name));
            people_card = ($findViewById(R.id.people_card));
            people_phone = ($findViewById(R.id.people_phone));
            baisi_Minute_finish = ($findViewById(R.id.baisi_Minute_finish));
            baisi_Minute = ($findViewById(R.id.baisi_Minute));
            people_name = ($findViewById(R.id.people_name));
            refreshListView = (RefreshListView) findViewById(R.id.base_lv);
            adapter = new PeopleFragmentAdapter(this, list);
            refreshListView.setAdapter(adapter);
            setBack_iv();
        } catch (Exception e) {
        }
    }

    private void getHttpData() {
        DialLogUtils.showDialog(PeopleActivity.this, "加载中...");
        peopleFragmentControl = new PeopleFragmentControl(this, PeopleActivity.this);
        peopleFragmentControl.stuId = StudentId;
        // With no "Time" extra, the month comes from getDataUtils.getTime(). Keeping it in date
        // means the title picker and later requests reuse that same value.
        if (date == null) {
            date = getDataUtils.getTime();
        }
        peopleFragmentControl.strYearMonth = date.replace("-", "");
        peopleFragmentControl.doRequest();
    }

    @Override
    protected void setListener() {
        center_tv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        try {
            // These extras fill the header only until the reply arrives; a successful reply
            // overwrites name and card with server values.
            String Name = getIntent().getStringExtra("Name");
            String chepai = getIntent().getStringExtra("CHePai");
            people_name.setText(Name);
            people_card.setText(chepai);
        } catch (Exception e) {
        }
        //联网请求
        getHttpData();
    }


    @Override
    public void widgetClick(View v) {
        if (v == center_tv) {
            new DataUtils(PeopleActivity.this, PeopleActivity.this).show();
        }
    }

    @Override
    public void setDataTime(String startTime, String endTime) {
        date = startTime;
        center_tv.setText(date);
        getHttpData();
    }

}
