/*
 * Binds staff rows whose columns change with the type. For type 2 the middle view shows finished
 * minutes; otherwise it shows the company. That view's layout weight, the divider and the plan
 * column switch along with it. setType redraws at once through notifyDataSetChanged.
 */
package com.bravatro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bravatro.R;
import com.bravatro.modle.bean.FinishPeopleBean;

import java.util.List;

/**
 * Staff rows of StudyFinishAcivity, in the columns of its header. Types 1 and 3: name and company
 * (weight 2). Type 2: name, finished minutes (weight 1), divider, plan minutes.
 */
public class StudyFinishAadapter extends BeanListAdapter<FinishPeopleBean.ReturnDateBean> {
    /**
     * Starts at 0, which binds rows the same way as types 1 and 3 until setType is called.
     */
    private int type;

    public StudyFinishAadapter(Context context, List<FinishPeopleBean.ReturnDateBean> list) {
        super(context, list);
    }

    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = row(R.layout.item_study_finish, convertView, parent);
        FinishPeopleBean.ReturnDateBean bean = list.get(position);
        boolean hours = type == 2;
        text(v, R.id.item_name, bean.StuName);
        text(v, R.id.item_finished, hours ? bean.ValidHours + "分钟" : bean.CompanyName);
        View finished = v.findViewById(R.id.item_finished);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) finished.getLayoutParams();
        // The weight is set in both branches on every bind, so a row view passed back in as
        // convertView cannot keep the width from the other type.
        lp.weight = hours ? 1 : 2;
        finished.setLayoutParams(lp);
        v.findViewById(R.id.item_line).setVisibility(hours ? View.VISIBLE : View.INVISIBLE);
        text(v, R.id.item_plan, bean.BasicsHours + "分钟");
        v.findViewById(R.id.item_plan).setVisibility(hours ? View.VISIBLE : View.GONE);
        return v;
    }
}
