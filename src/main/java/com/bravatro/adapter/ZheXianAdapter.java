/*
 * Binds one month per row below the line chart: the month, planned hours with finished and
 * unfinished counts, and two ratios formatted by fraction(). setAdapterData swaps the list
 * reference only, without notifyDataSetChanged, so a redraw needs a separate call.
 */
package com.bravatro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bravatro.R;
import com.bravatro.modle.bean.ZheXianListBean;

import java.util.List;

/**
 * Month rows under AChartEngineActivity's line chart. The two ratios are fractions (the chart
 * multiplies them by 100), shown here as percentages.
 */
public class ZheXianAdapter extends BeanListAdapter<ZheXianListBean.ReturnDateBean> {

    public ZheXianAdapter(Context context, List<ZheXianListBean.ReturnDateBean> list) {
        super(context, list);
    }

    public void setAdapterData(List<ZheXianListBean.ReturnDateBean> list) {
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = row(R.layout.item_zhexian, convertView, parent);
        ZheXianListBean.ReturnDateBean bean = list.get(position);
        text(v, R.id.item_month, bean.StudyMonth);
        text(v, R.id.item_people, "计划学时:" + bean.basicshours + "  已完成:" + bean.Finish + "  未完成:" + bean.NoFinish);
        // Course completion comes before people completion here, the reverse of the order on the
        // company rows.
        text(v, R.id.item_ratio, "课程完成率:" + fraction(bean.hoursRatio) + "  人员完成率:" + fraction(bean.FinishRatio));
        return v;
    }
}
