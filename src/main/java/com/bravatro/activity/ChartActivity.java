/*
 * Draws a ring-style pie chart from four fixed counts, one slice per device state, and shows a
 * toast with the state and its count when a slice is touched. initData fills values from data and
 * colorData first, then builds PieChartData from that list and hands it to the view, so the list
 * must be filled before initPieChart runs. data, colorData and stateChar are parallel arrays, so
 * the slice index the chart reports picks the matching label in stateChar.
 */
package com.bravatro.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.bravatro.R;
import com.bravatro.modle.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.listener.PieChartOnValueSelectListener;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

/**
 * 设备简述
 */

public class ChartActivity extends BaseActivity {
    private PieChartView pie_chart;
    private  PieChartData pieChardata;
    /**
     * Slices that setPieChartData appends once per initData call and initPieChart passes to the
     * chart.
     */
    List<SliceValue> values = new ArrayList<SliceValue>();
    /**
     * Count per state, in the same order as colorData and stateChar; with 2, 0, 0, 1 the second
     * and third slices have zero size.
     */
    private int data[] =  { 2, 0, 0, 1 };
    private int colorData[] = {Color.rgb(0xff, 0xa9, 0x14),Color.rgb(0x40, 0xdb, 0x69),
            Color.rgb(0x42, 0x93, 0xff),Color.rgb(0xfe, 0x77, 0x76)};
    private String stateChar[] = {"报警","故障","离线","正常"};

    @Override
    protected int getLayoutId() {

        return R.layout.hellpeichart;
    }

    @Override
    protected void initView() {
        pie_chart = $findViewById(R.id.pie_chart);
        // selectListener is a field initializer, so it is already set when initView runs.
        pie_chart.setOnValueTouchListener(selectListener);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        setPieChartData();
        initPieChart();
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doRequestSuccess(String info, BaseBean mBaseBean) {

    }

    @Override
    public void doRequestFall(String info, BaseBean mBaseBean) {

    }

    private  void setPieChartData(){
        for (int i = 0 ; i < data.length;i++){
            // i also indexes colorData, so colorData needs at least as many entries as data.
            SliceValue sliceValue = new SliceValue(data[i],colorData[i]);
            values.add(sliceValue);
        }

    }

    private void initPieChart(){
        pieChardata = new PieChartData();
        pieChardata.setHasLabels(true);//显示表格上的值
        pieChardata.setHasLabelsOnlyForSelected(false);
        pieChardata.setHasLabelsOutside(false);//饼图上显示成员名称
        pieChardata.setHasCenterCircle(true);//是否是环形显示
        pieChardata.setValues(values);//填充数据
        pieChardata.setCenterCircleColor(Color.WHITE);//设置环形中间的颜色
        pieChardata.setCenterCircleScale(0.5f);//设置环形的大小级别
        pie_chart.setPieChartData(pieChardata);
        // Touching a slice selects it, and selection is what calls selectListener.onValueSelected.
        pie_chart.setValueSelectionEnabled(true);//选择饼图某一块变大
        pie_chart.setAlpha(0.9f);//设置透明度
        pie_chart.setCircleFillRatio(1.0f);//设置饼图大小
        pie_chart.invalidate();
    }

    /**
     * 点击相应的扇形区域弹出Toast
     */
    private PieChartOnValueSelectListener selectListener = new PieChartOnValueSelectListener() {
        @Override
        public void onValueSelected(int arcIndex, SliceValue value) {
            // arcIndex is the slice's position in values and so in stateChar; the value is cast to
            // int, so the first slice shows "报警:2人".
            Toast.makeText(ChartActivity.this, stateChar[arcIndex] + ":" + (int)value.getValue() +"人", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onValueDeselected() {

        }
    };

    private String calPercent(int index){
        int count = 0;
        float single = 0;
        for (int i = 0; i < data.length;i++){
            count+=data[i];
        }
        // Share of data[index] in the total, as a percentage: with 2, 0, 0, 1, index 0 gives 200 /
        // 3 = 66.666…, formatted as "66.67%".
        single  = data[index]*100f/count;
        return String.format("%.2f",single)+"%";

    }
}
