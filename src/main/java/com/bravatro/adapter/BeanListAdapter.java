package com.bravatro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravatro.Utils.getDataUtils;

import java.util.List;

/**
 * Common part of the supervisor-side list adapters: the bean list given by the caller, the count,
 * row inflation and the two ways a ratio reaches the screen.
 */
abstract class BeanListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> list;

    BeanListAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.list = list;
    }

    /** Replaces the rows and redraws. */
    @SuppressWarnings("unchecked")
    public void setListData(List<? extends T> list) {
        this.list = (List<T>) list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Reuses convertView when there is one, else inflates the row layout. */
    protected View row(int layout, View convertView, ViewGroup parent) {
        return convertView != null ? convertView : LayoutInflater.from(mContext).inflate(layout, parent, false);
    }

    protected static void text(View row, int id, String text) {
        ((TextView) row.findViewById(id)).setText(text);
    }

    /** A ratio the server sends as a fraction (0..1), shown as a percentage: "0.755" -> "75.50%". */
    protected static String fraction(String ratio) {
        return getDataUtils.decimalFormat().format(Double.valueOf(ratio) * 100) + "%";
    }
}
