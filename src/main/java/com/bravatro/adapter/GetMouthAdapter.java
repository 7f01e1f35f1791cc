/*
 * Feeds the study-month drop-down. Each row reuses the one-line pop-up layout and shows its item's
 * StudyMonth string as given, with no formatting and no click handling of its own.
 */
package com.bravatro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bravatro.R;
import com.bravatro.modle.bean.TheYearBean;

import java.util.List;

/** 学习月份下拉框（HistoryActivity）：每行一个月份 */
public class GetMouthAdapter extends BeanListAdapter<TheYearBean.ReturnDateBean> {

    public GetMouthAdapter(Context context, List<TheYearBean.ReturnDateBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = row(R.layout.item_pop_text, convertView, parent);
        text(v, R.id.item_pop_tv, list.get(position).StudyMonth);
        return v;
    }
}
