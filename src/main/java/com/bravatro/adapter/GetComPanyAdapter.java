/*
 * Feeds the company drop-down. Each row reuses the one-line pop-up layout and shows only its
 * item's CompanyName, and the adapter sets no click handling of its own.
 */
package com.bravatro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bravatro.R;
import com.bravatro.modle.bean.JianGuanListBean1;

import java.util.List;

/** 企业下拉框（监管端切换企业）：每行一个企业名 */
public class GetComPanyAdapter extends BeanListAdapter<JianGuanListBean1.ReturnDateBean> {

    public GetComPanyAdapter(Context context, List<JianGuanListBean1.ReturnDateBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = row(R.layout.item_pop_text, convertView, parent);
        text(v, R.id.item_pop_tv, list.get(position).CompanyName);
        return v;
    }
}
