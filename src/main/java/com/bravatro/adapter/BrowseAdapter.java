package com.bravatro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bravatro.R;
import com.bravatro.Utils.GildeUtils;

import java.util.List;

/** 文档课件（BrowseActivity）：每行一张页面图片，列表在 setListData 之前可以是 null */
public class BrowseAdapter extends BeanListAdapter<String> {

    public BrowseAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = row(R.layout.item_browse, convertView, parent);
        GildeUtils.loadImageViewLoding(mContext, list.get(position), (ImageView) v, R.drawable.shibai);
        return v;
    }
}
