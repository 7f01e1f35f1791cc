/*
 * Fills the cost list's rows from one item layout. The type field decides which bean class each
 * list item is cast to, so the same two text views show either a pay record (time, months paid) or
 * a study detail (time, study month). The type has to match the list's contents before rows are
 * drawn.
 */
package com.bravatro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bravatro.R;
import com.bravatro.modle.bean.CostBean;

import java.util.List;

/**
 * 费用清单（CostActivity）：type 1 为缴费记录（缴费时间、缴费月数），type 2 为学习明细（学习时间、学习月份）。
 * 数据到达前列表可以是 null。
 */
@SuppressWarnings("unchecked")
public class CostAdatper extends BeanListAdapter<Object> {
    /**
     * Starts at 1; any other value takes the study-detail branch, and a list holding the other
     * bean class then fails its cast.
     */
    private int type = 1;

    public CostAdatper(Context context, List<?> list) {
        super(context, (List<Object>) list);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = row(R.layout.item_cost, convertView, parent);
        if (type == 1) {
            CostBean.ReturnDateBean.PayRecordBean bean = (CostBean.ReturnDateBean.PayRecordBean) list.get(position);
            text(v, R.id.item_cost_time, bean.AddTime);
            text(v, R.id.item_cost_month, bean.LearnMonthNum + "个月");
        } else {
            CostBean.ReturnDateBean.PayDetailBean bean = (CostBean.ReturnDateBean.PayDetailBean) list.get(position);
            text(v, R.id.item_cost_time, bean.AddTime);
            text(v, R.id.item_cost_month, bean.StudyMonth);
        }
        return v;
    }
}
