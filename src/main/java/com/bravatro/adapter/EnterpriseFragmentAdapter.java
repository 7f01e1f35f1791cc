package com.bravatro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.bravatro.R;
import com.bravatro.activity.PeopleActivity;
import com.bravatro.modle.bean.EnterpriseBean;

import java.util.List;

/**
 * Staff rows of one company (EnterpriseFragment, SumThisMouthXueShiActivity). hoursRatio of a row
 * is a fraction. A row tap opens that person's month in PeopleActivity, for the month set by
 * setDataTime.
 */
public class EnterpriseFragmentAdapter extends BeanListAdapter<EnterpriseBean.ReturnDateBean.ListBean> {
    private String date;

    public EnterpriseFragmentAdapter(Context context, List<EnterpriseBean.ReturnDateBean.ListBean> list) {
        super(context, list);
    }

    public void setData(List<EnterpriseBean.ReturnDateBean.ListBean> list) {
        this.list = list;
    }

    /** The month shown by the caller, "yyyy-MM"; passed on as PeopleActivity's "Time". */
    public void setDataTime(String date) {
        this.date = date;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = row(R.layout.item_enterprise_people, convertView, parent);
        final EnterpriseBean.ReturnDateBean.ListBean bean = list.get(position);
        text(v, R.id.item_name, bean.StuName);
        text(v, R.id.item_card, bean.CertiDepartment);
        text(v, R.id.item_ratio, "学时完成率:" + fraction(bean.hoursRatio));
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, PeopleActivity.class).putExtra("stuId", "" + bean.StudentId)
                        .putExtra("Time", date).putExtra("Name", "" + bean.StuName).putExtra("CHePai", bean.CertiDepartment));
            }
        });
        return v;
    }
}
