/*
 * Fills the verification-photo grid. Each cell's layout root is cast to an ImageView and passed to
 * GildeUtils with the item's Image value and a fallback drawable, so the item layout's root must
 * be an ImageView or the cast fails.
 */
package com.bravatro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bravatro.R;
import com.bravatro.Utils.GildeUtils;
import com.bravatro.modle.bean.PictureImageBean;

import java.util.List;

/** 学习时抓拍的验证照片（弹窗里的 GridView） */
public class PictureDetailsPopAdapter extends BeanListAdapter<PictureImageBean.ReturnDateBean> {

    public PictureDetailsPopAdapter(Context context, List<PictureImageBean.ReturnDateBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = row(R.layout.item_picture_pop, convertView, parent);
        GildeUtils.loadImageViewLoding(mContext, list.get(position).Image, (ImageView) v, R.drawable.shibai);
        return v;
    }
}
