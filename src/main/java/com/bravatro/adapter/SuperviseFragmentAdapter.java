/*
 * Binds company ranking rows and forwards row taps to a listener registered with
 * setOnItemClickListner, instead of using the ListView's own item clicks. Until a listener is set,
 * taps do nothing. getView's parent must be a ListView, because the tap handler casts it to read
 * the header count.
 */
package com.bravatro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bravatro.R;
import com.bravatro.modle.bean.JianGuanListBean1;

import java.util.List;

/**
 * Company ranking rows of SuperviseFragment. A row tap goes to the listener with the row's ListView
 * position (header rows counted), the same position ListView.onItemClick would give.
 */
public class SuperviseFragmentAdapter extends BeanListAdapter<JianGuanListBean1.ReturnDateBean> {
    /**
     * Null until set; onClick checks it before every call.
     */
    private onItemClickLinttener listener;

    public interface onItemClickLinttener {
        void onItemClick(int position);
    }

    public SuperviseFragmentAdapter(Context context, List<JianGuanListBean1.ReturnDateBean> list) {
        super(context, list);
    }

    public void setOnItemClickListner(onItemClickLinttener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View v = row(R.layout.item_company, convertView, parent);
        JianGuanListBean1.ReturnDateBean bean = list.get(position);
        text(v, R.id.item_rank, bean.ranking);
        text(v, R.id.item_name, bean.CompanyName);
        text(v, R.id.item_people, "总人数:" + bean.stuNum + "  已完成:" + bean.Finish + "  未完成:" + bean.NoFinish);
        text(v, R.id.item_ratio, "人员完成率:" + bean.FinishRatio + "%  学时完成率:" + bean.hoursRatio + "%");
        text(v, R.id.item_hours, "基础学时:" + bean.BasicsHours + "分钟  总学时:" + bean.hourTotal + "分钟");
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Adding the header count turns the adapter index into a ListView position.
                    // For example, with one header, the third data row (index 2) reports 3.
                    listener.onItemClick(position + ((ListView) parent).getHeaderViewsCount());
                }
            }
        });
        return v;
    }
}
