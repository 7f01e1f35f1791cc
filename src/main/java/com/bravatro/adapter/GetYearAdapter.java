/*
 * Feeds the study-year drop-down. Each row reuses the one-line pop-up layout and shows its item's
 * StudyYear string as given, with no formatting and no click handling of its own.
 */
package com.bravatro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bravatro.R;
import com.bravatro.modle.bean.GETYeanBean;

import java.util.List;

/** 学习年份下拉框（StudyFragment）：每行一个年份 */
public class GetYearAdapter extends BeanListAdapter<GETYeanBean.ReturnDateBean> {

    public GetYearAdapter(Context context, List<GETYeanBean.ReturnDateBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = row(R.layout.item_pop_text, convertView, parent);
        text(v, R.id.item_pop_tv, list.get(position).StudyYear);
        return v;
    }
}
