/*
 * Binds company rows in the shared company layout. The two ratios pass through fraction(), while
 * head counts and base minutes are joined to their labels as they come. setAdapterData replaces
 * the list reference without calling notifyDataSetChanged, so a redraw has to be requested
 * separately.
 */
package com.bravatro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bravatro.R;
import com.bravatro.modle.bean.JianGuanListBean;

import java.util.List;

/**
 * Company rows under JianGuanActivity's pies. Its ratios are fractions (the activity buckets them
 * in 0..1), so they are shown times 100.
 */
public class JianGuanAdapter extends BeanListAdapter<JianGuanListBean.ReturnDateBean> {

    public JianGuanAdapter(Context context, List<JianGuanListBean.ReturnDateBean> list) {
        super(context, list);
    }

    public void setAdapterData(List<JianGuanListBean.ReturnDateBean> list) {
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = row(R.layout.item_company, convertView, parent);
        JianGuanListBean.ReturnDateBean bean = list.get(position);
        text(v, R.id.item_rank, bean.ranking);
        text(v, R.id.item_name, bean.CompanyName);
        text(v, R.id.item_people, "总人数:" + bean.stuNum + "  已完成:" + bean.Finish + "  未完成:" + bean.NoFinish);
        // No "%" literal follows the ratios here, unlike the sibling company rows; all of their
        // formatting is left to fraction().
        text(v, R.id.item_ratio, "人员完成率:" + fraction(bean.FinishRatio) + "  学时完成率:" + fraction(bean.hoursRatio));
        text(v, R.id.item_hours, "基础学时:" + bean.Bashours + "分钟");
        return v;
    }
}
