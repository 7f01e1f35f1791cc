/*
 * Renders per-company statistics rows into the shared company layout, building the people, ratio
 * and hours lines by joining bean fields to fixed labels. setData only swaps the list reference
 * and does not call notifyDataSetChanged, so the rows redraw only when that is triggered
 * separately.
 */
package com.bravatro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bravatro.R;
import com.bravatro.modle.bean.DataFragmentBean;

import java.util.List;

/** Per-company statistics rows of DataFristFragment; the fragment handles the row tap. */
public class DataFragmentAdapter extends BeanListAdapter<DataFragmentBean.ReturnDateBean> {

    public DataFragmentAdapter(Context context, List<DataFragmentBean.ReturnDateBean> list) {
        super(context, list);
    }

    public void setData(List<DataFragmentBean.ReturnDateBean> list) {
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = row(R.layout.item_company, convertView, parent);
        DataFragmentBean.ReturnDateBean bean = list.get(position);
        text(v, R.id.item_rank, bean.ranking);
        text(v, R.id.item_name, bean.CompanyName);
        text(v, R.id.item_people, "总人数:" + bean.stuNum + "  已完成:" + bean.Finish + "  未完成:" + bean.NoFinish);
        // The ratios are appended with a "%" sign exactly as they arrive, unlike the fraction()
        // formatting used by JianGuanAdapter.
        text(v, R.id.item_ratio, "人员完成率:" + bean.FinishRatio + "%  学时完成率:" + bean.hoursRatio + "%");
        text(v, R.id.item_hours, "基础学时:" + bean.BasicsHours + "分钟  总学时:" + bean.hourTotal + "分钟");
        return v;
    }
}
