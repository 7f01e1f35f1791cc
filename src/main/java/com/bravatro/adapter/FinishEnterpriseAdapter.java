/*
 * Shows one company per row in the shared company layout: rank, name, head counts, two ratios with
 * "%" appended, and base minutes. It sets no click handling of its own and has no list setter.
 */
package com.bravatro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bravatro.R;
import com.bravatro.modle.bean.FinishEnterpriseBean;

import java.util.List;

/** Rows of FinsihsEnterpriseActivity, one company each; the activity handles the row tap. */
public class FinishEnterpriseAdapter extends BeanListAdapter<FinishEnterpriseBean.ReturnDateBean> {

    public FinishEnterpriseAdapter(Context context, List<FinishEnterpriseBean.ReturnDateBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = row(R.layout.item_company, convertView, parent);
        FinishEnterpriseBean.ReturnDateBean bean = list.get(position);
        text(v, R.id.item_rank, bean.ranking);
        text(v, R.id.item_name, bean.CompanyName);
        text(v, R.id.item_people, "总人数:" + bean.stuNum + "  已完成:" + bean.Finish + "  未完成:" + bean.NoFinish);
        text(v, R.id.item_ratio, "人员完成率:" + bean.FinishRatio + "%  学时完成率:" + bean.hoursRatio + "%");
        // Only the base minutes appear on this line, so it is shorter than the dashboard rows that
        // use the same layout.
        text(v, R.id.item_hours, "基础学时:" + bean.BasicsHours + "分钟");
        return v;
    }
}
