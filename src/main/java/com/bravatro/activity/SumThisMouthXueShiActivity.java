/*
 * Shows one company's study-hours data for a chosen month: a header with student count and
 * completion rate, and a list of students where each row opens PeopleActivity for that student.
 * The shared state is date (shown with dashes, sent without), Company (the id that is queried) and
 * list (the rows behind the click handler). getHttpData runs on every onResume, after a month is
 * picked through DataUtils and after a company is picked from the popup. doRequestSuccess then
 * refills the header, list and adapter. The popup offers the companies held in SaveDataUtils.list.
 */
package com.bravatro.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravatro.R;
import com.bravatro.Utils.DataUtils;
import com.bravatro.Utils.DialLogUtils;
import com.bravatro.Utils.DrableTextUtils;
import com.bravatro.Utils.SaveDataUtils;
import com.bravatro.Utils.getDataUtils;
import com.bravatro.adapter.EnterpriseFragmentAdapter;
import com.bravatro.adapter.GetComPanyAdapter;
import com.bravatro.control.EnterpriseFragmentControl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.EnterpriseBean;
import com.bravatro.modle.bean.JianGuanListBean1;
import com.bravatro.weidget.MyRollTextView;
import com.bravatro.weidget.listview.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SumThisMouthXueShiActivity extends BaseActivity implements DataUtils.DataLinstener {
    private RefreshListView refreshListView;
    private TextView right_iv; private MyRollTextView enterprise_name;
    private ImageView left_iv;
    private TextView enterprise_type;
    private MyRollTextView schedule_name;
    private TextView center_tv;
    private TextView finish_rate;
    private TextView Sum_people;
    private EnterpriseFragmentAdapter adapter;
    /**
     * Must hold the same rows the adapter shows, since item clicks index into it.
     */
    private List<EnterpriseBean.ReturnDateBean.ListBean> list = new ArrayList<>();
    private PopupWindow menuWindow;
    private View view;
    private ListView pop_lv;
    private String PickedCompanyName, date, CompanyName, Company;
    private int Type;
    List<JianGuanListBean1.ReturnDateBean> ls = new ArrayList<>();

    /**
     * Stores Type plus one and the month; a null time falls back to the current date from
     * getDataUtils.getTime().
     */
    public void setInfo(String Company, String ComPanyName, int Type, String time) {
        this.Type = Type + 1;
        if (time == null) {
            date = getDataUtils.getTime();
        } else {
            date = time;
        }

    }

    @Override
    protected int getLayoutId() {
        // Assigns the shared list itself, not a copy, so later changes to SaveDataUtils.list
        // appear in the popup.
        ls = SaveDataUtils.list;
        return R.layout.activity_sumthis_mouth_xueshi;
    }

    @Override
    protected void initView() {
        Company = getIntent().getStringExtra("Company");
        CompanyName = getIntent().getStringExtra("Name");
        left_iv = $findViewById(R.id.back);
        schedule_name = $findViewById(R.id.enterprise_name);
        center_tv = $findViewById(R.id.center_tv);//日期
        right_iv = $findViewById(R.id.right_iv);
        Drawable sp = getResources().getDrawable(R.drawable.xiala_baise);
        DrableTextUtils.setTextDrable(this, center_tv, sp, "rigth");
        date = getDataUtils.getTime();
        center_tv.setText(date);
        enterprise_type = $findViewById(R.id.enterprise_type);//星级
        enterprise_name = $findViewById(R.id.enterprise_name);//公司名称
        finish_rate = $findViewById(R.id.finish_rate);//完成率
        Sum_people = $findViewById(R.id.Sum_people);//总/当月人数
        refreshListView = $findViewById(R.id.base_lv);
        refreshListView.pullEnable = false;
        adapter = new EnterpriseFragmentAdapter(SumThisMouthXueShiActivity.this, list);
        refreshListView.setAdapter(adapter);
        schedule_name.setText("" + CompanyName);
        // Without a "Runking" extra the badge shows the group drawable; otherwise it shows that
        // ranking text.
        if (getIntent().getStringExtra("Runking") == null) {
            Drawable jt = getResources().getDrawable(R.drawable.jituan);
            enterprise_type.setBackground(jt);
        } else {
            enterprise_type.setText("" + getIntent().getStringExtra("Runking"));
        }
        right_iv.setVisibility(View.INVISIBLE);
        right_iv.setText("退出");
        setBack_iv();
    }

    /**
     * Only the first row is used; a value like "85.5" is formatted and then gets a "%". No row, or
     * a missing or non-numeric hoursRatio, shows 0.
     */
    private void setDataInfo(List<EnterpriseBean.ReturnDateBean.StuDataBean> list) {
        Sum_people.setText((list == null || list.isEmpty() ? "0" : list.get(0).stunum) + "人");
        double rate = 0;
        try {
            // A null list throws NullPointerException here, an empty one
            // IndexOutOfBoundsException, and Double.valueOf throws NullPointerException or
            // NumberFormatException; the catch takes all of them and leaves rate at 0.
            rate = Double.valueOf(list.get(0).hoursRatio);
        } catch (RuntimeException e) {
        }
        finish_rate.setText(getDataUtils.decimalFormat().format(rate) + "%");
    }

    private void getHttpData() {
        DialLogUtils.showDialog(this, "加载中...");
        enterpriseFragmentControl = new EnterpriseFragmentControl(this, this);
        // The request month is date without dashes, while date itself keeps them for display and
        // for the PeopleActivity extra.
        enterpriseFragmentControl.strYearMonth = date.replace("-", "");
        enterpriseFragmentControl.Company = Company;
        enterpriseFragmentControl.doRequest();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        getHttpData();
    }

    @Override
    protected void setListener() {
        schedule_name.setOnClickListener(this);
        center_tv.setOnClickListener(this);
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When isPullRefreshEnable() is true, the clicked position is one past the data index, so one
                // is subtracted. Otherwise it is used as is.
                if (list.size() != 0) {
                    if (refreshListView.isPullRefreshEnable()) {
                        startActivity(new Intent(SumThisMouthXueShiActivity.this, PeopleActivity.class).putExtra("stuId", "" + list.get(position - 1).StudentId)
                                .putExtra("Time", date).putExtra("Name", "" + list.get(position - 1).StuName).putExtra("CHePai", list.get(position - 1).CertiDepartment));
                    } else {
                        startActivity(new Intent(SumThisMouthXueShiActivity.this, PeopleActivity.class).putExtra("stuId", "" + list.get(position).StudentId)
                                .putExtra("Time", date).putExtra("Name", "" + list.get(position).StuName).putExtra("CHePai", list.get(position).CertiDepartment));
                    }

                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        // Compares against the two views given this as click listener in setListener: the date
        // opens the month picker, and the company name opens the company popup.
        if (v == center_tv) {
            new DataUtils(this, this).show();
        }
        if (v == schedule_name) {
            setPopLayout();
        }
    }

    @Override
    public void doRequestFall(String info, BaseBean mBaseBean) {
        DialLogUtils.closeDialog();
    }

    @Override
    public void doRequestSuccess(String info, BaseBean mBaseBean) {
        DialLogUtils.closeDialog();
        if (mBaseBean != null && mBaseBean.mControlCode == BaseBean.ControlCode.EnterpriseControl) {
            EnterpriseBean mEnterpriseBean = (EnterpriseBean) mBaseBean;
            // Old rows are cleared, then list points at the response's list, which the adapter
            // also receives, so click positions and rows stay aligned.
            list.clear();
            list = mEnterpriseBean.returnDate.list;
            setDataInfo(mEnterpriseBean.returnDate.StuData);
            adapter.setData(mEnterpriseBean.returnDate.list);
            adapter.setDataTime(date);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void setDataTime(String startTime, String endTime) {
        // Only startTime becomes the new month; endTime is ignored.
        date = startTime;
        center_tv.setText(date);
        getHttpData();
    }

    private void setPopLayout() {
        view = LayoutInflater.from(this).inflate(R.layout.getmouth_pop, null);
        pop_lv = (ListView) view.findViewById(R.id.pop_lv);
        pop_lv.setAdapter(new GetComPanyAdapter(this, ls));
        pop_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PickedCompanyName = ls.get(position).CompanyName;
                schedule_name.setText(PickedCompanyName);
                // The badge shows the company's 1-based position in the popup list, so the third
                // entry shows 3.
                enterprise_type.setText("" + (position + 1));
                // The queried company id is switched before reloading.
                Company = ls.get(position).CompanyId;
                getHttpData();
                menuWindow.dismiss();
            }
        });
        showPopwindow(view);

    }

    private void showPopwindow(View view) {
        WindowManager manger = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Half the screen width, with a height that fits the rows.
        menuWindow = new PopupWindow(view, manger.getDefaultDisplay().getWidth() / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        menuWindow.setFocusable(true);
        menuWindow.setBackgroundDrawable(new BitmapDrawable());
        // The showAsDropDown overload that takes a gravity argument is available from API level
        // 19.
        if (Build.VERSION.SDK_INT >= 19) {
            menuWindow.showAsDropDown(schedule_name, 0, 0, Gravity.CENTER_HORIZONTAL);
        }
        //监听window消失事件
        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Clears the reference once the popup is dismissed; the next click builds a new
                // popup.
                menuWindow = null;
            }
        });
    }

    /**
     * The latest request control, replaced by each getHttpData call.
     */
    EnterpriseFragmentControl enterpriseFragmentControl;
}
