/*
 * Binds per-company staff totals in the shared company layout and makes each row tappable. The tap
 * handler captures the row's bean as final, so it opens SumThisMouthXueShiActivity with the id,
 * name and ranking of the company drawn in that row. Each bind sets a new listener, replacing
 * whatever listener a reused row view already had.
 */
package com.bravatro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.bravatro.R;
import com.bravatro.activity.SumThisMouthXueShiActivity;
import com.bravatro.modle.bean.SumThePeopleBean;

import java.util.List;

/**
 * Per-company staff totals of SumThePeopleActivity. A row tap opens that company's staff hours
 * for this month in SumThisMouthXueShiActivity (its extras Company, Name and Runking).
 */
public class SumThePeopleAdapter extends BeanListAdapter<SumThePeopleBean.ReturnDateBean> {

    public SumThePeopleAdapter(Context context, List<SumThePeopleBean.ReturnDateBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = row(R.layout.item_company, convertView, parent);
        final SumThePeopleBean.ReturnDateBean bean = list.get(position);
        text(v, R.id.item_rank, bean.ranking);
        text(v, R.id.item_name, bean.CompanyName);
        text(v, R.id.item_people, "总人数:" + bean.stuNum + "  已完成:" + bean.Finish + "  未完成:" + bean.NoFinish);
        text(v, R.id.item_ratio, "人员完成率:" + bean.FinishRatio + "%  学时完成率:" + bean.hoursRatio + "%");
        text(v, R.id.item_hours, "基础学时:" + bean.BasicsHours + "分钟  总学时:" + bean.hourTotal + "分钟");
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The company's id travels under the key "Company", not "CompanyId", and its
                // ranking under "Runking". Both key spellings have to stay exactly as written for
                // the extras to be found.
                mContext.startActivity(new Intent(mContext, SumThisMouthXueShiActivity.class).putExtra("Company", bean.CompanyId)
                        .putExtra("Name", bean.CompanyName).putExtra("Runking", bean.ranking));
            }
        });
        return v;
    }
}
