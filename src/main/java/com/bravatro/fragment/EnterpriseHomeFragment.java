/*
 * Shows, for one month and one company, how many records fall into each of four completion-ratio
 * ranges as a pie chart. The company id and name come from the host SuperviseActivity, and the
 * month starts as the current one. getHttpData sends both to EnterpriseFragmentControl, whose
 * success callback hands the returned list to setData. setData buckets the records into data,
 * setPieChartData turns data into slices in values, and initPieChart mounts them. Picking a month
 * in the DataUtils dialog (setDataTime) or a company in the popup list repeats the request with
 * the new value.
 */
package com.bravatro.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bravatro.R;
import com.bravatro.Utils.DataUtils;
import com.bravatro.Utils.DialLogUtils;
import com.bravatro.Utils.DrableTextUtils;
import com.bravatro.Utils.LogUtils;
import com.bravatro.Utils.SaveDataUtils;
import com.bravatro.Utils.getDataUtils;
import com.bravatro.activity.SuperviseActivity;
import com.bravatro.adapter.GetComPanyAdapter;
import com.bravatro.control.EnterpriseFragmentControl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.EnterpriseBean;
import com.bravatro.modle.bean.JianGuanListBean1;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.listener.PieChartOnValueSelectListener;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

public class EnterpriseHomeFragment extends BaseFragment implements DataUtils.DataLinstener {
    private SuperviseActivity activity;
    private PieChartView pie_chart;
    private PieChartData pieChardata;
    private String date;
    private TextView center_tv, schedule_name;
    private Context mContext;
    private ListView pop_lv;
    private PopupWindow menuWindow;
    private TextView enterprise_type;
    private String selectedCompanyName;
    private String Company;
    private Typeface tf;
    private String CompanyName;
    private int Type;
    private View view;
    /**
     * Company entries for the popup list; initView replaces this empty list with
     * SaveDataUtils.list.
     */
    List<JianGuanListBean1.ReturnDateBean> ls = new ArrayList<JianGuanListBean1.ReturnDateBean>();
    /**
     * Slices shared between setPieChartData, which refills the list, and initPieChart, which
     * mounts it.
     */
    List<SliceValue> values = new ArrayList<SliceValue>();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be hosted by SuperviseActivity, or this cast throws; the same object
        // is kept as both context and activity.
        activity = (SuperviseActivity) (mContext = getActivity());
        Company=  activity.Company;
        CompanyName = activity.Name;


    }

    @Override
    public View initView(LayoutInflater inflater) {
        ls = SaveDataUtils.list;
        return inflater.inflate(R.layout.hellpeichart, null);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void initFindById(View view) {
        right_iv = (TextView) view.findViewById(R.id.right_iv);
        activity = (SuperviseActivity) mContext;
        schedule_name = (TextView) view.findViewById(R.id.schedule_name);
        enterprise_type = (TextView) view.findViewById(R.id.enterprise_type);
        center_tv = (TextView) view.findViewById(R.id.center_tv);
        pie_chart = (PieChartView) view.findViewById(R.id.pie_chart);
        pie_chart.setOnValueTouchListener(selectListener);//给饼状图设置点击事件
        pie_chart.setChartRotationEnabled(false);//设置饼图是否可以按手势旋转
        center_tv = (TextView) view.findViewById(R.id.center_tv);
        //日期显示
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.xiala_baise);
        // Puts the drop-down arrow to the right of the month text, marking it as clickable.
        DrableTextUtils.setTextDrable(mContext, center_tv, drawable, "rigth");
        Drawable drawable1 = mContext.getResources().getDrawable(R.drawable.jituan);
        enterprise_type.setBackground(drawable1);
        // The month shown here is also the one getHttpData sends, after its dashes are removed.
        date = getDataUtils.getTime();//获取当前年月
        center_tv.setText(date);
        // Hides the left button through the base helper; its click handler below would close the
        // host activity.
        setLeft_iv(View.INVISIBLE);
        right_iv.setText("退出");
        right_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.exit_app("是否退出登录？");
            }
        });
        left_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

