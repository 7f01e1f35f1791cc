package com.bravatro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bravatro.R;
import com.bravatro.modle.bean.SumThisEnterpriseBean;

import java.util.List;

/**
 * Company rows of ThisMouthEnterpriseActivity. Type 1 (all companies, header "序号") numbers the
 * rows; type 2 (companies studying this month, header "排名") shows their ranking.
 */
public class ThisMouthAdapter extends BeanListAdapter<SumThisEnterpriseBean.SumThisEntEntity> {
    private int type = 1;

    public ThisMouthAdapter(Context context, List<SumThisEnterpriseBean.SumThisEntEntity> list) {
        super(context, list);
    }

    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = row(R.layout.item_this_mouth, convertView, parent);
        SumThisEnterpriseBean.SumThisEntEntity bean = list.get(position);
        text(v, R.id.item_rank, type == 2 ? bean.ranking : "" + (position + 1));
        text(v, R.id.item_name, bean.CompanyName);
        return v;
    }
}
