package com.bravatro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bravatro.R;
import com.bravatro.modle.bean.PeopleFragmentBean;

import java.util.List;

/**
 * Courseware rows of one person's month (PeopleActivity): title, batch, length, valid minutes and the
 * watched percentage. The batch is hidden when it is null or "0".
 */
public class PeopleFragmentAdapter extends BeanListAdapter<PeopleFragmentBean.ReturnDateBean.VideoListBean> {

    public PeopleFragmentAdapter(Context context, List<PeopleFragmentBean.ReturnDateBean.VideoListBean> list) {
        super(context, list);
    }

    public void setData(List<PeopleFragmentBean.ReturnDateBean.VideoListBean> list) {
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = row(R.layout.item_people_video, convertView, parent);
        PeopleFragmentBean.ReturnDateBean.VideoListBean bean = list.get(position);
        text(v, R.id.item_title, bean.Title);
        text(v, R.id.item_batch, "批次:" + bean.StudyBatch);
        v.findViewById(R.id.item_batch).setVisibility(bean.StudyBatch == null || "0".equals(bean.StudyBatch) ? View.INVISIBLE : View.VISIBLE);
        // A document (its title ends in ".pdf", as the courseware list shows) gives PlayTime in minutes, a video in seconds.
        String unit = String.valueOf(bean.Title).endsWith(".pdf") ? "分钟" : "秒";
        text(v, R.id.item_time, "时长:" + bean.PlayTime + unit + "  有效学时:" + bean.ValidCount + "分钟");
        text(v, R.id.item_ratio, "完成率:" + bean.VideoRatio + "%");
        return v;
    }
}