//设置饼状图点击事件

    private PieChartOnValueSelectListener selectListener = new PieChartOnValueSelectListener() {
        @Override
        public void onValueSelected(int i, SliceValue sliceValue) {
            //获取点击的数据
            Toast.makeText(getContext(), stateChar[i] + ":" + (int) sliceValue.getValue() + "人", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onValueDeselected() {

        }

    };
    //饼状图有四个个不同颜色的区域
    public static final int[] colorData = new int[]{
            Color.rgb(255, 169, 20), Color.rgb(64, 219, 105),
            Color.rgb(66, 147, 255), Color.rgb(254, 119, 118)};
    //四个学时完成比例区间的名称
    private String[] stateChar = {"0-30%", "31%-60%", "61%-90%", "90%以上"};
    //这里保存的是四个区间的人数
    private ArrayList<Integer> data = new ArrayList<Integer>();

    /**
     * Per-range record counts, reset to zero at the start of every setData call.
     */
    private int SanShi = 0;
    private int San_Liu = 0;
    private int Liu_Jiu = 0;
    private int JiuShi = 0;
    EnterpriseFragmentControl enterpriseFragmentControl;
    /**
     * 饼状图设置数据
     */


    private void setPieChartData() {
        // Clearing first stops a reload from stacking new slices on top of the previous ones.
        values.clear();//清空之前清空数据
        //这里添加各区间的数量,data.get(i).intValue()是数量
        //colorData[i]:颜色数组
        for (int i = 0; i < data.size(); i++) {
            // One slice per range, so data must not hold more than four entries or colorData[i]
            // goes out of bounds.
            SliceValue sliceValue = new SliceValue(data.get(i).intValue(), colorData[i]);
            LogUtils.e("==========bingtu", "data" + String.valueOf(data.get(i)) + "===colorData[i]" + colorData[i]);
            values.add(sliceValue);
        }
    }

    /**
     * 计算百分比
     *
     * @param position
     * @return
     */
    private String calPercent(int position) {
        // Adds up all range counts; for counts 1, 1, 2, 0 and position 2 the result is 2 * 100 / 4
        // = "50.00%".
        int sum = 0;
        for (int i = 0; i < data.size(); i++) {
            sum = sum + data.get(i);
        }
        //格式化百分比小数点
        return (String.format("%.2f", data.get(position) * 100.0f / sum)) + "%";
    }


    @Override
    public void initData() {
        getHttpData();

    }

    @Override
    protected void setListener() {
        center_tv.setOnClickListener(this);
        // User types "164" and "166" get a clickable company selector that starts at "全部";
        // everyone else sees their own name, and their label has no click handler.
        if (activity.UserType.equals("164")||activity.UserType.equals("166")){
            Drawable drawable1 = mContext.getResources().getDrawable(R.drawable.xiala);
            DrableTextUtils.setTextDrable(mContext, schedule_name, drawable1, "rigth");
            schedule_name.setOnClickListener(this);
            schedule_name.setText("全部");
        }else {
            schedule_name.setText(activity.Name);
        }


    }

    @Override
    public void widgetClick(View v) {
        // The month label opens the DataUtils picker, which reports its choice back through
        // setDataTime.
        if (v == center_tv) {
            DataUtils dataUtils = new DataUtils(mContext, this);
            dataUtils.show();
        }
        // This branch is reachable only for the user types that registered the click listener in
        // setListener.
        if (v == schedule_name) {
            setPopLayout();
        }
    }

    private void getHttpData() {
        // The loading dialog is closed in both doRequestSuccess and doRequestFall.
        DialLogUtils.showDialog(mContext, "加载中....");
        enterpriseFragmentControl = new EnterpriseFragmentControl(this, mContext);
        // Removes every dash, so a year-month written with a dash is sent as digits only.
        enterpriseFragmentControl.strYearMonth = date.replace("-", "");
        enterpriseFragmentControl.Company = Company;
        enterpriseFragmentControl.doRequest();
    }

    @Override
    public void doRequestFall(String info, BaseBean mBaseBean) {
        // On failure the chart keeps whatever data it last showed.
        DialLogUtils.closeDialog();
    }

    @Override
    public void doRequestSuccess(String info, BaseBean mBaseBean) {
        // Only EnterpriseControl responses update the chart; any other code just closes the
        // dialog.
        if (mBaseBean.mControlCode == BaseBean.ControlCode.EnterpriseControl) {
            EnterpriseBean enterpriseBean = (EnterpriseBean) mBaseBean;
            setData(enterpriseBean.returnDate.list);
        }
        DialLogUtils.closeDialog();
    }

    private void setData(List<EnterpriseBean.ReturnDateBean.ListBean> list) {
        try {
            //清空数据
             SanShi = 0;
             San_Liu = 0;
             Liu_Jiu = 0;
             JiuShi = 0;
            for (int i = 0; i < list.size(); i++) {
                // hoursRatio is parsed as a fraction; a parse failure jumps to the catch, and the
                // counts made so far are still charted.
                double ratio = Double.valueOf(list.get(i).hoursRatio);

                // Ranges are right-closed: 0.3 goes to the first range, 0.31 to the second, 0.9 to
                // the third and 0.95 to the fourth. A negative ratio matches no branch and is not
                // counted.
                if (ratio >= 0 && ratio <= 0.3) {
                    SanShi += 1;
                }
                if (ratio > 0.3 && ratio <= 0.6) {
                    San_Liu += 1;
                }
                if (ratio > 0.6 && ratio <= 0.9) {
                    Liu_Jiu += 1;
                }
                if (ratio > 0.9) {
                    JiuShi += 1;
                }


            }


        } catch (Exception e) {
            LogUtils.e(ScheduleFragment2.class + "==", e.toString());
        }
        // Order matters: index 0 to 3 must match stateChar and colorData.
        data.clear();
        data.add(SanShi);
        data.add(San_Liu);
        data.add(Liu_Jiu);
        data.add(JiuShi);
        setPieChartData();
        // 给饼状图添加数据源
        initPieChart();
    }

    /**
     * 初始化挂载数据
     */
    private void initPieChart() {
        // A new PieChartData is built on every load from the already refilled values list.
        pieChardata = new PieChartData();
        pieChardata.setHasLabels(true);
        pieChardata.setHasLabelsOnlyForSelected(false);
        pieChardata.setHasLabelsOutside(false);
        pieChardata.setHasCenterCircle(true);//设置饼状图中间是否有圆
        pieChardata.setValues(values);//设置数据
        pieChardata.setCenterCircleColor(Color.WHITE);//设置中心圆颜色
        pieChardata.setCenterCircleScale(0.4f);//设置中心圆大小
        pie_chart.setPieChartData(pieChardata);//挂载数据
        // Value selection must be enabled for selectListener to get taps that show the count
        // toast.
        pie_chart.setValueSelectionEnabled(true);
        pie_chart.setAlpha(0.9f);
        pie_chart.setCircleFillRatio(1f);


    }


    /**
     * POPzhankai
     */
    private void setPopLayout() {
        view = LayoutInflater.from(mContext).inflate(R.layout.getmouth_pop, null);
        pop_lv = (ListView) view.findViewById(R.id.pop_lv);
        // Items come from ls, so a click at a given position reads the same entry the adapter
        // shows there.
        pop_lv.setAdapter(new GetComPanyAdapter(mContext, ls));
        pop_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                selectedCompanyName = ls.get(position).CompanyName;
                schedule_name.setText(selectedCompanyName);
                // Switches the queried company and reloads before the popup closes; menuWindow is
                // still set here because the dismiss listener has not run yet.
                Company = ls.get(position).CompanyId;
                getHttpData();
                menuWindow.dismiss();
            }
        });
        showPopwindow(view);
    }

    private void showPopwindow(View view) {
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // The popup is half the screen width and as tall as its content.
        menuWindow = new PopupWindow(view, manager.getDefaultDisplay().getWidth() / 2, WindowManager.LayoutParams.WRAP_CONTENT);
        menuWindow.setFocusable(true);
        // A non-null background lets the focusable popup close when the user touches outside it.
        menuWindow.setBackgroundDrawable(new BitmapDrawable());
        // The showAsDropDown overload that takes a gravity exists from API 19, so on lower
        // versions the window is created but not shown.
        if (Build.VERSION.SDK_INT >= 19) {
            menuWindow.showAsDropDown(schedule_name, 0, 0, Gravity.CENTER_HORIZONTAL);
        }
        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing the reference after dismissal lets the next setPopLayout call build a
                // fresh window.
                menuWindow = null;
            }
        });
    }

    @Override
    public void setDataTime(String startTime, String endTime) {
        // Only startTime is used, as the month for the label and the request; endTime is ignored.
        date = startTime;
        center_tv.setText(date);
        getHttpData();
    }
}
