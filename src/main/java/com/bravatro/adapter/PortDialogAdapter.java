/*
 * Lists the choices of the login picker in the one-line pop-up layout, deciding per item. A Role
 * of exactly "1" shows the city name; any other Role, including null, shows the company name.
 */
package com.bravatro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bravatro.R;
import com.bravatro.modle.bean.getAddressPortBean;

import java.util.List;

/** 登录时选择地市/企业的列表（LoginActivity2）：Role 为 "1" 显示地市名，否则显示企业名 */
public class PortDialogAdapter extends BeanListAdapter<getAddressPortBean.ReturnDateBean> {

    public PortDialogAdapter(Context context, List<getAddressPortBean.ReturnDateBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = row(R.layout.item_pop_text, convertView, parent);
        getAddressPortBean.ReturnDateBean bean = list.get(position);
        text(v, R.id.item_pop_tv, "1".equals(bean.Role) ? bean.CityName : bean.CompanyName);
        return v;
    }
}
