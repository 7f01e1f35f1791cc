/*
 * Binds one staff member per row: name and sex in one view, then phone, company, and a line
 * comparing finished minutes with planned minutes. Because name and sex are joined by string
 * concatenation, a null value in either one prints as "null".
 */
package com.bravatro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bravatro.R;
import com.bravatro.modle.bean.FinishPeopleBean;

import java.util.List;

/** Staff rows of FinishPeopleActivity: name, sex, phone, company and finished/plan minutes. */
public class FinishPeopleAdapter extends BeanListAdapter<FinishPeopleBean.ReturnDateBean> {

    public FinishPeopleAdapter(Context context, List<FinishPeopleBean.ReturnDateBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = row(R.layout.item_finish_people, convertView, parent);
        FinishPeopleBean.ReturnDateBean bean = list.get(position);
        text(v, R.id.item_name, bean.StuName + "  " + bean.Sex);
        text(v, R.id.item_phone, bean.Phone);
        text(v, R.id.item_company, bean.CompanyName);
        // For example, ValidHours 90 and BasicsHours 120 give "已完成学时:90分钟  计划学时:120分钟".
        text(v, R.id.item_hours, "已完成学时:" + bean.ValidHours + "分钟  计划学时:" + bean.BasicsHours + "分钟");
        return v;
    }
}
